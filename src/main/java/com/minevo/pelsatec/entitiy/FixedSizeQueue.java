/*
 * Only the overridden offer evicts. With capacity 2 holding x then y, offering z polls x first and
 * leaves y, z.
 */
package com.minevo.pelsatec.entitiy;

import java.util.LinkedList;

/**
 * A FIFO queue of at most capacity elements: offer drops the oldest element when full.
 */
public class FixedSizeQueue<E> extends LinkedList<E> {
    private final int capacity;

    public FixedSizeQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean offer(E e) {
        if (size() >= capacity) {
            poll();
        }
        return super.offer(e);
    }
}
