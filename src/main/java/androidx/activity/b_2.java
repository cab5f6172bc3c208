package androidx.activity;

import androidx.core.widget.ContentLoadingProgressBar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one action picked by tag a on target b. Target b must have the type that the tag's case
 * casts to, or run throws ClassCastException. Tags without a case reach the default, which does
 * nothing.
 */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int i, Object o) {
        this.a = i;
        this.b = o;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                ((ComponentActivity) obj).invalidateMenu();
                return;
            case 1:
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) obj;
                // 8 is View.GONE, so the bar gives up its layout space as well as hiding.
                progressBar.setVisibility(8);
                return;
            case 4:
                AtomicBoolean cancelled = (AtomicBoolean) obj;
                // Setting the shared flag is the whole action; anyone holding the same
                // AtomicBoolean sees the cancellation.
                cancelled.set(true);
                return;
            default:
                return;
        }
    }
}
