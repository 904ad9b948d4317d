/*
 * Stores tokens in token_info and reads them back by flattening an LMTokenBean, with its nested
 * userinfo and privacy_setting beans, into 23 columns. The constructor prepares an insertion
 * adapter and a shared DELETE statement on the given database. insertToken and deleteAllTokens
 * each run their statement inside a transaction, while getToken runs a pooled query and rebuilds
 * the beans from the first cursor row. All three methods first call Room's
 * assertNotSuspendingTransaction. Column names, their order in the SQL, the bind indexes and the
 * cursor reads must stay in step.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldatro.imsdk.bean.LMPrivacyBean;
import com.eldatro.imsdk.bean.LMTokenBean;
import com.eldatro.imsdk.bean.LMUserBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TokenDaoImpl implements TokenDao {
  // Database that every statement here runs on; all transactions are opened and ended on it.
  private final RoomDatabase __db;

  // Prepared once and reused by insertToken; it binds a token bean into the 23-column INSERT OR
  // REPLACE.
  private final EntityInsertionAdapter<LMTokenBean> __insertionAdapterOfLMTokenBean;

  // DELETE statement acquired and released around each deleteAllTokens call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTokens;

  // Sets up the statements tied to this database before any DAO method runs.
  public TokenDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLMTokenBean = new EntityInsertionAdapter<LMTokenBean>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes. Indexes 1 to 4 are the token's own fields, 5 to
        // 19 are the userinfo fields, and 20 to 23 are the privacy_setting fields, whose columns
        // carry a privacy prefix. With REPLACE, a row that clashes on the table's key is
        // overwritten instead of the insert failing.
        return "INSERT OR REPLACE INTO `token_info` (`access_token`,`refresh_token`,`first_login`,`websocket_url`,`uid`,`avatar`,`avatar_url`,`username`,`nickname`,`gender`,`last_seen`,`is_online`,`phone_areacode`,`phone_number`,`username_is_edited`,`password_is_edited`,`notename`,`country`,`contact_name`,`privacyonline_status`,`privacytyping_status`,`privacyreading_status`,`privacyuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMTokenBean value) {
        // Each absent string is bound as SQL NULL, so every one of the 23 placeholders gets a
        // value.
        if (value.access_token == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.access_token);
        }
        if (value.refresh_token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.refresh_token);
        }
        // first_login is bound with no null check, so it always goes in as a number.
        stmt.bindLong(3, value.first_login);
        if (value.websocket_url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.websocket_url);
        }
        // userinfo fills columns 5 to 19 only when it is present. Without it, the else branch
        // below binds NULL to all fifteen, including the numeric gender, last_seen, is_online and
        // password_is_edited.
        if (value.userinfo != null) {
          if (value.userinfo.uid == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.userinfo.uid);
          }
          if (value.userinfo.avatar == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.userinfo.avatar);
          }
          if (value.userinfo.avatar_url == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.userinfo.avatar_url);
          }
          if (value.userinfo.username == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.userinfo.username);
          }
          if (value.userinfo.nickname == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, value.userinfo.nickname);
          }
          stmt.bindLong(10, value.userinfo.gender);
          stmt.bindLong(11, value.userinfo.last_seen);
          stmt.bindLong(12, value.userinfo.is_online);
          if (value.userinfo.phone_areacode == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, value.userinfo.phone_areacode);
          }
          if (value.userinfo.phone_number == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, value.userinfo.phone_number);
          }
          // username_is_edited is bound as text, while password_is_edited at index 16 is bound as
          // a number.
          if (value.userinfo.username_is_edited == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, value.userinfo.username_is_edited);
          }
          stmt.bindLong(16, value.userinfo.password_is_edited);
          if (value.userinfo.notename == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, value.userinfo.notename);
          }
          if (value.userinfo.country == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, value.userinfo.country);
          }
          if (value.userinfo.contact_name == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, value.userinfo.contact_name);
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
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
        }
        // When privacy_setting exists, its three status values are bound as numbers with no null
        // check, so those columns are never all NULL. getToken relies on this to tell a stored
        // privacy object from an absent one.
        if(value.privacy_setting != null) {
          stmt.bindLong(20, value.privacy_setting.online_status);
          stmt.bindLong(21, value.privacy_setting.typing_status);
          stmt.bindLong(22, value.privacy_setting.reading_status);
          // Only the privacy uid can be NULL inside an existing privacy_setting. For example,
          // statuses 0, 0, 0 with no uid are stored as 0, 0, 0, NULL and still read back as a
          // privacy object.
          if (value.privacy_setting.uid != null) {
            stmt.bindString(23, value.privacy_setting.uid);
          } else {
            stmt.bindNull(23);
          }
        }else{
          // Writing NULL to all four columns is how a missing privacy_setting is stored.
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<LMTokenBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `token_info` SET `access_token` = ?,`refresh_token` = ?,`first_login` = ?,`websocket_url` = ?,`uid` = ?,`avatar` = ?,`avatar_url` = ?,`username` = ?,`nickname` = ?,`gender` = ?,`last_seen` = ?,`is_online` = ?,`phone_areacode` = ?,`phone_number` = ?,`username_is_edited` = ?,`password_is_edited` = ?,`notename` = ?,`country` = ?,`contact_name` = ?,`privacyonline_status` = ?,`privacytyping_status` = ?,`privacyreading_status` = ?,`privacyuid` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMTokenBean value) {
        if (value.access_token == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.access_token);
        }
        if (value.refresh_token == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.refresh_token);
        }
        stmt.bindLong(3, value.first_login);
        if (value.websocket_url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.websocket_url);
        }
        if (value.userinfo != null) {
          if (value.userinfo.uid == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.userinfo.uid);
          }
          if (value.userinfo.avatar == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.userinfo.avatar);
          }
          if (value.userinfo.avatar_url == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.userinfo.avatar_url);
          }
          if (value.userinfo.username == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.userinfo.username);
          }
          if (value.userinfo.nickname == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, value.userinfo.nickname);
          }
          stmt.bindLong(10, value.userinfo.gender);
          stmt.bindLong(11, value.userinfo.last_seen);
          stmt.bindLong(12, value.userinfo.is_online);
          if (value.userinfo.phone_areacode == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, value.userinfo.phone_areacode);
          }
          if (value.userinfo.phone_number == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, value.userinfo.phone_number);
          }
          if (value.userinfo.username_is_edited == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, value.userinfo.username_is_edited);
          }
          stmt.bindLong(16, value.userinfo.password_is_edited);
          if (value.userinfo.notename == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, value.userinfo.notename);
          }
          if (value.userinfo.country == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, value.userinfo.country);
          }
          if (value.userinfo.contact_name == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, value.userinfo.contact_name);
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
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
        }
        if(value.privacy_setting != null) {
          stmt.bindLong(20, value.privacy_setting.online_status);
          stmt.bindLong(21, value.privacy_setting.typing_status);
          stmt.bindLong(22, value.privacy_setting.reading_status);
          if (value.privacy_setting.uid != null) {
            stmt.bindString(23, value.privacy_setting.uid);
          } else {
            stmt.bindNull(23);
          }
        }else{
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        if (value.userinfo != null && value.userinfo.uid != null) {
          stmt.bindString(24, value.userinfo.uid);
        } else {
          stmt.bindNull(24);
        }
      }
    };
    this.__preparedStmtOfDeleteAllTokens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every token row is removed.
        final String _query = "DELETE FROM token_info";
        return _query;
      }
    };
  }

  @Override
  public void insertToken(final LMTokenBean token) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLMTokenBean.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllTokens() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so it goes back to its holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTokens.acquire();
    __db.beginTransaction();
    try {
      // The result is the number of rows removed; for example, it is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTokens.release(_stmt);
    }
  }

  @Override
  public LMTokenBean getToken() {
    final String _sql = "select * from token_info limit 0, 1";
    // The query has no placeholders, so it takes zero bind arguments. The statement comes from
    // Room's pool and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of select * does not matter, but a
      // missing column throws.
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfFirstLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "first_login");
      final int _cursorIndexOfWebsocketUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websocket_url");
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
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyonline_status");
      final int _cursorIndexOfTypingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "privacytyping_status");
      final int _cursorIndexOfReadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyreading_status");
      final int _cursorIndexOfPrivacyUid = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyuid");
      final LMTokenBean _result;
      // No row means no stored token, and the result is null; otherwise only the first row is
      // read.
      if(_cursor.moveToFirst()) {
        final LMUserBean _tmpUserinfo;
        // userinfo is always created from columns 5 to 19, even when all of them are NULL. A token
        // inserted with userinfo null therefore reads back with a non-null userinfo whose string
        // fields are null.
        _tmpUserinfo = new LMUserBean();
        _tmpUserinfo.uid = _cursor.getString(_cursorIndexOfUid);
        _tmpUserinfo.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _tmpUserinfo.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
        _tmpUserinfo.username = _cursor.getString(_cursorIndexOfUsername);
        _tmpUserinfo.nickname = _cursor.getString(_cursorIndexOfNickname);
        _tmpUserinfo.gender = _cursor.getInt(_cursorIndexOfGender);
        _tmpUserinfo.last_seen = _cursor.getLong(_cursorIndexOfLastSeen);
        _tmpUserinfo.is_online = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpUserinfo.phone_areacode = _cursor.getString(_cursorIndexOfPhoneAreacode);
        _tmpUserinfo.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _tmpUserinfo.username_is_edited = _cursor.getString(_cursorIndexOfUsernameIsEdited);
        _tmpUserinfo.password_is_edited = _cursor.getInt(_cursorIndexOfPasswordIsEdited);
        _tmpUserinfo.notename = _cursor.getString(_cursorIndexOfNotename);
        _tmpUserinfo.country = _cursor.getString(_cursorIndexOfCountry);
        _tmpUserinfo.contact_name = _cursor.getString(_cursorIndexOfContactName);
        final LMPrivacyBean _tmpPrivacyBean;
        // This reverses the insert: a privacy bean is created if any of the four privacy columns
        // is non-NULL, and privacy_setting is null only when all four are NULL.
        if (!(_cursor.isNull(_cursorIndexOfOnlineStatus) && _cursor.isNull(_cursorIndexOfTypingStatus) && _cursor.isNull(_cursorIndexOfReadingStatus) && _cursor.isNull(_cursorIndexOfPrivacyUid))) {
          _tmpPrivacyBean = new LMPrivacyBean();
          _tmpPrivacyBean.online_status = _cursor.getInt(_cursorIndexOfOnlineStatus);
          _tmpPrivacyBean.typing_status = _cursor.getInt(_cursorIndexOfTypingStatus);
          _tmpPrivacyBean.reading_status = _cursor.getInt(_cursorIndexOfReadingStatus);
          _tmpPrivacyBean.uid = _cursor.getString(_cursorIndexOfPrivacyUid);
        } else {
          _tmpPrivacyBean = null;
        }
        // The token's own four fields are read last, and then the nested beans built above are
        // attached.
        _result = new LMTokenBean();
        _result.access_token = _cursor.getString(_cursorIndexOfAccessToken);
        _result.refresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        _result.first_login = _cursor.getInt(_cursorIndexOfFirstLogin);
        _result.websocket_url = _cursor.getString(_cursorIndexOfWebsocketUrl);
        _result.userinfo = _tmpUserinfo;
        _result.privacy_setting = _tmpPrivacyBean;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if building the result throws, which
      // returns the query to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
