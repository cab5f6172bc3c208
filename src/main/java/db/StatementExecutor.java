package db;

public abstract class StatementExecutor extends SharedSQLiteStatement {
    // both modes set up the statement the same way
    public StatementExecutor(SqlDatabase database, int mode) {
        super(database);
    }

    /**
     * Release sits in finally, so the statement is returned even when binding or execution throws.
     */
    public final void insert(final Object entity) {
        final n1.f_2 statement = this.acquire();
        try {
            this.bind(statement, entity);
            statement.b0();
        } finally {
            this.release(statement);
        }
    }

    public abstract void bind(n1.f_2 statement, Object entity);

}
