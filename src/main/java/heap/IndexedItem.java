/*
 * Callbacks through which IndexedHeap tells an item its heap and slot; on removal it sets null and
 * -1.
 */
package heap;


public interface IndexedItem {
    void setHeap(IndexedHeap heap);
    void setIndex(int index);
}
