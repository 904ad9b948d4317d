/*
 * Stores question records in the `QuestionModel` table of a Room database and reads them back for
 * one user. Writes go through three entity adapters (insert, delete, update) and three reusable
 * fixed statements. Each write runs in a database transaction that commits only if the statement
 * finishes without throwing. Delete and update match rows on `id` together with `curUserId`, so
 * the same question id can exist once for each user. Reads return at most the 15 rows with the
 * largest `browseTime` for one user, either once as a list or as a Flowable that runs the query
 * again when the table changes.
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

import com.zennorel.panasia.ui.qa.model.QuestionModel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the database and every adapter and statement for its whole life; all are built once in the
 * constructor and reused across calls.
 */
public final class QuestionModelEntityDao_Impl implements QuestionModelEntityDao {
  private final RoomDatabase __db;

  /**
   * Writes all 16 columns; with INSERT OR REPLACE, a row that clashes on a unique key is removed
   * and the new row is inserted instead of the call failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuestionModel;

  /**
   * Deletes by the id and curUserId pair taken from the passed object; its other fields are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuestionModel;

  /**
   * Rewrites every column of the row matched by id and curUserId.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuestionModel;

  /**
   * Each SharedSQLiteStatement hands out one compiled statement through acquire and takes it back
   * through release, so callers must always release what they acquire.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestionById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestionsWithNullId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQuestions;

  /**
   * Builds every adapter and statement up front against the given database, so the methods below
   * only bind values and run them.
   */
  public QuestionModelEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionModel = new EntityInsertionAdapter<QuestionModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `QuestionModel`(`parent_id`,`member_id`,`id`,`describe`,`status`,`status_name`,`nickname`,`head_img`,`date`,`isCan_edit`,`browse_total_str`,`comment_total_str`,`forward_total_str`,`is_reply`,`browseTime`,`curUserId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionModel value) {
        if (value.getParent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParent_id());
        }
        if (value.getMember_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMember_id());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getDescribe() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescribe());
        }
        // status and browseTime are primitives, so they are bound directly with no null check.
        stmt.bindLong(5, value.getStatus());
        if (value.getStatus_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus_name());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNickname());
        }
        if (value.getHead_img() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHead_img());
        }
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the readers below turn any
        // non-zero value back into true.
        _tmp = value.isCan_edit() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getBrowse_total_str() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrowse_total_str());
        }
        if (value.getComment_total_str() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getComment_total_str());
        }
        if (value.getForward_total_str() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getForward_total_str());
        }
        final int _tmp_1;
        _tmp_1 = value.is_reply() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        // browseTime is stored as a long and sets the newest-first order of both reads.
        stmt.bindLong(15, value.getBrowseTime());
        if (value.getCurUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCurUserId());
        }
      }
    };
    this.__deletionAdapterOfQuestionModel = new EntityDeletionOrUpdateAdapter<QuestionModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `QuestionModel` WHERE `id` = ? AND `curUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionModel value) {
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
    this.__updateAdapterOfQuestionModel = new EntityDeletionOrUpdateAdapter<QuestionModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a unique-key clash during the update remove the other row instead of
        // aborting. id and curUserId are set to the same values used in the WHERE clause, so the
        // key itself does not move.
        return "UPDATE OR REPLACE `QuestionModel` SET `parent_id` = ?,`member_id` = ?,`id` = ?,`describe` = ?,`status` = ?,`status_name` = ?,`nickname` = ?,`head_img` = ?,`date` = ?,`isCan_edit` = ?,`browse_total_str` = ?,`comment_total_str` = ?,`forward_total_str` = ?,`is_reply` = ?,`browseTime` = ?,`curUserId` = ? WHERE `id` = ? AND `curUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionModel value) {
        if (value.getParent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParent_id());
        }
        if (value.getMember_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMember_id());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getDescribe() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescribe());
        }
        stmt.bindLong(5, value.getStatus());
        if (value.getStatus_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus_name());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNickname());
        }
        if (value.getHead_img() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHead_img());
        }
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate());
        }
        final int _tmp;
        _tmp = value.isCan_edit() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getBrowse_total_str() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrowse_total_str());
        }
        if (value.getComment_total_str() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getComment_total_str());
        }
        if (value.getForward_total_str() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getForward_total_str());
        }
        final int _tmp_1;
        _tmp_1 = value.is_reply() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        stmt.bindLong(15, value.getBrowseTime());
        if (value.getCurUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCurUserId());
        }
        // Placeholders 17 and 18 repeat id and curUserId to fill the WHERE clause after the 16 SET
        // values.
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
        if (value.getCurUserId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCurUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteQuestionById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so it removes that question for every curUserId, unlike
        // deleteQuestions, which also checks the user.
        final String _query = "DELETE from questionmodel where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQuestionsWithNullId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `is NULL` is needed here because `id = NULL` matches no row.
        final String _query = "DELETE from questionmodel where id is NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllQuestions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it clears the rows of all users.
        final String _query = "DELETE FROM questionmodel";
        return _query;
      }
    };
  }

  @Override
  public void insertQuestion(QuestionModel qm) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionModel.insert(qm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuestions(QuestionModel... qms) {
    __db.beginTransaction();
    try {
      // Each object is deleted in turn inside one transaction, so either all deletes commit or
      // none do. An empty array deletes nothing, and objects with no matching row are skipped
      // without error.
      __deletionAdapterOfQuestionModel.handleMultiple(qms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateQuestion(QuestionModel questionModel) {
    __db.beginTransaction();
    try {
      // Changes an existing row only; when no row matches id and curUserId, nothing is written and
      // no row is added.
      __updateAdapterOfQuestionModel.handle(questionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuestionById(String id) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestionById.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, which matches no row, so the call then deletes nothing; rows with a
      // null id are removed through deleteQuestionsWithNullId.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQuestionById.release(_stmt);
    }
  }

  @Override
  public void deleteQuestionsWithNullId() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestionsWithNullId.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQuestionsWithNullId.release(_stmt);
    }
  }

  @Override
  public void deleteAllQuestions() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQuestions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllQuestions.release(_stmt);
    }
  }

  @Override
  public Flowable<List<QuestionModel>> observeQuestions(String curUserId) {
    // Newest first by browseTime, capped at 15 rows. For example, with 20 rows for the user, only
    // the 15 with the largest browseTime come back.
    final String _sql = "SELECT * FROM questionmodel WHERE curUserId=? ORDER BY browseTime desc limit 15";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null curUserId binds NULL, and `curUserId=NULL` is never true, so every emitted list is
    // empty.
    if (curUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curUserId);
    }
    return RxRoom.createFlowable(__db, new String[]{"questionmodel"}, new Callable<List<QuestionModel>>() {
      @Override
      public List<QuestionModel> call() throws Exception {
        // The same bound statement is reused on every run of the callable, which is why it is not
        // released here.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name on each run; getColumnIndexOrThrow throws if the
          // table lacks a column.
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
          final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDescribe = _cursor.getColumnIndexOrThrow("describe");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfStatusName = _cursor.getColumnIndexOrThrow("status_name");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfHeadImg = _cursor.getColumnIndexOrThrow("head_img");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfIsCanEdit = _cursor.getColumnIndexOrThrow("isCan_edit");
          final int _cursorIndexOfBrowseTotalStr = _cursor.getColumnIndexOrThrow("browse_total_str");
          final int _cursorIndexOfCommentTotalStr = _cursor.getColumnIndexOrThrow("comment_total_str");
          final int _cursorIndexOfForwardTotalStr = _cursor.getColumnIndexOrThrow("forward_total_str");
          final int _cursorIndexOfIsReply = _cursor.getColumnIndexOrThrow("is_reply");
          final int _cursorIndexOfBrowseTime = _cursor.getColumnIndexOrThrow("browseTime");
          final int _cursorIndexOfCurUserId = _cursor.getColumnIndexOrThrow("curUserId");
          // Sized to the row count, which the LIMIT keeps at 15 or fewer.
          final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuestionModel _item;
            final String _tmpParent_id;
            _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpMember_id;
            _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpDescribe;
            _tmpDescribe = _cursor.getString(_cursorIndexOfDescribe);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpStatus_name;
            _tmpStatus_name = _cursor.getString(_cursorIndexOfStatusName);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            final String _tmpHead_img;
            _tmpHead_img = _cursor.getString(_cursorIndexOfHeadImg);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final boolean _tmpIsCan_edit;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCanEdit);
            // Any non-zero stored value reads as true.
            _tmpIsCan_edit = _tmp != 0;
            final String _tmpBrowse_total_str;
            _tmpBrowse_total_str = _cursor.getString(_cursorIndexOfBrowseTotalStr);
            final String _tmpComment_total_str;
            _tmpComment_total_str = _cursor.getString(_cursorIndexOfCommentTotalStr);
            final String _tmpForward_total_str;
            _tmpForward_total_str = _cursor.getString(_cursorIndexOfForwardTotalStr);
            final boolean _tmpIs_reply;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsReply);
            _tmpIs_reply = _tmp_1 != 0;
            final long _tmpBrowseTime;
            _tmpBrowseTime = _cursor.getLong(_cursorIndexOfBrowseTime);
            final String _tmpCurUserId;
            _tmpCurUserId = _cursor.getString(_cursorIndexOfCurUserId);
            // The constructor's argument order must match the column order used when writing.
            _item = new QuestionModel(_tmpParent_id,_tmpMember_id,_tmpId,_tmpDescribe,_tmpStatus,_tmpStatus_name,_tmpNickname,_tmpHead_img,_tmpDate,_tmpIsCan_edit,_tmpBrowse_total_str,_tmpComment_total_str,_tmpForward_total_str,_tmpIs_reply,_tmpBrowseTime,_tmpCurUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is returned only when the callable itself is finalized, because each new
        // run of the query needs it.
        _statement.release();
      }
    });
  }

  @Override
  public List<QuestionModel> getQuestions(String curUserId) {
    final String _sql = "SELECT * FROM questionmodel WHERE curUserId=? ORDER BY browseTime desc limit 15";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (curUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curUserId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parent_id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDescribe = _cursor.getColumnIndexOrThrow("describe");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusName = _cursor.getColumnIndexOrThrow("status_name");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfHeadImg = _cursor.getColumnIndexOrThrow("head_img");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfIsCanEdit = _cursor.getColumnIndexOrThrow("isCan_edit");
      final int _cursorIndexOfBrowseTotalStr = _cursor.getColumnIndexOrThrow("browse_total_str");
      final int _cursorIndexOfCommentTotalStr = _cursor.getColumnIndexOrThrow("comment_total_str");
      final int _cursorIndexOfForwardTotalStr = _cursor.getColumnIndexOrThrow("forward_total_str");
      final int _cursorIndexOfIsReply = _cursor.getColumnIndexOrThrow("is_reply");
      final int _cursorIndexOfBrowseTime = _cursor.getColumnIndexOrThrow("browseTime");
      final int _cursorIndexOfCurUserId = _cursor.getColumnIndexOrThrow("curUserId");
      final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionModel _item;
        final String _tmpParent_id;
        _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        final String _tmpMember_id;
        _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpDescribe;
        _tmpDescribe = _cursor.getString(_cursorIndexOfDescribe);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpStatus_name;
        _tmpStatus_name = _cursor.getString(_cursorIndexOfStatusName);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        final String _tmpHead_img;
        _tmpHead_img = _cursor.getString(_cursorIndexOfHeadImg);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final boolean _tmpIsCan_edit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCanEdit);
        _tmpIsCan_edit = _tmp != 0;
        final String _tmpBrowse_total_str;
        _tmpBrowse_total_str = _cursor.getString(_cursorIndexOfBrowseTotalStr);
        final String _tmpComment_total_str;
        _tmpComment_total_str = _cursor.getString(_cursorIndexOfCommentTotalStr);
        final String _tmpForward_total_str;
        _tmpForward_total_str = _cursor.getString(_cursorIndexOfForwardTotalStr);
        final boolean _tmpIs_reply;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsReply);
        _tmpIs_reply = _tmp_1 != 0;
        final long _tmpBrowseTime;
        _tmpBrowseTime = _cursor.getLong(_cursorIndexOfBrowseTime);
        final String _tmpCurUserId;
        _tmpCurUserId = _cursor.getString(_cursorIndexOfCurUserId);
        _item = new QuestionModel(_tmpParent_id,_tmpMember_id,_tmpId,_tmpDescribe,_tmpStatus,_tmpStatus_name,_tmpNickname,_tmpHead_img,_tmpDate,_tmpIsCan_edit,_tmpBrowse_total_str,_tmpComment_total_str,_tmpForward_total_str,_tmpIs_reply,_tmpBrowseTime,_tmpCurUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable path, the statement is used once here, so it is released together with
      // the cursor right after reading.
      _statement.release();
    }
  }
}
