/*
 * Sets up an SQLite database through Room with eleven tables: token_info, user_info, friend_info,
 * last_msg, chat_info, message, upload_file, index_info, sticker_set_list, sticker_list and
 * sticker_set. It also hands out one data-access object per area. createOpenHelper builds the open
 * helper for schema version 2, and its callback creates, drops, validates and opens that schema.
 * On every open, the callback stores the connection and then starts the change tracker described
 * by createInvalidationTracker. Each DAO getter builds its implementation on first use and keeps
 * it in a volatile field. clearAllTables empties every table in one transaction, then checkpoints
 * the log and compacts the file.
 */
package com.eldatro.imsdk.database;

import app.storage.dao.ChatDao;
import app.storage.dao.ChatDaoImpl;
import app.storage.dao.FileDao;
import app.storage.dao.FileDaoImpl;
import app.storage.dao.FriendDao;
import app.storage.dao.FriendDaoImpl;
import app.storage.dao.IndexDao;
import app.storage.dao.IndexDaoImpl;
import app.storage.dao.MessageDao;
import app.storage.dao.MessageDaoImpl;
import app.storage.dao.StickerDao;
import app.storage.dao.StickerDaoImpl;
import app.storage.dao.TokenDao;
import app.storage.dao.TokenDaoImpl;
import app.storage.dao.UserDao;
import app.storage.dao.UserDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The same eleven table names appear in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema. Adding or renaming a table means changing
 * all of these together, or the open, the clearing or the change tracking will disagree with the
 * file.
 */
public final class AppDatabase_Impl extends AppDatabase {

  /**
   * Holds the TokenDao built on the first getTokenDao call. It is volatile so that a thread
   * reading it outside the lock sees a fully built TokenDaoImpl that another thread stored.
   */
  public volatile TokenDao tokenDao;

  /**
   * friendDao holds the FriendDao returned by getFriendDao.
   */
  public volatile FriendDao friendDao;

  /**
   * chatDao holds the ChatDao returned by getChatDao.
   */
  public volatile ChatDao chatDao;

  /**
   * messageDao holds the MessageDao returned by getMessageDao.
   */
  public volatile MessageDao messageDao;

  /**
   * fileDao holds the FileDao returned by getFileDao.
   */
  public volatile FileDao fileDao;

  /**
   * indexDao holds the IndexDao returned by getIndexDao.
   */
  public volatile IndexDao indexDao;

  /**
   * stickerDao holds the StickerDao returned by getStickerDao.
   */
  public volatile StickerDao stickerDao;

  /**
   * userDao holds the UserDao returned by getUserDao.
   */
  public volatile UserDao userDao;

  /**
   * Uses double-checked lazy creation. The first unsynchronized read serves every call after the
   * first. The second null test inside synchronized(this) stops two threads that both saw null
   * from each building a TokenDaoImpl. Every getter here locks on the database object itself, so
   * first-time creation of different DAOs is serialized too.
   */
  @Override
  public TokenDao getTokenDao() {
    if (tokenDao != null) {
      return tokenDao;
    } else {
      synchronized(this) {
        if(tokenDao == null) {
          // The DAO is bound to this database instance and is built at most once per instance.
          // Later callers all receive the same object.
          tokenDao = new TokenDaoImpl(this);
        }
        return tokenDao;
      }
    }
  }

  /**
   * Uses the same double-checked pattern as getTokenDao, keyed on chatDao. After the first call,
   * every caller gets the same ChatDaoImpl without taking the lock.
   */
  @Override
  public ChatDao getChatDao() {
    if (chatDao != null) {
      return chatDao;
    } else {
      synchronized(this) {
        if(chatDao == null) {
          chatDao = new ChatDaoImpl(this);
        }
        return chatDao;
      }
    }
  }

  /**
   * Uses the same double-checked pattern, keyed on fileDao. Concurrent first calls still leave
   * exactly one FileDaoImpl stored.
   */
  @Override
  public FileDao getFileDao() {
    if (fileDao != null) {
      return fileDao;
    } else {
      synchronized(this) {
        if(fileDao == null) {
          fileDao = new FileDaoImpl(this);
        }
        return fileDao;
      }
    }
  }

