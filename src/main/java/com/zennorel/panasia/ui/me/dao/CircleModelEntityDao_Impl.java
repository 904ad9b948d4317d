/*
 * Stores, updates, deletes and reads circle_model rows in a Room database, mapping each
 * CircleModel to 28 columns and back. The constructor builds one insert adapter, one delete
 * adapter, one update adapter and three shared single-statement deletes, all bound to the same
 * database. Each write method wraps its statement in a transaction that commits only if the
 * statement returns normally. The embedded member info occupies the last five columns, and the
 * image field passes through a shared converter as a string on write and back on read. Two read
 * paths run the same 15-row query: getCircles runs it once, and observeCircles returns a Flowable
 * that re-runs it when circle_model changes.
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

import com.zennorel.panasia.ui.circle.model.CircleModel;
import com.zennorel.panasia.ui.circle.model.MemberInfoModel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CircleModelEntityDao by handing each write to a prebuilt adapter or shared statement
 * and each read to a hand-mapped cursor loop. Apart from those reusable statements, the class
 * keeps no state between calls.
 */
@SuppressWarnings("unchecked")
public final class CircleModelEntityDao_Impl implements CircleModelEntityDao {
  /**
   * Database that every adapter, shared statement and query here is bound to, and whose
   * transactions each write method opens and ends.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor. Its bind method fills all 28 placeholders of the INSERT OR
   * REPLACE statement on every insert.
   */
  private final EntityInsertionAdapter __insertAdapterOfCircleModel;

  /**
   * Shared by insert, update and both reads, so the string written for the image field is exactly
   * what fromJson later receives. Changing its format affects how rows already stored are read
   * back.
   */
  private final CirCleImageModelConverter __cirCleImageModelConverter = new CirCleImageModelConverter();

  /**
   * Deletes by the embedded member id column `id` plus curUserId, not by the `_id` column.
   */
  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfCircleModel;

