/*
 * A single no-argument method, so no input from the dialog is passed along.
 */
package app.dialog;

/**
 * Run when the confirm button of a confirm dialog is pressed.
 */
public interface ConfirmAction {
    void onConfirm();
}