  /**
   * Removes every row from the eleven tables but keeps their definitions, then gives freed space
   * back to the filesystem. It must not run on the main thread: assertNotMainThread throws there
   * unless the database was built to allow main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database opens the file on first use. Any creation, migration and
    // validation from the open callback therefore runs before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // beginTransaction sits inside try so that endTransaction in finally always pairs with it.
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back,
      // so no table is left half-cleared.
      super.beginTransaction();
      // The schema declares no foreign keys, so the order of these deletes does not limit which
      // rows can be removed. room_master_table is not in the list, so the stored schema identity
      // survives the clearing.
      _db.execSQL("DELETE FROM `token_info`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `friend_info`");
      _db.execSQL("DELETE FROM `last_msg`");
      _db.execSQL("DELETE FROM `chat_info`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `upload_file`");
      _db.execSQL("DELETE FROM `index_info`");
      _db.execSQL("DELETE FROM `sticker_set_list`");
      _db.execSQL("DELETE FROM `sticker_list`");
      _db.execSQL("DELETE FROM `sticker_set`");
      // Marks the batch for commit. It is reached only when all eleven DELETE statements
      // succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs after success and failure alike, committing or rolling back. The checkpoint and the
      // VACUUM step below then run even when a delete threw.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file. query returns a
      // cursor, which is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already had an outer transaction
      // open, endTransaction above only closed a nested level, so the compaction is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the pages emptied by the deletes are returned to the
        // filesystem instead of staying as free space inside it.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Tells Room which tables can be watched for changes. Room rejects an observer naming a table
   * outside this list, so a table added in createAllTables must also be added here for observers
   * of it to be accepted.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty with capacity 0, because the schema has no FTS shadow tables and no
    // views whose underlying tables would need resolving.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "token_info","user_info","friend_info","last_msg","chat_info","message","upload_file","index_info","sticker_set_list","sticker_list","sticker_set");
  }

  /**
   * Builds the open helper but opens nothing. The delegate methods below run later, on the first
   * request for a readable or writable database. The result is a RoomOpenHelper callback that
   * holds all schema logic, wrapped in a configuration and passed to the factory chosen in the
   * builder.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) fixes the schema version. An older file then needs a migration or a destructive
    // fallback to open. The two strings after the delegate are the identity hash and its legacy
    // form. RoomOpenHelper compares them with the row in room_master_table to detect a schema that
    // changed without a version change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Creates the schema on a fresh file, or again after dropAllTables. Because of IF NOT
      // EXISTS, each statement does nothing for a table that is already present. A table with an
      // older layout is therefore left as it is rather than replaced.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // token_info has the same fifteen columns as user_info plus eight more. These are two
        // token columns, websocket_url, first_login, three nullable INTEGER privacy columns and
        // the TEXT privacyuid. It is keyed by uid alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `token_info` (`access_token` TEXT, `refresh_token` TEXT, `first_login` INTEGER NOT NULL, `websocket_url` TEXT, `uid` TEXT NOT NULL, `avatar` TEXT, `avatar_url` TEXT, `username` TEXT, `nickname` TEXT, `gender` INTEGER NOT NULL, `last_seen` INTEGER NOT NULL, `is_online` INTEGER NOT NULL, `phone_areacode` TEXT, `phone_number` TEXT, `username_is_edited` TEXT, `password_is_edited` INTEGER NOT NULL, `notename` TEXT, `country` TEXT, `contact_name` TEXT, `privacyonline_status` INTEGER, `privacytyping_status` INTEGER, `privacyreading_status` INTEGER, `privacyuid` TEXT, PRIMARY KEY(`uid`))");
        // user_info is keyed by uid. The INTEGER columns are NOT NULL, while all TEXT columns
        // except uid may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`uid` TEXT NOT NULL, `avatar` TEXT, `avatar_url` TEXT, `username` TEXT, `nickname` TEXT, `gender` INTEGER NOT NULL, `last_seen` INTEGER NOT NULL, `is_online` INTEGER NOT NULL, `phone_areacode` TEXT, `phone_number` TEXT, `username_is_edited` TEXT, `password_is_edited` INTEGER NOT NULL, `notename` TEXT, `country` TEXT, `contact_name` TEXT, PRIMARY KEY(`uid`))");
        // friend_info is keyed by the pair (my_uid, uid), so one uid may appear once for each
        // my_uid. Its fifteen user_-prefixed columns repeat the user_info layout, and user_uid is
        // NOT NULL, so every friend row carries user fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend_info` (`my_uid` TEXT NOT NULL, `uid` TEXT NOT NULL, `chat_id` TEXT, `status` INTEGER NOT NULL, `mutual_group_count` TEXT, `is_mute` INTEGER NOT NULL, `addtime` INTEGER NOT NULL, `action_status` INTEGER NOT NULL, `firstChar` TEXT, `user_uid` TEXT NOT NULL, `user_avatar` TEXT, `user_avatar_url` TEXT, `user_username` TEXT, `user_nickname` TEXT, `user_gender` INTEGER NOT NULL, `user_last_seen` INTEGER NOT NULL, `user_is_online` INTEGER NOT NULL, `user_phone_areacode` TEXT, `user_phone_number` TEXT, `user_username_is_edited` TEXT, `user_password_is_edited` INTEGER NOT NULL, `user_notename` TEXT, `user_country` TEXT, `user_contact_name` TEXT, PRIMARY KEY(`my_uid`, `uid`))");
        // last_msg is keyed by msg_id; content_text, from_uid and nickname may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_msg` (`msg_id` TEXT NOT NULL, `addtime` INTEGER NOT NULL, `content_text` TEXT, `seq_id` INTEGER NOT NULL, `from_uid` TEXT, `nickname` TEXT, PRIMARY KEY(`msg_id`))");
        // chat_info is keyed by (chat_id, uid). After its own 23 columns come 24 friend_-prefixed
        // copies of friend_info and six copies of last_msg prefixed with no separator, such as
        // last_msgseq_id. All the copies are nullable, even where the source column is NOT NULL,
        // so a chat row can hold no friend or last-message data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_info` (`chat_id` TEXT NOT NULL, `uid` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `avatar` TEXT, `avatar_url` TEXT, `color` TEXT, `unread_count` INTEGER NOT NULL, `enable_time` INTEGER NOT NULL, `pin` INTEGER NOT NULL, `is_mute` INTEGER NOT NULL, `last_seq_id` INTEGER NOT NULL, `user_count` INTEGER NOT NULL, `replytime` INTEGER NOT NULL, `last_read_seq_id` INTEGER NOT NULL, `read_status` INTEGER NOT NULL, `last_msg_read_status` INTEGER NOT NULL, `addtime` INTEGER NOT NULL, `draft_text` TEXT, `last_browse_msg_id` TEXT, `session_status` INTEGER NOT NULL, `at_msg_ids` TEXT, `user_list` TEXT, `friend_my_uid` TEXT, `friend_uid` TEXT, `friend_chat_id` TEXT, `friend_status` INTEGER, `friend_mutual_group_count` TEXT, `friend_is_mute` INTEGER, `friend_addtime` INTEGER, `friend_action_status` INTEGER, `friend_firstChar` TEXT, `friend_user_uid` TEXT, `friend_user_avatar` TEXT, `friend_user_avatar_url` TEXT, `friend_user_username` TEXT, `friend_user_nickname` TEXT, `friend_user_gender` INTEGER, `friend_user_last_seen` INTEGER, `friend_user_is_online` INTEGER, `friend_user_phone_areacode` TEXT, `friend_user_phone_number` TEXT, `friend_user_username_is_edited` TEXT, `friend_user_password_is_edited` INTEGER, `friend_user_notename` TEXT, `friend_user_country` TEXT, `friend_user_contact_name` TEXT, `last_msgmsg_id` TEXT, `last_msgaddtime` INTEGER, `last_msgcontent_text` TEXT, `last_msgseq_id` INTEGER, `last_msgfrom_uid` TEXT, `last_msgnickname` TEXT, PRIMARY KEY(`chat_id`, `uid`))");
        // Adds a unique index over the same two columns as the primary key. onValidateSchema
        // expects an index with exactly this name, uniqueness and column order.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_info_chat_id_uid` ON `chat_info` (`chat_id`, `uid`)");
        // message is keyed by (msg_id, uid). chat_id is nullable and not part of the key, so one
        // msg_id can be stored once for each uid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`chat_id` TEXT, `msg_id` TEXT NOT NULL, `uid` TEXT NOT NULL, `seq_id` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, `addtime` INTEGER NOT NULL, `is_edit` INTEGER NOT NULL, `edittime` INTEGER NOT NULL, `is_forward` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `been_readed` INTEGER NOT NULL, `status` INTEGER NOT NULL, `version` INTEGER NOT NULL, `uuid` TEXT, `message_status` INTEGER NOT NULL, `from_uid` TEXT, `content_json` TEXT, `forward_json` TEXT, `reply_json` TEXT, `reply_msg_type` INTEGER NOT NULL, `forward_msg_type` INTEGER NOT NULL, `send` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, PRIMARY KEY(`msg_id`, `uid`))");
        // Adds a unique index on (msg_id, uid), repeating the key. The validation step requires it
        // under this name.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_msg_id_uid` ON `message` (`msg_id`, `uid`)");
        // upload_file maps a NOT NULL md5_name key to a nullable path; a second row with the same
        // md5_name breaks the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_file` (`md5_name` TEXT NOT NULL, `path` TEXT, PRIMARY KEY(`md5_name`))");
        // index_info is keyed by registration_id, with websocket_url allowed to be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `index_info` (`registration_id` TEXT NOT NULL, `websocket_url` TEXT, PRIMARY KEY(`registration_id`))");
        // sticker_set_list keeps one row per uid. list is TEXT NOT NULL, so a row cannot be stored
        // without it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_set_list` (`uid` TEXT NOT NULL, `have_next` INTEGER NOT NULL, `list` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // sticker_list is keyed by (uid, type), giving at most one row per uid for each type
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_list` (`uid` TEXT NOT NULL, `type` INTEGER NOT NULL, `list` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`uid`, `type`))");
        // sticker_set is keyed by set_name. count, addtime and the sticker_list text are all NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_set` (`set_name` TEXT NOT NULL, `set_title` TEXT, `icon_url` TEXT, `package_url` TEXT, `count` INTEGER NOT NULL, `addtime` INTEGER NOT NULL, `sticker_list` TEXT NOT NULL, PRIMARY KEY(`set_name`))");
        // room_master_table is Room's own bookkeeping table for the stored schema identity. It is
        // separate from the app tables and is never dropped or cleared in this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps exactly one identity row, even when creation runs
        // again after a drop. The stored value equals the identity hash passed to RoomOpenHelper
        // below, so the two must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '834bb45b20d0ce38f38682f88a296fb3')");
      }

      // Runs when Room falls back to a destructive migration; createAllTables then rebuilds the
      // tables empty. It drops the eleven app tables and then notifies each registered callback.
      // room_master_table is kept, and its row is replaced by the later creation.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `token_info`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `friend_info`");
        _db.execSQL("DROP TABLE IF EXISTS `last_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_info`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_file`");
        _db.execSQL("DROP TABLE IF EXISTS `index_info`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker_set_list`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker_list`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker_set`");
        // mCallbacks is null when the builder registered no callbacks. The indexed loop notifies
        // each callback in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once on a brand-new file, after createAllTables. It only passes the event to
      // registered callbacks, which then see the freshly created, empty tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time the file is opened, after any creation, migration and validation have
      // finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker setup and the callbacks, so that work
        // started from them on this instance uses the database just opened.
        mDatabase = _db;
        // Prepares change tracking on this connection for the tables listed in
        // createInvalidationTracker. The callbacks notified next therefore see tracking already
        // active.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes triggers that Room uses to keep FTS tables in
      // sync, so migrations can alter tables. The shadow-table map is empty, so no such triggers
      // come from this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because the schema has no FTS tables whose sync triggers would need recreating
      // once migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the live file with the expected layout, table by table in creation order. It
      // returns at the first table that differs, with its expected and found descriptions, and
      // Room treats a false result as a failed open. Each comparison covers columns (name, type,
      // NOT NULL, primary-key position), foreign keys and indices.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, declared type, whether it is NOT NULL, its 1-based place in
        // the primary key (0 when outside the key), no default value, and that it comes from an
        // entity. The capacity 23 equals the column count of token_info.
        final HashMap<String, TableInfo.Column> _columnsTokenInfo = new HashMap<String, TableInfo.Column>(23);
        _columnsTokenInfo.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("first_login", new TableInfo.Column("first_login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("websocket_url", new TableInfo.Column("websocket_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uid is the only key column of token_info, so its key position is 1 and every other
        // column here has 0.
        _columnsTokenInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("last_seen", new TableInfo.Column("last_seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("is_online", new TableInfo.Column("is_online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("phone_areacode", new TableInfo.Column("phone_areacode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("username_is_edited", new TableInfo.Column("username_is_edited", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("password_is_edited", new TableInfo.Column("password_is_edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("notename", new TableInfo.Column("notename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The privacy INTEGER columns are expected with notNull false, matching their declarations
        // without NOT NULL. Adding NOT NULL in the file would make this table fail validation.
        _columnsTokenInfo.put("privacyonline_status", new TableInfo.Column("privacyonline_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("privacytyping_status", new TableInfo.Column("privacytyping_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("privacyreading_status", new TableInfo.Column("privacyreading_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTokenInfo.put("privacyuid", new TableInfo.Column("privacyuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because token_info declares no foreign keys and no indices of its
        // own.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokenInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokenInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokenInfo = new TableInfo("token_info", _columnsTokenInfo, _foreignKeysTokenInfo, _indicesTokenInfo);
        // Reads the table's actual layout from the opened file. A missing table reads back with no
        // columns, so it cannot equal the expected description.
        final TableInfo _existingTokenInfo = TableInfo.read(_db, "token_info");
        // On a mismatch, the message names the table and its bean and prints both layouts. This is
        // the text that appears when an open fails, and the tables after this one are not checked.
        if (!_infoTokenInfo.equals(_existingTokenInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "token_info(com.eldatro.imsdk.bean.LMTokenBean).\n"
                  + " Expected:\n" + _infoTokenInfo + "\n"
                  + " Found:\n" + _existingTokenInfo);
        }
        // Describes user_info with fifteen columns. The same set appears inside token_info and,
        // with a user_ prefix, inside friend_info.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(15);
        _columnsUserInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("last_seen", new TableInfo.Column("last_seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("is_online", new TableInfo.Column("is_online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("phone_areacode", new TableInfo.Column("phone_areacode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("username_is_edited", new TableInfo.Column("username_is_edited", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("password_is_edited", new TableInfo.Column("password_is_edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("notename", new TableInfo.Column("notename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.eldatro.imsdk.bean.LMUserBean).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Describes friend_info with 24 columns. my_uid has key position 1 and uid has position 2,
        // matching the order in PRIMARY KEY(`my_uid`, `uid`).
        final HashMap<String, TableInfo.Column> _columnsFriendInfo = new HashMap<String, TableInfo.Column>(24);
        _columnsFriendInfo.put("my_uid", new TableInfo.Column("my_uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("chat_id", new TableInfo.Column("chat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("mutual_group_count", new TableInfo.Column("mutual_group_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("is_mute", new TableInfo.Column("is_mute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("addtime", new TableInfo.Column("addtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("action_status", new TableInfo.Column("action_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("firstChar", new TableInfo.Column("firstChar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_uid is expected NOT NULL, while the text fields copied from user_info, such as
        // user_avatar, stay nullable.
        _columnsFriendInfo.put("user_uid", new TableInfo.Column("user_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_avatar", new TableInfo.Column("user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_avatar_url", new TableInfo.Column("user_avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_username", new TableInfo.Column("user_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_nickname", new TableInfo.Column("user_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_gender", new TableInfo.Column("user_gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_last_seen", new TableInfo.Column("user_last_seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_is_online", new TableInfo.Column("user_is_online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_phone_areacode", new TableInfo.Column("user_phone_areacode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_phone_number", new TableInfo.Column("user_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_username_is_edited", new TableInfo.Column("user_username_is_edited", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_password_is_edited", new TableInfo.Column("user_password_is_edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_notename", new TableInfo.Column("user_notename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_country", new TableInfo.Column("user_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfo.put("user_contact_name", new TableInfo.Column("user_contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendInfo = new TableInfo("friend_info", _columnsFriendInfo, _foreignKeysFriendInfo, _indicesFriendInfo);
        final TableInfo _existingFriendInfo = TableInfo.read(_db, "friend_info");
        if (!_infoFriendInfo.equals(_existingFriendInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "friend_info(com.eldatro.imsdk.bean.friend.LMFriendBean).\n"
                  + " Expected:\n" + _infoFriendInfo + "\n"
                  + " Found:\n" + _existingFriendInfo);
        }
        // Describes last_msg with six columns, and msg_id alone forms the key.
        final HashMap<String, TableInfo.Column> _columnsLastMsg = new HashMap<String, TableInfo.Column>(6);
        _columnsLastMsg.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastMsg.put("addtime", new TableInfo.Column("addtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastMsg.put("content_text", new TableInfo.Column("content_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastMsg.put("seq_id", new TableInfo.Column("seq_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastMsg.put("from_uid", new TableInfo.Column("from_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastMsg.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastMsg = new TableInfo("last_msg", _columnsLastMsg, _foreignKeysLastMsg, _indicesLastMsg);
        final TableInfo _existingLastMsg = TableInfo.read(_db, "last_msg");
        if (!_infoLastMsg.equals(_existingLastMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "last_msg(com.eldatro.imsdk.bean.chat.LMLastMsgBean).\n"
                  + " Expected:\n" + _infoLastMsg + "\n"
                  + " Found:\n" + _existingLastMsg);
        }
        // Capacity 53 is 23 columns of chat_info itself, plus 24 friend_ copies, plus 6 last_msg
        // copies: 23 + 24 + 6 = 53. chat_id has key position 1 and uid has position 2.
        final HashMap<String, TableInfo.Column> _columnsChatInfo = new HashMap<String, TableInfo.Column>(53);
        _columnsChatInfo.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("enable_time", new TableInfo.Column("enable_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("pin", new TableInfo.Column("pin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("is_mute", new TableInfo.Column("is_mute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_seq_id", new TableInfo.Column("last_seq_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("user_count", new TableInfo.Column("user_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("replytime", new TableInfo.Column("replytime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_read_seq_id", new TableInfo.Column("last_read_seq_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_msg_read_status", new TableInfo.Column("last_msg_read_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("addtime", new TableInfo.Column("addtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("draft_text", new TableInfo.Column("draft_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_browse_msg_id", new TableInfo.Column("last_browse_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("session_status", new TableInfo.Column("session_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("at_msg_ids", new TableInfo.Column("at_msg_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("user_list", new TableInfo.Column("user_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on, the friend_ copies are all expected with notNull false. This holds even
        // for friend_status, which is NOT NULL as status in friend_info.
        _columnsChatInfo.put("friend_my_uid", new TableInfo.Column("friend_my_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_uid", new TableInfo.Column("friend_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_chat_id", new TableInfo.Column("friend_chat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_status", new TableInfo.Column("friend_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_mutual_group_count", new TableInfo.Column("friend_mutual_group_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_is_mute", new TableInfo.Column("friend_is_mute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_addtime", new TableInfo.Column("friend_addtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_action_status", new TableInfo.Column("friend_action_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_firstChar", new TableInfo.Column("friend_firstChar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_uid", new TableInfo.Column("friend_user_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_avatar", new TableInfo.Column("friend_user_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_avatar_url", new TableInfo.Column("friend_user_avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_username", new TableInfo.Column("friend_user_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_nickname", new TableInfo.Column("friend_user_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_gender", new TableInfo.Column("friend_user_gender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_last_seen", new TableInfo.Column("friend_user_last_seen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_is_online", new TableInfo.Column("friend_user_is_online", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_phone_areacode", new TableInfo.Column("friend_user_phone_areacode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_phone_number", new TableInfo.Column("friend_user_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_username_is_edited", new TableInfo.Column("friend_user_username_is_edited", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_password_is_edited", new TableInfo.Column("friend_user_password_is_edited", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_notename", new TableInfo.Column("friend_user_notename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_country", new TableInfo.Column("friend_user_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("friend_user_contact_name", new TableInfo.Column("friend_user_contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The last_msg copies use the prefix with no underscore, so msg_id becomes last_msgmsg_id.
        // The expected names must match the file exactly.
        _columnsChatInfo.put("last_msgmsg_id", new TableInfo.Column("last_msgmsg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_msgaddtime", new TableInfo.Column("last_msgaddtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_msgcontent_text", new TableInfo.Column("last_msgcontent_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_msgseq_id", new TableInfo.Column("last_msgseq_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_msgfrom_uid", new TableInfo.Column("last_msgfrom_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_msgnickname", new TableInfo.Column("last_msgnickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatInfo = new HashSet<TableInfo.ForeignKey>(0);
        // The set is sized 1 for the single index. Its expected name, uniqueness and column list
        // (chat_id, uid) must all match what the file reports.
        final HashSet<TableInfo.Index> _indicesChatInfo = new HashSet<TableInfo.Index>(1);
        _indicesChatInfo.add(new TableInfo.Index("index_chat_info_chat_id_uid", true, Arrays.asList("chat_id","uid")));
        final TableInfo _infoChatInfo = new TableInfo("chat_info", _columnsChatInfo, _foreignKeysChatInfo, _indicesChatInfo);
        final TableInfo _existingChatInfo = TableInfo.read(_db, "chat_info");
        if (!_infoChatInfo.equals(_existingChatInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_info(com.eldatro.imsdk.bean.chat.LMChatBean).\n"
                  + " Expected:\n" + _infoChatInfo + "\n"
                  + " Found:\n" + _existingChatInfo);
        }
        // Describes message with 23 columns, counted from chat_id through error_code. msg_id is
        // key position 1 and uid is position 2.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(23);
        // chat_id is the only column of message before uuid that may be NULL, and it is outside
        // the key.
        _columnsMessage.put("chat_id", new TableInfo.Column("chat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("uid", new TableInfo.Column("uid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("seq_id", new TableInfo.Column("seq_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("addtime", new TableInfo.Column("addtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_edit", new TableInfo.Column("is_edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("edittime", new TableInfo.Column("edittime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_forward", new TableInfo.Column("is_forward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_reply", new TableInfo.Column("is_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("been_readed", new TableInfo.Column("been_readed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_status", new TableInfo.Column("message_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("from_uid", new TableInfo.Column("from_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content_json", new TableInfo.Column("content_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("forward_json", new TableInfo.Column("forward_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("reply_json", new TableInfo.Column("reply_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("reply_msg_type", new TableInfo.Column("reply_msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("forward_msg_type", new TableInfo.Column("forward_msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("send", new TableInfo.Column("send", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("error_code", new TableInfo.Column("error_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        // The one expected index, index_message_msg_id_uid, is unique over (msg_id, uid) in that
        // order.
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
        _indicesMessage.add(new TableInfo.Index("index_message_msg_id_uid", true, Arrays.asList("msg_id","uid")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.eldatro.imsdk.bean.message.LMMessageBean).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Describes upload_file with two columns: md5_name is the key and NOT NULL, path is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsUploadFile = new HashMap<String, TableInfo.Column>(2);
        _columnsUploadFile.put("md5_name", new TableInfo.Column("md5_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadFile = new TableInfo("upload_file", _columnsUploadFile, _foreignKeysUploadFile, _indicesUploadFile);
        final TableInfo _existingUploadFile = TableInfo.read(_db, "upload_file");
        if (!_infoUploadFile.equals(_existingUploadFile)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_file(com.eldatro.imsdk.bean.message.LMFileDbBean).\n"
                  + " Expected:\n" + _infoUploadFile + "\n"
                  + " Found:\n" + _existingUploadFile);
        }
        // Describes index_info with two columns keyed by registration_id.
        final HashMap<String, TableInfo.Column> _columnsIndexInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsIndexInfo.put("registration_id", new TableInfo.Column("registration_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexInfo.put("websocket_url", new TableInfo.Column("websocket_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndexInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndexInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndexInfo = new TableInfo("index_info", _columnsIndexInfo, _foreignKeysIndexInfo, _indicesIndexInfo);
        final TableInfo _existingIndexInfo = TableInfo.read(_db, "index_info");
        if (!_infoIndexInfo.equals(_existingIndexInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "index_info(com.eldatro.imsdk.bean.LMIndexBean).\n"
                  + " Expected:\n" + _infoIndexInfo + "\n"
                  + " Found:\n" + _existingIndexInfo);
        }
        // Describes sticker_set_list with four columns keyed by uid. The list column is expected
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsStickerSetList = new HashMap<String, TableInfo.Column>(4);
        _columnsStickerSetList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSetList.put("have_next", new TableInfo.Column("have_next", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSetList.put("list", new TableInfo.Column("list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSetList.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerSetList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerSetList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerSetList = new TableInfo("sticker_set_list", _columnsStickerSetList, _foreignKeysStickerSetList, _indicesStickerSetList);
        final TableInfo _existingStickerSetList = TableInfo.read(_db, "sticker_set_list");
        if (!_infoStickerSetList.equals(_existingStickerSetList)) {
          return new RoomOpenHelper.ValidationResult(false, "sticker_set_list(com.eldatro.imsdk.bean.sticker.StickerSetListModel).\n"
                  + " Expected:\n" + _infoStickerSetList + "\n"
                  + " Found:\n" + _existingStickerSetList);
        }
        // Describes sticker_list: uid has key position 1 and type has position 2, matching PRIMARY
        // KEY(`uid`, `type`).
        final HashMap<String, TableInfo.Column> _columnsStickerList = new HashMap<String, TableInfo.Column>(4);
        _columnsStickerList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerList.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerList.put("list", new TableInfo.Column("list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerList.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerList = new TableInfo("sticker_list", _columnsStickerList, _foreignKeysStickerList, _indicesStickerList);
        final TableInfo _existingStickerList = TableInfo.read(_db, "sticker_list");
        if (!_infoStickerList.equals(_existingStickerList)) {
          return new RoomOpenHelper.ValidationResult(false, "sticker_list(com.eldatro.imsdk.bean.sticker.StickerListModel).\n"
                  + " Expected:\n" + _infoStickerList + "\n"
                  + " Found:\n" + _existingStickerList);
        }
        // Describes sticker_set with seven columns keyed by set_name. count, addtime and
        // sticker_list are expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsStickerSet = new HashMap<String, TableInfo.Column>(7);
        _columnsStickerSet.put("set_name", new TableInfo.Column("set_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSet.put("set_title", new TableInfo.Column("set_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSet.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSet.put("package_url", new TableInfo.Column("package_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSet.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSet.put("addtime", new TableInfo.Column("addtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerSet.put("sticker_list", new TableInfo.Column("sticker_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerSet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerSet = new TableInfo("sticker_set", _columnsStickerSet, _foreignKeysStickerSet, _indicesStickerSet);
        final TableInfo _existingStickerSet = TableInfo.read(_db, "sticker_set");
        if (!_infoStickerSet.equals(_existingStickerSet)) {
          return new RoomOpenHelper.ValidationResult(false, "sticker_set(com.eldatro.imsdk.bean.sticker.LMStickerSetBean).\n"
                  + " Expected:\n" + _infoStickerSet + "\n"
                  + " Found:\n" + _existingStickerSet);
        }
        // Reached only when all eleven tables matched. On success there is no message to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "834bb45b20d0ce38f38682f88a296fb3", "2385b837f4e2c7fa0cf1535581852668");
    // Combines the builder's context and file name with the callback above. With the framework
    // helper, a null name gives an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder; by default it is the framework SQLite helper, or
    // whatever factory the builder was given. It wraps the configuration, and the callback's
    // create, upgrade and open steps run only when a database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lazily builds the FriendDaoImpl. Once it exists, calls return it without taking the lock.
   */
  @Override
  public FriendDao getFriendDao() {
    if (friendDao != null) {
      return friendDao;
    } else {
      synchronized(this) {
        // Same double check, so only one FriendDaoImpl is ever stored in friendDao.
        if(friendDao == null) {
          friendDao = new FriendDaoImpl(this);
        }
        return friendDao;
      }
    }
  }