  /**
   * Rewrites every column of rows matched by the embedded member id and curUserId.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCircleModel;

  /**
   * Acquired and released around each deleteCircleById call so the compiled statement can be
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCircleById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCirclesWithNullId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestions;

  public CircleModelEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCircleModel = new EntityInsertionAdapter<CircleModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique or primary key constraint replaces the
        // stored one instead of failing the insert. The column order here fixes the bind positions
        // below, so a new column must be added at the same index in both places.
        return "INSERT OR REPLACE INTO `circle_model`(`_id`,`member_id`,`video`,`content`,`copy_url`,`browse_total`,`share_total`,`image`,`admire_total`,`create_time`,`focus`,`admire`,`comment_count`,`browseTime`,`curUserId`,`video_cover`,`video_length`,`music`,`music_name`,`music_singer`,`address`,`lat`,`lng`,`id`,`level_id`,`sex`,`nickname`,`head_img`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleModel value) {
        // Position 1 is `_id`, taken from the CircleModel's own id, whereas position 24 (`id`)
        // comes from the embedded member info. These are two different columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMember_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMember_id());
        }
        if (value.getVideo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideo());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getCopy_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCopy_url());
        }
        if (value.getBrowse_total() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBrowse_total());
        }
        // Primitive fields are bound with bindLong and are therefore never NULL, unlike the String
        // fields around them.
        stmt.bindLong(7, value.getShare_total());
        final String _tmp;
        // The image field is stored as the converter's string output, and a null result is written
        // as SQL NULL.
        _tmp = __cirCleImageModelConverter.toJson(value.getImage());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.getAdmire_total());
        stmt.bindLong(10, value.getCreate_time());
        stmt.bindLong(11, value.getFocus());
        stmt.bindLong(12, value.getAdmire());
        stmt.bindLong(13, value.getComment_count());
        stmt.bindLong(14, value.getBrowseTime());
        if (value.getCurUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCurUserId());
        }
        if (value.getVideo_cover() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideo_cover());
        }
        if (value.getVideo_length() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVideo_length());
        }
        if (value.getMusic() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMusic());
        }
        if (value.getMusic_name() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMusic_name());
        }
        if (value.getMusicSinger() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMusicSinger());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAddress());
        }
        if (value.getLat() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLng());
        }
        // Flattens the embedded member info into columns 24 to 28. level_id and sex are
        // primitives, so a present member info always writes non-null values into those two
        // columns.
        final MemberInfoModel _member_info = value.getMember_info();
        if (_member_info != null) {
          if (_member_info.getId() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _member_info.getId());
          }
          stmt.bindLong(25, _member_info.getLevel_id());
          stmt.bindLong(26, _member_info.getSex());
          if (_member_info.getNickname() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _member_info.getNickname());
          }
          if (_member_info.getHead_img() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _member_info.getHead_img());
          }
        } else {
          // With no member info, all five columns are NULL, which is the exact condition the read
          // paths test to rebuild member info as null. A null member info therefore comes back
          // null, but one whose strings are all null still stores level_id and sex and comes back
          // as an object.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
      }
    };
    this.__deleteAdapterOfCircleModel = new EntityDeletionOrUpdateAdapter<CircleModel>(__db) {
      @Override
      public String createQuery() {
        // `id` here is the embedded member id column. Every stored row whose member id and
        // curUserId both equal the given model's is removed, whatever its `_id`.
        return "DELETE FROM `circle_model` WHERE `id` = ? AND `curUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleModel value) {
        // Placeholders are bound by position, so binding 2 before 1 is fine. A null curUserId or
        // member id binds NULL, and because `= NULL` is never true in SQL, such a model deletes
        // nothing.
        if (value.getCurUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurUserId());
        }
        final MemberInfoModel _member_info = value.getMember_info();
        if (_member_info != null) {
          if (_member_info.getId() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, _member_info.getId());
          }
        } else {
          stmt.bindNull(1);
        }
      }
    };
    this.__updateAdapterOfCircleModel = new EntityDeletionOrUpdateAdapter<CircleModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 28 are the new column values in insert order, and 29 and 30 are the
        // WHERE keys. OR REPLACE settles a constraint conflict caused by the new values by
        // dropping the conflicting row.
        return "UPDATE OR REPLACE `circle_model` SET `_id` = ?,`member_id` = ?,`video` = ?,`content` = ?,`copy_url` = ?,`browse_total` = ?,`share_total` = ?,`image` = ?,`admire_total` = ?,`create_time` = ?,`focus` = ?,`admire` = ?,`comment_count` = ?,`browseTime` = ?,`curUserId` = ?,`video_cover` = ?,`video_length` = ?,`music` = ?,`music_name` = ?,`music_singer` = ?,`address` = ?,`lat` = ?,`lng` = ?,`id` = ?,`level_id` = ?,`sex` = ?,`nickname` = ?,`head_img` = ? WHERE `id` = ? AND `curUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleModel value) {
        // Positions 1 to 28 repeat the insert adapter's binding exactly, so the two must change
        // together when columns are added.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMember_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMember_id());
        }
        if (value.getVideo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideo());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getCopy_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCopy_url());
        }
        if (value.getBrowse_total() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBrowse_total());
        }
        stmt.bindLong(7, value.getShare_total());
        final String _tmp;
        _tmp = __cirCleImageModelConverter.toJson(value.getImage());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        stmt.bindLong(9, value.getAdmire_total());
        stmt.bindLong(10, value.getCreate_time());
        stmt.bindLong(11, value.getFocus());
        stmt.bindLong(12, value.getAdmire());
        stmt.bindLong(13, value.getComment_count());
        stmt.bindLong(14, value.getBrowseTime());
        if (value.getCurUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCurUserId());
        }
        if (value.getVideo_cover() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideo_cover());
        }
        if (value.getVideo_length() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVideo_length());
        }
        if (value.getMusic() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMusic());
        }
        if (value.getMusic_name() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMusic_name());
        }
        if (value.getMusicSinger() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMusicSinger());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAddress());
        }
        if (value.getLat() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLng());
        }
        final MemberInfoModel _member_info = value.getMember_info();
        if (_member_info != null) {
          if (_member_info.getId() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _member_info.getId());
          }
          stmt.bindLong(25, _member_info.getLevel_id());
          stmt.bindLong(26, _member_info.getSex());
          if (_member_info.getNickname() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _member_info.getNickname());
          }
          if (_member_info.getHead_img() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _member_info.getHead_img());
          }
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // The WHERE keys come from the same model as the new values, so only rows whose member id
        // and curUserId already equal the model's are rewritten. A null for either key matches no
        // row.
        if (value.getCurUserId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCurUserId());
        }
        // Member info is read again for the WHERE clause. When it is absent, position 29 is NULL
        // and the update affects no rows.
        final MemberInfoModel _member_info_1 = value.getMember_info();
        if (_member_info_1 != null) {
          if (_member_info_1.getId() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _member_info_1.getId());
          }
        } else {
          stmt.bindNull(29);
        }
      }
    };
    this.__preparedStmtOfDeleteCircleById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on `_id`, the CircleModel's own id, unlike the adapters above, which match on
        // the embedded `id`.
        final String _query = "DELETE from circle_model where _id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCirclesWithNullId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `_id = ?` with a NULL argument matches nothing, so rows stored with a null CircleModel
        // id can only be removed by this IS NULL test.
        final String _query = "DELETE from circle_model where _id is NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQuestions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets the questionmodel table, not circle_model, and has no WHERE clause, so every row
        // of that table is removed.
        final String _query = "DELETE FROM questionmodel";
        return _query;
      }
    };
  }

  @Override
  public void insertCircle(CircleModel model) {
    // The transaction makes the insert atomic. endTransaction in finally commits only when
    // setTransactionSuccessful was reached; otherwise the insert is rolled back and the exception
    // propagates to the caller.
    __db.beginTransaction();
    try {
      __insertAdapterOfCircleModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCircles(CircleModel... model) {
    __db.beginTransaction();
    try {
      // Deletes each model in turn inside one transaction, so either every matching row goes or
      // none does. An empty array deletes nothing and still commits.
      __deleteAdapterOfCircleModel.handleMultiple(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCircle(CircleModel model) {
    __db.beginTransaction();
    try {
      // No row count is returned, so a model whose keys match nothing leaves the table unchanged
      // without any error.
      __updateAdapterOfCircleModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCircleById(String circleId) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCircleById.acquire();
    __db.beginTransaction();
    try {
      // A null circleId binds NULL, and `_id = NULL` never matches, so nothing is deleted.
      // deleteCirclesWithNullId covers that case.
      if (circleId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, circleId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCircleById.release(_stmt);
    }
  }

  @Override
  public void deleteCirclesWithNullId() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCirclesWithNullId.acquire();
    __db.beginTransaction();
    try {
      // Nothing to bind: the prepared IS NULL statement runs as is, inside its own transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCirclesWithNullId.release(_stmt);
    }
  }

  @Override
  public void deleteQuestions() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestions.acquire();
    __db.beginTransaction();
    try {
      // Runs in its own transaction, so a failure leaves every questionmodel row in place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQuestions.release(_stmt);
    }
  }

  @Override
  public Flowable<List<CircleModel>> observeCircles(String curUserId) {
    // Returns at most 15 rows for the user, latest browseTime first. A null curUserId binds NULL
    // and so yields an empty list.
    final String _sql = "SELECT * FROM circle_model WHERE curUserId=? ORDER BY browseTime desc limit 15";
    // The query object comes from a pool and must be released. Here that happens in the callable's
    // finalize, because the Flowable may run the query many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (curUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curUserId);
    }
    // RxRoom runs the callable on subscription and again whenever a write invalidates
    // circle_model, emitting a fresh list each time.
    return RxRoom.createFlowable(__db, new String[]{"circle_model"}, new Callable<List<CircleModel>>() {
      @Override
      public List<CircleModel> call() throws Exception {
        // The same bound statement is reused on every re-run, so its argument stays the curUserId
        // given to this call.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up again on each run. getColumnIndexOrThrow fails if the
          // result lacks a column, for example when the table and this mapping disagree.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
          final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCopyUrl = _cursor.getColumnIndexOrThrow("copy_url");
          final int _cursorIndexOfBrowseTotal = _cursor.getColumnIndexOrThrow("browse_total");
          final int _cursorIndexOfShareTotal = _cursor.getColumnIndexOrThrow("share_total");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfAdmireTotal = _cursor.getColumnIndexOrThrow("admire_total");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
          final int _cursorIndexOfFocus = _cursor.getColumnIndexOrThrow("focus");
          final int _cursorIndexOfAdmire = _cursor.getColumnIndexOrThrow("admire");
          final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("comment_count");
          final int _cursorIndexOfBrowseTime = _cursor.getColumnIndexOrThrow("browseTime");
          final int _cursorIndexOfCurUserId = _cursor.getColumnIndexOrThrow("curUserId");
          final int _cursorIndexOfVideoCover = _cursor.getColumnIndexOrThrow("video_cover");
          final int _cursorIndexOfVideoLength = _cursor.getColumnIndexOrThrow("video_length");
          final int _cursorIndexOfMusic = _cursor.getColumnIndexOrThrow("music");
          final int _cursorIndexOfMusicName = _cursor.getColumnIndexOrThrow("music_name");
          final int _cursorIndexOfMusicSinger = _cursor.getColumnIndexOrThrow("music_singer");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfHeadImg = _cursor.getColumnIndexOrThrow("head_img");
          // Sized to the row count, which the LIMIT keeps at 15 or fewer.
          final List<CircleModel> _result = new ArrayList<CircleModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MemberInfoModel _tmpMember_info;
            final boolean _tmp;
            // Member info is rebuilt as null only when all five embedded columns are NULL. Any
            // single non-null column, such as a stored level_id of 0, produces a MemberInfoModel
            // built from all five.
            _tmp = _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfSex) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfHeadImg);
            if (_tmp) {
              _tmpMember_info = null;
            } else {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId_1);
              final int _tmpLevel_id;
              _tmpLevel_id = _cursor.getInt(_cursorIndexOfLevelId);
              final int _tmpSex;
              _tmpSex = _cursor.getInt(_cursorIndexOfSex);
              final String _tmpNickname;
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
              final String _tmpHead_img;
              _tmpHead_img = _cursor.getString(_cursorIndexOfHeadImg);
              _tmpMember_info = new MemberInfoModel(_tmpId,_tmpLevel_id,_tmpSex,_tmpNickname,_tmpHead_img);
            }
            final CircleModel _item;
            // Fields are filled through setters in column order, and member info, already built
            // above, is attached last.
            _item = new CircleModel();
            final String _tmpId_1;
            _tmpId_1 = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId_1);
            final String _tmpMember_id;
            _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
            _item.setMember_id(_tmpMember_id);
            final String _tmpVideo;
            _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
            _item.setVideo(_tmpVideo);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final String _tmpCopy_url;
            _tmpCopy_url = _cursor.getString(_cursorIndexOfCopyUrl);
            _item.setCopy_url(_tmpCopy_url);
            final String _tmpBrowse_total;
            _tmpBrowse_total = _cursor.getString(_cursorIndexOfBrowseTotal);
            _item.setBrowse_total(_tmpBrowse_total);
            final int _tmpShare_total;
            _tmpShare_total = _cursor.getInt(_cursorIndexOfShareTotal);
            _item.setShare_total(_tmpShare_total);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfImage);
            // Turns the stored string back into the image value through the same converter used on
            // write.
            _item.setImage(__cirCleImageModelConverter.fromJson(_tmp_1));
            final int _tmpAdmire_total;
            _tmpAdmire_total = _cursor.getInt(_cursorIndexOfAdmireTotal);
            _item.setAdmire_total(_tmpAdmire_total);
            final long _tmpCreate_time;
            _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreate_time(_tmpCreate_time);
            final int _tmpFocus;
            _tmpFocus = _cursor.getInt(_cursorIndexOfFocus);
            _item.setFocus(_tmpFocus);
            final int _tmpAdmire;
            _tmpAdmire = _cursor.getInt(_cursorIndexOfAdmire);
            _item.setAdmire(_tmpAdmire);
            final int _tmpComment_count;
            _tmpComment_count = _cursor.getInt(_cursorIndexOfCommentCount);
            _item.setComment_count(_tmpComment_count);
            final long _tmpBrowseTime;
            _tmpBrowseTime = _cursor.getLong(_cursorIndexOfBrowseTime);
            _item.setBrowseTime(_tmpBrowseTime);
            final String _tmpCurUserId;
            _tmpCurUserId = _cursor.getString(_cursorIndexOfCurUserId);
            _item.setCurUserId(_tmpCurUserId);
            final String _tmpVideo_cover;
            _tmpVideo_cover = _cursor.getString(_cursorIndexOfVideoCover);
            _item.setVideo_cover(_tmpVideo_cover);
            final String _tmpVideo_length;
            _tmpVideo_length = _cursor.getString(_cursorIndexOfVideoLength);
            _item.setVideo_length(_tmpVideo_length);
            final String _tmpMusic;
            _tmpMusic = _cursor.getString(_cursorIndexOfMusic);
            _item.setMusic(_tmpMusic);
            final String _tmpMusic_name;
            _tmpMusic_name = _cursor.getString(_cursorIndexOfMusicName);
            _item.setMusic_name(_tmpMusic_name);
            final String _tmpMusicSinger;
            _tmpMusicSinger = _cursor.getString(_cursorIndexOfMusicSinger);
            _item.setMusicSinger(_tmpMusicSinger);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            _item.setLat(_tmpLat);
            final String _tmpLng;
            _tmpLng = _cursor.getString(_cursorIndexOfLng);
            _item.setLng(_tmpLng);
            _item.setMember_info(_tmpMember_info);
            _result.add(_item);
          }
          // When no row matches, an empty list is emitted rather than null.
          return _result;
        } finally {
          // The cursor is closed after every run, whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage-collected, because the
        // Flowable may call it again at any time before that.
        _statement.release();
      }
    });
  }

  @Override
  public List<CircleModel> getCircles(String curUserId) {
    // Same 15-row query and the same NULL-argument behaviour as observeCircles, but run once on
    // the calling thread.
    final String _sql = "SELECT * FROM circle_model WHERE curUserId=? ORDER BY browseTime desc limit 15";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (curUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curUserId);
    }
    // Runs immediately and blocks until the rows are read. Nothing in this method moves the work
    // to another thread or re-runs it on later changes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCopyUrl = _cursor.getColumnIndexOrThrow("copy_url");
      final int _cursorIndexOfBrowseTotal = _cursor.getColumnIndexOrThrow("browse_total");
      final int _cursorIndexOfShareTotal = _cursor.getColumnIndexOrThrow("share_total");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfAdmireTotal = _cursor.getColumnIndexOrThrow("admire_total");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfFocus = _cursor.getColumnIndexOrThrow("focus");
      final int _cursorIndexOfAdmire = _cursor.getColumnIndexOrThrow("admire");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("comment_count");
      final int _cursorIndexOfBrowseTime = _cursor.getColumnIndexOrThrow("browseTime");
      final int _cursorIndexOfCurUserId = _cursor.getColumnIndexOrThrow("curUserId");
      final int _cursorIndexOfVideoCover = _cursor.getColumnIndexOrThrow("video_cover");
      final int _cursorIndexOfVideoLength = _cursor.getColumnIndexOrThrow("video_length");
      final int _cursorIndexOfMusic = _cursor.getColumnIndexOrThrow("music");
      final int _cursorIndexOfMusicName = _cursor.getColumnIndexOrThrow("music_name");
      final int _cursorIndexOfMusicSinger = _cursor.getColumnIndexOrThrow("music_singer");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfHeadImg = _cursor.getColumnIndexOrThrow("head_img");
      // Sized to the row count, at most 15 because of the LIMIT.
      final List<CircleModel> _result = new ArrayList<CircleModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MemberInfoModel _tmpMember_info;
        final boolean _tmp;
        // Same null test as observeCircles: member info is null only if all five embedded columns
        // are NULL.
        _tmp = _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfSex) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfHeadImg);
        if (_tmp) {
          _tmpMember_info = null;
        } else {
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId_1);
          final int _tmpLevel_id;
          _tmpLevel_id = _cursor.getInt(_cursorIndexOfLevelId);
          final int _tmpSex;
          _tmpSex = _cursor.getInt(_cursorIndexOfSex);
          final String _tmpNickname;
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
          final String _tmpHead_img;
          _tmpHead_img = _cursor.getString(_cursorIndexOfHeadImg);
          _tmpMember_info = new MemberInfoModel(_tmpId,_tmpLevel_id,_tmpSex,_tmpNickname,_tmpHead_img);
        }
        final CircleModel _item;
        _item = new CircleModel();
        final String _tmpId_1;
        _tmpId_1 = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId_1);
        final String _tmpMember_id;
        _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
        _item.setMember_id(_tmpMember_id);
        final String _tmpVideo;
        _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        _item.setVideo(_tmpVideo);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpCopy_url;
        _tmpCopy_url = _cursor.getString(_cursorIndexOfCopyUrl);
        _item.setCopy_url(_tmpCopy_url);
        final String _tmpBrowse_total;
        _tmpBrowse_total = _cursor.getString(_cursorIndexOfBrowseTotal);
        _item.setBrowse_total(_tmpBrowse_total);
        final int _tmpShare_total;
        _tmpShare_total = _cursor.getInt(_cursorIndexOfShareTotal);
        _item.setShare_total(_tmpShare_total);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(__cirCleImageModelConverter.fromJson(_tmp_1));
        final int _tmpAdmire_total;
        _tmpAdmire_total = _cursor.getInt(_cursorIndexOfAdmireTotal);
        _item.setAdmire_total(_tmpAdmire_total);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        final int _tmpFocus;
        _tmpFocus = _cursor.getInt(_cursorIndexOfFocus);
        _item.setFocus(_tmpFocus);
        final int _tmpAdmire;
        _tmpAdmire = _cursor.getInt(_cursorIndexOfAdmire);
        _item.setAdmire(_tmpAdmire);
        final int _tmpComment_count;
        _tmpComment_count = _cursor.getInt(_cursorIndexOfCommentCount);
        _item.setComment_count(_tmpComment_count);
        final long _tmpBrowseTime;
        _tmpBrowseTime = _cursor.getLong(_cursorIndexOfBrowseTime);
        _item.setBrowseTime(_tmpBrowseTime);
        final String _tmpCurUserId;
        _tmpCurUserId = _cursor.getString(_cursorIndexOfCurUserId);
        _item.setCurUserId(_tmpCurUserId);
        final String _tmpVideo_cover;
        _tmpVideo_cover = _cursor.getString(_cursorIndexOfVideoCover);
        _item.setVideo_cover(_tmpVideo_cover);
        final String _tmpVideo_length;
        _tmpVideo_length = _cursor.getString(_cursorIndexOfVideoLength);
        _item.setVideo_length(_tmpVideo_length);
        final String _tmpMusic;
        _tmpMusic = _cursor.getString(_cursorIndexOfMusic);
        _item.setMusic(_tmpMusic);
        final String _tmpMusic_name;
        _tmpMusic_name = _cursor.getString(_cursorIndexOfMusicName);
        _item.setMusic_name(_tmpMusic_name);
        final String _tmpMusicSinger;
        _tmpMusicSinger = _cursor.getString(_cursorIndexOfMusicSinger);
        _item.setMusicSinger(_tmpMusicSinger);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        _item.setMember_info(_tmpMember_info);
        _result.add(_item);
      }
      // An empty list, not null, is returned when the user has no rows.
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable path, the query is released right after its single use, together with
      // the cursor.
      _statement.release();
    }
  }
}
