/*
 * Implements FileDao against a Room database. insertFile binds an LMFileDbBean's md5_name and path
 * into an INSERT OR REPLACE statement prepared once in the constructor, and runs it in a
 * transaction. getFileByMd5 binds the name into a pooled query and maps the first cursor row back
 * into a new bean, or returns null. Both methods first call Room's assertNotSuspendingTransaction.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldatro.imsdk.bean.message.LMFileDbBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDaoImpl implements FileDao {
  // Database both methods use; insertFile opens and closes its transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LMFileDbBean> __insertionAdapterOfLMFileDbBean;

  public FileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLMFileDbBean = new EntityInsertionAdapter<LMFileDbBean>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is md5_name and placeholder 2 is path; bind below must use the same order.
        return "INSERT OR REPLACE INTO `upload_file` (`md5_name`,`path`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMFileDbBean value) {
        // Null fields go in as SQL NULL, so a bean without a path stores a NULL path that reads
        // back as null.
        if (value.md5_name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.md5_name);
        }
        if (value.path == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.path);
        }
      }
    };
  }

  @Override
  public void insertFile(final LMFileDbBean file) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is never reached and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLMFileDbBean.insert(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LMFileDbBean getFileByMd5(final String md5_name) {
    final String _sql = "select * from upload_file where md5_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, and md5_name = NULL is never true in SQL, so this lookup then
    // returns null.
    if (md5_name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, md5_name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result lacks either column, instead of reading from a wrong index.
      final int _cursorIndexOfMd5Name = CursorUtil.getColumnIndexOrThrow(_cursor, "md5_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final LMFileDbBean _result;
      // Only the first row is read; any further rows with the same name are ignored.
      if(_cursor.moveToFirst()) {
        _result = new LMFileDbBean();
        _result.md5_name = _cursor.getString(_cursorIndexOfMd5Name);
        _result.path = _cursor.getString(_cursorIndexOfPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement back to the pool both happen even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
