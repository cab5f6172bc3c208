package db;

/**
 * Declares no members of its own beyond the SupportSQLiteStatement interface.
 */
public abstract class ProgramStub implements androidx.sqlite.db.SupportSQLiteStatement {
}
