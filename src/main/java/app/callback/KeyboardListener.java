/*
 * A single method that receives each key press wrapped in a KeyBordEvent.
 */
package app.callback;

import com.minevo.pelsatec.entitiy.KeyBordEvent;

/**
 * Receives the keys of the numeric keypad (AddCartNumberKeyboardView).
 */
public interface KeyboardListener {
    void onKeyBordEvent(KeyBordEvent event);
}
