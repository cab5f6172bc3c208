/*
 * Runnable that calls dismiss on its MissScanDialog, which closes the dialog only while it is
 * showing.
 */
package app.dialog;

public final class DismissRunnable implements Runnable {
    public final MissScanDialog owner;

    public DismissRunnable(final MissScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dismiss();
    }
}
