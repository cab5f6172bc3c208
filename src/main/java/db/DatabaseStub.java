/*
 * Abstract open helper that also presents itself as a DelegatingOpenHelper with no delegate;
 * subclasses must supply the interface methods not declared here.
 */
package db;

/**
 * Only getDelegate returns normally, giving null; every other method throws NullPointerException
 * through throw null.
 */
public abstract class DatabaseStub implements androidx.sqlite.db.SupportSQLiteOpenHelper, androidx.room.DelegatingOpenHelper {


    @Override
    public final androidx.sqlite.db.SupportSQLiteOpenHelper getDelegate() {
        return null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }


    @Override
    public final void setWriteAheadLoggingEnabled(boolean supported) {
        throw null;
    }

    @Override
    public final androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }

    /**
     * Nested abstract database whose close throws NullPointerException; every other
     * SupportSQLiteDatabase method is left to subclasses.
     */
    public abstract static class StatementStub implements androidx.sqlite.db.SupportSQLiteDatabase {
        @Override
        public final void close() {
            throw null;
        }
    }
}
