/*
 * Binary min-heap kept in a growable array, where IndexedItem tells each item its heap and slot so
 * it can later be removed by index. add appends the item and sifts it up. removeAt swaps the last
 * item into the gap and sifts it up or down. swap keeps every item's stored index equal to its
 * slot, and the size lives in a volatile field read and written through SIZE_UPDATER.
 */
package heap;


import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

public class IndexedHeap<T extends IndexedItem & Comparable<? super T>> {
    private volatile int _size;
    public T[] items;

    public final void add(T item) {
        item.setHeap(this);

        IndexedItem[] arr = items;
        if (arr == null) {
            // The array starts with four slots on the first add.
            arr = new IndexedItem[4];
            //noinspection unchecked
            items = (T[]) arr;
        } else if (size() >= arr.length) {
            // A full array doubles: adding a fifth item to a length-4 array copies it into length
            // 8.
            int newSize = size() * 2;
            Object[] tmp = Arrays.copyOf(arr, newSize);
            Intrinsics.checkNotNullExpressionValue(tmp, "copyOf(this, newSize)");
            arr = (IndexedItem[]) tmp;
            //noinspection unchecked
            items = (T[]) arr;
        }

        int i = size();
        SIZE_UPDATER.set(this, i + 1);
        arr[i] = item;
        item.setIndex(i);
        siftUp(i);
    }

    /**
     * Requires items to be allocated and index to lie between 0 and size minus one. Size shrinks
     * first, so size() becomes the slot of the last item, the one swapped into the gap.
     */
    public final T removeAt(int index) {
        T[] arr = items;
        Intrinsics.checkNotNull(arr);

        SIZE_UPDATER.set(this, size() - 1);

        int i = index;
        // move the last item into the freed slot, then restore the heap order
        sift:
        if (i < size()) {
            swap(i, size());

            // Used only when i is above zero; for an i of 4 the parent is slot 1.
            int parentIdx = (i - 1) / 2;
            if (i > 0) {
                T cur = arr[i];
                Intrinsics.checkNotNull(cur);
                T parentItem = arr[parentIdx];
                Intrinsics.checkNotNull(parentItem);
                if (cur.compareTo(parentItem) < 0) {
                    swap(i, parentIdx);
                    siftUp(parentIdx);
                    break sift;
                }
            }

            // Sifting down: for an i of 1 the children are 3 and 4, the smaller one is chosen, and
            // the loop stops once the moved item is no larger than it.
            while (true) {
                int child = i * 2 + 1;
                if (child >= size()) {
                    break;
                }
                T[] current = items;
                Intrinsics.checkNotNull(current);
                int rightChild = child + 1;
                if (rightChild < size()) {
                    T right = current[rightChild];
                    Intrinsics.checkNotNull(right);
                    T left = current[child];
                    Intrinsics.checkNotNull(left);
                    if (right.compareTo(left) < 0) {
                        child = rightChild;
                    }
                }
                T root = current[i];
                Intrinsics.checkNotNull(root);
                T swapItem = current[child];
                Intrinsics.checkNotNull(swapItem);
                if (root.compareTo(swapItem) <= 0) {
                    break;
                }
                swap(i, child);
                i = child;
            }
        }

        // The removed item now sits at slot size(), either swapped there or already last, so it is
        // detached with heap null and index -1 and its slot is cleared.
        T removed = arr[size()];
        Intrinsics.checkNotNull(removed);
        removed.setHeap(null);
        removed.setIndex(-1);
        arr[size()] = null;
        return removed;
    }

    public final int size() {
        return SIZE_UPDATER.get(this);
    }

    public final void siftUp(int index) {
        T[] arr = items;
        Intrinsics.checkNotNull(arr);
        int current = index;
        while (current > 0) {
            int parent = (current - 1) / 2;
            T parentNode = arr[parent];
            Intrinsics.checkNotNull(parentNode);

            T node = arr[current];
            Intrinsics.checkNotNull(node);
            // Equal keys stop the climb, so an item never rises past a parent it ties with.
            if (parentNode.compareTo(node) <= 0) return;

            swap(current, parent);
            current = parent;
        }
    }

    public final void swap(int i, int j) {
        T[] arr = items;
        Intrinsics.checkNotNull(arr);
        T left = arr[j];
        Intrinsics.checkNotNull(left);
        T right = arr[i];
        Intrinsics.checkNotNull(right);
        arr[i] = left;
        arr[j] = right;
        // Both items learn their new slots, which keeps each stored index in step with the array.
        left.setIndex(i);
        right.setIndex(j);
    }

    public static final AtomicIntegerFieldUpdater<IndexedHeap> SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(IndexedHeap.class, "_size");

}
