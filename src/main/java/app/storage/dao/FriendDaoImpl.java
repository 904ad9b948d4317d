/*
 * Stores and reads friend records through an Android Room database. The constructor builds one
 * insert, one delete and one update adapter, each pairing a SQL string with a binder that copies
 * LMFriendBean fields, including the nested LMUserBean, into numbered placeholders. The write
 * methods pass a bean or list to the matching adapter inside a transaction on the shared __db. The
 * read methods bind their key into a pooled RoomSQLiteQuery, run it, and map each cursor row back
 * into a new LMFriendBean with its LMUserBean. Insert and update bind positions 1–24 identically
 * and every read maps the same 24 columns by name, so all of them must change together.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldatro.imsdk.bean.LMUserBean;
import com.eldatro.imsdk.bean.friend.LMFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the friend_info table. Every write runs in its own transaction, and every read
 * closes its cursor and releases its pooled query before returning. Rows are addressed by the pair
 * (my_uid, uid): delete and update match on both columns.
 */
public final class FriendDaoImpl implements FriendDao {
  /**
   * Shared by all three adapters and every method; each transaction, query and
   * assertNotSuspendingTransaction check runs against this one instance.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by insertFriend and insertFriends, so both write with
   * the same INSERT OR REPLACE statement and binder.
   */
  public final EntityInsertionAdapter<LMFriendBean> __insertionAdapterOfLMFriendBean;

  /**
   * Used only by deleteFriend; its statement matches rows on the (my_uid, uid) pair.
   */
  public final EntityDeletionOrUpdateAdapter<LMFriendBean> __deletionAdapterOfLMFriendBean;

  /**
   * Used only by updateFriend; its binder fills the same 24 SET positions as the insertion binder,
   * plus two key positions.
   */
  public final EntityDeletionOrUpdateAdapter<LMFriendBean> __updateAdapterOfLMFriendBean;

