package heap;

import kotlinx.coroutines.ThreadContextElement;

import kotlin.coroutines.CoroutineContext;

/**
 * objects and elements are parallel arrays of one fixed length; count starts at zero.
 */
public final class Buffers {
    public final CoroutineContext owner;
    public int count;
    public final Object[] objects;
    public final ThreadContextElement<Object>[] elements;

    public Buffers(CoroutineContext owner, int size) {
        this.owner = owner;
        this.objects = new Object[size];
        //noinspection unchecked
        this.elements = new ThreadContextElement[size];
    }
}
