/*
 * Forwards a function row click to the adapter's shared clickListener after storing the bind-time
 * position on the clicked view as an Integer tag.
 */
package app.pelsatec;

import android.view.View;

public final class FunctionItemClickListener implements View.OnClickListener {
    public final FunctionAdapter adapter;
    public final int position;

    public FunctionItemClickListener(FunctionAdapter functionAdapter, int position) {
        this.adapter = functionAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FunctionAdapter functionAdapter = this.adapter;
        functionAdapter.getClass();
        view.setTag(Integer.valueOf(this.position));
        functionAdapter.clickListener.onClick(view);
    }
}
