package heap;

import da.m0_2;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import v9.i_2;

/**
 * Binary min-heap ordered by compareTo; each item carries its own slot index, so removeAt can take
 * any item without searching.
 */
public class IndexedHeap<T extends IndexedItem & Comparable<? super T>> {
    private volatile int _size;
    public T[] items;

    public final void add(m0_2.b_2 item) {
        item.setHeap((m0_2.c_2) this);

        IndexedItem[] arr = items;
        if (arr == null) {
            arr = new IndexedItem[4];
            //noinspection unchecked
            items = (T[]) arr;
        } else if (size() >= arr.length) {
            // Storage starts at 4 slots and doubles only when full, e.g. 4, 8, 16.
            int newSize = size() * 2;
            Object[] tmp = Arrays.copyOf(arr, newSize);
            i_2.e(tmp, "copyOf(this, newSize)");
            arr = (IndexedItem[]) tmp;
            //noinspection unchecked
            items = (T[]) arr;
        }

        int i = size();
        SIZE_UPDATER.set(this, i + 1);
        arr[i] = item;
        // The slot index is written directly here; after this, swap keeps it current.
        item.b = i;
        siftUp(i);
    }

    /**
     * Precondition: index lies in [0, size()). The size drops first, so size() then names the last
     * slot, e.g. size 5 and removeAt(1) swap slots 1 and 4.
     */
    public final T removeAt(int index) {
        T[] arr = items;
        i_2.c(arr);

        SIZE_UPDATER.set(this, size() - 1);

        int i = index;
        // move the last item into the freed slot, then restore the heap order
        sift:
        if (i < size()) {
            swap(i, size());

            // The item moved in may belong above or below its new slot, so upward is tried first
            // and sift-down runs otherwise.
            int parentIdx = (i - 1) / 2;
            if (i > 0) {
                T cur = arr[i];
                i_2.c(cur);
                T parentItem = arr[parentIdx];
                i_2.c(parentItem);
                if (cur.compareTo(parentItem) < 0) {
                    swap(i, parentIdx);
                    siftUp(parentIdx);
                    break sift;
                }
            }

            // Sift down toward the smaller child; a tie with that child stops the descent.
            while (true) {
                int child = i * 2 + 1;
                if (child >= size()) {
                    break;
                }
                T[] current = items;
                i_2.c(current);
                int rightChild = child + 1;
                if (rightChild < size()) {
                    T right = current[rightChild];
                    i_2.c(right);
                    T left = current[child];
                    i_2.c(left);
                    if (right.compareTo(left) < 0) {
                        child = rightChild;
                    }
                }
                T root = current[i];
                i_2.c(root);
                T swapItem = current[child];
                i_2.c(swapItem);
                if (root.compareTo(swapItem) <= 0) {
                    break;
                }
                swap(i, child);
                i = child;
            }
        }

        // The removed item now sits one past the live range; it is detached and its slot nulled.
        T removed = arr[size()];
        i_2.c(removed);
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
        i_2.c(arr);
        int current = index;
        while (current > 0) {
            int parent = (current - 1) / 2;
            T parentNode = arr[parent];
            i_2.c(parentNode);

            T node = arr[current];
            i_2.c(node);
            // Ties stop the climb, so equal items are never swapped.
            if (parentNode.compareTo(node) <= 0) return;

            swap(current, parent);
            current = parent;
        }
    }

    public final void swap(int i, int j) {
        T[] arr = items;
        i_2.c(arr);
        T left = arr[j];
        i_2.c(left);
        T right = arr[i];
        i_2.c(right);
        arr[i] = left;
        arr[j] = right;
        left.setIndex(i);
        right.setIndex(j);
    }

    /**
     * get and set have volatile semantics, but add and removeAt read and then set the size in
     * separate steps.
     */
    public static final AtomicIntegerFieldUpdater<IndexedHeap> SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(IndexedHeap.class, "_size");

}
