/*
 * Stores and reads a user's sticker data in two Room tables. sticker_list rows hold a converted
 * sticker list, a type and a version. sticker_set_list rows hold a converted set list, a have_next
 * flag and a version. Two converter instances turn the list fields into single strings on write
 * and back into lists on read, and the insertion adapters built in the constructor use them. Each
 * insert runs in a transaction and returns the row id. Each query binds the uid, maps the first
 * matching row into a model, or returns null when no row matches.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.converter.StickerBeanListConverter;
import app.database.converter.StickerSetListConverter;

import com.eldatro.imsdk.bean.sticker.LMStickerSetBean;
import com.eldatro.imsdk.bean.sticker.StickerListModel;
import com.eldatro.imsdk.bean.sticker.StickerSetListModel;

/**
 * 表情的数据库操作
 */
public final class StickerDaoImpl
        implements StickerDao {
    /**
     * Converts set lists to and from the string kept in sticker_set_list.list. It is used by the
     * set-list adapter and by queryStickerSetList. It is a field initializer, so it already exists
     * when the constructor builds the adapters.
     */
    public final StickerSetListConverter setConverter = new StickerSetListConverter();

    /**
     * Converts sticker lists to and from the string kept in sticker_list.list. It is used by the
     * sticker_list adapter and by both sticker_list queries.
     */
    public final StickerBeanListConverter listConverter = new StickerBeanListConverter();

    public final RoomDatabase __db;

    /**
     * Insert adapter for sticker_set_list, used only by insertStickerSetList; its compiled
     * statement is reused across calls.
     */
    public final EntityInsertionAdapter<StickerSetListModel> __insertionAdapterOfStickerSetListModel;

    /**
     * Insert adapter for sticker_list, used only by insertStickerList; its compiled statement is
     * reused across calls.
     */
    public final EntityInsertionAdapter<StickerListModel> __insertionAdapterOfStickerListModel_1;

    /**
     * Builds the adapters once against __db, so each insert method reuses an adapter instead of
     * creating one per call.
     */
    public StickerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickerListModel_1 = new EntityInsertionAdapter<StickerListModel>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an insert that clashes on a unique or primary key replaces the
                // stored row, so saving a model again overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `sticker_list` (`uid`,`type`,`list`,`version`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StickerListModel value) {
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uid);
                }
                // type is stored as an integer. The two queries filter on type 1 and type 0, so a
                // row saved with any other type is returned by neither query.
                stmt.bindLong(2, value.type);
                final String _tmp;
                // The converter's result may be null; the column then gets SQL NULL. On read,
                // getString returns null and stringToList receives that null.
                _tmp = listConverter.listToString(value.list);
                if(_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                stmt.bindLong(4, value.version);
            }
        };
        // Builds the sticker_set_list adapter. It binds in the same column order as the INSERT
        // below: uid, have_next, list, version.
        this.__insertionAdapterOfStickerSetListModel = new EntityInsertionAdapter<StickerSetListModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sticker_set_list` (`uid`,`have_next`,`list`,`version`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StickerSetListModel value) {
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uid);
                }
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                // queryStickerSetList reads any nonzero value back as true.
                _tmp = value.have_next ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final String _tmp_1;
                // The set list goes through setConverter, not listConverter; the read side must
                // use the same converter to rebuild the list.
                _tmp_1 = setConverter.listToString(value.list);
                if(_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                stmt.bindLong(4, value.version);
            }
        };
        // The sticker set adapter is created but never kept
        new EntityInsertionAdapter<LMStickerSetBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sticker_set` (`set_name`,`set_title`,`icon_url`,`package_url`,`count`,`addtime`,`sticker_list`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LMStickerSetBean value) {
                if (value.set_name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.set_name);
                }
                if (value.set_title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.set_title);
                }
                if (value.icon_url == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.icon_url);
                }
                if (value.package_url == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.package_url);
                }
                stmt.bindLong(5, value.count);
                stmt.bindLong(6, value.addtime);
                final String _tmp;
                _tmp = listConverter.listToString(value.sticker_list);
                if(_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
            }
        };
    }

    @Override
    public long insertStickerList(StickerListModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long i;
            // insertAndReturnId runs the statement and returns the SQLite row id of the written
            // row.
            i = __insertionAdapterOfStickerListModel_1.insertAndReturnId(model);
            // Commits only after the insert returned. An exception skips this line, and
            // endTransaction then rolls the write back.
            __db.setTransactionSuccessful();
            return i;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertStickerSetList(StickerSetListModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long i;
            // Same transaction pattern and return value as insertStickerList, but it writes to
            // sticker_set_list.
            i = __insertionAdapterOfStickerSetListModel.insertAndReturnId(model);
            __db.setTransactionSuccessful();
            return i;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public StickerSetListModel queryStickerSetList(String uid) {
        final String _sql = "select * from sticker_set_list where uid = ?";
        // The pooled query has one argument slot for the uid, and it is released in finally after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null uid is bound as SQL NULL. Because uid = NULL is never true in SQL, no row matches
        // and the method returns null.
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        __db.assertNotSuspendingTransaction();
        // The query runs on the calling thread, and the cursor is closed in finally whether
        // mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name, so a table that lacks any of these four columns
            // makes the call throw.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfHaveNext = CursorUtil.getColumnIndexOrThrow(_cursor, "have_next");
            final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final StickerSetListModel _result;
            // Only the first matching row is mapped and any further rows are ignored. When nothing
            // matches, the method returns null.
            if(_cursor.moveToFirst()) {
                _result = new StickerSetListModel();
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHaveNext);
                // Reverses the 1/0 encoding from the insert, for example 1 becomes true and 0
                // becomes false.
                _result.have_next = _tmp != 0;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfList);
                // stringToList receives null when the stored list column is NULL.
                _result.list = setConverter.stringToList(_tmp_1);
                // version was written with bindLong and is read back with getInt.
                _result.version = _cursor.getInt(_cursorIndexOfVersion);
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
    public StickerListModel queryStickerTimeList(String uid) {
        // type = 1 selects this kind of list. For example, a model saved with uid "u1" and type 1
        // is found here, while one saved with type 0 is found only by queryStickerFavList.
        final String _sql = "select * from sticker_list where uid = ? and type = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // As in queryStickerSetList, a null uid matches no row, so the result is null.
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final StickerListModel _result;
            // Maps the first matching row the same way as queryStickerSetList, except the list is
            // decoded with listConverter and type is copied as an int.
            if(_cursor.moveToFirst()) {
                _result = new StickerListModel();
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfList);
                _result.list = listConverter.stringToList(_tmp);
                _result.version = _cursor.getInt(_cursorIndexOfVersion);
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
    public StickerListModel queryStickerFavList(String uid) {
        // Identical to queryStickerTimeList except that it filters on type = 0.
        final String _sql = "select * from sticker_list where uid = ? and type = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final StickerListModel _result;
            // Returns the first row with type 0 for the uid, or null when there is none.
            if(_cursor.moveToFirst()) {
                _result = new StickerListModel();
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfList);
                _result.list = listConverter.stringToList(_tmp);
                _result.version = _cursor.getInt(_cursorIndexOfVersion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
