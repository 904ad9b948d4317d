/*
 * Maps LMChatBean objects to and from rows of the chat_info table through a Room RoomDatabase,
 * flattening the embedded friend (with its nested user) and the last message into prefixed
 * columns. Writes go through three adapters built once in the constructor: insert-or-replace,
 * delete by chat_id and uid, and a full-row update by chat_id and uid, each run by a public method
 * inside its own transaction. Reads bind arguments into a pooled RoomSQLiteQuery, walk the cursor
 * by column name, and rebuild the nested objects, treating an embedded object as absent only when
 * every one of its columns is NULL. Two converters turn the list fields into single text columns
 * in both directions.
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

import app.database.converter.StringListConverter2;
import app.database.converter.UserListConverter;

import com.eldatro.imsdk.bean.LMUserBean;
import com.eldatro.imsdk.bean.chat.LMChatBean;
import com.eldatro.imsdk.bean.chat.LMLastMsgBean;
import com.eldatro.imsdk.bean.friend.LMFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and assigned once in the constructor; the only per-call state lives in
 * local statements, cursors and beans, so the three read methods and four write methods do not
 * share mutable data between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDaoImpl implements ChatDao {
  // Every adapter and query runs against this database; the transactions begun on it in the write
  // methods are what make each write, including a whole list insert, all-or-nothing.
  private final RoomDatabase database;

  // Writes a complete LMChatBean as one chat_info row with INSERT OR REPLACE; both insert and
  // insertList go through it, so its bind method is the single place that decides how a bean's
  // fields land in columns.
  private final EntityInsertionAdapter<LMChatBean> insertionAdapter;

  // Turns at_msg_ids into the single text stored in the at_msg_ids column and back. The same
  // instance is used when binding in both the insert and update adapters and when reading in all
  // three queries, so any change to its format changes how rows already on disk read back.
  private final StringListConverter2 atMsgIdsConverter = new StringListConverter2();

  // Plays the same role as the converter above for user_list and the user_list column, in both the
  // write adapters and the three queries; rows already stored were written with its current
  // encoding.
  private final UserListConverter userListConverter = new UserListConverter();

  // Removes rows matching the bean's chat_id and uid pair; no other field of the passed bean
  // affects which row is deleted.
  private final EntityDeletionOrUpdateAdapter<LMChatBean> deletionAdapter;

  // Rewrites all 53 data columns of the row whose chat_id and uid match the bean, binding 55
  // parameters in total, the last two being the key again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<LMChatBean> updateAdapter;

  // Builds the three statement adapters against the given database. Each adapter holds its SQL
  // text and binding code and is reused by every later call of the matching write method, so the
  // constructor must finish before any write.
  public ChatDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LMChatBean>(database) {
      @Override
      public String createQuery() {
        // Column order fixes the parameter positions used by bind below: 1 to 23 are the chat's
        // own fields, 24 to 32 the embedded friend, 33 to 47 that friend's user, and 48 to 53 the
        // last message. OR REPLACE means a row colliding on a uniqueness constraint of chat_info
        // is removed and this one written in its place, so inserting a chat that already exists
        // overwrites every column, including ones the caller left null or zero.
        return "INSERT OR REPLACE INTO `chat_info` (`chat_id`,`uid`,`type`,`title`,`avatar`,`avatar_url`,`color`,`unread_count`,`enable_time`,`pin`,`is_mute`,`last_seq_id`,`user_count`,`replytime`,`last_read_seq_id`,`read_status`,`last_msg_read_status`,`addtime`,`draft_text`,`last_browse_msg_id`,`session_status`,`at_msg_ids`,`user_list`,`friend_my_uid`,`friend_uid`,`friend_chat_id`,`friend_status`,`friend_mutual_group_count`,`friend_is_mute`,`friend_addtime`,`friend_action_status`,`friend_firstChar`,`friend_user_uid`,`friend_user_avatar`,`friend_user_avatar_url`,`friend_user_username`,`friend_user_nickname`,`friend_user_gender`,`friend_user_last_seen`,`friend_user_is_online`,`friend_user_phone_areacode`,`friend_user_phone_number`,`friend_user_username_is_edited`,`friend_user_password_is_edited`,`friend_user_notename`,`friend_user_country`,`friend_user_contact_name`,`last_msgmsg_id`,`last_msgaddtime`,`last_msgcontent_text`,`last_msgseq_id`,`last_msgfrom_uid`,`last_msgnickname`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMChatBean entity) {
        // chat_id and uid take positions 1 and 2; the delete and update adapters use the same pair
        // in their WHERE clauses, so this pair is what later identifies the row.
        if (entity.chat_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.chat_id);
        }
        if (entity.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.uid);
        }
        // type is a primitive, so it is always stored as a number; queryChatInfoUid later matches
        // only rows where this column is 1.
        stmt.bindLong(3, entity.type);
        if (entity.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.title);
        }
        if (entity.avatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.avatar);
        }
        if (entity.avatar_url == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.avatar_url);
        }
        if (entity.color == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.color);
        }
        // Positions 8 to 18 are all primitives bound as long. On read, replytime and addtime come
        // back through getLong and the rest through getInt, so the other nine keep their value
        // only while it fits an int.
        stmt.bindLong(8, entity.unread_count);
        stmt.bindLong(9, entity.enable_time);
        stmt.bindLong(10, entity.pin);
        stmt.bindLong(11, entity.is_mute);
        stmt.bindLong(12, entity.last_seq_id);
        stmt.bindLong(13, entity.user_count);
        stmt.bindLong(14, entity.replytime);
        stmt.bindLong(15, entity.last_read_seq_id);
        stmt.bindLong(16, entity.read_status);
        stmt.bindLong(17, entity.last_msg_read_status);
        stmt.bindLong(18, entity.addtime);
        if (entity.draft_text == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.draft_text);
        }
        if (entity.last_browse_msg_id == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.last_browse_msg_id);
        }
        // session_status is the column queryChatList filters on; only chats bound with 0 here show
        // up in that list.
        stmt.bindLong(21, entity.session_status);
        final String _tmp;
        // What is stored is the converter's output, not the list itself; when the converter
        // returns null the column gets NULL, and on read the stored text or null goes back through
        // stringToList.
        _tmp = atMsgIdsConverter.listToString(entity.at_msg_ids);
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp);
        }
        final String _tmp_1;
        // Same pattern for user_list through userListToString; the column holds whatever text that
        // converter produces.
        _tmp_1 = userListConverter.userListToString(entity.user_list);
        if (_tmp_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_1);
        }
        // The friend is read into a local once, so the null check and the nine field reads below
        // all see the same object.
        final LMFriendBean _tmpFriend = entity.friend;
        // A present friend fills positions 24 to 32 from its own fields; whether its nested user
        // exists decides positions 33 to 47 separately below.
        if (_tmpFriend != null) {
          if (_tmpFriend.my_uid == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpFriend.my_uid);
          }
          if (_tmpFriend.uid == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpFriend.uid);
          }
          if (_tmpFriend.chat_id == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpFriend.chat_id);
          }
          // status is a primitive, so a present friend always writes a non-NULL friend_status. The
          // read side drops the friend only when all 24 friend columns are NULL, so a friend
          // written here always reads back as an object: for example a friend whose strings are
          // all null and whose status is 0 stores 0 here and comes back as a friend, not null.
          stmt.bindLong(27, _tmpFriend.status);
          if (_tmpFriend.mutual_group_count == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpFriend.mutual_group_count);
          }
          stmt.bindLong(29, _tmpFriend.is_mute);
          stmt.bindLong(30, _tmpFriend.addtime);
          stmt.bindLong(31, _tmpFriend.action_status);
          if (_tmpFriend.firstChar == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpFriend.firstChar);
          }
          // The user nested in the friend is flattened into the friend_user_ columns; its presence
          // is checked on its own, after the friend's.
          final LMUserBean _tmpUser = _tmpFriend.user;
          if (_tmpUser != null) {
            if (_tmpUser.uid == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpUser.uid);
            }
            if (_tmpUser.avatar == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, _tmpUser.avatar);
            }
            if (_tmpUser.avatar_url == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmpUser.avatar_url);
            }
            if (_tmpUser.username == null) {
              stmt.bindNull(36);
            } else {
              stmt.bindString(36, _tmpUser.username);
            }
            if (_tmpUser.nickname == null) {
              stmt.bindNull(37);
            } else {
              stmt.bindString(37, _tmpUser.nickname);
            }
            // gender, last_seen and is_online are primitives and bind numbers whenever the user
            // exists, just as password_is_edited does at position 44.
            stmt.bindLong(38, _tmpUser.gender);
            stmt.bindLong(39, _tmpUser.last_seen);
            stmt.bindLong(40, _tmpUser.is_online);
            if (_tmpUser.phone_areacode == null) {
              stmt.bindNull(41);
            } else {
              stmt.bindString(41, _tmpUser.phone_areacode);
            }
            if (_tmpUser.phone_number == null) {
              stmt.bindNull(42);
            } else {
              stmt.bindString(42, _tmpUser.phone_number);
            }
            if (_tmpUser.username_is_edited == null) {
              stmt.bindNull(43);
            } else {
              stmt.bindString(43, _tmpUser.username_is_edited);
            }
            stmt.bindLong(44, _tmpUser.password_is_edited);
            if (_tmpUser.notename == null) {
              stmt.bindNull(45);
            } else {
              stmt.bindString(45, _tmpUser.notename);
            }
            if (_tmpUser.country == null) {
              stmt.bindNull(46);
            } else {
              stmt.bindString(46, _tmpUser.country);
            }
            if (_tmpUser.contact_name == null) {
              stmt.bindNull(47);
            } else {
              stmt.bindString(47, _tmpUser.contact_name);
            }
          } else {
            // A friend without a user still writes its own columns but NULLs all 15 user
            // positions. On read, the friend's non-NULL status makes it present, and the read code
            // then always creates a user object, so such a friend comes back with a user whose
            // strings are null and whose numbers are 0 rather than with a null user.
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
            stmt.bindNull(43);
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
            stmt.bindNull(47);
          }
        } else {
          // With no friend, all 24 positions 24 to 47 are NULLed, covering both the friend and its
          // user, so every read method sees all friend columns NULL and sets friend to null.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
        }
        // The last message maps to the six last_msg-prefixed columns at positions 48 to 53; its
        // presence is checked independently of the friend's.
        final LMLastMsgBean _tmpLast_msg = entity.last_msg;
        if (_tmpLast_msg != null) {
          if (_tmpLast_msg.msg_id == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpLast_msg.msg_id);
          }
          // addtime here and seq_id at 51 are primitives, so a present last message always stores
          // non-NULL numbers and therefore reads back as an object even if all its strings were
          // null.
          stmt.bindLong(49, _tmpLast_msg.addtime);
          if (_tmpLast_msg.content_text == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpLast_msg.content_text);
          }
          stmt.bindLong(51, _tmpLast_msg.seq_id);
          if (_tmpLast_msg.from_uid == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpLast_msg.from_uid);
          }
          if (_tmpLast_msg.nickname == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpLast_msg.nickname);
          }
        } else {
          // A null last message NULLs all six positions, which the read side turns back into a
          // null last_msg.
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
        }
      }
    };
    // Deletion needs only the key pair; the count returned by this adapter's handle call becomes
    // the return value of delete.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LMChatBean>(database) {
      @Override
      public String createQuery() {
        // A bean with a null chat_id or uid binds NULL here, and since `= NULL` is never true in
        // SQL, such a bean deletes nothing and delete returns 0.
        return "DELETE FROM `chat_info` WHERE `chat_id` = ? AND `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMChatBean entity) {
        // Same null-or-string binding as the insert adapter's first two positions; the WHERE
        // parameters are numbered 1 and 2 because this statement has no SET list.
        if (entity.chat_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.chat_id);
        }
        if (entity.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.uid);
        }
      }
    };
    // Update writes every column from the bean, not only changed ones, so a caller must pass a
    // fully loaded bean: fields left null or zero overwrite what was stored.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LMChatBean>(database) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert column order at positions 1 to 53, then positions 54 and
        // 55 carry the key for the WHERE clause. OR ABORT makes a constraint violation fail the
        // statement with an exception, which skips setTransactionSuccessful in update so the
        // transaction rolls back.
        return "UPDATE OR ABORT `chat_info` SET `chat_id` = ?,`uid` = ?,`type` = ?,`title` = ?,`avatar` = ?,`avatar_url` = ?,`color` = ?,`unread_count` = ?,`enable_time` = ?,`pin` = ?,`is_mute` = ?,`last_seq_id` = ?,`user_count` = ?,`replytime` = ?,`last_read_seq_id` = ?,`read_status` = ?,`last_msg_read_status` = ?,`addtime` = ?,`draft_text` = ?,`last_browse_msg_id` = ?,`session_status` = ?,`at_msg_ids` = ?,`user_list` = ?,`friend_my_uid` = ?,`friend_uid` = ?,`friend_chat_id` = ?,`friend_status` = ?,`friend_mutual_group_count` = ?,`friend_is_mute` = ?,`friend_addtime` = ?,`friend_action_status` = ?,`friend_firstChar` = ?,`friend_user_uid` = ?,`friend_user_avatar` = ?,`friend_user_avatar_url` = ?,`friend_user_username` = ?,`friend_user_nickname` = ?,`friend_user_gender` = ?,`friend_user_last_seen` = ?,`friend_user_is_online` = ?,`friend_user_phone_areacode` = ?,`friend_user_phone_number` = ?,`friend_user_username_is_edited` = ?,`friend_user_password_is_edited` = ?,`friend_user_notename` = ?,`friend_user_country` = ?,`friend_user_contact_name` = ?,`last_msgmsg_id` = ?,`last_msgaddtime` = ?,`last_msgcontent_text` = ?,`last_msgseq_id` = ?,`last_msgfrom_uid` = ?,`last_msgnickname` = ? WHERE `chat_id` = ? AND `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMChatBean entity) {
        // Positions 1 to 53 mirror the insert adapter's bind exactly; a column added to one must
        // be added to the other, to both SQL strings and to the three queries.
        if (entity.chat_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.chat_id);
        }
        if (entity.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.uid);
        }
        stmt.bindLong(3, entity.type);
        if (entity.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.title);
        }
        if (entity.avatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.avatar);
        }
        if (entity.avatar_url == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.avatar_url);
        }
        if (entity.color == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.color);
        }
        stmt.bindLong(8, entity.unread_count);
        stmt.bindLong(9, entity.enable_time);
        stmt.bindLong(10, entity.pin);
        stmt.bindLong(11, entity.is_mute);
        stmt.bindLong(12, entity.last_seq_id);
        stmt.bindLong(13, entity.user_count);
        stmt.bindLong(14, entity.replytime);
        stmt.bindLong(15, entity.last_read_seq_id);
        stmt.bindLong(16, entity.read_status);
        stmt.bindLong(17, entity.last_msg_read_status);
        stmt.bindLong(18, entity.addtime);
        if (entity.draft_text == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.draft_text);
        }
        if (entity.last_browse_msg_id == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.last_browse_msg_id);
        }
        // session_status, at_msg_ids and user_list follow the same rules as in the insert adapter,
        // using the same two converter instances.
        stmt.bindLong(21, entity.session_status);
        final String _tmp;
        _tmp = atMsgIdsConverter.listToString(entity.at_msg_ids);
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = userListConverter.userListToString(entity.user_list);
        if (_tmp_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_1);
        }
        // The friend and its user are flattened exactly as on insert, so a friend or user set to
        // null here clears their columns in the stored row.
        final LMFriendBean _tmpFriend = entity.friend;
        if (_tmpFriend != null) {
          if (_tmpFriend.my_uid == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpFriend.my_uid);
          }
          if (_tmpFriend.uid == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpFriend.uid);
          }
          if (_tmpFriend.chat_id == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpFriend.chat_id);
          }
          stmt.bindLong(27, _tmpFriend.status);
          if (_tmpFriend.mutual_group_count == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpFriend.mutual_group_count);
          }
          stmt.bindLong(29, _tmpFriend.is_mute);
          stmt.bindLong(30, _tmpFriend.addtime);
          stmt.bindLong(31, _tmpFriend.action_status);
          if (_tmpFriend.firstChar == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpFriend.firstChar);
          }
          final LMUserBean _tmpUser = _tmpFriend.user;
          if (_tmpUser != null) {
            if (_tmpUser.uid == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpUser.uid);
            }
            if (_tmpUser.avatar == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, _tmpUser.avatar);
            }
            if (_tmpUser.avatar_url == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmpUser.avatar_url);
            }
            if (_tmpUser.username == null) {
              stmt.bindNull(36);
            } else {
              stmt.bindString(36, _tmpUser.username);
            }
            if (_tmpUser.nickname == null) {
              stmt.bindNull(37);
            } else {
              stmt.bindString(37, _tmpUser.nickname);
            }
            stmt.bindLong(38, _tmpUser.gender);
            stmt.bindLong(39, _tmpUser.last_seen);
            stmt.bindLong(40, _tmpUser.is_online);
            if (_tmpUser.phone_areacode == null) {
              stmt.bindNull(41);
            } else {
              stmt.bindString(41, _tmpUser.phone_areacode);
            }
            if (_tmpUser.phone_number == null) {
              stmt.bindNull(42);
            } else {
              stmt.bindString(42, _tmpUser.phone_number);
            }
            if (_tmpUser.username_is_edited == null) {
              stmt.bindNull(43);
            } else {
              stmt.bindString(43, _tmpUser.username_is_edited);
            }
            stmt.bindLong(44, _tmpUser.password_is_edited);
            if (_tmpUser.notename == null) {
              stmt.bindNull(45);
            } else {
              stmt.bindString(45, _tmpUser.notename);
            }
            if (_tmpUser.country == null) {
              stmt.bindNull(46);
            } else {
              stmt.bindString(46, _tmpUser.country);
            }
            if (_tmpUser.contact_name == null) {
              stmt.bindNull(47);
            } else {
              stmt.bindString(47, _tmpUser.contact_name);
            }
          } else {
            // As on insert, a friend without a user NULLs positions 33 to 47, and later reads
            // rebuild it with an empty user object.
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
            stmt.bindNull(43);
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
            stmt.bindNull(47);
          }
        } else {
          // No friend clears all 24 friend and user positions, so reads after this update return
          // friend as null.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
        }
        // The last message rule matches insert: present means non-NULL numbers at 49 and 51,
        // absent means all six positions NULL.
        final LMLastMsgBean _tmpLast_msg = entity.last_msg;
        if (_tmpLast_msg != null) {
          if (_tmpLast_msg.msg_id == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpLast_msg.msg_id);
          }
          stmt.bindLong(49, _tmpLast_msg.addtime);
          if (_tmpLast_msg.content_text == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpLast_msg.content_text);
          }
          stmt.bindLong(51, _tmpLast_msg.seq_id);
          if (_tmpLast_msg.from_uid == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpLast_msg.from_uid);
          }
          if (_tmpLast_msg.nickname == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpLast_msg.nickname);
          }
        } else {
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
        }
        // The WHERE key comes from the same bean as the SET values at 1 and 2, so both always
        // carry the same pair; changing chat_id or uid on a bean makes this update match the row
        // with the new pair, not the old one, so a row's key cannot be changed through this
        // adapter.
        if (entity.chat_id == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, entity.chat_id);
        }
        if (entity.uid == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, entity.uid);
        }
      }
    };
  }

  // Runs the single insert in its own transaction: if the adapter throws, setTransactionSuccessful
  // is skipped and endTransaction in finally rolls back. The returned long is the row id reported
  // for the written row.
  @Override
  public long insert(final LMChatBean chatBean) {
    // Room's check that this blocking call is not made from inside a suspending transaction; the
    // same check opens every method here.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId binds the bean through the insertion adapter's bind and executes INSERT
      // OR REPLACE.
      final long _result = insertionAdapter.insertAndReturnId(chatBean);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // All beans are inserted inside one transaction, so either every row is written or, if any
  // insert throws, the whole batch rolls back. One id comes back for each bean, in the list's
  // iteration order.
  @Override
  public List<Long> insertList(final List<? extends LMChatBean> chatBean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(chatBean);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Nothing is returned, so a bean whose chat_id and uid match no row leaves the table unchanged
  // without any signal to the caller.
  @Override
  public void update(final LMChatBean chatBean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(chatBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // _total starts at 0 and receives the number of rows the DELETE removed, so a bean with no
  // matching row returns 0; the transaction commits either way.
  @Override
  public int delete(final LMChatBean chatBean) {
    int _total = 0;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      _total += deletionAdapter.handle(chatBean);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // Looks up one chat by the pair chat_id and uid, returning null when no row matches.
  @Override
  public LMChatBean queryChatInfo(final String chat_id, final String uid) {
    // `limit 0, 1` is SQLite's offset-then-count form: skip no rows, return at most one, so only
    // the first matching row is ever mapped.
    final String _sql = "select * from chat_info where chat_id = ? and uid = ? limit 0, 1";
    // acquire takes a query object from Room's pool sized for two arguments; it must be released
    // in the finally block so it returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and `chat_id = NULL` matches no row, so a null chat_id or uid
    // always yields a null result.
    if (chat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chat_id);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    database.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied first, and null means no
    // cancellation signal; the cursor must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading. Because the query is select *,
      // a renamed or missing column makes getColumnIndexOrThrow throw here instead of reading the
      // wrong data.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfEnableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_time");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfLastSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seq_id");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_count");
      final int _cursorIndexOfReplytime = CursorUtil.getColumnIndexOrThrow(_cursor, "replytime");
      final int _cursorIndexOfLastReadSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_seq_id");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
      final int _cursorIndexOfLastMsgReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_read_status");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfDraftText = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_text");
      final int _cursorIndexOfLastBrowseMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_browse_msg_id");
      final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "session_status");
      final int _cursorIndexOfAtMsgIds = CursorUtil.getColumnIndexOrThrow(_cursor, "at_msg_ids");
      final int _cursorIndexOfUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "user_list");
      // The embedded columns carry prefixes in the table while the local names are told apart by
      // suffixes: _cursorIndexOfUid_1 is friend_uid, _cursorIndexOfUid_2 is friend_user_uid, and
      // _cursorIndexOfAddtime_2 is last_msgaddtime.
      final int _cursorIndexOfMyUid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_my_uid");
      final int _cursorIndexOfUid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_uid");
      final int _cursorIndexOfChatId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_chat_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
      final int _cursorIndexOfMutualGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_mutual_group_count");
      final int _cursorIndexOfIsMute_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_is_mute");
      final int _cursorIndexOfAddtime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_addtime");
      final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_action_status");
      final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_firstChar");
      final int _cursorIndexOfUid_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_uid");
      final int _cursorIndexOfAvatar_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_avatar");
      final int _cursorIndexOfAvatarUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_avatar_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_username");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_nickname");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_gender");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_last_seen");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_is_online");
      final int _cursorIndexOfPhoneAreacode = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_phone_areacode");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_phone_number");
      final int _cursorIndexOfUsernameIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_username_is_edited");
      final int _cursorIndexOfPasswordIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_password_is_edited");
      final int _cursorIndexOfNotename = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_notename");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_country");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_contact_name");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgmsg_id");
      final int _cursorIndexOfAddtime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgaddtime");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgcontent_text");
      final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgseq_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgfrom_uid");
      final int _cursorIndexOfNickname_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgnickname");
      final LMChatBean _result;
      // moveToFirst returns false on an empty result, which is the only path to a null return.
      if(_cursor.moveToFirst()) {
        final LMFriendBean _tmpFriend;
        // The friend counts as absent only when all 24 friend and friend-user columns are NULL; a
        // single non-NULL column, such as a friend_status stored as 0, is enough to build a friend
        // object.
        if (!(_cursor.isNull(_cursorIndexOfMyUid) && _cursor.isNull(_cursorIndexOfUid_1) && _cursor.isNull(_cursorIndexOfChatId_1) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfMutualGroupCount) && _cursor.isNull(_cursorIndexOfIsMute_1) && _cursor.isNull(_cursorIndexOfAddtime_1) && _cursor.isNull(_cursorIndexOfActionStatus) && _cursor.isNull(_cursorIndexOfFirstChar) && _cursor.isNull(_cursorIndexOfUid_2) && _cursor.isNull(_cursorIndexOfAvatar_1) && _cursor.isNull(_cursorIndexOfAvatarUrl_1) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfLastSeen) && _cursor.isNull(_cursorIndexOfIsOnline) && _cursor.isNull(_cursorIndexOfPhoneAreacode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfUsernameIsEdited) && _cursor.isNull(_cursorIndexOfPasswordIsEdited) && _cursor.isNull(_cursorIndexOfNotename) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfContactName))) {
          _tmpFriend = new LMFriendBean();
          _tmpFriend.my_uid = _cursor.getString(_cursorIndexOfMyUid);
          _tmpFriend.uid = _cursor.getString(_cursorIndexOfUid_1);
          _tmpFriend.chat_id = _cursor.getString(_cursorIndexOfChatId_1);
          _tmpFriend.status = _cursor.getInt(_cursorIndexOfStatus);
          _tmpFriend.mutual_group_count = _cursor.getString(_cursorIndexOfMutualGroupCount);
          _tmpFriend.is_mute = _cursor.getInt(_cursorIndexOfIsMute_1);
          _tmpFriend.addtime = _cursor.getLong(_cursorIndexOfAddtime_1);
          _tmpFriend.action_status = _cursor.getInt(_cursorIndexOfActionStatus);
          _tmpFriend.firstChar = _cursor.getString(_cursorIndexOfFirstChar);
          // Once the friend is present, a user object is always created, even if all 15 user
          // columns are NULL; its strings then come back null and its numbers 0, since Android's
          // cursor returns 0 for a NULL integer column.
          _tmpFriend.user = new LMUserBean();
          _tmpFriend.user.uid = _cursor.getString(_cursorIndexOfUid_2);
          _tmpFriend.user.avatar = _cursor.getString(_cursorIndexOfAvatar_1);
          _tmpFriend.user.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl_1);
          _tmpFriend.user.username = _cursor.getString(_cursorIndexOfUsername);
          _tmpFriend.user.nickname = _cursor.getString(_cursorIndexOfNickname);
          _tmpFriend.user.gender = _cursor.getInt(_cursorIndexOfGender);
          _tmpFriend.user.last_seen = _cursor.getLong(_cursorIndexOfLastSeen);
          _tmpFriend.user.is_online = _cursor.getInt(_cursorIndexOfIsOnline);
          _tmpFriend.user.phone_areacode = _cursor.getString(_cursorIndexOfPhoneAreacode);
          _tmpFriend.user.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
          _tmpFriend.user.username_is_edited = _cursor.getString(_cursorIndexOfUsernameIsEdited);
          _tmpFriend.user.password_is_edited = _cursor.getInt(_cursorIndexOfPasswordIsEdited);
          _tmpFriend.user.notename = _cursor.getString(_cursorIndexOfNotename);
          _tmpFriend.user.country = _cursor.getString(_cursorIndexOfCountry);
          _tmpFriend.user.contact_name = _cursor.getString(_cursorIndexOfContactName);
        }  else  {
          _tmpFriend = null;
        }
        final LMLastMsgBean _tmpLast_msg;
        // Same all-NULL rule over the six last-message columns; because the adapters always bind
        // addtime and seq_id for a present message, a message written by this class never reads
        // back as null.
        if (!(_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfAddtime_2) && _cursor.isNull(_cursorIndexOfContentText) && _cursor.isNull(_cursorIndexOfSeqId) && _cursor.isNull(_cursorIndexOfFromUid) && _cursor.isNull(_cursorIndexOfNickname_1))) {
          _tmpLast_msg = new LMLastMsgBean();
          _tmpLast_msg.msg_id = _cursor.getString(_cursorIndexOfMsgId);
          _tmpLast_msg.addtime = _cursor.getLong(_cursorIndexOfAddtime_2);
          _tmpLast_msg.content_text = _cursor.getString(_cursorIndexOfContentText);
          _tmpLast_msg.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
          _tmpLast_msg.from_uid = _cursor.getString(_cursorIndexOfFromUid);
          _tmpLast_msg.nickname = _cursor.getString(_cursorIndexOfNickname_1);
        }  else  {
          _tmpLast_msg = null;
        }
        // The chat's own fields are read after the embedded objects are built and the two are
        // attached at the end; the order carries no data dependency.
        _result = new LMChatBean();
        _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.color = _cursor.getString(_cursorIndexOfColor);
        _result.unread_count = _cursor.getInt(_cursorIndexOfUnreadCount);
        // enable_time and the other counters use getInt, while replytime and addtime use getLong,
        // matching how each field was read since the row was written with bindLong.
        _result.enable_time = _cursor.getInt(_cursorIndexOfEnableTime);
        _result.pin = _cursor.getInt(_cursorIndexOfPin);
        _result.is_mute = _cursor.getInt(_cursorIndexOfIsMute);
        _result.last_seq_id = _cursor.getInt(_cursorIndexOfLastSeqId);
        _result.user_count = _cursor.getInt(_cursorIndexOfUserCount);
        _result.replytime = _cursor.getLong(_cursorIndexOfReplytime);
        _result.last_read_seq_id = _cursor.getInt(_cursorIndexOfLastReadSeqId);
        _result.read_status = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.last_msg_read_status = _cursor.getInt(_cursorIndexOfLastMsgReadStatus);
        _result.addtime = _cursor.getLong(_cursorIndexOfAddtime);
        _result.draft_text = _cursor.getString(_cursorIndexOfDraftText);
        _result.last_browse_msg_id = _cursor.getString(_cursorIndexOfLastBrowseMsgId);
        _result.session_status = _cursor.getInt(_cursorIndexOfSessionStatus);
        final String _tmp;
        // The stored text, or null for a NULL column, goes through stringToList; what null or
        // empty text becomes is decided by the converter.
        _tmp = _cursor.getString(_cursorIndexOfAtMsgIds);
        _result.at_msg_ids = atMsgIdsConverter.stringToList(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUserList);
        _result.user_list = userListConverter.stringToUserList(_tmp_1);
        // friend and last_msg are null exactly when their column groups were entirely NULL, per
        // the checks above.
        _result.friend = _tmpFriend;
        _result.last_msg = _tmpLast_msg;
      } else {
        // Empty result: no bean is built and null is returned.
        _result = null;
      }
      return _result;
    } finally {
      // close and release run whether mapping finished or threw, returning the pooled query object
      // only after the cursor is done with it.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every chat of the given uid whose session_status is 0; an empty result gives an empty
  // list, not null.
  @Override
  public List<LMChatBean> queryChatList(String _uid) {
    // `==` is SQLite's equality operator, the same as `=`. There is no ORDER BY, so the list comes
    // back in whatever order SQLite returns and callers needing a sort must apply it themselves.
    final String _sql = "select * from chat_info where uid = ? and session_status == 0 ";
    // One bound argument, the uid; a null uid binds NULL, matches no rows and gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (_uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _uid);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Same name-to-index lookup as in queryChatInfo, done once before the loop so each row
      // reuses the indexes.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfEnableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_time");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfLastSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seq_id");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_count");
      final int _cursorIndexOfReplytime = CursorUtil.getColumnIndexOrThrow(_cursor, "replytime");
      final int _cursorIndexOfLastReadSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_seq_id");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
      final int _cursorIndexOfLastMsgReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_read_status");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfDraftText = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_text");
      final int _cursorIndexOfLastBrowseMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_browse_msg_id");
      final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "session_status");
      final int _cursorIndexOfAtMsgIds = CursorUtil.getColumnIndexOrThrow(_cursor, "at_msg_ids");
      final int _cursorIndexOfUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "user_list");
      final int _cursorIndexOfMyUid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_my_uid");
      final int _cursorIndexOfUid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_uid");
      final int _cursorIndexOfChatId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_chat_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
      final int _cursorIndexOfMutualGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_mutual_group_count");
      final int _cursorIndexOfIsMute_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_is_mute");
      final int _cursorIndexOfAddtime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_addtime");
      final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_action_status");
      final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_firstChar");
      final int _cursorIndexOfUid_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_uid");
      final int _cursorIndexOfAvatar_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_avatar");
      final int _cursorIndexOfAvatarUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_avatar_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_username");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_nickname");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_gender");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_last_seen");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_is_online");
      final int _cursorIndexOfPhoneAreacode = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_phone_areacode");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_phone_number");
      final int _cursorIndexOfUsernameIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_username_is_edited");
      final int _cursorIndexOfPasswordIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_password_is_edited");
      final int _cursorIndexOfNotename = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_notename");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_country");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_contact_name");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgmsg_id");
      final int _cursorIndexOfAddtime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgaddtime");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgcontent_text");
      final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgseq_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgfrom_uid");
      final int _cursorIndexOfNickname_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgnickname");
      // getCount presizes the list to the number of matching rows, so the adds below never need to
      // grow it.
      final List<LMChatBean> _result = new ArrayList<LMChatBean>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final LMChatBean _item;
        final LMFriendBean _tmpFriend;
        // Each row gets its own friend decision under the same all-NULL rule, so rows in one list
        // can differ in whether friend is null.
        if (!(_cursor.isNull(_cursorIndexOfMyUid) && _cursor.isNull(_cursorIndexOfUid_1) && _cursor.isNull(_cursorIndexOfChatId_1) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfMutualGroupCount) && _cursor.isNull(_cursorIndexOfIsMute_1) && _cursor.isNull(_cursorIndexOfAddtime_1) && _cursor.isNull(_cursorIndexOfActionStatus) && _cursor.isNull(_cursorIndexOfFirstChar) && _cursor.isNull(_cursorIndexOfUid_2) && _cursor.isNull(_cursorIndexOfAvatar_1) && _cursor.isNull(_cursorIndexOfAvatarUrl_1) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfLastSeen) && _cursor.isNull(_cursorIndexOfIsOnline) && _cursor.isNull(_cursorIndexOfPhoneAreacode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfUsernameIsEdited) && _cursor.isNull(_cursorIndexOfPasswordIsEdited) && _cursor.isNull(_cursorIndexOfNotename) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfContactName))) {
          _tmpFriend = new LMFriendBean();
          _tmpFriend.my_uid = _cursor.getString(_cursorIndexOfMyUid);
          _tmpFriend.uid = _cursor.getString(_cursorIndexOfUid_1);
          _tmpFriend.chat_id = _cursor.getString(_cursorIndexOfChatId_1);
          _tmpFriend.status = _cursor.getInt(_cursorIndexOfStatus);
          _tmpFriend.mutual_group_count = _cursor.getString(_cursorIndexOfMutualGroupCount);
          _tmpFriend.is_mute = _cursor.getInt(_cursorIndexOfIsMute_1);
          _tmpFriend.addtime = _cursor.getLong(_cursorIndexOfAddtime_1);
          _tmpFriend.action_status = _cursor.getInt(_cursorIndexOfActionStatus);
          _tmpFriend.firstChar = _cursor.getString(_cursorIndexOfFirstChar);
          // As in queryChatInfo, a present friend always gets a new user object, even when all its
          // user columns are NULL.
          _tmpFriend.user = new LMUserBean();
          _tmpFriend.user.uid = _cursor.getString(_cursorIndexOfUid_2);
          _tmpFriend.user.avatar = _cursor.getString(_cursorIndexOfAvatar_1);
          _tmpFriend.user.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl_1);
          _tmpFriend.user.username = _cursor.getString(_cursorIndexOfUsername);
          _tmpFriend.user.nickname = _cursor.getString(_cursorIndexOfNickname);
          _tmpFriend.user.gender = _cursor.getInt(_cursorIndexOfGender);
          _tmpFriend.user.last_seen = _cursor.getLong(_cursorIndexOfLastSeen);
          _tmpFriend.user.is_online = _cursor.getInt(_cursorIndexOfIsOnline);
          _tmpFriend.user.phone_areacode = _cursor.getString(_cursorIndexOfPhoneAreacode);
          _tmpFriend.user.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
          _tmpFriend.user.username_is_edited = _cursor.getString(_cursorIndexOfUsernameIsEdited);
          _tmpFriend.user.password_is_edited = _cursor.getInt(_cursorIndexOfPasswordIsEdited);
          _tmpFriend.user.notename = _cursor.getString(_cursorIndexOfNotename);
          _tmpFriend.user.country = _cursor.getString(_cursorIndexOfCountry);
          _tmpFriend.user.contact_name = _cursor.getString(_cursorIndexOfContactName);
        }  else  {
          _tmpFriend = null;
        }
        final LMLastMsgBean _tmpLast_msg;
        // The six-column check for the last message is repeated per row, independent of the friend
        // check above.
        if (!(_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfAddtime_2) && _cursor.isNull(_cursorIndexOfContentText) && _cursor.isNull(_cursorIndexOfSeqId) && _cursor.isNull(_cursorIndexOfFromUid) && _cursor.isNull(_cursorIndexOfNickname_1))) {
          _tmpLast_msg = new LMLastMsgBean();
          _tmpLast_msg.msg_id = _cursor.getString(_cursorIndexOfMsgId);
          _tmpLast_msg.addtime = _cursor.getLong(_cursorIndexOfAddtime_2);
          _tmpLast_msg.content_text = _cursor.getString(_cursorIndexOfContentText);
          _tmpLast_msg.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
          _tmpLast_msg.from_uid = _cursor.getString(_cursorIndexOfFromUid);
          _tmpLast_msg.nickname = _cursor.getString(_cursorIndexOfNickname_1);
        }  else  {
          _tmpLast_msg = null;
        }
        // A fresh bean per row, so no field values carry over from one row to the next.
        _item = new LMChatBean();
        _item.chat_id = _cursor.getString(_cursorIndexOfChatId);
        _item.uid = _cursor.getString(_cursorIndexOfUid);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.color = _cursor.getString(_cursorIndexOfColor);
        _item.unread_count = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item.enable_time = _cursor.getInt(_cursorIndexOfEnableTime);
        _item.pin = _cursor.getInt(_cursorIndexOfPin);
        _item.is_mute = _cursor.getInt(_cursorIndexOfIsMute);
        _item.last_seq_id = _cursor.getInt(_cursorIndexOfLastSeqId);
        _item.user_count = _cursor.getInt(_cursorIndexOfUserCount);
        _item.replytime = _cursor.getLong(_cursorIndexOfReplytime);
        _item.last_read_seq_id = _cursor.getInt(_cursorIndexOfLastReadSeqId);
        _item.read_status = _cursor.getInt(_cursorIndexOfReadStatus);
        _item.last_msg_read_status = _cursor.getInt(_cursorIndexOfLastMsgReadStatus);
        _item.addtime = _cursor.getLong(_cursorIndexOfAddtime);
        _item.draft_text = _cursor.getString(_cursorIndexOfDraftText);
        _item.last_browse_msg_id = _cursor.getString(_cursorIndexOfLastBrowseMsgId);
        _item.session_status = _cursor.getInt(_cursorIndexOfSessionStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAtMsgIds);
        _item.at_msg_ids = atMsgIdsConverter.stringToList(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUserList);
        _item.user_list = userListConverter.stringToUserList(_tmp_1);
        _item.friend = _tmpFriend;
        _item.last_msg = _tmpLast_msg;
        // Items are appended in cursor order, so the list order is exactly the query's row order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the chat of the given uid whose stored friend_uid matches and whose type is 1, that is,
  // a chat located through its embedded friend instead of by chat_id; returns null when no row
  // matches.
  @Override
  public LMChatBean queryChatInfoUid(final String friend_uid, final String uid) {
    // friend_uid is the embedded friend's uid column, so chats stored without a friend, with all
    // friend columns NULL, can never match; `limit 0, 1` keeps only the first matching row.
    final String _sql = "select * from chat_info where type = 1 and friend_uid = ? and uid = ? limit 0, 1";
    // Two arguments, friend_uid then uid; a null in either binds NULL and matches no row, so the
    // method returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (friend_uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, friend_uid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    database.assertNotSuspendingTransaction();
    // Same cursor and pool handling as in queryChatInfo, with close and release done in finally.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfEnableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_time");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfIsMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mute");
      final int _cursorIndexOfLastSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seq_id");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_count");
      final int _cursorIndexOfReplytime = CursorUtil.getColumnIndexOrThrow(_cursor, "replytime");
      final int _cursorIndexOfLastReadSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_seq_id");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
      final int _cursorIndexOfLastMsgReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_read_status");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfDraftText = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_text");
      final int _cursorIndexOfLastBrowseMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_browse_msg_id");
      final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "session_status");
      final int _cursorIndexOfAtMsgIds = CursorUtil.getColumnIndexOrThrow(_cursor, "at_msg_ids");
      final int _cursorIndexOfUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "user_list");
      final int _cursorIndexOfMyUid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_my_uid");
      final int _cursorIndexOfUid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_uid");
      final int _cursorIndexOfChatId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_chat_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_status");
      final int _cursorIndexOfMutualGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_mutual_group_count");
      final int _cursorIndexOfIsMute_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_is_mute");
      final int _cursorIndexOfAddtime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_addtime");
      final int _cursorIndexOfActionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_action_status");
      final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_firstChar");
      final int _cursorIndexOfUid_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_uid");
      final int _cursorIndexOfAvatar_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_avatar");
      final int _cursorIndexOfAvatarUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_avatar_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_username");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_nickname");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_gender");
      final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_last_seen");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_is_online");
      final int _cursorIndexOfPhoneAreacode = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_phone_areacode");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_phone_number");
      final int _cursorIndexOfUsernameIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_username_is_edited");
      final int _cursorIndexOfPasswordIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_password_is_edited");
      final int _cursorIndexOfNotename = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_notename");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_country");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_user_contact_name");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgmsg_id");
      final int _cursorIndexOfAddtime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgaddtime");
      final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgcontent_text");
      final int _cursorIndexOfSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgseq_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgfrom_uid");
      final int _cursorIndexOfNickname_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msgnickname");
      final LMChatBean _result;
      if(_cursor.moveToFirst()) {
        final LMFriendBean _tmpFriend;
        // Same friend rebuild as the other queries; since a matching row has a non-NULL
        // friend_uid, the friend built here is never null.
        if (!(_cursor.isNull(_cursorIndexOfMyUid) && _cursor.isNull(_cursorIndexOfUid_1) && _cursor.isNull(_cursorIndexOfChatId_1) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfMutualGroupCount) && _cursor.isNull(_cursorIndexOfIsMute_1) && _cursor.isNull(_cursorIndexOfAddtime_1) && _cursor.isNull(_cursorIndexOfActionStatus) && _cursor.isNull(_cursorIndexOfFirstChar) && _cursor.isNull(_cursorIndexOfUid_2) && _cursor.isNull(_cursorIndexOfAvatar_1) && _cursor.isNull(_cursorIndexOfAvatarUrl_1) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfLastSeen) && _cursor.isNull(_cursorIndexOfIsOnline) && _cursor.isNull(_cursorIndexOfPhoneAreacode) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfUsernameIsEdited) && _cursor.isNull(_cursorIndexOfPasswordIsEdited) && _cursor.isNull(_cursorIndexOfNotename) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfContactName))) {
          _tmpFriend = new LMFriendBean();
          _tmpFriend.my_uid = _cursor.getString(_cursorIndexOfMyUid);
          _tmpFriend.uid = _cursor.getString(_cursorIndexOfUid_1);
          _tmpFriend.chat_id = _cursor.getString(_cursorIndexOfChatId_1);
          _tmpFriend.status = _cursor.getInt(_cursorIndexOfStatus);
          _tmpFriend.mutual_group_count = _cursor.getString(_cursorIndexOfMutualGroupCount);
          _tmpFriend.is_mute = _cursor.getInt(_cursorIndexOfIsMute_1);
          _tmpFriend.addtime = _cursor.getLong(_cursorIndexOfAddtime_1);
          _tmpFriend.action_status = _cursor.getInt(_cursorIndexOfActionStatus);
          _tmpFriend.firstChar = _cursor.getString(_cursorIndexOfFirstChar);
          _tmpFriend.user = new LMUserBean();
          _tmpFriend.user.uid = _cursor.getString(_cursorIndexOfUid_2);
          _tmpFriend.user.avatar = _cursor.getString(_cursorIndexOfAvatar_1);
          _tmpFriend.user.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl_1);
          _tmpFriend.user.username = _cursor.getString(_cursorIndexOfUsername);
          _tmpFriend.user.nickname = _cursor.getString(_cursorIndexOfNickname);
          _tmpFriend.user.gender = _cursor.getInt(_cursorIndexOfGender);
          _tmpFriend.user.last_seen = _cursor.getLong(_cursorIndexOfLastSeen);
          _tmpFriend.user.is_online = _cursor.getInt(_cursorIndexOfIsOnline);
          _tmpFriend.user.phone_areacode = _cursor.getString(_cursorIndexOfPhoneAreacode);
          _tmpFriend.user.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
          _tmpFriend.user.username_is_edited = _cursor.getString(_cursorIndexOfUsernameIsEdited);
          _tmpFriend.user.password_is_edited = _cursor.getInt(_cursorIndexOfPasswordIsEdited);
          _tmpFriend.user.notename = _cursor.getString(_cursorIndexOfNotename);
          _tmpFriend.user.country = _cursor.getString(_cursorIndexOfCountry);
          _tmpFriend.user.contact_name = _cursor.getString(_cursorIndexOfContactName);
        }  else  {
          _tmpFriend = null;
        }
        final LMLastMsgBean _tmpLast_msg;
        // The last message is rebuilt under the same rule and may still be null even though the
        // friend is present.
        if (!(_cursor.isNull(_cursorIndexOfMsgId) && _cursor.isNull(_cursorIndexOfAddtime_2) && _cursor.isNull(_cursorIndexOfContentText) && _cursor.isNull(_cursorIndexOfSeqId) && _cursor.isNull(_cursorIndexOfFromUid) && _cursor.isNull(_cursorIndexOfNickname_1))) {
          _tmpLast_msg = new LMLastMsgBean();
          _tmpLast_msg.msg_id = _cursor.getString(_cursorIndexOfMsgId);
          _tmpLast_msg.addtime = _cursor.getLong(_cursorIndexOfAddtime_2);
          _tmpLast_msg.content_text = _cursor.getString(_cursorIndexOfContentText);
          _tmpLast_msg.seq_id = _cursor.getInt(_cursorIndexOfSeqId);
          _tmpLast_msg.from_uid = _cursor.getString(_cursorIndexOfFromUid);
          _tmpLast_msg.nickname = _cursor.getString(_cursorIndexOfNickname_1);
        }  else  {
          _tmpLast_msg = null;
        }
        // Field-for-field the same mapping as queryChatInfo; a change to the column list must be
        // made in all three queries and in both binding adapters.
        _result = new LMChatBean();
        _result.chat_id = _cursor.getString(_cursorIndexOfChatId);
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.avatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.color = _cursor.getString(_cursorIndexOfColor);
        _result.unread_count = _cursor.getInt(_cursorIndexOfUnreadCount);
        _result.enable_time = _cursor.getInt(_cursorIndexOfEnableTime);
        _result.pin = _cursor.getInt(_cursorIndexOfPin);
        _result.is_mute = _cursor.getInt(_cursorIndexOfIsMute);
        _result.last_seq_id = _cursor.getInt(_cursorIndexOfLastSeqId);
        _result.user_count = _cursor.getInt(_cursorIndexOfUserCount);
        _result.replytime = _cursor.getLong(_cursorIndexOfReplytime);
        _result.last_read_seq_id = _cursor.getInt(_cursorIndexOfLastReadSeqId);
        _result.read_status = _cursor.getInt(_cursorIndexOfReadStatus);
        _result.last_msg_read_status = _cursor.getInt(_cursorIndexOfLastMsgReadStatus);
        _result.addtime = _cursor.getLong(_cursorIndexOfAddtime);
        _result.draft_text = _cursor.getString(_cursorIndexOfDraftText);
        _result.last_browse_msg_id = _cursor.getString(_cursorIndexOfLastBrowseMsgId);
        _result.session_status = _cursor.getInt(_cursorIndexOfSessionStatus);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAtMsgIds);
        _result.at_msg_ids = atMsgIdsConverter.stringToList(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUserList);
        _result.user_list = userListConverter.stringToUserList(_tmp_1);
        _result.friend = _tmpFriend;
        _result.last_msg = _tmpLast_msg;
      } else {
        // No row with that friend_uid, uid and type 1: null is returned.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

}
