/*
 * Tells DiffUtil how two ScanItem lists differ. Rows are matched by id, and a matched row counts
 * as changed when its scanned flag, content or time differs, so only those rows are rebound.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.model.ScanItem;

/** Compares the rows shown last (the snapshot) with the rows now: a row is the same by its id. */
public class ScanItemDiffCallback extends DiffUtil.Callback {
    private final List<ScanItem> newItems;
    private final List<ScanItem> oldItems;

    /**
     * The arguments come new list first, then old. Swapping them at a call site would turn every
     * insertion into a removal and every removal into an insertion.
     */
    public ScanItemDiffCallback(List<ScanItem> newItems, List<ScanItem> oldItems) {
        this.newItems = newItems;
        this.oldItems = oldItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).id.equals(newItems.get(newItemPosition).id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ScanItem oldItem = oldItems.get(oldItemPosition);
        ScanItem newItem = newItems.get(newItemPosition);
        // Rows are already matched by id, so only the shown fields are compared here. For example,
        // a row whose scanned turns true with a new time is rebound in place, not removed and
        // reinserted.
        return oldItem.scanned == newItem.scanned && oldItem.content.equals(newItem.content) && oldItem.time.equals(newItem.time);
    }
}
