/*
 * Stores article detail rows in the news_detail table by news_id through Room, with insert,
 * delete-by-id and lookup-by-id. The constructor prepares the insert and delete statements once,
 * and every call then reuses them. Each write runs inside a database transaction, so if a
 * statement throws, endTransaction rolls it back. The lookup returns a single NewsDetailEntity
 * built from the first matching row, or null when no row matches.
 */
package com.zennorel.panasia.ui.city.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennorel.panasia.ui.city.entity.NewsDetailEntity;

public final class NewsDetailEntityDao_Impl implements NewsDetailEntityDao {
    private final RoomDatabase database;

    /**
     * Holds the INSERT statement and binds the four fields of an entity to it, in the same order
     * as the column list in createQuery.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNewsDetailEntity;

    /**
     * One compiled DELETE that deleteNewsDetail reuses. Every acquire must be paired with a
     * release, or the shared statement stays locked to one caller.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteNewsDetail;

    public NewsDetailEntityDao_Impl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfNewsDetailEntity = new EntityInsertionAdapter<NewsDetailEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict makes the insert throw instead of replacing
                // or skipping the row.
                return "INSERT OR ABORT INTO `news_detail`(`news_id`,`update_time`,`content`,`refresh_time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsDetailEntity value) {
                // Each nullable getter binds NULL instead of an empty string. The positions 1 to 4
                // must match the column order news_id, update_time, content, refresh_time.
                if (value.getNews_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getNews_id());
                }
                if (value.getUpdate_time() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUpdate_time());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContent());
                }
                if (value.getRefreshTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRefreshTime());
                }
            }
        };
        this.__preparedStmtOfDeleteNewsDetail = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from news_detail where news_id =?";
                return _query;
            }
        };
    }

    @Override
    public void insertNewsDetail(NewsDetailEntity newsDetailEntity) {
        database.beginTransaction();
        try {
            __insertionAdapterOfNewsDetailEntity.insert(newsDetailEntity);
            // setTransactionSuccessful is reached only if insert did not throw. Without it,
            // endTransaction rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteNewsDetail(String news_id) {
        // The statement is acquired before the transaction begins. It is released in finally only
        // after endTransaction, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsDetail.acquire();
        database.beginTransaction();
        try {
            // A null id binds NULL. In SQL "news_id = NULL" is never true, so a null argument
            // deletes no rows.
            if (news_id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, news_id);
            }
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            __preparedStmtOfDeleteNewsDetail.release(_stmt);
        }
    }

    @Override
    public NewsDetailEntity getNewsDetail(String news_id) {
        final String _sql = "SELECT * FROM news_detail where news_id=?";
        // Takes a pooled query object with room for one argument. The release in finally returns
        // it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (news_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, news_id);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // getColumnIndexOrThrow throws if the table lacks the column, so a schema mismatch
            // fails here before any row is read.
            final int _cursorIndexOfNewsId = _cursor.getColumnIndexOrThrow("news_id");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refresh_time");
            final NewsDetailEntity _result;
            // Only the first matching row is mapped. If several rows share the id, the rest are
            // ignored, and with no match the result is null.
            if(_cursor.moveToFirst()) {
                final String _tmpNews_id;
                _tmpNews_id = _cursor.getString(_cursorIndexOfNewsId);
                final String _tmpUpdate_time;
                _tmpUpdate_time = _cursor.getString(_cursorIndexOfUpdateTime);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final String _tmpRefreshTime;
                _tmpRefreshTime = _cursor.getString(_cursorIndexOfRefreshTime);
                _result = new NewsDetailEntity(_tmpNews_id,_tmpUpdate_time,_tmpContent,_tmpRefreshTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released whether mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
