/*
 * Each listener pairs one handler with one source id. A single handler can then serve many views
 * and tell them apart by the id passed back on every click.
 */
package callback;

import android.view.View;

/**
 * The click listener that the data-binding compiler generates for android:onClick expressions: it
 * hands its source id to the binding that created it.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickHandler handler;
    public final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId);
    }

    public interface ClickHandler {
        void onClick(int sourceId);
    }
}
