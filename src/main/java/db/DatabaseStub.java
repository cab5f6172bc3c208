package db;

/**
 * Only getOpenHelper returns normally, giving null; every other method throws NullPointerException
 * through throw null.
 */
public final class DatabaseStub implements n1.c_2, DatabaseApi {


    @Override
    public final n1.c_2 getOpenHelper() {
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
    public final n1.b_2 a0() {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }

    public static final class StatementStub implements n1.b_2 {
        @Override
        public final void close() {
            throw null;
        }
    }
}
