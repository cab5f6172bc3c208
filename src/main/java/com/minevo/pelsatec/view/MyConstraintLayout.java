/*
 * Takes key events away from all child views and hands each one to the registered listener, except
 * the back key. Registering through setOnKeyListener both stores the listener for this
 * interception and installs it in the usual way.
 */
package com.minevo.pelsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/*
    屏蔽子控件对于key的消耗，将其转给监听器（返回键除外）
 */
public class MyConstraintLayout extends ConstraintLayout {
    public View.OnKeyListener keyListener = null;

    public MyConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Back and the no-listener case use normal dispatch,
        // so back navigation keeps working.
        if(keyListener == null || event.getKeyCode() == 4) {
            return super.dispatchKeyEvent(event);
        } else {
            // The listener's return value is ignored and true is returned, so every down and up
            // event counts as handled.
            keyListener.onKey(this, event.getKeyCode(), event);
            return true;
        }
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        keyListener = listener;
        super.setOnKeyListener(listener);
    }
}
