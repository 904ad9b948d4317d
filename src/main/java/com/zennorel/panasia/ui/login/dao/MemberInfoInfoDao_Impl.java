/*
 * Maps MemberInfo objects to and from rows of the SQLite table memberInfo through a Room database,
 * giving the MemberInfoInfoDao operations their bodies. The constructor builds four reusable
 * statement helpers (insert-or-replace, delete by id, update by id, delete every row), and each
 * write method wraps one helper call in a begin/success/end transaction so a thrown exception
 * rolls the whole call back. The two insert and update binders write 48 columns in one fixed
 * order: string fields as text or NULL, int fields as integers, three image lists turned into one
 * string each by StringListConverter, and the nested LmSdkBean split into sdk_uid and
 * sdk_password. The two readers, getAll and findById, run a SELECT *, look up every column index
 * by name, and rebuild each MemberInfo by reversing that mapping.
 */
package com.zennorel.panasia.ui.login.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennorel.panasia.ui.login.model.LmSdkBean;
import com.zennorel.panasia.ui.me.bean.MemberInfo;
import com.zennorel.panasia.ui.me.dao.StringListConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are suppressed because the adapter fields below use raw types while the
 * objects stored in them are typed anonymous subclasses for MemberInfo.
 */
@SuppressWarnings("unchecked")
public final class MemberInfoInfoDao_Impl implements MemberInfoInfoDao {
  /**
   * Every adapter, shared statement, transaction and query in this class goes through this one
   * database handle, which is passed in once and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or more MemberInfo rows with INSERT OR REPLACE, so inserting a row whose key
   * already exists swaps out the old row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMemberInfo;

  /**
   * Deletes rows matched on the id column; it reads only getId() from each entity, so no other
   * field affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMemberInfo;

  /**
   * Rewrites every column of the row whose id equals the entity's id; an entity whose id has no
   * row changes nothing and counts as 0.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMemberInfo;

  /**
   * Parameterless statement that empties the table; it is acquired and released around each
   * deleteAll() call rather than rebuilt every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All helpers are created here, bound to the same database; creating an adapter does not touch
   * the table, so it only needs an opened RoomDatabase.
   */
  public MemberInfoInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberInfo = new EntityInsertionAdapter<MemberInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the 1-based index each bind call must use: account is 1, id is 9,
        // mobile_code is 46, sdk_uid 47 and sdk_password 48. Adding, removing or reordering a
        // column means changing this list, the 48 placeholders and the bind order together.
        return "INSERT OR REPLACE INTO `memberInfo`(`account`,`auditFailReason`,`auxiliaryInformation`,`birthday`,`businessLicenceImg`,`countryId`,`email`,`headImg`,`id`,`identityCardImg`,`interest`,`introduce`,`label`,`levelId`,`mediaCountryId`,`mediaDesc`,`mediaHeadImg`,`mediaName`,`mediaProvinceId`,`mediaStatus`,`mediaType`,`nickname`,`operatorContact`,`operatorName`,`profession`,`provinceId`,`replyMsgNotice`,`scopeId`,`selfmediaStatus`,`sex`,`showLevelIds`,`status`,`token`,`show_countrys`,`workProofImg`,`is_bind_wechat`,`wechat_name`,`is_bind_lema`,`lema_name`,`is_bind_mobile`,`mobile`,`is_bind_facebook`,`facebook_name`,`offline_push_status`,`online_push_status`,`mobile_code`,`sdk_uid`,`sdk_password`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberInfo value) {
        if (value.getAccount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccount());
        }
        if (value.getAuditFailReason() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAuditFailReason());
        }
        if (value.getAuxiliaryInformation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuxiliaryInformation());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBirthday());
        }
        // The image list is flattened to one string by StringListConverter; when the converter
        // returns null the column is stored as NULL, and getAll and findById turn it back with
        // stringToList.
        final String _tmp;
        _tmp = StringListConverter.listToString(value.getBusinessLicenceImg());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // countryId is a primitive int, so it is widened to long and can never be NULL in the
        // table; the same holds for every other bindLong call here.
        stmt.bindLong(6, value.getCountryId());
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getHeadImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeadImg());
        }
        // id sits at position 9 among the columns, not first; the delete and update statements use
        // this same value as their match key.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
        // Same list-to-string conversion as for the business licence images, written to position
        // 10.
        final String _tmp_1;
        _tmp_1 = StringListConverter.listToString(value.getIdentityCardImg());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getInterest() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInterest());
        }
        if (value.getIntroduce() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIntroduce());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLabel());
        }
        // levelId and mediaCountryId are primitive ints, bound as longs at positions 14 and 15.
        stmt.bindLong(14, value.getLevelId());
        stmt.bindLong(15, value.getMediaCountryId());
        if (value.getMediaDesc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMediaDesc());
        }
        if (value.getMediaHeadImg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMediaHeadImg());
        }
        if (value.getMediaName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMediaName());
        }
        // Positions 19 through 21 hold three int fields in a row, so none of them needs a null
        // branch.
        stmt.bindLong(19, value.getMediaProvinceId());
        stmt.bindLong(20, value.getMediaStatus());
        stmt.bindLong(21, value.getMediaType());
        if (value.getNickname() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNickname());
        }
        if (value.getOperatorContact() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOperatorContact());
        }
        if (value.getOperatorName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getOperatorName());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getProfession());
        }
        // Positions 26 to 30 are five consecutive int fields, bound the same way as the earlier
        // ones.
        stmt.bindLong(26, value.getProvinceId());
        stmt.bindLong(27, value.getReplyMsgNotice());
        stmt.bindLong(28, value.getScopeId());
        stmt.bindLong(29, value.getSelfmediaStatus());
        stmt.bindLong(30, value.getSex());
        if (value.getShowLevelIds() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getShowLevelIds());
        }
        stmt.bindLong(32, value.getStatus());
        if (value.getToken() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getToken());
        }
        if (value.getShow_countrys() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getShow_countrys());
        }
        // The third converted list fills position 35; the read side must call stringToList on the
        // same column for the round trip to hold.
        final String _tmp_2;
        _tmp_2 = StringListConverter.listToString(value.getWorkProofImg());
        if (_tmp_2 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_2);
        }
        // The is_bind_* getters return numbers that are stored as integers; each is followed by
        // the matching name string, so positions 36 to 43 alternate number and text.
        stmt.bindLong(36, value.is_bind_wechat());
        if (value.getWechat_name() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getWechat_name());
        }
        stmt.bindLong(38, value.is_bind_lema());
        if (value.getLema_name() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLema_name());
        }
        stmt.bindLong(40, value.is_bind_mobile());
        if (value.getMobile() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMobile());
        }
        stmt.bindLong(42, value.is_bind_facebook());
        if (value.getFacebook_name() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getFacebook_name());
        }
        // Both push status values are ints at positions 44 and 45; mobile_code follows at 46,
        // before the two sdk columns.
        stmt.bindLong(44, value.getOffline_push_status());
        stmt.bindLong(45, value.getOnline_push_status());
        if (value.getMobile_code() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getMobile_code());
        }
        // The nested LmSdkBean has no table of its own; its uid and password are flattened into
        // positions 47 and 48 of this same row.
        final LmSdkBean _tmpIm_sdk = value.getIm_sdk();
        if (_tmpIm_sdk != null) {
          if (_tmpIm_sdk.getUid() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpIm_sdk.getUid());
          }
          if (_tmpIm_sdk.getPassword() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpIm_sdk.getPassword());
          }
        } else {
          // A missing LmSdkBean leaves both columns NULL; the readers treat that pair of NULLs as
          // "no bean" and rebuild null, so null round-trips as null.
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
      }
    };
    // Matches a single row by id; a null id binds NULL, and since `id = NULL` is never true in
    // SQL, nothing is deleted and the count is 0.
    this.__deletionAdapterOfMemberInfo = new EntityDeletionOrUpdateAdapter<MemberInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `memberInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // UPDATE OR REPLACE lets the new values overwrite a conflicting row when a uniqueness rule
    // would otherwise make the update fail.
    this.__updateAdapterOfMemberInfo = new EntityDeletionOrUpdateAdapter<MemberInfo>(__db) {
      @Override
      public String createQuery() {
        // There are 49 placeholders: 48 for the SET list in the same order as the insert, and a
        // 49th for the WHERE id, so the update both writes id and uses it to find the row.
        return "UPDATE OR REPLACE `memberInfo` SET `account` = ?,`auditFailReason` = ?,`auxiliaryInformation` = ?,`birthday` = ?,`businessLicenceImg` = ?,`countryId` = ?,`email` = ?,`headImg` = ?,`id` = ?,`identityCardImg` = ?,`interest` = ?,`introduce` = ?,`label` = ?,`levelId` = ?,`mediaCountryId` = ?,`mediaDesc` = ?,`mediaHeadImg` = ?,`mediaName` = ?,`mediaProvinceId` = ?,`mediaStatus` = ?,`mediaType` = ?,`nickname` = ?,`operatorContact` = ?,`operatorName` = ?,`profession` = ?,`provinceId` = ?,`replyMsgNotice` = ?,`scopeId` = ?,`selfmediaStatus` = ?,`sex` = ?,`showLevelIds` = ?,`status` = ?,`token` = ?,`show_countrys` = ?,`workProofImg` = ?,`is_bind_wechat` = ?,`wechat_name` = ?,`is_bind_lema` = ?,`lema_name` = ?,`is_bind_mobile` = ?,`mobile` = ?,`is_bind_facebook` = ?,`facebook_name` = ?,`offline_push_status` = ?,`online_push_status` = ?,`mobile_code` = ?,`sdk_uid` = ?,`sdk_password` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberInfo value) {
        if (value.getAccount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccount());
        }
        if (value.getAuditFailReason() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAuditFailReason());
        }
        if (value.getAuxiliaryInformation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuxiliaryInformation());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBirthday());
        }
        // Same business-licence conversion as on insert, so an updated row stores its list in the
        // same string form that stringToList reads back.
        final String _tmp;
        _tmp = StringListConverter.listToString(value.getBusinessLicenceImg());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getCountryId());
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getHeadImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeadImg());
        }
        // id is bound here as a normal SET value and again at 49 as the match key; both come from
        // the same getter, so the row keeps its key.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
        final String _tmp_1;
        _tmp_1 = StringListConverter.listToString(value.getIdentityCardImg());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getInterest() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInterest());
        }
        if (value.getIntroduce() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIntroduce());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLabel());
        }
        stmt.bindLong(14, value.getLevelId());
        stmt.bindLong(15, value.getMediaCountryId());
        if (value.getMediaDesc() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMediaDesc());
        }
        if (value.getMediaHeadImg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMediaHeadImg());
        }
        if (value.getMediaName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMediaName());
        }
        stmt.bindLong(19, value.getMediaProvinceId());
        stmt.bindLong(20, value.getMediaStatus());
        stmt.bindLong(21, value.getMediaType());
        if (value.getNickname() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNickname());
        }
        if (value.getOperatorContact() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOperatorContact());
        }
        if (value.getOperatorName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getOperatorName());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getProfession());
        }
        stmt.bindLong(26, value.getProvinceId());
        stmt.bindLong(27, value.getReplyMsgNotice());
        stmt.bindLong(28, value.getScopeId());
        stmt.bindLong(29, value.getSelfmediaStatus());
        stmt.bindLong(30, value.getSex());
        if (value.getShowLevelIds() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getShowLevelIds());
        }
        stmt.bindLong(32, value.getStatus());
        if (value.getToken() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getToken());
        }
        if (value.getShow_countrys() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getShow_countrys());
        }
        final String _tmp_2;
        _tmp_2 = StringListConverter.listToString(value.getWorkProofImg());
        if (_tmp_2 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_2);
        }
        stmt.bindLong(36, value.is_bind_wechat());
        if (value.getWechat_name() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getWechat_name());
        }
        stmt.bindLong(38, value.is_bind_lema());
        if (value.getLema_name() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getLema_name());
        }
        stmt.bindLong(40, value.is_bind_mobile());
        if (value.getMobile() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMobile());
        }
        stmt.bindLong(42, value.is_bind_facebook());
        if (value.getFacebook_name() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getFacebook_name());
        }
        stmt.bindLong(44, value.getOffline_push_status());
        stmt.bindLong(45, value.getOnline_push_status());
        if (value.getMobile_code() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getMobile_code());
        }
        // The sdk columns follow the same rule as on insert: a null bean writes NULL to both 47
        // and 48.
        final LmSdkBean _tmpIm_sdk = value.getIm_sdk();
        if (_tmpIm_sdk != null) {
          if (_tmpIm_sdk.getUid() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpIm_sdk.getUid());
          }
          if (_tmpIm_sdk.getPassword() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpIm_sdk.getPassword());
          }
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // The 49th parameter selects the row to change; for example, an entity with id "u1"
        // rewrites only the row whose id is "u1", and update() reports 1 if that row exists or 0
        // if not.
        if (value.getId() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getId());
        }
      }
    };
    // Holds a single DELETE with no WHERE clause, so running it removes every row of memberInfo.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM memberInfo";
        return _query;
      }
    };
  }

  /**
   * The insert runs inside its own transaction; if the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back.
   */
  @Override
  public Long insert(final MemberInfo data) {
    __db.beginTransaction();
    try {
      // The returned number is the SQLite row id of the inserted row, not the string value of the
      // id column.
      long _result = __insertionAdapterOfMemberInfo.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All given entities are written inside one transaction, so a failure on any of them undoes the
   * whole batch; the returned list holds one row id per entity in argument order.
   */
  @Override
  public List<Long> insertAll(final MemberInfo... data) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMemberInfo.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch insert, with the same single-transaction behaviour and one returned row
   * id per element.
   */
  @Override
  public List<Long> insertAll(final List<MemberInfo> data) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMemberInfo.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches data's id and returns how many rows were removed, so the
   * result is 0 or 1 when id values are unique.
   */
  @Override
  public int delete(final MemberInfo data) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the DELETE once and returns its changed-row count, which is added to the
      // running total.
      _total += __deletionAdapterOfMemberInfo.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by id in one transaction; handleMultiple adds up the per-row
   * counts, so two existing ids and one unknown id give 2.
   */
  @Override
  public int deleteAll(final List<MemberInfo> data) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfMemberInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of the batch delete, counted the same way and rolled back as a whole on failure.
   */
  @Override
  public int deleteAll(final MemberInfo... data) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfMemberInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the full row for data's id and returns the number of rows changed; fields left null
   * in data become NULL in the table rather than keeping their old values.
   */
  @Override
  public int update(final MemberInfo data) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds all 49 parameters from this one entity and runs the UPDATE once.
      _total += __updateAdapterOfMemberInfo.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every given entity in one transaction and returns the summed change count, for example
   * 3 when all three ids exist.
   */
  @Override
  public int updateAll(final MemberInfo... data) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMemberInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch update, with the same summed count and all-or-nothing rollback.
   */
  @Override
  public int updateAll(final List<MemberInfo> data) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMemberInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table; unlike delete(MemberInfo) it needs no entity and does not report how many
   * rows went away.
   */
  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction starts and released only after
    // endTransaction in the finally block, so it is returned for reuse even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the removed-row count, but this method discards it and returns
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads every row into a new list; no transaction is opened for the read.
   */
  @Override
  public List<MemberInfo> getAll() {
    final String _sql = "SELECT * FROM memberInfo";
    // The query has no placeholders, so the pooled statement is acquired with zero arguments and
    // released in the finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; if any named column is
      // missing from the result, getColumnIndexOrThrow throws instead of reading a wrong column.
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfAuditFailReason = _cursor.getColumnIndexOrThrow("auditFailReason");
      final int _cursorIndexOfAuxiliaryInformation = _cursor.getColumnIndexOrThrow("auxiliaryInformation");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfBusinessLicenceImg = _cursor.getColumnIndexOrThrow("businessLicenceImg");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfHeadImg = _cursor.getColumnIndexOrThrow("headImg");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdentityCardImg = _cursor.getColumnIndexOrThrow("identityCardImg");
      final int _cursorIndexOfInterest = _cursor.getColumnIndexOrThrow("interest");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("levelId");
      final int _cursorIndexOfMediaCountryId = _cursor.getColumnIndexOrThrow("mediaCountryId");
      final int _cursorIndexOfMediaDesc = _cursor.getColumnIndexOrThrow("mediaDesc");
      final int _cursorIndexOfMediaHeadImg = _cursor.getColumnIndexOrThrow("mediaHeadImg");
      final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("mediaName");
      final int _cursorIndexOfMediaProvinceId = _cursor.getColumnIndexOrThrow("mediaProvinceId");
      final int _cursorIndexOfMediaStatus = _cursor.getColumnIndexOrThrow("mediaStatus");
      final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfOperatorContact = _cursor.getColumnIndexOrThrow("operatorContact");
      final int _cursorIndexOfOperatorName = _cursor.getColumnIndexOrThrow("operatorName");
      final int _cursorIndexOfProfession = _cursor.getColumnIndexOrThrow("profession");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("provinceId");
      final int _cursorIndexOfReplyMsgNotice = _cursor.getColumnIndexOrThrow("replyMsgNotice");
      final int _cursorIndexOfScopeId = _cursor.getColumnIndexOrThrow("scopeId");
      final int _cursorIndexOfSelfmediaStatus = _cursor.getColumnIndexOrThrow("selfmediaStatus");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfShowLevelIds = _cursor.getColumnIndexOrThrow("showLevelIds");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfShowCountrys = _cursor.getColumnIndexOrThrow("show_countrys");
      final int _cursorIndexOfWorkProofImg = _cursor.getColumnIndexOrThrow("workProofImg");
      final int _cursorIndexOfIsBindWechat = _cursor.getColumnIndexOrThrow("is_bind_wechat");
      final int _cursorIndexOfWechatName = _cursor.getColumnIndexOrThrow("wechat_name");
      final int _cursorIndexOfIsBindLema = _cursor.getColumnIndexOrThrow("is_bind_lema");
      final int _cursorIndexOfLemaName = _cursor.getColumnIndexOrThrow("lema_name");
      final int _cursorIndexOfIsBindMobile = _cursor.getColumnIndexOrThrow("is_bind_mobile");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfIsBindFacebook = _cursor.getColumnIndexOrThrow("is_bind_facebook");
      final int _cursorIndexOfFacebookName = _cursor.getColumnIndexOrThrow("facebook_name");
      final int _cursorIndexOfOfflinePushStatus = _cursor.getColumnIndexOrThrow("offline_push_status");
      final int _cursorIndexOfOnlinePushStatus = _cursor.getColumnIndexOrThrow("online_push_status");
      final int _cursorIndexOfMobileCode = _cursor.getColumnIndexOrThrow("mobile_code");
      final int _cursorIndexOfSdkUid = _cursor.getColumnIndexOrThrow("sdk_uid");
      final int _cursorIndexOfSdkPassword = _cursor.getColumnIndexOrThrow("sdk_password");
      // The list is pre-sized to the cursor's row count; an empty table gives an empty list, never
      // null.
      final List<MemberInfo> _result = new ArrayList<MemberInfo>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and does
      // not run at all for zero rows.
      while(_cursor.moveToNext()) {
        final MemberInfo _item;
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpAuditFailReason;
        _tmpAuditFailReason = _cursor.getString(_cursorIndexOfAuditFailReason);
        final String _tmpAuxiliaryInformation;
        _tmpAuxiliaryInformation = _cursor.getString(_cursorIndexOfAuxiliaryInformation);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        final ArrayList<String> _tmpBusinessLicenceImg;
        final String _tmp;
        // The stored string is handed to StringListConverter.stringToList, the reverse of the
        // listToString call used by the insert and update binders.
        _tmp = _cursor.getString(_cursorIndexOfBusinessLicenceImg);
        _tmpBusinessLicenceImg = StringListConverter.stringToList(_tmp);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpHeadImg;
        _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final ArrayList<String> _tmpIdentityCardImg;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdentityCardImg);
        _tmpIdentityCardImg = StringListConverter.stringToList(_tmp_1);
        final String _tmpInterest;
        _tmpInterest = _cursor.getString(_cursorIndexOfInterest);
        final String _tmpIntroduce;
        _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final int _tmpLevelId;
        _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
        final int _tmpMediaCountryId;
        _tmpMediaCountryId = _cursor.getInt(_cursorIndexOfMediaCountryId);
        final String _tmpMediaDesc;
        _tmpMediaDesc = _cursor.getString(_cursorIndexOfMediaDesc);
        final String _tmpMediaHeadImg;
        _tmpMediaHeadImg = _cursor.getString(_cursorIndexOfMediaHeadImg);
        final String _tmpMediaName;
        _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
        final int _tmpMediaProvinceId;
        _tmpMediaProvinceId = _cursor.getInt(_cursorIndexOfMediaProvinceId);
        final int _tmpMediaStatus;
        _tmpMediaStatus = _cursor.getInt(_cursorIndexOfMediaStatus);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        final String _tmpOperatorContact;
        _tmpOperatorContact = _cursor.getString(_cursorIndexOfOperatorContact);
        final String _tmpOperatorName;
        _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        final String _tmpProfession;
        _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
        final int _tmpProvinceId;
        _tmpProvinceId = _cursor.getInt(_cursorIndexOfProvinceId);
        final int _tmpReplyMsgNotice;
        _tmpReplyMsgNotice = _cursor.getInt(_cursorIndexOfReplyMsgNotice);
        final int _tmpScopeId;
        _tmpScopeId = _cursor.getInt(_cursorIndexOfScopeId);
        final int _tmpSelfmediaStatus;
        _tmpSelfmediaStatus = _cursor.getInt(_cursorIndexOfSelfmediaStatus);
        final int _tmpSex;
        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        final String _tmpShowLevelIds;
        _tmpShowLevelIds = _cursor.getString(_cursorIndexOfShowLevelIds);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        final String _tmpShow_countrys;
        _tmpShow_countrys = _cursor.getString(_cursorIndexOfShowCountrys);
        final ArrayList<String> _tmpWorkProofImg;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfWorkProofImg);
        _tmpWorkProofImg = StringListConverter.stringToList(_tmp_2);
        final int _tmpIs_bind_wechat;
        _tmpIs_bind_wechat = _cursor.getInt(_cursorIndexOfIsBindWechat);
        final String _tmpWechat_name;
        _tmpWechat_name = _cursor.getString(_cursorIndexOfWechatName);
        final int _tmpIs_bind_lema;
        _tmpIs_bind_lema = _cursor.getInt(_cursorIndexOfIsBindLema);
        final String _tmpLema_name;
        _tmpLema_name = _cursor.getString(_cursorIndexOfLemaName);
        final int _tmpIs_bind_mobile;
        _tmpIs_bind_mobile = _cursor.getInt(_cursorIndexOfIsBindMobile);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        final int _tmpIs_bind_facebook;
        _tmpIs_bind_facebook = _cursor.getInt(_cursorIndexOfIsBindFacebook);
        final String _tmpFacebook_name;
        _tmpFacebook_name = _cursor.getString(_cursorIndexOfFacebookName);
        final int _tmpOffline_push_status;
        _tmpOffline_push_status = _cursor.getInt(_cursorIndexOfOfflinePushStatus);
        final int _tmpOnline_push_status;
        _tmpOnline_push_status = _cursor.getInt(_cursorIndexOfOnlinePushStatus);
        final String _tmpMobile_code;
        _tmpMobile_code = _cursor.getString(_cursorIndexOfMobileCode);
        final LmSdkBean _tmpIm_sdk;
        // The LmSdkBean is rebuilt unless both sdk columns are NULL; if only one is NULL, a bean
        // is still made with that one field null, so a written bean with both fields null comes
        // back as a null bean.
        if (_cursor.isNull(_cursorIndexOfSdkUid) && _cursor.isNull(_cursorIndexOfSdkPassword)) {
          _tmpIm_sdk = null;
        } else {
          final String _tmpUid;
          _tmpUid = _cursor.getString(_cursorIndexOfSdkUid);
          final String _tmpPassword;
          _tmpPassword = _cursor.getString(_cursorIndexOfSdkPassword);
          _tmpIm_sdk = new LmSdkBean(_tmpUid,_tmpPassword);
        }
        // Arguments follow the MemberInfo constructor's order, not the column order: the rebuilt
        // LmSdkBean is passed before mobile_code although its columns come after it in the table.
        _item = new MemberInfo(_tmpAccount,_tmpAuditFailReason,_tmpAuxiliaryInformation,_tmpBirthday,_tmpBusinessLicenceImg,_tmpCountryId,_tmpEmail,_tmpHeadImg,_tmpId,_tmpIdentityCardImg,_tmpInterest,_tmpIntroduce,_tmpLabel,_tmpLevelId,_tmpMediaCountryId,_tmpMediaDesc,_tmpMediaHeadImg,_tmpMediaName,_tmpMediaProvinceId,_tmpMediaStatus,_tmpMediaType,_tmpNickname,_tmpOperatorContact,_tmpOperatorName,_tmpProfession,_tmpProvinceId,_tmpReplyMsgNotice,_tmpScopeId,_tmpSelfmediaStatus,_tmpSex,_tmpShowLevelIds,_tmpStatus,_tmpToken,_tmpShow_countrys,_tmpWorkProofImg,_tmpIs_bind_wechat,_tmpWechat_name,_tmpIs_bind_lema,_tmpLema_name,_tmpIs_bind_mobile,_tmpMobile,_tmpIs_bind_facebook,_tmpFacebook_name,_tmpOffline_push_status,_tmpOnline_push_status,_tmpIm_sdk,_tmpMobile_code);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading a row throws, so
      // neither is left open after the call.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one member by id and returns null when no row matches.
   */
  @Override
  public MemberInfo findById(final String id) {
    // id is compared with LIKE, so SQLite pattern rules apply to the argument: % and _ act as
    // wildcards and ASCII letters match without regard to case.
    final String _sql = "SELECT * FROM memberInfo WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id LIKE NULL` is never true, so the query returns no rows and the
    // method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfAuditFailReason = _cursor.getColumnIndexOrThrow("auditFailReason");
      final int _cursorIndexOfAuxiliaryInformation = _cursor.getColumnIndexOrThrow("auxiliaryInformation");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfBusinessLicenceImg = _cursor.getColumnIndexOrThrow("businessLicenceImg");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfHeadImg = _cursor.getColumnIndexOrThrow("headImg");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdentityCardImg = _cursor.getColumnIndexOrThrow("identityCardImg");
      final int _cursorIndexOfInterest = _cursor.getColumnIndexOrThrow("interest");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("levelId");
      final int _cursorIndexOfMediaCountryId = _cursor.getColumnIndexOrThrow("mediaCountryId");
      final int _cursorIndexOfMediaDesc = _cursor.getColumnIndexOrThrow("mediaDesc");
      final int _cursorIndexOfMediaHeadImg = _cursor.getColumnIndexOrThrow("mediaHeadImg");
      final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("mediaName");
      final int _cursorIndexOfMediaProvinceId = _cursor.getColumnIndexOrThrow("mediaProvinceId");
      final int _cursorIndexOfMediaStatus = _cursor.getColumnIndexOrThrow("mediaStatus");
      final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfOperatorContact = _cursor.getColumnIndexOrThrow("operatorContact");
      final int _cursorIndexOfOperatorName = _cursor.getColumnIndexOrThrow("operatorName");
      final int _cursorIndexOfProfession = _cursor.getColumnIndexOrThrow("profession");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("provinceId");
      final int _cursorIndexOfReplyMsgNotice = _cursor.getColumnIndexOrThrow("replyMsgNotice");
      final int _cursorIndexOfScopeId = _cursor.getColumnIndexOrThrow("scopeId");
      final int _cursorIndexOfSelfmediaStatus = _cursor.getColumnIndexOrThrow("selfmediaStatus");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfShowLevelIds = _cursor.getColumnIndexOrThrow("showLevelIds");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfShowCountrys = _cursor.getColumnIndexOrThrow("show_countrys");
      final int _cursorIndexOfWorkProofImg = _cursor.getColumnIndexOrThrow("workProofImg");
      final int _cursorIndexOfIsBindWechat = _cursor.getColumnIndexOrThrow("is_bind_wechat");
      final int _cursorIndexOfWechatName = _cursor.getColumnIndexOrThrow("wechat_name");
      final int _cursorIndexOfIsBindLema = _cursor.getColumnIndexOrThrow("is_bind_lema");
      final int _cursorIndexOfLemaName = _cursor.getColumnIndexOrThrow("lema_name");
      final int _cursorIndexOfIsBindMobile = _cursor.getColumnIndexOrThrow("is_bind_mobile");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfIsBindFacebook = _cursor.getColumnIndexOrThrow("is_bind_facebook");
      final int _cursorIndexOfFacebookName = _cursor.getColumnIndexOrThrow("facebook_name");
      final int _cursorIndexOfOfflinePushStatus = _cursor.getColumnIndexOrThrow("offline_push_status");
      final int _cursorIndexOfOnlinePushStatus = _cursor.getColumnIndexOrThrow("online_push_status");
      final int _cursorIndexOfMobileCode = _cursor.getColumnIndexOrThrow("mobile_code");
      final int _cursorIndexOfSdkUid = _cursor.getColumnIndexOrThrow("sdk_uid");
      final int _cursorIndexOfSdkPassword = _cursor.getColumnIndexOrThrow("sdk_password");
      final MemberInfo _result;
      // Only the first row is read; if the pattern matches several rows, the rest are ignored, and
      // which one comes first is not fixed by any ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final String _tmpAuditFailReason;
        _tmpAuditFailReason = _cursor.getString(_cursorIndexOfAuditFailReason);
        final String _tmpAuxiliaryInformation;
        _tmpAuxiliaryInformation = _cursor.getString(_cursorIndexOfAuxiliaryInformation);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        final ArrayList<String> _tmpBusinessLicenceImg;
        final String _tmp;
        // Same list decoding as in getAll, so both readers give the same shape of list for the
        // same stored string.
        _tmp = _cursor.getString(_cursorIndexOfBusinessLicenceImg);
        _tmpBusinessLicenceImg = StringListConverter.stringToList(_tmp);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpHeadImg;
        _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final ArrayList<String> _tmpIdentityCardImg;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIdentityCardImg);
        _tmpIdentityCardImg = StringListConverter.stringToList(_tmp_1);
        final String _tmpInterest;
        _tmpInterest = _cursor.getString(_cursorIndexOfInterest);
        final String _tmpIntroduce;
        _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final int _tmpLevelId;
        _tmpLevelId = _cursor.getInt(_cursorIndexOfLevelId);
        final int _tmpMediaCountryId;
        _tmpMediaCountryId = _cursor.getInt(_cursorIndexOfMediaCountryId);
        final String _tmpMediaDesc;
        _tmpMediaDesc = _cursor.getString(_cursorIndexOfMediaDesc);
        final String _tmpMediaHeadImg;
        _tmpMediaHeadImg = _cursor.getString(_cursorIndexOfMediaHeadImg);
        final String _tmpMediaName;
        _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
        final int _tmpMediaProvinceId;
        _tmpMediaProvinceId = _cursor.getInt(_cursorIndexOfMediaProvinceId);
        final int _tmpMediaStatus;
        _tmpMediaStatus = _cursor.getInt(_cursorIndexOfMediaStatus);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        final String _tmpOperatorContact;
        _tmpOperatorContact = _cursor.getString(_cursorIndexOfOperatorContact);
        final String _tmpOperatorName;
        _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        final String _tmpProfession;
        _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
        final int _tmpProvinceId;
        _tmpProvinceId = _cursor.getInt(_cursorIndexOfProvinceId);
        final int _tmpReplyMsgNotice;
        _tmpReplyMsgNotice = _cursor.getInt(_cursorIndexOfReplyMsgNotice);
        final int _tmpScopeId;
        _tmpScopeId = _cursor.getInt(_cursorIndexOfScopeId);
        final int _tmpSelfmediaStatus;
        _tmpSelfmediaStatus = _cursor.getInt(_cursorIndexOfSelfmediaStatus);
        final int _tmpSex;
        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        final String _tmpShowLevelIds;
        _tmpShowLevelIds = _cursor.getString(_cursorIndexOfShowLevelIds);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        final String _tmpShow_countrys;
        _tmpShow_countrys = _cursor.getString(_cursorIndexOfShowCountrys);
        final ArrayList<String> _tmpWorkProofImg;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfWorkProofImg);
        _tmpWorkProofImg = StringListConverter.stringToList(_tmp_2);
        final int _tmpIs_bind_wechat;
        _tmpIs_bind_wechat = _cursor.getInt(_cursorIndexOfIsBindWechat);
        final String _tmpWechat_name;
        _tmpWechat_name = _cursor.getString(_cursorIndexOfWechatName);
        final int _tmpIs_bind_lema;
        _tmpIs_bind_lema = _cursor.getInt(_cursorIndexOfIsBindLema);
        final String _tmpLema_name;
        _tmpLema_name = _cursor.getString(_cursorIndexOfLemaName);
        final int _tmpIs_bind_mobile;
        _tmpIs_bind_mobile = _cursor.getInt(_cursorIndexOfIsBindMobile);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        final int _tmpIs_bind_facebook;
        _tmpIs_bind_facebook = _cursor.getInt(_cursorIndexOfIsBindFacebook);
        final String _tmpFacebook_name;
        _tmpFacebook_name = _cursor.getString(_cursorIndexOfFacebookName);
        final int _tmpOffline_push_status;
        _tmpOffline_push_status = _cursor.getInt(_cursorIndexOfOfflinePushStatus);
        final int _tmpOnline_push_status;
        _tmpOnline_push_status = _cursor.getInt(_cursorIndexOfOnlinePushStatus);
        final String _tmpMobile_code;
        _tmpMobile_code = _cursor.getString(_cursorIndexOfMobileCode);
        final LmSdkBean _tmpIm_sdk;
        // The sdk columns are read under the same rule as in getAll: a bean is made unless both
        // columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSdkUid) && _cursor.isNull(_cursorIndexOfSdkPassword)) {
          _tmpIm_sdk = null;
        } else {
          final String _tmpUid;
          _tmpUid = _cursor.getString(_cursorIndexOfSdkUid);
          final String _tmpPassword;
          _tmpPassword = _cursor.getString(_cursorIndexOfSdkPassword);
          _tmpIm_sdk = new LmSdkBean(_tmpUid,_tmpPassword);
        }
        // The constructor argument order matches getAll, with the LmSdkBean again passed before
        // mobile_code.
        _result = new MemberInfo(_tmpAccount,_tmpAuditFailReason,_tmpAuxiliaryInformation,_tmpBirthday,_tmpBusinessLicenceImg,_tmpCountryId,_tmpEmail,_tmpHeadImg,_tmpId,_tmpIdentityCardImg,_tmpInterest,_tmpIntroduce,_tmpLabel,_tmpLevelId,_tmpMediaCountryId,_tmpMediaDesc,_tmpMediaHeadImg,_tmpMediaName,_tmpMediaProvinceId,_tmpMediaStatus,_tmpMediaType,_tmpNickname,_tmpOperatorContact,_tmpOperatorName,_tmpProfession,_tmpProvinceId,_tmpReplyMsgNotice,_tmpScopeId,_tmpSelfmediaStatus,_tmpSex,_tmpShowLevelIds,_tmpStatus,_tmpToken,_tmpShow_countrys,_tmpWorkProofImg,_tmpIs_bind_wechat,_tmpWechat_name,_tmpIs_bind_lema,_tmpLema_name,_tmpIs_bind_mobile,_tmpMobile,_tmpIs_bind_facebook,_tmpFacebook_name,_tmpOffline_push_status,_tmpOnline_push_status,_tmpIm_sdk,_tmpMobile_code);
      } else {
        // An empty result makes the method return null instead of throwing, so callers must check
        // the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and the not-found paths, releasing the statement acquired
      // with one argument slot.
      _cursor.close();
      _statement.release();
    }
  }
}