  /**
   * Lazily builds the IndexDaoImpl under the same lock that every other DAO getter uses.
   */
  @Override
  public IndexDao getIndexDao() {
    if (indexDao != null) {
      return indexDao;
    } else {
      synchronized(this) {
        // Same double check, so only one IndexDaoImpl is ever stored in indexDao.
        if(indexDao == null) {
          indexDao = new IndexDaoImpl(this);
        }
        return indexDao;
      }
    }
  }

  /**
   * Lazily builds the MessageDaoImpl, and every caller then shares that single instance.
   */
  @Override
  public MessageDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        // Same double check, so only one MessageDaoImpl is ever stored in messageDao.
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * Lazily builds the StickerDaoImpl and returns the cached one on later calls.
   */
  @Override
  public StickerDao getStickerDao() {
    if (stickerDao != null) {
      return stickerDao;
    } else {
      synchronized(this) {
        // Same double check, so only one StickerDaoImpl is ever stored in stickerDao.
        if(stickerDao == null) {
          stickerDao = new StickerDaoImpl(this);
        }
        return stickerDao;
      }
    }
  }

  /**
   * Lazily builds the UserDaoImpl. Its cached field is volatile, so the fast path outside the lock
   * sees a finished object.
   */
  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        // Same double check, so only one UserDaoImpl is ever stored in userDao.
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }
}
