/*
 * Stores and looks up cached avatar image records in the head_img table through Room. The
 * constructor builds an insertion adapter that binds origin, url and thumb_url, in that order, to
 * the three placeholders of its insert statement. insert runs that adapter inside a transaction.
 * findByOrigin runs a one-parameter select and maps the first row back to a HeadImgBean, or
 * returns null when no row matches.
 */
package com.zennorel.panasia.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennorel.panasia.ui.chat.model.HeadImgBean;

public final class HeadImgDao_Impl implements HeadImgDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  public HeadImgDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<HeadImgBean>(database) {
      @Override
      public String createQuery() {
        // OR ABORT means inserting an origin that already exists breaks the primary key
        // constraint, so the insert throws instead of replacing the row.
        return "INSERT OR ABORT INTO `head_img`(`origin`,`url`,`thumb_url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeadImgBean value) {
        // Each null field is bound with bindNull because bindString does not accept null; indexes
        // 1 to 3 follow the column order in the query above.
        if (value.origin == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.origin);
        }

        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }

        if (value.thumb_url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.thumb_url);
        }
      }
    };
  }

  @Override
  public void insert(HeadImgBean headImgBean) {
    // setTransactionSuccessful is reached only if the insert does not throw, and endTransaction in
    // finally then rolls back; otherwise it commits.
    this.database.beginTransaction();
    try {
      insertionAdapter.insert(headImgBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public HeadImgBean findByOrigin(String uniquely_id) {
    final String _sql = "SELECT * FROM head_img WHERE origin=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and origin=NULL matches no row, so a null id always yields
    // null.
    if (uniquely_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniquely_id);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfOrigin = _cursor.getColumnIndexOrThrow("origin");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final HeadImgBean _result;
      // Only the first row is read; origin is the primary key, so at most one row can match.
      if(_cursor.moveToFirst()) {
        _result = new HeadImgBean();
        _result.origin = _cursor.getString(_cursorIndexOfOrigin);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.thumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement sit in finally so both happen even
      // when column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
