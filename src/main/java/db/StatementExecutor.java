/*
 * Runs one shared Room insert statement per entity: insert acquires the statement, lets the
 * subclass bind the entity, then executes and releases it.
 */
package db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class StatementExecutor extends SharedSQLiteStatement {
    // both modes set up the statement the same way
    public StatementExecutor(RoomDatabase database, int mode) {
        super(database);
    }

    public final void insert(final Object entity) {
        final SupportSQLiteStatement statement = this.acquire();
        try {
            this.bind(statement, entity);
            statement.executeInsert();
        } finally {
            // Release runs in finally, so the shared statement goes back even when binding or
            // executing throws.
            this.release(statement);
        }
    }

    public abstract void bind(SupportSQLiteStatement statement, Object entity);

}
