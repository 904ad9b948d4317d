/*
 * Maps LMMessageBean objects to and from rows of the SQLite `message` table through Room. The
 * constructor builds three statement adapters: one for insert-or-replace, one for delete and one
 * for update. Each adapter's bind method copies bean fields into numbered placeholders, and the
 * write methods run those adapters inside a transaction on the shared database. Each read method
 * binds its arguments into a pooled RoomSQLiteQuery, runs it, looks up each column's index by
 * name, copies every row into a fresh bean, then closes the cursor and releases the query. Every
 * query, and the delete and update statements, is scoped to a uid, and every method first checks
 * that it is not running inside a suspending transaction.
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

import com.eldatro.imsdk.bean.message.LMMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageDao with three write adapters, built once per instance and reused by every
 * write call, and one SQL string per read method. Reads bind new arguments on each call, so one
 * instance can serve many calls while it shares the RoomDatabase it was built with.
 */
public final class MessageDaoImpl implements MessageDao {
    /**
     * The database that all statements run on. The write methods begin transactions on this
     * object, and those transactions also cover the adapters' statements because each adapter was
     * created from this same object in the constructor.
     */
    public final RoomDatabase __db;

    /**
     * Writes a whole bean as one row with INSERT OR REPLACE. Used by insert and insertList, which
     * hand back the row ids it reports.
     */
    public final EntityInsertionAdapter<LMMessageBean> __insertionAdapterOfLMMessageBean;

    /**
     * Deletes the row whose msg_id and uid equal the bean's. No other bean field is read.
     */
    public final EntityDeletionOrUpdateAdapter<LMMessageBean> __deletionAdapterOfLMMessageBean;

    /**
     * Rewrites all 23 columns of the row whose msg_id and uid equal the bean's own values. Used by
     * update and updateList.
     */
    public final EntityDeletionOrUpdateAdapter<LMMessageBean> __updateAdapterOfLMMessageBean;

