package heap;

import da.j1_2;

import m9.f_2;

/**
 * objects and queries are parallel arrays of one fixed length; count starts at zero.
 */
public final class Buffers {
    public final f_2 owner;
    public int count;
    public final Object[] objects;
    public final j1_2<Object>[] queries;

    public Buffers(f_2 owner, int size) {
        this.owner = owner;
        this.objects = new Object[size];
        //noinspection unchecked
        this.queries = new j1_2[size];
    }
}
