/*
 * Abstract SupportSQLiteDatabase with no added members; the kind 0 runnables cast their first
 * argument to it.
 */
package db;

public abstract class CursorStub implements androidx.sqlite.db.SupportSQLiteDatabase{
}
