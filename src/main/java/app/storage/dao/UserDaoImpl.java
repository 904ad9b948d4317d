/*
 * Stores and reads user records in the user_info table through Room. Writes go through one
 * insertion adapter whose prepared INSERT OR REPLACE statement binds fifteen LMUserBean fields by
 * position. insertUser and insertUsers each wrap that adapter in their own transaction. getUser
 * runs a one-row select by uid and maps the columns back onto a new bean. The database handle and
 * the adapter are set once in the constructor and shared by every call.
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

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  // The Room database that every query and transaction here runs on; it is passed in, not opened
  // by this class.
  public final RoomDatabase __db;

  // Holds the reusable insert statement; it is built in the constructor, so it exists before any
  // insert call.
  public final EntityInsertionAdapter<LMUserBean> __insertionAdapterOfLMUserBean;


  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLMUserBean = new EntityInsertionAdapter<LMUserBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a unique or primary key is replaced by the new
        // one instead of the insert failing; the column order here fixes the bind indexes 1 to 15
        // below.
        return "INSERT OR REPLACE INTO `user_info` (`uid`,`avatar`,`avatar_url`,`username`,`nickname`,`gender`,`last_seen`,`is_online`,`phone_areacode`,`phone_number`,`username_is_edited`,`password_is_edited`,`notename`,`country`,`contact_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions are 1-based and must match the column list above; each String field that is null
      // is stored as SQL NULL instead of being passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, LMUserBean value) {
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.avatar == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.avatar);
        }
        if (value.avatar_url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.avatar_url);
        }
        if (value.username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.username);
        }
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        // Primitive fields can't be null, so they are bound directly as integers, widened to long.
        stmt.bindLong(6, value.gender);
        stmt.bindLong(7, value.last_seen);
        stmt.bindLong(8, value.is_online);
        if (value.phone_areacode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.phone_areacode);
        }
        if (value.phone_number == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.phone_number);
        }
        if (value.username_is_edited == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.username_is_edited);
        }
        // password_is_edited is an int while username_is_edited is a String, so the two are bound
        // in different ways.
        stmt.bindLong(12, value.password_is_edited);
        if (value.notename == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.notename);
        }
        if (value.country == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.country);
        }
        if (value.contact_name == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.contact_name);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<LMUserBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_info` SET `uid` = ?,`avatar` = ?,`avatar_url` = ?,`username` = ?,`nickname` = ?,`gender` = ?,`last_seen` = ?,`is_online` = ?,`phone_areacode` = ?,`phone_number` = ?,`username_is_edited` = ?,`password_is_edited` = ?,`notename` = ?,`country` = ?,`contact_name` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMUserBean value) {
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.avatar == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.avatar);
        }
        if (value.avatar_url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.avatar_url);
        }
        if (value.username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.username);
        }
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        stmt.bindLong(6, value.gender);
        stmt.bindLong(7, value.last_seen);
        stmt.bindLong(8, value.is_online);
        if (value.phone_areacode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.phone_areacode);
        }
        if (value.phone_number == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.phone_number);
        }
        if (value.username_is_edited == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.username_is_edited);
        }
        stmt.bindLong(12, value.password_is_edited);
        if (value.notename == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.notename);
        }
        if (value.country == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.country);
        }
        if (value.contact_name == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.contact_name);
        }
        if (value.uid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uid);
        }
      }
    };
  }

  @Override
  public long insertUser(LMUserBean item) {
    // Room's guard against running this blocking call inside a suspending transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = __insertionAdapterOfLMUserBean.insertAndReturnId(item);
      // Reached only if the insert returns normally; if it throws, endTransaction in finally rolls
      // the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LMUserBean getUser(String uid) {
    // limit 0, 1 means offset 0 and count 1, so at most the first matching row comes back.
    final String _sql = "select * from user_info where uid = ? limit 0, 1";
    // Borrows a pooled query object with one argument slot; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and uid = NULL matches no row in SQL, so such a call returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of select * doesn't matter; a missing
      // column throws instead of reading the wrong one.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_online");
      final int _cursorIndexOfPhoneAreacode = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_areacode");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfUsernameIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "username_is_edited");
      final int _cursorIndexOfPasswordIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "password_is_edited");
      final int _cursorIndexOfNotename = CursorUtil.getColumnIndexOrThrow(_cursor, "notename");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final LMUserBean _result;
      // If no row matches, moveToFirst is false and the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new LMUserBean();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.username = _cursor.getString(_cursorIndexOfUsername);
        _result.nickname = _cursor.getString(_cursorIndexOfNickname);
        _result.gender = _cursor.getInt(_cursorIndexOfGender);
        _result.last_seen = _cursor.getLong(_cursorIndexOfLastSeen);
        _result.is_online = _cursor.getInt(_cursorIndexOfIsOnline);
        _result.phone_areacode = _cursor.getString(_cursorIndexOfPhoneAreacode);
        _result.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.username_is_edited = _cursor.getString(_cursorIndexOfUsernameIsEdited);
        _result.password_is_edited = _cursor.getInt(_cursorIndexOfPasswordIsEdited);
        _result.notename = _cursor.getString(_cursorIndexOfNotename);
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        _result.contact_name = _cursor.getString(_cursorIndexOfContactName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws, which returns
      // the query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertUsers(List<? extends LMUserBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction: if any insert throws, none of them are kept;
      // otherwise the row ids come back in list order.
      List<Long> _result = __insertionAdapterOfLMUserBean.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
