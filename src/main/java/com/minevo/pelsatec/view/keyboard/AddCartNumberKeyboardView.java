/*
 * Inflates a numeric keypad layout and turns each of its fourteen keys into a KeyBordEvent for the
 * registered listener. The constructor wires every key view to this view's onClick. onClick maps
 * the clicked view's id to a fixed event code and label and forwards the event. A listener must be
 * set before any key is pressed, and it is cast to PasswordDialog on every dispatch.
 */
package com.minevo.pelsatec.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.KeyboardListener;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.entitiy.KeyBordEvent;

import app.dialog.PasswordDialog;

/**
 * The view is its own click listener for all keys, so the id switch in onClick is the one place
 * that maps keys to events.
 */
public class AddCartNumberKeyboardView extends LinearLayout implements View.OnClickListener {
    public KeyboardListener keyBordClickListener;

    public AddCartNumberKeyboardView(Context contexts, AttributeSet attrs) {
        super(contexts, attrs, 0);
        // Inflating with attachToRoot true places the layout's children directly under this
        // LinearLayout, which is where the findViewById calls below search.
        LayoutInflater.from(contexts).inflate(R.layout.number_key_bord_view, this, true);
        // Each lookup must find its view; if the layout lacks one of these ids, the matching
        // setOnClickListener call below throws NullPointerException.
        TextView textViewKeyNum1 = findViewById(R.id.tv_number_1);
        TextView textViewKeyNum2 = findViewById(R.id.tv_number_2);
        TextView textViewKeyNum3 = findViewById(R.id.tv_number_3);
        TextView textViewKeyNum4 = findViewById(R.id.tv_number_4);
        TextView textViewKeyNum5 = findViewById(R.id.tv_number_5);
        TextView textViewKeyNum6 = findViewById(R.id.tv_number_6);
        TextView textViewKeyNum7 = findViewById(R.id.tv_number_7);
        TextView textViewKeyNum8 = findViewById(R.id.tv_number_8);
        TextView textViewKeyNum9 = findViewById(R.id.tv_number_9);
        TextView textViewKeyNum0 = findViewById(R.id.tv_number_0);
        TextView textViewKeyBackspace = findViewById(R.id.tv_number_backspace);
        TextView textViewKeyEmpty = findViewById(R.id.tv_empty);
        TextView textViewKeyCancel = findViewById(R.id.tv_cancel);
        TextView textViewKeyEnter = findViewById(R.id.tv_ensure);

        // The order of registration has no effect; all keys share this one listener and are told
        // apart by id in onClick.
        textViewKeyNum0.setOnClickListener(this);
        textViewKeyNum1.setOnClickListener(this);
        textViewKeyNum2.setOnClickListener(this);
        textViewKeyNum3.setOnClickListener(this);
        textViewKeyNum4.setOnClickListener(this);
        textViewKeyNum5.setOnClickListener(this);
        textViewKeyNum6.setOnClickListener(this);
        textViewKeyNum7.setOnClickListener(this);
        textViewKeyNum8.setOnClickListener(this);
        textViewKeyNum9.setOnClickListener(this);
        textViewKeyBackspace.setOnClickListener(this);
        textViewKeyEmpty.setOnClickListener(this);
        textViewKeyCancel.setOnClickListener(this);
        textViewKeyEnter.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener; the field is public, so it can also be assigned directly.
     */
    public void setOnKeyBordClickListener(KeyboardListener listener) {
        keyBordClickListener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Using R.id values as case labels needs them to be compile-time constants, which holds in
        // an application module but not in an Android library module.
        switch (view.getId()) {
            // Digits 0 to 9 map, in order, to event codes 7 through 16, labelled with the digit
            // itself; for example tv_number_3 sends code 10 with "3". Every case casts the
            // listener to PasswordDialog, so a listener of another KeyboardListener type throws
            // ClassCastException, and a null listener throws NullPointerException.
            case R.id.tv_number_0: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(7, "0"));
                break;
            }
            case R.id.tv_number_1: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(8, "1"));
                break;
            }
            case R.id.tv_number_2: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(9, "2"));
                break;
            }
            case R.id.tv_number_3: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(10, "3"));
                break;
            }
            case R.id.tv_number_4: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(11, "4"));
                break;
            }
            case R.id.tv_number_5: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(12, "5"));
                break;
            }
            case R.id.tv_number_6: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(13, "6"));
                break;
            }
            case R.id.tv_number_7: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(14, "7"));
                break;
            }
            case R.id.tv_number_8: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(15, "8"));
                break;
            }
            case R.id.tv_number_9: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(16, "9"));
                break;
            }
            // The four control keys continue at codes 18 to 21, skipping 17, and carry the labels
            // "11" to "14" rather than their display text.
            case R.id.tv_number_backspace: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(18, "11"));
                break;
            }
            // The clear key sends code 19; what is cleared is up to the listener.
            case R.id.tv_empty: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(19, "12"));
                break;
            }
            // The cancel key sends code 20; this view neither hides itself nor resets any state.
            case R.id.tv_cancel: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(20, "13"));
                break;
            }
            // The confirm key sends code 21; any reaction is left to the listener.
            case R.id.tv_ensure: {
                ((PasswordDialog) keyBordClickListener).onKeyBordEvent(new KeyBordEvent(21, "14"));
                break;
            }
            // A click from any other view id is ignored and nothing is sent.
            default:
                break;
        }
    }
}
