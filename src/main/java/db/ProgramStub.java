package db;

/**
 * Declares no members of its own beyond the n1.f_2 interface.
 */
public abstract class ProgramStub implements androidx.sqlite.db.SupportSQLiteStatement {
}
