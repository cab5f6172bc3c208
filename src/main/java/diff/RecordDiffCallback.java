/*
 * Compares two snapshots of records for DiffUtil. areItemsTheSame pairs rows by id, DiffUtil asks
 * areContentsTheSame only about such pairs, and a row is rebound when that returns false.
 */
package diff;

import androidx.recyclerview.widget.DiffUtil;

import com.minevo.network.bean.response.PelsaTecRecordDetail;

import java.util.List;
import java.util.Objects;

/**
 * Records are the same by id; their contents are the same when what the row and its detail popup
 * show is.
 */
public final class RecordDiffCallback extends DiffUtil.Callback {
    private final List<PelsaTecRecordDetail> oldList;
    private final List<PelsaTecRecordDetail> newList;

    public RecordDiffCallback(List<PelsaTecRecordDetail> oldList, List<PelsaTecRecordDetail> newList) {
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
        // Objects.equals treats two null ids as equal, so records without an id match one another.
        return Objects.equals(oldList.get(oldPosition).getId(), newList.get(newPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        PelsaTecRecordDetail a = oldList.get(oldPosition);
        PelsaTecRecordDetail b = newList.get(newPosition);
        // Only these five fields count, so a change in any other field leaves the row as it is;
        // nulls on both sides compare equal.
        return Objects.equals(a.getIdentifyTime(), b.getIdentifyTime()) && Objects.equals(a.getReScanTime(), b.getReScanTime())
                && Objects.equals(a.getReScanCode(), b.getReScanCode()) && Objects.equals(a.getReScanImage(), b.getReScanImage())
                && Objects.equals(a.getProductWeightingImageUrl(), b.getProductWeightingImageUrl());
    }
}
