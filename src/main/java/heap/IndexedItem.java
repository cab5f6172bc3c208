package heap;

import da.m0_2;

/**
 * The heap calls setHeap(null) and setIndex(-1) when an item is removed.
 */
public interface IndexedItem {
    void setHeap(m0_2.c_2 heap);
    void setIndex(int index);
}
