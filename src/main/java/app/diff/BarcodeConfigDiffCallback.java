/*
 * Compares an old and a new list of BarcodeConfiguration rows for DiffUtil. Identity is the id;
 * content covers length, prefix, PLU start and stop positions, remark and editing. Both lists are
 * read by index, so they must not change while a diff is running.
 */
package app.diff;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.state.BarcodeConfiguration;

/**
 * Rows are the same configuration by id; their contents are the same when every field is, editing
 * included.
 */
public final class BarcodeConfigDiffCallback extends DiffUtil.Callback {
    private final List<BarcodeConfiguration> oldList;
    private final List<BarcodeConfiguration> newList;

    public BarcodeConfigDiffCallback(List<BarcodeConfiguration> oldList, List<BarcodeConfiguration> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldList.get(oldPosition).id == newList.get(newPosition).id;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        BarcodeConfiguration a = oldList.get(oldPosition);
        BarcodeConfiguration b = newList.get(newPosition);
        // TextUtils.equals counts two null prefixes or two null remarks as equal. Because editing
        // is included, toggling a row's edit mode reports a change for that row.
        return a.barcodeLength == b.barcodeLength && TextUtils.equals(a.barcodePrefix, b.barcodePrefix)
                && a.pluStartingPosition == b.pluStartingPosition && a.pluStoppingPosition == b.pluStoppingPosition
                && TextUtils.equals(a.remark, b.remark) && a.editing == b.editing;
    }
}
