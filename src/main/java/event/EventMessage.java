/*
 * Immutable: code and payload are set once, and the one-argument constructor leaves data null for
 * codes that carry none.
 */
package event;

/** An EventBus message: subscribers switch on code and read data when the code carries one. */
public class EventMessage<T> {
    public final int code;
    public final T data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
