/*
 * Only offerLast enforces the cap. For example, with capacity 3 holding a, b, c, offering d drops
 * a and leaves b, c, d.
 */
package com.minevo.pelsatec.entitiy;

import java.util.ArrayDeque;

/**
 * A deque of at most capacity elements: offerLast drops the oldest (head) element when full.
 * Iteration runs oldest to newest. Not synchronized: callers lock on the deque itself.
 */
public class FixedSizeDeque<E> extends ArrayDeque<E> {
    private final int capacity;

    public FixedSizeDeque(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public boolean offerLast(E e) {
        if (size() >= capacity) {
            pollFirst();
        }
        return super.offerLast(e);
    }
}
