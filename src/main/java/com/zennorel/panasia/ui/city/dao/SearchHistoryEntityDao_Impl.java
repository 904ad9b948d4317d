/*
 * Stores search history in the search_history table through Room, with insert, delete by entity
 * id, delete by user and type, delete by type, and reads as plain lists or as an RxJava Flowable.
 * The search date goes through one DateConverter: toTimestamp turns it into a long on insert, and
 * toDate turns it back on every read. The constructor prepares the write statements once and each
 * call reuses them. Every write runs in a transaction, and a failure rolls back the whole call.
 * All four read methods map the five columns to SearchHistoryEntity in the same way, so a column
 * change must be made in each of them and in the insert binding.
 */
package com.zennorel.panasia.ui.city.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennorel.panasia.db.converts.DateConverter;
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryEntityDao_Impl implements SearchHistoryEntityDao {
    /**
     * A single converter used in both directions, so stored timestamps and read-back dates stay
     * consistent.
     */
    private final DateConverter dateConverter = new DateConverter();

    private final RoomDatabase database;

    /**
     * Binds all five columns of an entity to the INSERT, in the order _id, user_id,
     * search_content, search_date, search_type.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryEntity;

    /**
     * Deletes by the entity's _id alone; the other fields of the passed entity are not compared.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchHistoryEntity;

    /**
     * One shared DELETE filtered by user_id and search_type, acquired and released around each
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSearchHistoryByUser;

    /**
     * One shared DELETE filtered only by search_type, so it clears every user's history of that
     * type.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSearchHistoryByType;

    public SearchHistoryEntityDao_Impl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `search_history`(`_id`,`user_id`,`search_content`,`search_date`,`search_type`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                // A null id is bound as NULL, which leaves the value to the table's definition of
                // the _id column.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getSearchContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSearchContent());
                }
                // The date is stored as the long from toTimestamp. search_type is a primitive int
                // and is always bound.
                stmt.bindLong(4, dateConverter.toTimestamp(value.getSearchDate()));
                stmt.bindLong(5, value.getSearchType());
            }
        };
        this.__deletionAdapterOfSearchHistoryEntity = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `search_history` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                // An entity with a null id binds NULL. Since "_id = NULL" is never true, such an
                // entity deletes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteSearchHistoryByUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from search_history where user_id =? and search_type=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSearchHistoryByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from search_history where search_type=?";
                return _query;
            }
        };
    }

    @Override
    public void insertSearchHistory(SearchHistoryEntity searchHistoryEntity) {
        database.beginTransaction();
        try {
            __insertionAdapterOfSearchHistoryEntity.insert(searchHistoryEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteSearchHistory(SearchHistoryEntity... searchHistoryEntities) {
        database.beginTransaction();
        try {
            // handleMultiple deletes the entities one after another inside this one transaction,
            // so if any of them throws, none of the deletes is kept. An empty argument list
            // deletes nothing.
            __deletionAdapterOfSearchHistoryEntity.handleMultiple(searchHistoryEntities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteSearchHistoryByUser(String user_id, int type) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchHistoryByUser.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // A null user_id binds NULL, which matches no row, so nothing is deleted for that
            // type.
            if (user_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, user_id);
            }
            _argIndex = 2;
            // Argument 2 is the search type. Together with argument 1, only rows matching both the
            // user and the type are removed.
            _stmt.bindLong(_argIndex, type);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfDeleteSearchHistoryByUser.release(_stmt);
        }
    }

    @Override
    public void deleteSearchHistoryByType(int type) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchHistoryByType.acquire();
        database.beginTransaction();
        try {
            int _argIndex = 1;
            // The type is the only filter, so a call with 0 removes every row whose search_type is
            // 0, across all users.
            _stmt.bindLong(_argIndex, type);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfDeleteSearchHistoryByType.release(_stmt);
        }
    }

    @Override
    public Flowable<List<SearchHistoryEntity>> getSearchHistoryFlow() {
        final String _sql = "SELECT * FROM search_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom watches the search_history table. After any write to it, the callable runs again
        // and emits a new full list, including the writes made by the delete methods above.
        return RxRoom.createFlowable(database,new String[]{"search_history"}, new Callable<List<SearchHistoryEntity>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SearchHistoryEntity> call() throws Exception {
                // The query runs again on each emission. The cursor is closed after each run, but
                // the statement is kept for the next one.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    final int _cursorIndexOfSearchContent = _cursor.getColumnIndexOrThrow("search_content");
                    final int _cursorIndexOfSearchDate = _cursor.getColumnIndexOrThrow("search_date");
                    final int _cursorIndexOfSearchType = _cursor.getColumnIndexOrThrow("search_type");
                    // Sizes the list to the row count, so an empty table gives an empty list and
                    // never null.
                    final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SearchHistoryEntity _item;
                        final Long _tmpId;
                        // _id is read with isNull first, because getLong cannot express NULL and
                        // the entity's id is a nullable Long.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final String _tmpSearchContent;
                        _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
                        final Date _tmpSearchDate;
                        final long _tmp;
                        // The stored long is turned back into a Date by the same converter that
                        // wrote it.
                        _tmp = _cursor.getLong(_cursorIndexOfSearchDate);
                        _tmpSearchDate = dateConverter.toDate(_tmp);
                        final int _tmpSearchType;
                        _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
                        _item = new SearchHistoryEntity(_tmpId,_tmpUserId,_tmpSearchContent,_tmpSearchDate,_tmpSearchType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when the callable is garbage collected, because it
            // has to stay valid for every re-run of the Flowable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<SearchHistoryEntity> getAllSearchHistory() {
        // A one-time read of every row of every type and user, mapped in the same way as the
        // Flowable.
        final String _sql = "SELECT * FROM search_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfSearchContent = _cursor.getColumnIndexOrThrow("search_content");
            final int _cursorIndexOfSearchDate = _cursor.getColumnIndexOrThrow("search_date");
            final int _cursorIndexOfSearchType = _cursor.getColumnIndexOrThrow("search_type");
            // The result is never null; an empty table returns an empty list.
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistoryEntity _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpSearchContent;
                _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
                final Date _tmpSearchDate;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfSearchDate);
                _tmpSearchDate = dateConverter.toDate(_tmp);
                final int _tmpSearchType;
                _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
                _item = new SearchHistoryEntity(_tmpId,_tmpUserId,_tmpSearchContent,_tmpSearchDate,_tmpSearchType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object is released right after one read, unlike the Flowable, which keeps
            // its query.
            _statement.release();
        }
    }

    @Override
    public List<SearchHistoryEntity> getSearchHistoryByContentAndType(String search_content,
            int type) {
        // Both conditions must match exactly. A null search_content binds NULL, and since "= NULL"
        // is never true, that call returns an empty list.
        final String _sql = "SELECT * FROM search_history  where search_content =? and search_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (search_content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, search_content);
        }
        _argIndex = 2;
        // The type is argument 2, so the positions here must follow the order of the placeholders
        // in the SQL.
        _statement.bindLong(_argIndex, type);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfSearchContent = _cursor.getColumnIndexOrThrow("search_content");
            final int _cursorIndexOfSearchDate = _cursor.getColumnIndexOrThrow("search_date");
            final int _cursorIndexOfSearchType = _cursor.getColumnIndexOrThrow("search_type");
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistoryEntity _item;
                final Long _tmpId;
                // Same null-safe id read as in the other queries, so rows come back with a null id
                // instead of 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpSearchContent;
                _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
                final Date _tmpSearchDate;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfSearchDate);
                _tmpSearchDate = dateConverter.toDate(_tmp);
                final int _tmpSearchType;
                _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
                _item = new SearchHistoryEntity(_tmpId,_tmpUserId,_tmpSearchContent,_tmpSearchDate,_tmpSearchType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchHistoryEntity> getSearchHistoryByType(int type) {
        // Returns every user's rows of the given type; no user filter is applied here.
        final String _sql = "SELECT * FROM search_history where search_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfSearchContent = _cursor.getColumnIndexOrThrow("search_content");
            final int _cursorIndexOfSearchDate = _cursor.getColumnIndexOrThrow("search_date");
            final int _cursorIndexOfSearchType = _cursor.getColumnIndexOrThrow("search_type");
            // An unknown type gives an empty list, never null.
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchHistoryEntity _item;
                final Long _tmpId;
                // The _id NULL check is repeated so this method maps rows exactly like the other
                // readers.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpSearchContent;
                _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
                final Date _tmpSearchDate;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfSearchDate);
                _tmpSearchDate = dateConverter.toDate(_tmp);
                final int _tmpSearchType;
                _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
                _item = new SearchHistoryEntity(_tmpId,_tmpUserId,_tmpSearchContent,_tmpSearchDate,_tmpSearchType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement goes back to the pool in finally, even if column lookup or mapping
            // throws.
            _statement.release();
        }
    }
}
