package db;

/**
 * Declares no members of its own beyond the n1.f_2 interface.
 */
public final class ProgramStub implements n1.f_2 {
}
