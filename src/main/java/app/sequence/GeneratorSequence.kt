/*
 * Builds a lazy sequence that starts from initial() and passes each value to next() until one
 * returns null. Each iterator() call keeps its own state, so the sequence can be iterated more
 * than once.
 */
package app.sequence

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(val initial: () -> T?, val next: (T) -> T?) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {

            var current: T? = null

            // -2: not started, -1: value consumed, 0: finished, 1: value ready
            var state: Int = -2

            fun advance() {
                // The !! holds because state -1 is only reached after next() handed out a non-null
                // value.
                current = if (state == -2) initial() else next(current!!)
                state = if (current == null) 0 else 1
            }

            override fun hasNext(): Boolean {
                if (state < 0) advance()
                return state == 1
            }

            override fun next(): T {
                if (state < 0) advance()
                if (state == 0) throw NoSuchElementException()
                val result = current
                state = -1
                @Suppress("UNCHECKED_CAST")
                return result as T
            }
        }
    }
}