    /**
     * Builds the three adapters, each as an anonymous subclass that supplies its SQL text and a
     * bind method. No statement is executed here; the SQL runs only when a write method hands a
     * bean to an adapter.
     */
    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLMMessageBean = new EntityInsertionAdapter<LMMessageBean>(__db) {
            @Override
            public String createQuery() {
                // When a row clashes on a uniqueness constraint, SQLite deletes the existing row
                // and inserts this one, so inserting a bean that already exists overwrites every
                // column instead of failing. The 23 placeholders follow the column list, and bind
                // fills them by position. Adding or reordering a column therefore means changing
                // both the list and every index after it, in this adapter and in the update
                // adapter.
                return "INSERT OR REPLACE INTO `message` (`chat_id`,`msg_id`,`uid`,`seq_id`,`msg_type`,`addtime`,`is_edit`,`edittime`,`is_forward`,`is_reply`,`been_readed`,`status`,`version`,`uuid`,`message_status`,`from_uid`,`content_json`,`forward_json`,`reply_json`,`reply_msg_type`,`forward_msg_type`,`send`,`error_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LMMessageBean value) {
                // Text fields get an explicit null branch because bindString refuses a null value.
                // A null bean field is stored as SQL NULL, and the readers below get it back as
                // null from getString.
                if (value.chat_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.chat_id);
                }
                if (value.msg_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.msg_id);
                }
                if (value.uid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.uid);
                }
                // Positions 4 to 13 pass the numeric fields straight to bindLong with no null
                // branch, so these columns always receive a number from this adapter.
                stmt.bindLong(4, value.seq_id);
                stmt.bindLong(5, value.msg_type);
                stmt.bindLong(6, value.addtime);
                stmt.bindLong(7, value.is_edit);
                stmt.bindLong(8, value.edittime);
                stmt.bindLong(9, value.is_forward);
                stmt.bindLong(10, value.is_reply);
                stmt.bindLong(11, value.been_readed);
                stmt.bindLong(12, value.status);
                stmt.bindLong(13, value.version);
                if (value.uuid == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.uuid);
                }
                stmt.bindLong(15, value.message_status);
                if (value.from_uid == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.from_uid);
                }
                // content_json and forward_json go through the bean's getters, and each getter is
                // called twice: once for the null test and once to bind. Both calls must return
                // the same value for the branch to be correct.
                if (value.getContent_json() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getContent_json());
                }
                if (value.getForward_json() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getForward_json());
                }
                if (value.reply_json == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.reply_json);
                }
                stmt.bindLong(20, value.reply_msg_type);
                stmt.bindLong(21, value.forward_msg_type);
                final int _tmp;
                // The send flag is stored as the integer 1 or 0. The readers turn any non-zero
                // value back into true, so a value written here comes back unchanged.
                _tmp = value.send ? 1 : 0;
                stmt.bindLong(22, _tmp);
                // error_code fills the last placeholder, 23. The statement has exactly 23
                // placeholders, so binding any index beyond that would fail.
                stmt.bindLong(23, value.error_code);
            }
        };
        this.__deletionAdapterOfLMMessageBean = new EntityDeletionOrUpdateAdapter<LMMessageBean>(__db) {
            @Override
            public String createQuery() {
                // Matches on the msg_id and uid pair. A bean with a null msg_id or uid binds NULL,
                // and because `= NULL` is never true in SQL, nothing is deleted for that bean.
                return "DELETE FROM `message` WHERE `msg_id` = ? AND `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LMMessageBean value) {
                // Index 1 is msg_id and index 2 is uid, the order in which the WHERE clause names
                // them.
                if (value.msg_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.msg_id);
                }
                if (value.uid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uid);
                }
            }
        };
        this.__updateAdapterOfLMMessageBean = new EntityDeletionOrUpdateAdapter<LMMessageBean>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation stop this statement and throw,
                // undoing that statement's own changes. The calling method then never reaches
                // setTransactionSuccessful, so the surrounding transaction is rolled back as well.
                // There are 25 placeholders: 23 for SET, in the insertion adapter's column order,
                // then 2 for the WHERE clause.
                return "UPDATE OR ABORT `message` SET `chat_id` = ?,`msg_id` = ?,`uid` = ?,`seq_id` = ?,`msg_type` = ?,`addtime` = ?,`is_edit` = ?,`edittime` = ?,`is_forward` = ?,`is_reply` = ?,`been_readed` = ?,`status` = ?,`version` = ?,`uuid` = ?,`message_status` = ?,`from_uid` = ?,`content_json` = ?,`forward_json` = ?,`reply_json` = ?,`reply_msg_type` = ?,`forward_msg_type` = ?,`send` = ?,`error_code` = ? WHERE `msg_id` = ? AND `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LMMessageBean value) {
                // Positions 1 to 23 are bound exactly as in the insertion adapter, so any column
                // change must be mirrored in both bind methods.
                if (value.chat_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.chat_id);
                }
                if (value.msg_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.msg_id);
                }
                if (value.uid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.uid);
                }
                // The numeric and boolean positions match the insertion adapter one for one. The
                // two bind methods differ only in the extra WHERE bindings at 24 and 25.
                stmt.bindLong(4, value.seq_id);
                stmt.bindLong(5, value.msg_type);
                stmt.bindLong(6, value.addtime);
                stmt.bindLong(7, value.is_edit);
                stmt.bindLong(8, value.edittime);
                stmt.bindLong(9, value.is_forward);
                stmt.bindLong(10, value.is_reply);
                stmt.bindLong(11, value.been_readed);
                stmt.bindLong(12, value.status);
                stmt.bindLong(13, value.version);
                if (value.uuid == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.uuid);
                }
                stmt.bindLong(15, value.message_status);
                if (value.from_uid == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.from_uid);
                }
                if (value.getContent_json() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getContent_json());
                }
                if (value.getForward_json() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getForward_json());
                }
                if (value.reply_json == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.reply_json);
                }
                stmt.bindLong(20, value.reply_msg_type);
                stmt.bindLong(21, value.forward_msg_type);
                final int _tmp;
                _tmp = value.send ? 1 : 0;
                stmt.bindLong(22, _tmp);
                stmt.bindLong(23, value.error_code);
                // The WHERE values come from the same bean as the SET values, so msg_id and uid
                // are overwritten with themselves. If a bean's msg_id is changed before update,
                // the statement targets a row with the new id, not the row the bean was loaded
                // from. When no row matches, nothing changes and no error is raised.
                if (value.msg_id == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.msg_id);
                }
                if (value.uid == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.uid);
                }
            }
        };
    }

    /**
     * Writes one bean and returns the SQLite row id that the insertion reports. The write runs in
     * a transaction, so an exception leaves the table unchanged.
     */
    @Override
    public long insert(final LMMessageBean message) {
        // Room throws here if the current thread belongs to a suspending transaction, so these
        // blocking calls must not be made from inside one. Every method in this class performs
        // this check first.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Under OR REPLACE, a clash removes the old row, and the id returned is that of the
            // newly written row.
            final long _result = __insertionAdapterOfLMMessageBean.insertAndReturnId(message);
            // Marking success before returning is what lets endTransaction commit. If the insert
            // throws, this line is skipped and endTransaction rolls the work back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both the normal and the exception path, so the transaction is always closed.
            __db.endTransaction();
        }
    }

    /**
     * Inserts all beans in one transaction: either every row is written or, if any insert throws,
     * none are. The returned ids are in the same order as the input list. An empty list writes
     * nothing and returns an empty list.
     */
    @Override
    public List<Long> insertList(final List<? extends LMMessageBean> messages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One statement is rebound and executed for each bean in turn. A later bean that
            // clashes with an earlier one in the same list on a unique column therefore replaces
            // it within this call.
            final List<Long> _result = __insertionAdapterOfLMMessageBean.insertAndReturnIdsList(messages);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the newest row of one chat for uid whose seq_id is non-zero and whose status is not
     * -1, or null when no row qualifies.
     */
    @Override
    public LMMessageBean lastValidMessage(final String chatId, final String uid) {
        // The filters drop rows with status -1 or seq_id 0 before sorting by addtime, newest
        // first, and LIMIT 1 keeps the top row. Example: rows at addtime 100 (seq 5), 200 (seq 0)
        // and 150 (seq 6) give the row at 150, because the row at 200 is filtered out. Rows with
        // equal addtime get no further ordering from this query.
        final String _sql = "select * from message where uid = ? and chat_id = ? and status != -1 and seq_id != 0 order by addtime desc LIMIT 1 ";
        // Takes a statement object with room for 2 arguments from Room's shared pool. It must be
        // returned with release once the cursor is finished, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Arguments are bound in the order their placeholders appear in the SQL, not in parameter
        // order. uid goes to 1 and chatId to 2, even though chatId comes first in the signature.
        int _argIndex = 1;
        // A null uid or chatId is bound as NULL. Because `uid = NULL` never matches, the method
        // then returns null rather than throwing.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        __db.assertNotSuspendingTransaction();
        // Executes the query on the calling thread and returns a cursor that this method owns and
        // must close.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. If the result
            // lacks any of these 23 columns, the lookup throws, and the cursor is still closed by
            // the finally block.
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            final LMMessageBean _result;
            // moveToFirst returns false on an empty result, which is the only case where this
            // method returns null. Otherwise only the first row is read, and LIMIT 1 guarantees
            // there is no other.
            if(_cursor.moveToFirst()) {
                // A new bean is built on each call, so changes the caller makes to it reach the
                // table only through update or insert.
                _result = new LMMessageBean();
                _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _result.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _result.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _result.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _result.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _result.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _result.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _result.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _result.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.version = _cursor.getInt(_cursorIndexOfVersion);
                _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                _result.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _result.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                // content_json and forward_json are set through the bean's setters rather than by
                // field assignment, so whatever those setters do runs for every row loaded.
                _result.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _result.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _result.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _result.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _result.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                // Turns the integer written by the adapters back into a boolean. Any non-zero
                // value counts as true.
                _result.send = _tmp != 0;
                _result.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, so the pooled statement is
            // reused only after nothing reads from it. The finally block runs on every exit,
            // including when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches a single row identified by chat id, message id and uid together, returning null when
     * there is none. Because chat_id is also filtered, the same msg_id stored under another chat
     * is not returned, unlike queryMessageOfMsgId.
     */
    @Override
    public LMMessageBean queryMessageOfId(final String cid, final String msgId, final String uid) {
        final String _sql = "select * from message where uid = ? and chat_id = ?  and msg_id = ? LIMIT 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The placeholders run uid, chat_id, msg_id, so the values are bound as uid, cid, msgId.
        // This differs from the signature's order of cid, msgId, uid.
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        // A null cid binds NULL to placeholder 2, which matches no row, so the result is null.
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        _argIndex = 3;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            final LMMessageBean _result;
            // LIMIT 1 keeps at most one row even if several rows share the three values.
            if(_cursor.moveToFirst()) {
                _result = new LMMessageBean();
                _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _result.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _result.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _result.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _result.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _result.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _result.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _result.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _result.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.version = _cursor.getInt(_cursorIndexOfVersion);
                _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                _result.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _result.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _result.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _result.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _result.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _result.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _result.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _result.send = _tmp != 0;
                _result.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
            } else {
                // When no row has that combination, the result is null and the caller must check
                // for it before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a message by msg_id and uid alone, across every chat of that uid. There is no ORDER
     * BY, so if the same msg_id exists in two chats, SQLite decides which of them is returned.
     */
    @Override
    public LMMessageBean queryMessageOfMsgId(final String msgId, final String uid) {
        final String _sql = "select * from message where uid = ? and msg_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // msgId goes to placeholder 2, although it is the first parameter, because msg_id is the
        // second placeholder in the SQL.
        _argIndex = 2;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            final LMMessageBean _result;
            // Only the first row is read, since LIMIT 1 allows no more. An empty result gives
            // null.
            if(_cursor.moveToFirst()) {
                _result = new LMMessageBean();
                _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _result.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _result.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _result.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _result.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _result.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _result.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _result.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _result.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.version = _cursor.getInt(_cursorIndexOfVersion);
                _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                _result.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _result.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _result.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _result.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _result.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _result.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _result.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _result.send = _tmp != 0;
                _result.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads a whole chat's history for uid, oldest first and with no limit, so the list holds
     * every stored row of that chat.
     */
    @Override
    public List<LMMessageBean> queryChatMessageList(final String chatId, final String uid) {
        // Sorts by addtime and breaks ties with seq_id. Example: rows (addtime 10, seq 3), (10, 2)
        // and (5, 9) come back as (5, 9), (10, 2), (10, 3).
        final String _sql = "select * from message where uid = ? and chat_id = ?  order by addtime asc , seq_id asc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            // The list is presized from the cursor's row count. With no matching rows the loop
            // never runs, and an empty list, not null, is returned.
            final List<LMMessageBean> _result = new ArrayList<LMMessageBean>(_cursor.getCount());
            // The cursor starts before the first row, so each call to moveToNext advances to
            // exactly one row, and every row becomes a separate bean.
            while(_cursor.moveToNext()) {
                final LMMessageBean _item;
                _item = new LMMessageBean();
                _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _item.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _item.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _item.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _item.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _item.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _item.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _item.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _item.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _item.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _item.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _item.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _item.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _item.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _item.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _item.send = _tmp != 0;
                _item.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.add(_item);
            }
            // All rows are copied into beans before the cursor is closed, so the returned list
            // keeps the SQL order and does not depend on the cursor afterwards.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same ordering as queryChatMessageList but keeps only rows whose addtime is at or
     * before time. The bound is inclusive, so with time 1000 a message stamped exactly 1000 is
     * included.
     */
    @Override
    public List<LMMessageBean> queryChatMessageListBeforeTime(final String chatId, final long time,
            final String uid) {
        final String _sql = "select * from message where uid = ? and chat_id = ? and addtime <= ? order by addtime asc , seq_id asc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (chatId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chatId);
        }
        _argIndex = 3;
        // time is bound as a long to placeholder 3, after the two text arguments.
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            // With no rows at or before time, the loop does not run and the result is an empty
            // list.
            final List<LMMessageBean> _result = new ArrayList<LMMessageBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LMMessageBean _item;
                _item = new LMMessageBean();
                _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _item.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _item.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _item.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _item.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _item.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _item.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _item.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _item.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _item.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _item.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _item.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _item.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _item.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _item.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _item.send = _tmp != 0;
                _item.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns uid's own messages in one chat, meaning rows whose from_uid equals uid, with seq_id
     * at or below seqId, highest first. Example: seqId 50, with own rows at seq 48, 50 and 52,
     * returns 50 then 48.
     */
    @Override
    public List<LMMessageBean> queryMyMessageList(final String cid, final int seqId,
            final String uid) {
        final String _sql = "select * from message where uid = ? and chat_id = ? and from_uid = ? and seq_id <= ?  order by seq_id desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null uid binds NULL to placeholders 1 and 3 alike, and the query then matches nothing.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        _argIndex = 3;
        // The third placeholder is from_uid, and it is bound from the same uid parameter. That is
        // what restricts the result to rows sent by uid; there is no separate sender argument.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 4;
        // seqId is widened to long for binding. The comparison is inclusive, so the row at seqId
        // itself is returned.
        _statement.bindLong(_argIndex, seqId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            // An empty list comes back when uid has no messages of its own at or below seqId in
            // that chat.
            final List<LMMessageBean> _result = new ArrayList<LMMessageBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LMMessageBean _item;
                _item = new LMMessageBean();
                _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _item.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _item.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _item.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _item.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _item.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _item.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _item.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _item.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _item.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _item.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _item.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _item.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _item.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _item.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _item.send = _tmp != 0;
                _item.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row of uid, across all of its chats, whose message_status is 1 or 5. There is
     * no ORDER BY, so rows arrive in whatever order SQLite produces.
     */
    @Override
    public List<LMMessageBean> queryInvalidMessages(final String uid) {
        final String _sql = "select * from message where uid = ? and (message_status = 1 or message_status = 5)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Only one argument exists here. A null uid binds NULL, so the query matches no row and
        // the method returns an empty list.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            // The list follows cursor order, which this query leaves undefined, so callers that
            // need an order must sort the list themselves.
            final List<LMMessageBean> _result = new ArrayList<LMMessageBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LMMessageBean _item;
                _item = new LMMessageBean();
                _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _item.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _item.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _item.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _item.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _item.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _item.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _item.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _item.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _item.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _item.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _item.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _item.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _item.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _item.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _item.send = _tmp != 0;
                _item.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches up to limit messages of one chat that come after a given point, in ascending seq_id
     * order. Both conditions must hold: addtime at or after addtime, and seq_id strictly above
     * seqId. Example: seqId 10, addtime 500 and limit 3, with rows at seq 9, 11, 12, 13 and 14
     * (all at addtime 600), returns 11, 12, 13.
     */
    @Override
    public List<LMMessageBean> pushMessageList(final String cid, final int seqId,
            final long addtime, final int limit, final String uid) {
        // The strict seq_id test excludes the anchor row itself, while the addtime test is
        // inclusive. Rows that share a seq_id are then ordered by addtime.
        final String _sql = "select * from message where uid = ? and chat_id = ? and addtime >= ? and  seq_id > ?   order by seq_id asc , addtime asc LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        _argIndex = 3;
        // Binding follows the SQL: addtime to 3, seqId to 4, then limit to 5. This reverses the
        // signature's order of seqId before addtime.
        _statement.bindLong(_argIndex, addtime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, seqId);
        _argIndex = 5;
        // SQLite treats LIMIT 0 as no rows and a negative LIMIT as no upper bound, so those values
        // give an empty list or every matching row.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            final List<LMMessageBean> _result = new ArrayList<LMMessageBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LMMessageBean _item;
                _item = new LMMessageBean();
                _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _item.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _item.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _item.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _item.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _item.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _item.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _item.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _item.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _item.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _item.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _item.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _item.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _item.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _item.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _item.send = _tmp != 0;
                _item.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the limit rows of one chat with the highest seq_id, newest first, the reverse of
     * queryChatMessageList's order. Example: with seq 1 to 30 stored and limit 20, the result is
     * seq 30 down to 11.
     */
    @Override
    public List<LMMessageBean> pullLatestMessageList(final String cid, final int limit,
            final String uid) {
        // addtime only decides the order between rows that share a seq_id.
        final String _sql = "select * from message where uid = ? and chat_id = ?  order by seq_id desc , addtime desc   LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        _argIndex = 3;
        // limit is bound last, to the LIMIT placeholder. A value of 0 returns an empty list.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            final List<LMMessageBean> _result = new ArrayList<LMMessageBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LMMessageBean _item;
                _item = new LMMessageBean();
                _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _item.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _item.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _item.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _item.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _item.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _item.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _item.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _item.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _item.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _item.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _item.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _item.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _item.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _item.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _item.send = _tmp != 0;
                _item.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.add(_item);
            }
            // The first element holds the chat's highest seq_id, and the list runs downwards from
            // there.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages backwards from an anchor. It returns rows of one chat with addtime at or before
     * addtime and seq_id strictly below seqId, newest first, at most limit of them. Example:
     * anchor seq 40 at addtime 900 and limit 2, with rows seq 38 (800), 39 (850) and 40 (900),
     * returns 39 then 38.
     */
    @Override
    public List<LMMessageBean> pullOlderMessages(final String cid, final int seqId,
            final long addtime, final int limit, final String uid) {
        // Orders by addtime first and seq_id second, unlike pushMessageList and
        // pullLatestMessageList, which sort by seq_id first. Rows that share an addtime fall back
        // to descending seq_id.
        final String _sql = "select * from message where uid = ? and chat_id = ? and addtime <= ? and seq_id < ?  order by addtime desc ,seq_id desc LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, addtime);
        _argIndex = 4;
        // seqId is bound after addtime to match the placeholder order, not the parameter order.
        _statement.bindLong(_argIndex, seqId);
        _argIndex = 5;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_id");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
            final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
            final int _cursorIndexOfIsEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edit");
            final int _cursorIndexOfEdittime = CursorUtil.getColumnIndexOrThrow(_cursor, "edittime");
            final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
            final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
            final int _cursorIndexOfBeenReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "been_readed");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfContentJson = CursorUtil.getColumnIndexOrThrow(_cursor, "content_json");
            final int _cursorIndexOfForwardJson = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_json");
            final int _cursorIndexOfReplyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_json");
            final int _cursorIndexOfReplyMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_msg_type");
            final int _cursorIndexOfForwardMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "forward_msg_type");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "send");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
            final List<LMMessageBean> _result = new ArrayList<LMMessageBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LMMessageBean _item;
                _item = new LMMessageBean();
                _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
                _item.msg_id = _cursor.getString(_cursorIndexOfMsgId);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
                _item.msg_type = _cursor.getInt(_cursorIndexOfMsgType);
                _item.addtime = _cursor.getLong(_cursorIndexOfAddtime);
                _item.is_edit = _cursor.getInt(_cursorIndexOfIsEdit);
                _item.edittime = _cursor.getLong(_cursorIndexOfEdittime);
                _item.is_forward = _cursor.getInt(_cursorIndexOfIsForward);
                _item.is_reply = _cursor.getInt(_cursorIndexOfIsReply);
                _item.been_readed = _cursor.getInt(_cursorIndexOfBeenReaded);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                _item.message_status = _cursor.getInt(_cursorIndexOfMessageStatus);
                _item.from_uid = _cursor.getString(_cursorIndexOfFromUid);
                _item.setContent_json(_cursor.getString(_cursorIndexOfContentJson));
                _item.setForward_json(_cursor.getString(_cursorIndexOfForwardJson));
                _item.reply_json = _cursor.getString(_cursorIndexOfReplyJson);
                _item.reply_msg_type = _cursor.getInt(_cursorIndexOfReplyMsgType);
                _item.forward_msg_type = _cursor.getInt(_cursorIndexOfForwardMsgType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSend);
                _item.send = _tmp != 0;
                _item.error_code = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.add(_item);
            }
            // The list is newest first. Reversing it gives the oldest-first order that
            // queryChatMessageList uses.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the row matching the bean's msg_id and uid inside a transaction. Deleting a bean
     * that has no stored row changes nothing and raises no error.
     */
    @Override
    public void delete(final LMMessageBean message) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns how many rows were removed, but the count is dropped, so callers
            // cannot tell whether a row existed.
            __deletionAdapterOfLMMessageBean.handle(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each bean's row in one transaction. If any delete throws, the rollback restores rows
     * already removed in this call. An empty list opens and commits a transaction without running
     * any statement.
     */
    @Override
    public void deleteList(final List<? extends LMMessageBean> messages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The one delete statement is rebound and run for each bean in list order.
            __deletionAdapterOfLMMessageBean.handleMultiple(messages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row having the bean's msg_id and uid with all of the bean's fields. A
     * bean with no stored row is ignored without error, whereas insert would add it.
     */
    @Override
    public void update(final LMMessageBean message) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of updated rows that handle returns is discarded.
            __updateAdapterOfLMMessageBean.handle(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each bean in list order within one transaction, so a constraint failure on any bean
     * rolls back the whole batch.
     */
    @Override
    public void updateList(final List<? extends LMMessageBean> messages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update statement once per bean. If two beans share msg_id
            // and uid, the row ends up holding the later bean's values.
            __updateAdapterOfLMMessageBean.handleMultiple(messages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
