/*
 * Implements the index_info operations directly on a RoomDatabase. The constructor builds a
 * reusable insert adapter and a shared delete statement for that database. Writes run inside a
 * transaction that commits only if the statement returns normally. The read goes through a pooled
 * query whose cursor and statement are released in finally. Every method first asserts that it is
 * not called from inside a suspending transaction.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldatro.imsdk.bean.LMIndexBean;

public final class IndexDaoImpl
        implements IndexDao {
    public final RoomDatabase __db;

    /**
     * Insert adapter used by insertIndex; it keeps its compiled statement for reuse across calls.
     */
    public final EntityInsertionAdapter<LMIndexBean> __insertionAdapterOfLMIndexBean;

    /**
     * Shared DELETE statement for deleteAll; it is acquired and released on each call so the
     * compiled statement can be reused.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public IndexDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLMIndexBean = new EntityInsertionAdapter<LMIndexBean>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique or primary key is removed and
                // the new row is written, so insertIndex overwrites instead of failing.
                return "INSERT OR REPLACE INTO `index_info` (`registration_id`,`websocket_url`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LMIndexBean value) {
                // Placeholders are 1-based and follow the column list. A null field goes through
                // bindNull, so the column gets SQL NULL instead of a string being bound.
                if (value.registration_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.registration_id);
                }
                if (value.websocket_url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.websocket_url);
                }
            }
        };
        // The update adapter is created but never kept
        new EntityDeletionOrUpdateAdapter<LMIndexBean>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `index_info` SET `registration_id` = ?,`websocket_url` = ? WHERE `registration_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LMIndexBean value) {
                if (value.registration_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.registration_id);
                }
                if (value.websocket_url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.websocket_url);
                }
                if (value.registration_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.registration_id);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM index_info";
                return _query;
            }
        };
    }

    @Override
    public void insertIndex(LMIndexBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLMIndexBean.insert(bean);
            // This line is reached only if the insert returned. If the insert throws, the line is
            // skipped and endTransaction rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LMIndexBean getIndex() {
        // LIMIT 0, 1 means offset 0 and at most one row. There is no ORDER BY, so when several
        // rows exist SQLite decides which one comes back.
        final String _sql = "select * from index_info limit 0, 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so a missing column throws instead of reading
            // the wrong position.
            final int _cursorIndexOfRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "registration_id");
            final int _cursorIndexOfWebsocketUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websocket_url");
            final LMIndexBean _result;
            // On an empty table moveToFirst is false and the method returns null. A NULL column
            // comes back from getString as a null field.
            if(_cursor.moveToFirst()) {
                _result = new LMIndexBean();
                _result.registration_id = _cursor.getString(_cursorIndexOfRegistrationId);
                _result.websocket_url = _cursor.getString(_cursorIndexOfWebsocketUrl);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned for the next call even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed: for example, 0 on an empty
            // table, or 1 after a single insertIndex.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
