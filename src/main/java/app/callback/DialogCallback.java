/*
 * One method without arguments, so the implementer learns only that confirmation happened.
 */
package app.callback;

/**
 * Told by a PasswordDialog once the admin password was entered right.
 */
public interface DialogCallback {
    void onPasswordConfirmed();
}
