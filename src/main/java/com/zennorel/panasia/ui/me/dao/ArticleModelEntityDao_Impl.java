/*
 * Stores, updates, deletes and reads ArticleModel rows in the article_model table of a Room
 * database, with each row scoped by a curUserId column. Writes go through adapters and shared
 * statements built once in the constructor. Each write method wraps its statement in a
 * transaction, so a thrown exception rolls the write back. Both readers run the same query for one
 * user and return at most 15 rows, largest browseTime first. observeArticles re-runs that query
 * whenever the table changes, while getArticles runs it once. coverImg passes through the shared
 * ArticleModelConverter on both the write and read paths.
 */
package com.zennorel.panasia.ui.me.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennorel.panasia.ui.circle.model.ArticleModel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ArticleModelEntityDao_Impl implements ArticleModelEntityDao {
  /**
   * Database that every adapter and statement is bound to; it also supplies the transaction each
   * write method opens.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfArticleModel;

  /**
   * Deletion and update both find a row by the pair id and curUserId, bound from the entity passed
   * in.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfArticleModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfArticleModel;

  /**
   * Each shared statement is compiled once per instance and reused. Every use must acquire it and
   * release it afterwards so the next acquire can hand out the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteArticleByIdAndUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteArticlesByUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllArticles;

  /**
   * One converter instance serves insertion, update and both readers, turning coverImg into the
   * text stored in its column and back again.
   */
  private final ArticleModelConverter __article_converter = new ArticleModelConverter();

  public ArticleModelEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds every column in the order listed in the INSERT, so placeholder n always receives the
    // nth listed column. Adding a field means changing the column list, the placeholder count and
    // the bind indexes together.
    this.__insertionAdapterOfArticleModel = new EntityInsertionAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a unique constraint removes
        // the old row instead of failing. Inserting an already stored article therefore overwrites
        // it.
        return "INSERT OR REPLACE INTO `article_model`(`browseTotalStr`,`commentTotalStr`,`coverImg`,`createTime`,`id`,`memberId`,`newsType`,`shareTotalStr`,`source`,`status`,`subtitle`,`title`,`type`,`videoSize`,`videoSizeUnit`,`videoTime`,`videoUrl`,`copy_url`,`browseTime`,`curUserId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        // Nullable text fields bind NULL explicitly rather than passing null to bindString.
        if (value.getBrowseTotalStr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBrowseTotalStr());
        }
        if (value.getCommentTotalStr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommentTotalStr());
        }
        final String _tmp;
        // coverImg is stored as the converter's text form; a null result from serialize is stored
        // as NULL.
        _tmp = __article_converter.serialize(value.getCoverImg());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // createTime and browseTime are bound without a null check and read back with getLong, so
        // they travel as plain numbers.
        stmt.bindLong(4, value.getCreateTime());
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMemberId());
        }
        // Nullable numeric fields (newsType, status, type) bind NULL rather than a number, and the
        // readers turn NULL back into null.
        if (value.getNewsType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNewsType());
        }
        if (value.getShareTotalStr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShareTotalStr());
        }
        if (value.getSource() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSource());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStatus());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubtitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getType());
        }
        if (value.getVideoSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoSize());
        }
        if (value.getVideoSizeUnit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoSizeUnit());
        }
        if (value.getVideoTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideoTime());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVideoUrl());
        }
        if (value.getCopy_url() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCopy_url());
        }
        stmt.bindLong(19, value.getBrowseTime());
        if (value.getCurUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCurUserId());
        }
      }
    };
    // Only the row stored under this article's id for this same user is removed; the same id
    // stored for another user stays.
    this.__deletionAdapterOfArticleModel = new EntityDeletionOrUpdateAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `article_model` WHERE `id` = ? AND `curUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        // A null id or user binds NULL, and in SQL `= NULL` is never true, so such an entity
        // matches no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCurUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurUserId());
        }
      }
    };
    // Binds the same 20 values as the insertion adapter at positions 1 to 20, then id and
    // curUserId again at 21 and 22 for the WHERE clause.
    this.__updateAdapterOfArticleModel = new EntityDeletionOrUpdateAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        // The WHERE uses the entity's own id and curUserId, so only a row already stored under
        // that pair changes; if none matches, nothing is written. OR REPLACE lets the new values
        // overwrite another row they would clash with on a unique constraint.
        return "UPDATE OR REPLACE `article_model` SET `browseTotalStr` = ?,`commentTotalStr` = ?,`coverImg` = ?,`createTime` = ?,`id` = ?,`memberId` = ?,`newsType` = ?,`shareTotalStr` = ?,`source` = ?,`status` = ?,`subtitle` = ?,`title` = ?,`type` = ?,`videoSize` = ?,`videoSizeUnit` = ?,`videoTime` = ?,`videoUrl` = ?,`copy_url` = ?,`browseTime` = ?,`curUserId` = ? WHERE `id` = ? AND `curUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        if (value.getBrowseTotalStr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBrowseTotalStr());
        }
        if (value.getCommentTotalStr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommentTotalStr());
        }
        // Serialized the same way as on insertion, so inserted and updated rows store coverImg in
        // one form.
        final String _tmp;
        _tmp = __article_converter.serialize(value.getCoverImg());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getCreateTime());
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMemberId());
        }
        if (value.getNewsType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNewsType());
        }
        if (value.getShareTotalStr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShareTotalStr());
        }
        if (value.getSource() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSource());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStatus());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubtitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getType());
        }
        if (value.getVideoSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoSize());
        }
        if (value.getVideoSizeUnit() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVideoSizeUnit());
        }
        if (value.getVideoTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideoTime());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVideoUrl());
        }
        if (value.getCopy_url() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCopy_url());
        }
        stmt.bindLong(19, value.getBrowseTime());
        if (value.getCurUserId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCurUserId());
        }
        // Positions 21 and 22 repeat the values bound at 5 and 20, so the SET never moves a row to
        // a different id or user.
        if (value.getId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getId());
        }
        if (value.getCurUserId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCurUserId());
        }
      }
    };
    // Deletes the same row as the deletion adapter for one pair, but takes raw strings instead of
    // an entity.
    this.__preparedStmtOfDeleteArticleByIdAndUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from article_model where id =? and curUserId=?";
        return _query;
      }
    };
    // Removes every stored article of one user and leaves other users' rows.
    this.__preparedStmtOfDeleteArticlesByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM article_model where curUserId=?";
        return _query;
      }
    };
    // Has no WHERE clause, so it clears the table for all users.
    this.__preparedStmtOfDeleteAllArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM article_model";
        return _query;
      }
    };
  }

  @Override
  public void insertArticle(final ArticleModel article) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleModel.insert(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteArticles(final ArticleModel... articles) {
    __db.beginTransaction();
    try {
      // Deletes each entity in turn inside one transaction, so a failure partway undoes the
      // earlier deletions of the same call. An empty array deletes nothing.
      __deletionAdapterOfArticleModel.handleMultiple(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateArticle(final ArticleModel article) {
    __db.beginTransaction();
    try {
      // The changed-row count that handle returns is not passed on, and a missing row ends the
      // call without error.
      __updateAdapterOfArticleModel.handle(article);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteArticleByIdAndUser(String id, String curUserId) {
    // Acquired before the transaction and released in finally only after the transaction ends, so
    // the shared statement is returned even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticleByIdAndUser.acquire();
    __db.beginTransaction();
    try {
      // Bind indexes start at 1: index 1 is the id and index 2 the user, matching the order in the
      // query text.
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _argIndex = 2;
      if (curUserId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, curUserId);
      }
      // Runs the DELETE; the count of removed rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticleByIdAndUser.release(_stmt);
    }
  }

  @Override
  public void deleteArticlesByUser(String curUserId) {
    // Follows the same acquire, transaction and release order as deleteArticleByIdAndUser, with a
    // single bound argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticlesByUser.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (curUserId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, curUserId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteArticlesByUser.release(_stmt);
    }
  }

  @Override
  public void deleteAllArticles() {
    // With nothing to bind, the statement runs as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllArticles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllArticles.release(_stmt);
    }
  }

  /**
   * Emits this user's 15 articles with the largest browseTime, and emits again after changes to
   * article_model. Example: stored browseTimes 5, 9 and 7 emit [9, 7, 5]; with 20 rows only the
   * top 15 appear.
   */
  @Override
  public Flowable<List<ArticleModel>> observeArticles(String curUserId) {
    final String _sql = "SELECT * FROM article_model WHERE curUserId=? ORDER BY browseTime desc limit 15";
    // Takes a pooled query object sized for one argument. It is bound once here and reused on
    // every re-run of the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user binds NULL, and `curUserId = NULL` matches no row, so every emitted list is
    // empty.
    if (curUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curUserId);
    }
    // RxRoom re-runs the callable when the article_model table is invalidated, so a write through
    // this database triggers a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"article_model"}, new Callable<List<ArticleModel>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<ArticleModel> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name on each run. getColumnIndexOrThrow throws if a
          // column is absent, so the entity and the table schema must agree.
          final int _cursorIndexOfBrowseTotalStr = _cursor.getColumnIndexOrThrow("browseTotalStr");
          final int _cursorIndexOfCommentTotalStr = _cursor.getColumnIndexOrThrow("commentTotalStr");
          final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
          final int _cursorIndexOfNewsType = _cursor.getColumnIndexOrThrow("newsType");
          final int _cursorIndexOfShareTotalStr = _cursor.getColumnIndexOrThrow("shareTotalStr");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfVideoSize = _cursor.getColumnIndexOrThrow("videoSize");
          final int _cursorIndexOfVideoSizeUnit = _cursor.getColumnIndexOrThrow("videoSizeUnit");
          final int _cursorIndexOfVideoTime = _cursor.getColumnIndexOrThrow("videoTime");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
          final int _cursorIndexOfCopyUrl = _cursor.getColumnIndexOrThrow("copy_url");
          final int _cursorIndexOfBrowseTime = _cursor.getColumnIndexOrThrow("browseTime");
          final int _cursorIndexOfCurUserId = _cursor.getColumnIndexOrThrow("curUserId");
          // Presized to the cursor's row count, which the LIMIT caps at 15.
          final List<ArticleModel> _result = new ArrayList<ArticleModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArticleModel _item;
            _item = new ArticleModel();
            _item.setBrowseTotalStr(_cursor.getString(_cursorIndexOfBrowseTotalStr));
            _item.setCommentTotalStr(_cursor.getString(_cursorIndexOfCommentTotalStr));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCoverImg);
            // Reversed with the same converter used when writing, so serialize and deserialize
            // must change together.
            _item.setCoverImg(__article_converter.deserialize(_tmp));
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setMemberId(_cursor.getString(_cursorIndexOfMemberId));
            final Integer _tmpNewsType;
            // getInt returns a plain int and cannot express NULL, so the column is tested first to
            // keep a missing value as null instead of a number such as 0.
            if (_cursor.isNull(_cursorIndexOfNewsType)) {
              _tmpNewsType = null;
            } else {
              _tmpNewsType = _cursor.getInt(_cursorIndexOfNewsType);
            }
            _item.setNewsType(_tmpNewsType);
            _item.setShareTotalStr(_cursor.getString(_cursorIndexOfShareTotalStr));
            _item.setSource(_cursor.getString(_cursorIndexOfSource));
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            _item.setVideoSize(_cursor.getString(_cursorIndexOfVideoSize));
            _item.setVideoSizeUnit(_cursor.getString(_cursorIndexOfVideoSizeUnit));
            _item.setVideoTime(_cursor.getString(_cursorIndexOfVideoTime));
            _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
            _item.setCopy_url(_cursor.getString(_cursorIndexOfCopyUrl));
            final long _tmpBrowseTime;
            // browseTime, the sort key, is read without a null check, matching the primitive it is
            // bound from.
            _tmpBrowseTime = _cursor.getLong(_cursorIndexOfBrowseTime);
            _item.setBrowseTime(_tmpBrowseTime);
            _item.setCurUserId(_cursor.getString(_cursorIndexOfCurUserId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup or the converter
          // throws. The query object stays bound for the next run.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs the same query once on the calling thread and returns the list directly; it does not
   * react to later changes.
   */
  @Override
  public List<ArticleModel> getArticles(String curUserId) {
    final String _sql = "SELECT * FROM article_model WHERE curUserId=? ORDER BY browseTime desc limit 15";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (curUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curUserId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBrowseTotalStr = _cursor.getColumnIndexOrThrow("browseTotalStr");
      final int _cursorIndexOfCommentTotalStr = _cursor.getColumnIndexOrThrow("commentTotalStr");
      final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("coverImg");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfNewsType = _cursor.getColumnIndexOrThrow("newsType");
      final int _cursorIndexOfShareTotalStr = _cursor.getColumnIndexOrThrow("shareTotalStr");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfVideoSize = _cursor.getColumnIndexOrThrow("videoSize");
      final int _cursorIndexOfVideoSizeUnit = _cursor.getColumnIndexOrThrow("videoSizeUnit");
      final int _cursorIndexOfVideoTime = _cursor.getColumnIndexOrThrow("videoTime");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
      final int _cursorIndexOfCopyUrl = _cursor.getColumnIndexOrThrow("copy_url");
      final int _cursorIndexOfBrowseTime = _cursor.getColumnIndexOrThrow("browseTime");
      final int _cursorIndexOfCurUserId = _cursor.getColumnIndexOrThrow("curUserId");
      // Holds at most 15 entries, one per row, in descending browseTime order.
      final List<ArticleModel> _result = new ArrayList<ArticleModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArticleModel _item;
        _item = new ArticleModel();
        _item.setBrowseTotalStr(_cursor.getString(_cursorIndexOfBrowseTotalStr));
        _item.setCommentTotalStr(_cursor.getString(_cursorIndexOfCommentTotalStr));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCoverImg);
        _item.setCoverImg(__article_converter.deserialize(_tmp));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setMemberId(_cursor.getString(_cursorIndexOfMemberId));
        final Integer _tmpNewsType;
        if (_cursor.isNull(_cursorIndexOfNewsType)) {
          _tmpNewsType = null;
        } else {
          _tmpNewsType = _cursor.getInt(_cursorIndexOfNewsType);
        }
        _item.setNewsType(_tmpNewsType);
        _item.setShareTotalStr(_cursor.getString(_cursorIndexOfShareTotalStr));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        _item.setVideoSize(_cursor.getString(_cursorIndexOfVideoSize));
        _item.setVideoSizeUnit(_cursor.getString(_cursorIndexOfVideoSizeUnit));
        _item.setVideoTime(_cursor.getString(_cursorIndexOfVideoTime));
        _item.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _item.setCopy_url(_cursor.getString(_cursorIndexOfCopyUrl));
        final long _tmpBrowseTime;
        _tmpBrowseTime = _cursor.getLong(_cursorIndexOfBrowseTime);
        _item.setBrowseTime(_tmpBrowseTime);
        _item.setCurUserId(_cursor.getString(_cursorIndexOfCurUserId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in observeArticles, the query object goes back to the pool right after the single
      // run, once the cursor is closed.
      _statement.release();
    }
  }
}