  /**
   * Only stores the database and builds the adapters; no SQL runs until a DAO method is called, so
   * the database only needs to be usable by then.
   */
  public FriendDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a bean to the 24 placeholders of the INSERT in column-list order. Positions 1–9 are
    // the friend's own fields and 10–24 are the flattened user fields. Adding, removing or
    // reordering a column means changing both the SQL and every bind index below, or values land
    // in the wrong columns.
    this.__insertionAdapterOfLMFriendBean = new EntityInsertionAdapter<LMFriendBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert of an existing key overwrite the stored row instead of
        // failing. Re-inserting a friend is therefore how callers refresh it.
        return "INSERT OR REPLACE INTO `friend_info` (`my_uid`,`uid`,`chat_id`,`status`,`mutual_group_count`,`is_mute`,`addtime`,`action_status`,`firstChar`,`user_uid`,`user_avatar`,`user_avatar_url`,`user_username`,`user_nickname`,`user_gender`,`user_last_seen`,`user_is_online`,`user_phone_areacode`,`user_phone_number`,`user_username_is_edited`,`user_password_is_edited`,`user_notename`,`user_country`,`user_contact_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMFriendBean value) {
        // Position 1 is my_uid and position 2 is uid, the two columns that the delete and update
        // adapters use as the row key.
        if (value.my_uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.my_uid);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.chat_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.chat_id);
        }
        // status is a primitive and so is never NULL. getFriendsByStatusOne and
        // getFriendsByStatusTwo later select rows where this column equals 1 or 2.
        stmt.bindLong(4, value.status);
        if (value.mutual_group_count == null) {
          stmt.bindNull(5);
        } else {
          // mutual_group_count is stored as text, not as a number, so it is bound as a string.
          stmt.bindString(5, value.mutual_group_count);
        }
        // is_mute, addtime and action_status are primitives, so these three columns are always
        // written as numbers, never as NULL.
        stmt.bindLong(6, value.is_mute);
        stmt.bindLong(7, value.addtime);
        stmt.bindLong(8, value.action_status);
        // firstChar is stored exactly as given: a null stays NULL, and nothing here derives it
        // from any other field.
        if (value.firstChar == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.firstChar);
        }
        // The user object is stored flattened into user_* columns of the same row rather than in a
        // separate table.
        final LMUserBean _tmpUser = value.user;
        // A null user takes the else branch. That branch is the only way the user's numeric
        // columns (gender, last_seen, is_online, password_is_edited) become NULL; a present user
        // always writes numbers for them.
        if (_tmpUser != null) {
          if (_tmpUser.uid == null) {
            stmt.bindNull(10);
          } else {
            // user_uid is stored separately from the friend's own uid at position 2, and nothing
            // here requires the two to be equal.
            stmt.bindString(10, _tmpUser.uid);
          }
          if (_tmpUser.avatar == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUser.avatar);
          }
          if (_tmpUser.avatar_url == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpUser.avatar_url);
          }
          if (_tmpUser.username == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpUser.username);
          }
          if (_tmpUser.nickname == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpUser.nickname);
          }
          // gender, last_seen and is_online are written as numbers whenever a user is present. On
          // reading, last_seen comes back through getLong and the other two through getInt.
          stmt.bindLong(15, _tmpUser.gender);
          stmt.bindLong(16, _tmpUser.last_seen);
          stmt.bindLong(17, _tmpUser.is_online);
          if (_tmpUser.phone_areacode == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpUser.phone_areacode);
          }
          if (_tmpUser.phone_number == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpUser.phone_number);
          }
          // username_is_edited is bound as text, whereas password_is_edited at position 21 is
          // bound as a number, so the two edit flags are stored with different types.
          if (_tmpUser.username_is_edited == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpUser.username_is_edited);
          }
          stmt.bindLong(21, _tmpUser.password_is_edited);
          if (_tmpUser.notename == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpUser.notename);
          }
          if (_tmpUser.country == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpUser.country);
          }
          if (_tmpUser.contact_name == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpUser.contact_name);
          }
        } else {
          // With no user, all fifteen positions 10–24 are bound to NULL. If this insert replaces
          // an existing row, the stored user data of that row is erased.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    // Deletes by the (my_uid, uid) pair only; no other field of the bean is consulted.
    this.__deletionAdapterOfLMFriendBean = new EntityDeletionOrUpdateAdapter<LMFriendBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `friend_info` WHERE `my_uid` = ? AND `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMFriendBean value) {
        // A null key is bound as NULL, and "= NULL" is never true in SQL. A bean with a null
        // my_uid or uid therefore deletes nothing.
        if (value.my_uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.my_uid);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
      }
    };
    // Binds 26 values: the 24 SET values in the same order as the insert, then the two WHERE keys.
    // The key columns are both set and matched from the same bean, so this update cannot move a
    // row to a new key.
    this.__updateAdapterOfLMFriendBean = new EntityDeletionOrUpdateAdapter<LMFriendBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement. Because updateFriend then
        // leaves without marking the transaction successful, the change is rolled back.
        return "UPDATE OR ABORT `friend_info` SET `my_uid` = ?,`uid` = ?,`chat_id` = ?,`status` = ?,`mutual_group_count` = ?,`is_mute` = ?,`addtime` = ?,`action_status` = ?,`firstChar` = ?,`user_uid` = ?,`user_avatar` = ?,`user_avatar_url` = ?,`user_username` = ?,`user_nickname` = ?,`user_gender` = ?,`user_last_seen` = ?,`user_is_online` = ?,`user_phone_areacode` = ?,`user_phone_number` = ?,`user_username_is_edited` = ?,`user_password_is_edited` = ?,`user_notename` = ?,`user_country` = ?,`user_contact_name` = ? WHERE `my_uid` = ? AND `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMFriendBean value) {
        if (value.my_uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.my_uid);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.chat_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.chat_id);
        }
        stmt.bindLong(4, value.status);
        if (value.mutual_group_count == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mutual_group_count);
        }
        stmt.bindLong(6, value.is_mute);
        stmt.bindLong(7, value.addtime);
        stmt.bindLong(8, value.action_status);
        if (value.firstChar == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.firstChar);
        }
        // A null user in an update overwrites every user_* column of the stored row with NULL. A
        // bean without its user therefore erases the saved user data instead of leaving it as it
        // was.
        final LMUserBean _tmpUser = value.user;
        if (_tmpUser != null) {
          if (_tmpUser.uid == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpUser.uid);
          }
          if (_tmpUser.avatar == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUser.avatar);
          }
          if (_tmpUser.avatar_url == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpUser.avatar_url);
          }
          if (_tmpUser.username == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpUser.username);
          }
          if (_tmpUser.nickname == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpUser.nickname);
          }
          stmt.bindLong(15, _tmpUser.gender);
          stmt.bindLong(16, _tmpUser.last_seen);
          stmt.bindLong(17, _tmpUser.is_online);
          if (_tmpUser.phone_areacode == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpUser.phone_areacode);
          }
          if (_tmpUser.phone_number == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpUser.phone_number);
          }
          if (_tmpUser.username_is_edited == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpUser.username_is_edited);
          }
          stmt.bindLong(21, _tmpUser.password_is_edited);
          if (_tmpUser.notename == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpUser.notename);
          }
          if (_tmpUser.country == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpUser.country);
          }
          if (_tmpUser.contact_name == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpUser.contact_name);
          }
        } else {
          // These fifteen NULLs must cover exactly positions 10–24; positions 25 and 26 are bound
          // after this branch in either case.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Positions 25 and 26 feed the WHERE clause. As with delete, a null my_uid or uid matches
        // no row, so the update silently changes nothing.
        if (value.my_uid == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.my_uid);
        }
        if (value.uid == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.uid);
        }
      }
    };
  }

  /**
   * Inserts or replaces one friend and returns the SQLite row id of the written row.
   */
  @Override
  public long insertFriend(final LMFriendBean bean) {
    // Blocking calls must not run inside a coroutine-suspending transaction; this check throws
    // instead of deadlocking.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the bean through the insertion adapter and returns the rowid that
      // SQLite reports. That is SQLite's internal row number, not the friend's uid.
      final long _result = __insertionAdapterOfLMFriendBean.insertAndReturnId(bean);
      // Only marking success commits the change. If insertAndReturnId throws, endTransaction in
      // finally rolls it back.
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block, so endTransaction commits before
      // the caller receives the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up a friend by uid alone, without restricting my_uid. If several owners have a row for
   * the same uid, whichever row SQLite returns first is used. Returns null when no row matches or
   * when uid is null.
   */
  @Override
  public LMFriendBean getFriendByUid(final String uid) {
    final String _sql = "select * from friend_info where uid = ?";
    // The statement comes from Room's shared pool and must be released in finally. Otherwise the
    // pooled object is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite placeholders are numbered from 1, so the first and only argument goes to index 1.
    int _argIndex = 1;
    // A null uid is bound as NULL rather than rejected; the query then finds nothing.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The check runs before the query, so a call from inside a suspending transaction throws
    // before any cursor exists.
    __db.assertNotSuspendingTransaction();
    // The null cancellation signal means the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per query. A missing column throws here instead
      // of returning wrong data. The order of "select *" therefore does not matter.
      final int _cursorIndexOfMyUid = CursorUtil.getColumnIndexOrThrow(_cursor, "my_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMutualGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mutual_group_count");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "action_status");
      final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
      final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uid");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
      final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_url");
      final int _cursorIndexOfUserUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_username");
      final int _cursorIndexOfUserNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "user_nickname");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
      final int _cursorIndexOfUserLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_seen");
      final int _cursorIndexOfUserIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "user_is_online");
      final int _cursorIndexOfUserPhoneAreacode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_areacode");
      final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
      final int _cursorIndexOfUserUsernameIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "user_username_is_edited");
      final int _cursorIndexOfUserPasswordIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "user_password_is_edited");
      final int _cursorIndexOfUserNotename = CursorUtil.getColumnIndexOrThrow(_cursor, "user_notename");
      final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_country");
      final int _cursorIndexOfUserContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_contact_name");
      // _result is final and is assigned in exactly one of the two branches below, so every path
      // sets it exactly once.
      final LMFriendBean _result;
      // Only the first row is read; any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
        // The nested user is read first from the user_* columns and assembled before the outer
        // friend bean is built.
        final LMUserBean _tmpUser;
        final String _tmpUser_uid;
        // getString returns null for a NULL column, so string fields that were written with
        // bindNull come back as null.
        _tmpUser_uid = _cursor.getString(_cursorIndexOfUserUid);
        final String _tmpUser_avatar;
        _tmpUser_avatar = _cursor.getString(_cursorIndexOfUserAvatar);
        final String _tmpUser_avatar_url;
        _tmpUser_avatar_url = _cursor.getString(_cursorIndexOfUserAvatarUrl);
        final String _tmpUser_username;
        _tmpUser_username = _cursor.getString(_cursorIndexOfUserUsername);
        final String _tmpUser_nickname;
        _tmpUser_nickname = _cursor.getString(_cursorIndexOfUserNickname);
        final int _tmpUser_gender;
        // getInt and getLong return 0 for a NULL column, so numeric fields of a row saved with a
        // null user come back as 0, not as "absent".
        _tmpUser_gender = _cursor.getInt(_cursorIndexOfUserGender);
        final long _tmpUser_last_seen;
        // last_seen is read with getLong, which keeps the full 64-bit value; the int fields next
        // to it use getInt.
        _tmpUser_last_seen = _cursor.getLong(_cursorIndexOfUserLastSeen);
        final int _tmpUser_is_online;
        _tmpUser_is_online = _cursor.getInt(_cursorIndexOfUserIsOnline);
        final String _tmpUser_phone_areacode;
        _tmpUser_phone_areacode = _cursor.getString(_cursorIndexOfUserPhoneAreacode);
        final String _tmpUser_phone_number;
        _tmpUser_phone_number = _cursor.getString(_cursorIndexOfUserPhoneNumber);
        final String _tmpUser_username_is_edited;
        // Read back with getString, matching the text binding used when it was written.
        _tmpUser_username_is_edited = _cursor.getString(_cursorIndexOfUserUsernameIsEdited);
        final int _tmpUser_password_is_edited;
        _tmpUser_password_is_edited = _cursor.getInt(_cursorIndexOfUserPasswordIsEdited);
        final String _tmpUser_notename;
        _tmpUser_notename = _cursor.getString(_cursorIndexOfUserNotename);
        final String _tmpUser_country;
        _tmpUser_country = _cursor.getString(_cursorIndexOfUserCountry);
        final String _tmpUser_contact_name;
        _tmpUser_contact_name = _cursor.getString(_cursorIndexOfUserContactName);
        // The user object is always created, even when every user_* column is NULL.
        _tmpUser = new LMUserBean();
        _tmpUser.uid = _tmpUser_uid;
        _tmpUser.avatar = _tmpUser_avatar;
        _tmpUser.avatar_url = _tmpUser_avatar_url;
        _tmpUser.username = _tmpUser_username;
        _tmpUser.nickname = _tmpUser_nickname;
        _tmpUser.gender = _tmpUser_gender;
        _tmpUser.last_seen = _tmpUser_last_seen;
        _tmpUser.is_online = _tmpUser_is_online;
        _tmpUser.phone_areacode = _tmpUser_phone_areacode;
        _tmpUser.phone_number = _tmpUser_phone_number;
        _tmpUser.username_is_edited = _tmpUser_username_is_edited;
        _tmpUser.password_is_edited = _tmpUser_password_is_edited;
        _tmpUser.notename = _tmpUser_notename;
        _tmpUser.country = _tmpUser_country;
        _tmpUser.contact_name = _tmpUser_contact_name;
        // The friend bean is created only after all user fields are collected. It then receives
        // its own nine columns and, last, the user built above.
        _result = new LMFriendBean();
        final String _tmpMy_uid;
        _tmpMy_uid = _cursor.getString(_cursorIndexOfMyUid);
        _result.my_uid = _tmpMy_uid;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.uid = _tmpUid;
        final String _tmpChat_id;
        _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
        _result.chat_id = _tmpChat_id;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmpStatus;
        final String _tmpMutual_group_count;
        // mutual_group_count comes back as a String, so any arithmetic on it needs the caller to
        // parse it first.
        _tmpMutual_group_count = _cursor.getString(_cursorIndexOfMutualGroupCount);
        _result.mutual_group_count = _tmpMutual_group_count;
        final int _tmpIs_mute;
        _tmpIs_mute = _cursor.getInt(_cursorIndexOfIsMute);
        _result.is_mute = _tmpIs_mute;
        final long _tmpAddtime;
        // addtime is read as a long, matching the bindLong it was written with.
        _tmpAddtime = _cursor.getLong(_cursorIndexOfAddtime);
        _result.addtime = _tmpAddtime;
        final int _tmpAction_status;
        _tmpAction_status = _cursor.getInt(_cursorIndexOfActionStatus);
        _result.action_status = _tmpAction_status;
        final String _tmpFirstChar;
        _tmpFirstChar = _cursor.getString(_cursorIndexOfFirstChar);
        _result.firstChar = _tmpFirstChar;
        // For example, a friend inserted with user == null comes back here with a user whose uid
        // is null and whose gender is 0.
        _result.user = _tmpUser;
      } else {
        // No matching row yields null rather than an empty bean; callers must check for it.
        _result = null;
      }
      // The value is fully built before finally runs, so the cursor is closed only after every
      // column has been read from it.
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement happens even if reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces all beans in one transaction: either every row is written or, on any
   * failure, none is. The returned ids are in the same order as the input list. An empty list
   * commits nothing and returns an empty list.
   */
  @Override
  public List<Long> insertFriends(final List<? extends LMFriendBean> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each bean in list order. If two beans in the list share a
      // key, the second replaces the first inside this transaction, and an id is still returned
      // for each: a list of 3 beans gives 3 ids.
      final List<Long> _result = __insertionAdapterOfLMFriendBean.insertAndReturnIdsList(beans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every friend of the given owner whose status is 1. A null my_uid never matches, so it
   * yields an empty list.
   */
  @Override
  public List<LMFriendBean> getFriendsByStatusOne(final String my_uid) {
    // The status literal 1 is part of the SQL text, so my_uid is the only bound argument; SQLite
    // treats == the same as =.
    final String _sql = "select * from friend_info where my_uid = ?  and status == 1 ";
    // The second argument is the number of placeholders in _sql; it sizes the statement's argument
    // slots and must equal the number of ? in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (my_uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, my_uid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened before the try, so it already exists when the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These 24 lookups are repeated in each read method, and each name must match a column
      // written by the insertion adapter.
      final int _cursorIndexOfMyUid = CursorUtil.getColumnIndexOrThrow(_cursor, "my_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMutualGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mutual_group_count");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "action_status");
      final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
      final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uid");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
      final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_url");
      final int _cursorIndexOfUserUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_username");
      final int _cursorIndexOfUserNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "user_nickname");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
      final int _cursorIndexOfUserLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_seen");
      final int _cursorIndexOfUserIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "user_is_online");
      final int _cursorIndexOfUserPhoneAreacode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_areacode");
      final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
      final int _cursorIndexOfUserUsernameIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "user_username_is_edited");
      final int _cursorIndexOfUserPasswordIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "user_password_is_edited");
      final int _cursorIndexOfUserNotename = CursorUtil.getColumnIndexOrThrow(_cursor, "user_notename");
      final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_country");
      final int _cursorIndexOfUserContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_contact_name");
      // The list is sized from the cursor's row count to avoid regrowth; an empty result gives an
      // empty list, never null.
      final List<LMFriendBean> _result = new ArrayList<LMFriendBean>(_cursor.getCount());
      // A new LMFriendBean and LMUserBean are built for every row, so the returned items share no
      // state with each other.
      while (_cursor.moveToNext()) {
        final LMFriendBean _item;
        final LMUserBean _tmpUser;
        final String _tmpUser_uid;
        _tmpUser_uid = _cursor.getString(_cursorIndexOfUserUid);
        final String _tmpUser_avatar;
        _tmpUser_avatar = _cursor.getString(_cursorIndexOfUserAvatar);
        final String _tmpUser_avatar_url;
        _tmpUser_avatar_url = _cursor.getString(_cursorIndexOfUserAvatarUrl);
        final String _tmpUser_username;
        _tmpUser_username = _cursor.getString(_cursorIndexOfUserUsername);
        final String _tmpUser_nickname;
        _tmpUser_nickname = _cursor.getString(_cursorIndexOfUserNickname);
        final int _tmpUser_gender;
        _tmpUser_gender = _cursor.getInt(_cursorIndexOfUserGender);
        final long _tmpUser_last_seen;
        _tmpUser_last_seen = _cursor.getLong(_cursorIndexOfUserLastSeen);
        final int _tmpUser_is_online;
        _tmpUser_is_online = _cursor.getInt(_cursorIndexOfUserIsOnline);
        final String _tmpUser_phone_areacode;
        _tmpUser_phone_areacode = _cursor.getString(_cursorIndexOfUserPhoneAreacode);
        final String _tmpUser_phone_number;
        _tmpUser_phone_number = _cursor.getString(_cursorIndexOfUserPhoneNumber);
        final String _tmpUser_username_is_edited;
        _tmpUser_username_is_edited = _cursor.getString(_cursorIndexOfUserUsernameIsEdited);
        final int _tmpUser_password_is_edited;
        _tmpUser_password_is_edited = _cursor.getInt(_cursorIndexOfUserPasswordIsEdited);
        final String _tmpUser_notename;
        _tmpUser_notename = _cursor.getString(_cursorIndexOfUserNotename);
        final String _tmpUser_country;
        _tmpUser_country = _cursor.getString(_cursorIndexOfUserCountry);
        final String _tmpUser_contact_name;
        _tmpUser_contact_name = _cursor.getString(_cursorIndexOfUserContactName);
        _tmpUser = new LMUserBean();
        _tmpUser.uid = _tmpUser_uid;
        _tmpUser.avatar = _tmpUser_avatar;
        _tmpUser.avatar_url = _tmpUser_avatar_url;
        _tmpUser.username = _tmpUser_username;
        _tmpUser.nickname = _tmpUser_nickname;
        _tmpUser.gender = _tmpUser_gender;
        _tmpUser.last_seen = _tmpUser_last_seen;
        _tmpUser.is_online = _tmpUser_is_online;
        _tmpUser.phone_areacode = _tmpUser_phone_areacode;
        _tmpUser.phone_number = _tmpUser_phone_number;
        _tmpUser.username_is_edited = _tmpUser_username_is_edited;
        _tmpUser.password_is_edited = _tmpUser_password_is_edited;
        _tmpUser.notename = _tmpUser_notename;
        _tmpUser.country = _tmpUser_country;
        _tmpUser.contact_name = _tmpUser_contact_name;
        _item = new LMFriendBean();
        final String _tmpMy_uid;
        _tmpMy_uid = _cursor.getString(_cursorIndexOfMyUid);
        _item.my_uid = _tmpMy_uid;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final String _tmpChat_id;
        _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
        _item.chat_id = _tmpChat_id;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // Because of the WHERE clause, the status read here is always 1.
        _item.status = _tmpStatus;
        final String _tmpMutual_group_count;
        _tmpMutual_group_count = _cursor.getString(_cursorIndexOfMutualGroupCount);
        _item.mutual_group_count = _tmpMutual_group_count;
        final int _tmpIs_mute;
        _tmpIs_mute = _cursor.getInt(_cursorIndexOfIsMute);
        _item.is_mute = _tmpIs_mute;
        final long _tmpAddtime;
        _tmpAddtime = _cursor.getLong(_cursorIndexOfAddtime);
        _item.addtime = _tmpAddtime;
        final int _tmpAction_status;
        _tmpAction_status = _cursor.getInt(_cursorIndexOfActionStatus);
        _item.action_status = _tmpAction_status;
        final String _tmpFirstChar;
        _tmpFirstChar = _cursor.getString(_cursorIndexOfFirstChar);
        _item.firstChar = _tmpFirstChar;
        _item.user = _tmpUser;
        _result.add(_item);
      }
      // The query has no ORDER BY, so the list follows whatever row order SQLite returns; the
      // query does not fix that order.
      return _result;
    } finally {
      // Both cleanups run even when a column lookup above throws, for example if the table lacks
      // user_contact_name.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites every column of the row keyed by the bean's (my_uid, uid). No return value is given,
   * so a bean whose key matches no row is ignored without any signal.
   */
  @Override
  public void updateFriend(final LMFriendBean bean) {
    // Like the other writes, it refuses to run inside a suspending transaction and opens its own
    // transaction for a single statement.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the update throws, for example on an aborted constraint, success is never set and the
      // transaction rolls back.
      __updateAdapterOfLMFriendBean.handle(bean);
      // Reached even when the key matched no row, because handle returns a count of zero instead
      // of throwing; the commit then changes nothing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed. The result is 0 when no row has the bean's key or when
   * either key is null.
   */
  @Override
  public int deleteFriend(final LMFriendBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The count is summed, so handing several beans to the adapter would add up their deletions.
      _total +=__deletionAdapterOfLMFriendBean.handle(bean);
      // Committed even when nothing was deleted; the caller learns that only from the 0 returned.
      __db.setTransactionSuccessful();
      // handle reports the rows the DELETE removed, so the result is above 1 only if several rows
      // share the same (my_uid, uid) pair.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as getFriendsByStatusOne but for status 2. The status value is fixed in the SQL, not
   * passed as a parameter.
   */
  @Override
  public List<LMFriendBean> getFriendsByStatusTwo(final String my_uid) {
    // Identical to the status-one query except for the literal 2. The read methods share no
    // helper, so a change to the column mapping must be made here, in getFriendsByStatusOne and in
    // getFriendByUid.
    final String _sql = "select * from friend_info where my_uid = ?  and status == 2 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (my_uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, my_uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMyUid = CursorUtil.getColumnIndexOrThrow(_cursor, "my_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMutualGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mutual_group_count");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "action_status");
      final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
      final int _cursorIndexOfUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uid");
      final int _cursorIndexOfUserAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar");
      final int _cursorIndexOfUserAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_url");
      final int _cursorIndexOfUserUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_username");
      final int _cursorIndexOfUserNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "user_nickname");
      final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
      final int _cursorIndexOfUserLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_seen");
      final int _cursorIndexOfUserIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "user_is_online");
      final int _cursorIndexOfUserPhoneAreacode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_areacode");
      final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
      final int _cursorIndexOfUserUsernameIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "user_username_is_edited");
      final int _cursorIndexOfUserPasswordIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "user_password_is_edited");
      final int _cursorIndexOfUserNotename = CursorUtil.getColumnIndexOrThrow(_cursor, "user_notename");
      final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_country");
      final int _cursorIndexOfUserContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_contact_name");
      // An empty match gives an empty list; the cursor and statement are still freed in finally.
      final List<LMFriendBean> _result = new ArrayList<LMFriendBean>(_cursor.getCount());
      // A fresh cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends after the last row.
      while (_cursor.moveToNext()) {
        final LMFriendBean _item;
        final LMUserBean _tmpUser;
        final String _tmpUser_uid;
        _tmpUser_uid = _cursor.getString(_cursorIndexOfUserUid);
        final String _tmpUser_avatar;
        _tmpUser_avatar = _cursor.getString(_cursorIndexOfUserAvatar);
        final String _tmpUser_avatar_url;
        _tmpUser_avatar_url = _cursor.getString(_cursorIndexOfUserAvatarUrl);
        final String _tmpUser_username;
        _tmpUser_username = _cursor.getString(_cursorIndexOfUserUsername);
        final String _tmpUser_nickname;
        _tmpUser_nickname = _cursor.getString(_cursorIndexOfUserNickname);
        final int _tmpUser_gender;
        _tmpUser_gender = _cursor.getInt(_cursorIndexOfUserGender);
        final long _tmpUser_last_seen;
        _tmpUser_last_seen = _cursor.getLong(_cursorIndexOfUserLastSeen);
        final int _tmpUser_is_online;
        _tmpUser_is_online = _cursor.getInt(_cursorIndexOfUserIsOnline);
        final String _tmpUser_phone_areacode;
        _tmpUser_phone_areacode = _cursor.getString(_cursorIndexOfUserPhoneAreacode);
        final String _tmpUser_phone_number;
        _tmpUser_phone_number = _cursor.getString(_cursorIndexOfUserPhoneNumber);
        final String _tmpUser_username_is_edited;
        _tmpUser_username_is_edited = _cursor.getString(_cursorIndexOfUserUsernameIsEdited);
        final int _tmpUser_password_is_edited;
        _tmpUser_password_is_edited = _cursor.getInt(_cursorIndexOfUserPasswordIsEdited);
        final String _tmpUser_notename;
        _tmpUser_notename = _cursor.getString(_cursorIndexOfUserNotename);
        final String _tmpUser_country;
        _tmpUser_country = _cursor.getString(_cursorIndexOfUserCountry);
        final String _tmpUser_contact_name;
        _tmpUser_contact_name = _cursor.getString(_cursorIndexOfUserContactName);
        _tmpUser = new LMUserBean();
        _tmpUser.uid = _tmpUser_uid;
        _tmpUser.avatar = _tmpUser_avatar;
        _tmpUser.avatar_url = _tmpUser_avatar_url;
        _tmpUser.username = _tmpUser_username;
        _tmpUser.nickname = _tmpUser_nickname;
        _tmpUser.gender = _tmpUser_gender;
        _tmpUser.last_seen = _tmpUser_last_seen;
        _tmpUser.is_online = _tmpUser_is_online;
        _tmpUser.phone_areacode = _tmpUser_phone_areacode;
        _tmpUser.phone_number = _tmpUser_phone_number;
        _tmpUser.username_is_edited = _tmpUser_username_is_edited;
        _tmpUser.password_is_edited = _tmpUser_password_is_edited;
        _tmpUser.notename = _tmpUser_notename;
        _tmpUser.country = _tmpUser_country;
        _tmpUser.contact_name = _tmpUser_contact_name;
        _item = new LMFriendBean();
        final String _tmpMy_uid;
        _tmpMy_uid = _cursor.getString(_cursorIndexOfMyUid);
        _item.my_uid = _tmpMy_uid;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final String _tmpChat_id;
        _tmpChat_id = _cursor.getString(_cursorIndexOfChatId);
        _item.chat_id = _tmpChat_id;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // Because of the WHERE clause, the status read here is always 2.
        _item.status = _tmpStatus;
        final String _tmpMutual_group_count;
        _tmpMutual_group_count = _cursor.getString(_cursorIndexOfMutualGroupCount);
        _item.mutual_group_count = _tmpMutual_group_count;
        final int _tmpIs_mute;
        _tmpIs_mute = _cursor.getInt(_cursorIndexOfIsMute);
        _item.is_mute = _tmpIs_mute;
        final long _tmpAddtime;
        _tmpAddtime = _cursor.getLong(_cursorIndexOfAddtime);
        _item.addtime = _tmpAddtime;
        final int _tmpAction_status;
        _tmpAction_status = _cursor.getInt(_cursorIndexOfActionStatus);
        _item.action_status = _tmpAction_status;
        final String _tmpFirstChar;
        _tmpFirstChar = _cursor.getString(_cursorIndexOfFirstChar);
        _item.firstChar = _tmpFirstChar;
        _item.user = _tmpUser;
        _result.add(_item);
      }
      // Each returned item is a new object that does not depend on the cursor, so the list stays
      // usable after the cursor is closed below.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
