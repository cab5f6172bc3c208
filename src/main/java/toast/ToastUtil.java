/*
 * init must run once before any call to show, because show reads the application and style that
 * init stores. show then builds each toast on the main looper.
 */
package toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.style.ViewFactory;
import app.toast.PositionedViewFactory;
import app.toast.ToastViewFactory;

/** Shows short toasts, centred, in the app's dark rounded style; callable from any thread. */
public final class ToastUtil {
    private static Application application;
    private static ViewFactory<View> style;

    public static void init(Application app) {
        application = app;
        style = new PositionedViewFactory(new ToastViewFactory());
    }

    public static void show(CharSequence text) {
        // Posting to the main looper lets background threads call show. The view and the toast are
        // both created inside the posted task, so the text passed in is set on them when the task
        // runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            View view = style.createView(application);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            Toast toast = new Toast(application);
            toast.setView(view);
            toast.setGravity(style.getGravity(), (int) style.getOffsetX(), (int) style.getOffsetY());
            toast.setMargin(style.getMarginX(), style.getMarginY());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
