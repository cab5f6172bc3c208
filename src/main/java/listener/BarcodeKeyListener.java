package listener;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * On the guide's hidden barcode field: a scanner gun types the code and ends it with Enter, which
 * hands the code to the pages as event 601 and empties the field for the next code.
 */
public final class BarcodeKeyListener implements View.OnKeyListener {

    /** activity is the guide that holds the field; the field itself comes with each key. */
    public BarcodeKeyListener(Activity activity) {
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            EditText field = (EditText) view;
            String code = field.getText().toString().trim();
            field.setText("");
            if (!code.isEmpty()) {
                EventBus.getDefault().post(new EventMessage<>(601, code));
            }
        }
        return true;
    }
}
