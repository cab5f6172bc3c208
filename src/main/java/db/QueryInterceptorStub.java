/*
 * Abstract SupportSQLiteProgram with no members; the kind 0 runnables take it as their third
 * argument.
 */
package db;

public abstract class QueryInterceptorStub implements androidx.sqlite.db.SupportSQLiteProgram {
}
