package heap;

import kotlinx.coroutines.ThreadContextElement;

import kotlin.coroutines.CoroutineContext;

/**
 * objects and queries are parallel arrays of one fixed length; count starts at zero.
 */
public final class Buffers {
    public final CoroutineContext owner;
    public int count;
    public final Object[] objects;
    public final ThreadContextElement<Object>[] queries;

    public Buffers(CoroutineContext owner, int size) {
        this.owner = owner;
        this.objects = new Object[size];
        //noinspection unchecked
        this.queries = new ThreadContextElement[size];
    }
}
