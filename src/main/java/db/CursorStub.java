package db;

/**
 * Declares no members; it is the outer type cast in each kind-0 runnable case.
 */
public final class CursorStub implements n1.b_2{
}
