/*
 * Implements the app's Room database over eight SQLite tables. It builds the open helper that
 * creates, checks and opens the schema, supplies the invalidation tracker, empties every table on
 * request, and hands out one DAO instance per DAO type. Opening runs from createOpenHelper into a
 * RoomOpenHelper whose delegate holds the schema: createAllTables builds an empty file,
 * validateMigration checks each table after an upgrade, and onOpen stores the connection and
 * starts change tracking before user callbacks run. The table names appear in the create, drop,
 * tracker, clear and validation steps, so a table or column change must be made in all of them
 * together, along with the schema version and identity hash.
 */
package com.zennorel.panasia.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zennorel.panasia.db.dao.HeadImgDao;
import com.zennorel.panasia.db.dao.HeadImgDao_Impl;
import com.zennorel.panasia.ui.city.dao.NewsDetailEntityDao;
import com.zennorel.panasia.ui.city.dao.NewsDetailEntityDao_Impl;
import com.zennorel.panasia.ui.city.dao.NewsListEntityDao;
import com.zennorel.panasia.ui.city.dao.NewsListEntityDao_Impl;
import com.zennorel.panasia.ui.city.dao.SearchHistoryEntityDao;
import com.zennorel.panasia.ui.city.dao.SearchHistoryEntityDao_Impl;
import com.zennorel.panasia.ui.login.dao.MemberInfoInfoDao;
import com.zennorel.panasia.ui.login.dao.MemberInfoInfoDao_Impl;
import com.zennorel.panasia.ui.me.dao.ArticleModelEntityDao;
import com.zennorel.panasia.ui.me.dao.ArticleModelEntityDao_Impl;
import com.zennorel.panasia.ui.me.dao.CircleModelEntityDao;
import com.zennorel.panasia.ui.me.dao.CircleModelEntityDao_Impl;
import com.zennorel.panasia.ui.me.dao.QuestionModelEntityDao;
import com.zennorel.panasia.ui.me.dao.QuestionModelEntityDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass of AppDatabase. The getters below answer the DAO accessors AppDatabase
 * declares, while createOpenHelper, createInvalidationTracker and clearAllTables supply the
 * schema, change tracking and wipe behaviour that RoomDatabase calls into.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO for the life of this database object. It is volatile so that a thread reading it
   * without the lock sees either null or a fully constructed instance published by another
   * thread's getter.
   */
  private volatile MemberInfoInfoDao _memberInfoInfoDao;

  private volatile SearchHistoryEntityDao _searchHistoryEntityDao;

  private volatile CircleModelEntityDao _circleModelEntityDao;

  private volatile ArticleModelEntityDao _articleModelEntityDao;

  private volatile QuestionModelEntityDao _questionModelEntityDao;

  private volatile NewsDetailEntityDao _newsDetailEntityDao;

  private volatile NewsListEntityDao _newsListEntityDao;

  /**
   * Every DAO field starts null and is assigned at most once, by its own getter under the lock on
   * this object.
   */
  private volatile HeadImgDao _headImgDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for every connection. The helper does not
   * open the file here; the RoomOpenHelper callback runs the create, upgrade-check and open steps
   * when a connection is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 14 passed to the delegate is the schema version given to RoomOpenHelper. Together with
    // the two hash strings passed after the delegate, it decides whether an existing file is
    // accepted as it is, upgraded, or rejected. Any change to the tables below has to move this
    // number and the identity hash in step with each other.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Builds the full schema in an empty file. Each statement uses IF NOT EXISTS, so running it
      // against a file where some tables already exist does not fail on those tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // memberInfo holds one row per id, its only primary key. token is the only TEXT column
        // besides id declared NOT NULL, so inserting a row with a null token fails with a
        // constraint error, while every other TEXT column accepts null. The integer ids and flags
        // are all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `memberInfo` (`account` TEXT, `auditFailReason` TEXT,"
                + " `auxiliaryInformation` TEXT, `birthday` TEXT, `businessLicenceImg` TEXT,"
                + " `countryId` INTEGER NOT NULL, `email` TEXT, `headImg` TEXT, `id` TEXT NOT NULL,"
                + " `identityCardImg` TEXT, `interest` TEXT, `introduce` TEXT, `label` TEXT,"
                + " `levelId` INTEGER NOT NULL, `mediaCountryId` INTEGER NOT NULL, `mediaDesc`"
                + " TEXT, `mediaHeadImg` TEXT, `mediaName` TEXT, `mediaProvinceId` INTEGER"
                + " NOT NULL, `mediaStatus` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL,"
                + " `nickname` TEXT, `operatorContact` TEXT, `operatorName` TEXT, `profession`"
                + " TEXT, `provinceId` INTEGER NOT NULL, `replyMsgNotice` INTEGER NOT NULL,"
                + " `scopeId` INTEGER NOT NULL, `selfmediaStatus` INTEGER NOT NULL, `sex`"
                + " INTEGER NOT NULL, `showLevelIds` TEXT, `status` INTEGER NOT NULL, `token`"
                + " TEXT NOT NULL, `show_countrys` TEXT, `workProofImg` TEXT, `is_bind_wechat`"
                + " INTEGER NOT NULL, `wechat_name` TEXT, `is_bind_lema` INTEGER NOT NULL,"
                + " `lema_name` TEXT, `is_bind_mobile` INTEGER NOT NULL, `mobile` TEXT, `is_bind_facebook`"
                + " INTEGER NOT NULL, `facebook_name` TEXT, `offline_push_status` INTEGER NOT NULL,"
                + " `online_push_status` INTEGER NOT NULL, `mobile_code` TEXT, `sdk_uid` TEXT,"
                + " `sdk_password` TEXT, PRIMARY KEY(`id`))");
        // search_history is the only table with an AUTOINCREMENT key. SQLite assigns _id when a
        // row is inserted with a null _id, and it never hands out an id again once its row is
        // deleted. search_content, search_date and search_type must always be present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " `user_id` TEXT, `search_content` TEXT NOT NULL, `search_date` INTEGER NOT NULL,"
                + " `search_type` INTEGER NOT NULL)");
        // circle_model is keyed on the pair (id, curUserId), so the same id can be stored once for
        // each curUserId value. The separate _id column is an ordinary required text column and is
        // not part of the key. Only video_cover, video_length, music, music_name, music_singer,
        // address, lat and lng accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `circle_model` (`_id` TEXT NOT NULL, `member_id`"
                + " TEXT NOT NULL, `video` TEXT NOT NULL, `content` TEXT NOT NULL, `copy_url`"
                + " TEXT NOT NULL, `browse_total` TEXT NOT NULL, `share_total` INTEGER NOT NULL,"
                + " `image` TEXT NOT NULL, `admire_total` INTEGER NOT NULL, `create_time`"
                + " INTEGER NOT NULL, `focus` INTEGER NOT NULL, `admire` INTEGER NOT NULL,"
                + " `comment_count` INTEGER NOT NULL, `browseTime` INTEGER NOT NULL, `curUserId`"
                + " TEXT NOT NULL, `video_cover` TEXT, `video_length` TEXT, `music` TEXT,"
                + " `music_name` TEXT, `music_singer` TEXT, `address` TEXT, `lat` TEXT, `lng` TEXT,"
                + " `id` TEXT NOT NULL, `level_id` INTEGER NOT NULL, `sex` INTEGER NOT NULL,"
                + " `nickname` TEXT NOT NULL, `head_img` TEXT NOT NULL, PRIMARY KEY(`id`,"
                + " `curUserId`))");
        // article_model uses the same (id, curUserId) key as circle_model and QuestionModel.
        // newsType, status and type are INTEGER without NOT NULL, so unlike createTime and
        // browseTime they can hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `article_model` (`browseTotalStr` TEXT NOT NULL,"
                + " `commentTotalStr` TEXT NOT NULL, `coverImg` TEXT NOT NULL, `createTime`"
                + " INTEGER NOT NULL, `id` TEXT NOT NULL, `memberId` TEXT, `newsType` INTEGER,"
                + " `shareTotalStr` TEXT NOT NULL, `source` TEXT NOT NULL, `status` INTEGER,"
                + " `subtitle` TEXT, `title` TEXT NOT NULL, `type` INTEGER, `videoSize` TEXT,"
                + " `videoSizeUnit` TEXT, `videoTime` TEXT, `videoUrl` TEXT, `copy_url` TEXT,"
                + " `browseTime` INTEGER NOT NULL, `curUserId` TEXT NOT NULL, PRIMARY KEY(`id`,"
                + " `curUserId`))");
        // The QuestionModel table name is mixed case. It must be spelled exactly the same in the
        // drop, tracker, clear and validation steps, because TableInfo.read looks the table up by
        // this string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuestionModel` (`parent_id` TEXT, `member_id` TEXT,"
                + " `id` TEXT NOT NULL, `describe` TEXT, `status` INTEGER NOT NULL, `status_name`"
                + " TEXT, `nickname` TEXT, `head_img` TEXT, `date` TEXT, `isCan_edit` INTEGER"
                + " NOT NULL, `browse_total_str` TEXT, `comment_total_str` TEXT, `forward_total_str`"
                + " TEXT, `is_reply` INTEGER NOT NULL, `browseTime` INTEGER NOT NULL, `curUserId`"
                + " TEXT NOT NULL, PRIMARY KEY(`id`, `curUserId`))");
        // news_detail stores one row per news_id. update_time and content are required and
        // refresh_time may be null. All four columns are TEXT, so its time values are stored as
        // strings, unlike the integer time columns in news_list_bean.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_detail` (`news_id` TEXT NOT NULL, `update_time`"
                + " TEXT NOT NULL, `content` TEXT NOT NULL, `refresh_time` TEXT, PRIMARY KEY(`news_id`))");
        // news_list_bean is keyed on (news_id, channelName), so one news item can be cached once
        // per channel. This is the widest table, with 56 columns, and its validation map below
        // must list every one of them with a matching type, nullability and key position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_list_bean` (`include_video` INTEGER NOT NULL,"
                + " `issue_date` TEXT, `style_num` INTEGER NOT NULL, `news_id` TEXT NOT NULL, `title`"
                + " TEXT, `top` INTEGER NOT NULL, `hot` INTEGER NOT NULL, `type` INTEGER NOT NULL,"
                + " `ad_type` INTEGER NOT NULL, `browse_total` INTEGER NOT NULL, `browse_total_str`"
                + " TEXT, `source` TEXT, `issue_time` INTEGER NOT NULL, `cover_img` TEXT, `atlas`"
                + " TEXT, `spec_news_list` TEXT, `list` TEXT, `selfmedia_list` TEXT, `video` TEXT,"
                + " `collect` INTEGER NOT NULL, `read` INTEGER NOT NULL, `logo_url` TEXT, `detail_url`"
                + " TEXT, `copy_url` TEXT, `content` TEXT, `video_time` TEXT, `readTime` INTEGER"
                + " NOT NULL, `describe` TEXT, `collect_id` INTEGER NOT NULL, `subtitle` TEXT,"
                + " `level_id` INTEGER NOT NULL, `video_size` TEXT, `video_size_unit` TEXT,"
                + " `comment_count` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `module` TEXT,"
                + " `refreshTime` INTEGER NOT NULL, `selfmedia` INTEGER NOT NULL, `source_url` TEXT,"
                + " `show_source` TEXT NOT NULL, `memberId` TEXT, `issue_format_time` TEXT,"
                + " `isVideoHead` INTEGER NOT NULL, `highlight_title` TEXT, `line_count` INTEGER"
                + " NOT NULL, `status` INTEGER NOT NULL, `channels` TEXT, `countrys` TEXT,"
                + " `country_name` TEXT, `is_focus` INTEGER, `media_country_id` INTEGER, `media_head_img`"
                + " TEXT, `media_name` TEXT, `media_province_id` INTEGER, `member_id` TEXT,"
                + " `province_name` TEXT, PRIMARY KEY(`news_id`, `channelName`))");
        // head_img maps an origin string, its primary key, to optional url and thumb_url values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `head_img` (`origin` TEXT NOT NULL, `url` TEXT,"
                + " `thumb_url` TEXT, PRIMARY KEY(`origin`))");
        // room_master_table is not an entity table; it holds the identity hash of the schema this
        // file was built with. It is left out of dropAllTables, the invalidation tracker and
        // clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                + "identity_hash TEXT)");
        // Writes the fixed row with id 42, holding the same identity hash that is passed to
        // RoomOpenHelper below. INSERT OR REPLACE overwrites any earlier row with that id, so
        // running the create step again still leaves one row. On later opens the stored hash is
        // compared with the expected one, and a mismatch stops the open with an error.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9faa99caf069de78be6e01d78de44653\")");
      }

      // Drops the eight entity tables so that createAllTables can build them again. IF EXISTS
      // keeps each statement from failing when its table is already gone. The drop order has no
      // effect, because no table declares a foreign key.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `memberInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `circle_model`");
        _db.execSQL("DROP TABLE IF EXISTS `article_model`");
        _db.execSQL("DROP TABLE IF EXISTS `QuestionModel`");
        _db.execSQL("DROP TABLE IF EXISTS `news_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `news_list_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `head_img`");
      }

      // Runs after the tables are created in a new file and forwards the event to each registered
      // RoomDatabase.Callback, in list order. The null check covers the case where no callback
      // list was set.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once, so the loop visits the callbacks present when it starts.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or upgrade step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the field RoomDatabase uses for its work. It is set first,
        // so the tracker setup and the callbacks that follow already find a live connection.
        mDatabase = _db;
        // Prepares change tracking on this connection for the tables listed in
        // createInvalidationTracker. Observers depend on this step to learn which of those tables
        // a write has touched.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks, after migrations have run, that each table in the file matches the schema
      // described below. Each block builds the expected TableInfo from a column map, reads the
      // actual one with TableInfo.read, and on any difference throws IllegalStateException naming
      // the table and entity class, with both descriptions. The first table that fails stops the
      // check, so later tables are not examined.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 48 here. Each TableInfo.Column takes the name,
        // SQL type, whether it is NOT NULL, and its primary key position. Position 0 means the
        // column is not in the key, and 1 and 2 give its order inside a composite key.
        final HashMap<String, TableInfo.Column> _columnsMemberInfo = new HashMap<String, TableInfo.Column>(48);
        _columnsMemberInfo.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsMemberInfo.put("auditFailReason", new TableInfo.Column("auditFailReason", "TEXT", false, 0));
        _columnsMemberInfo.put("auxiliaryInformation", new TableInfo.Column("auxiliaryInformation", "TEXT", false, 0));
        _columnsMemberInfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
        _columnsMemberInfo.put("businessLicenceImg", new TableInfo.Column("businessLicenceImg", "TEXT", false, 0));
        _columnsMemberInfo.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsMemberInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsMemberInfo.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0));
        // id is the only key column, so its position is 1. Marking it not-null matches the id TEXT
        // NOT NULL in createAllTables.
        _columnsMemberInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMemberInfo.put("identityCardImg", new TableInfo.Column("identityCardImg", "TEXT", false, 0));
        _columnsMemberInfo.put("interest", new TableInfo.Column("interest", "TEXT", false, 0));
        _columnsMemberInfo.put("introduce", new TableInfo.Column("introduce", "TEXT", false, 0));
        _columnsMemberInfo.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        _columnsMemberInfo.put("levelId", new TableInfo.Column("levelId", "INTEGER", true, 0));
        _columnsMemberInfo.put("mediaCountryId", new TableInfo.Column("mediaCountryId", "INTEGER", true, 0));
        _columnsMemberInfo.put("mediaDesc", new TableInfo.Column("mediaDesc", "TEXT", false, 0));
        _columnsMemberInfo.put("mediaHeadImg", new TableInfo.Column("mediaHeadImg", "TEXT", false, 0));
        _columnsMemberInfo.put("mediaName", new TableInfo.Column("mediaName", "TEXT", false, 0));
        _columnsMemberInfo.put("mediaProvinceId", new TableInfo.Column("mediaProvinceId", "INTEGER", true, 0));
        _columnsMemberInfo.put("mediaStatus", new TableInfo.Column("mediaStatus", "INTEGER", true, 0));
        _columnsMemberInfo.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0));
        _columnsMemberInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsMemberInfo.put("operatorContact", new TableInfo.Column("operatorContact", "TEXT", false, 0));
        _columnsMemberInfo.put("operatorName", new TableInfo.Column("operatorName", "TEXT", false, 0));
        _columnsMemberInfo.put("profession", new TableInfo.Column("profession", "TEXT", false, 0));
        _columnsMemberInfo.put("provinceId", new TableInfo.Column("provinceId", "INTEGER", true, 0));
        _columnsMemberInfo.put("replyMsgNotice", new TableInfo.Column("replyMsgNotice", "INTEGER", true, 0));
        _columnsMemberInfo.put("scopeId", new TableInfo.Column("scopeId", "INTEGER", true, 0));
        _columnsMemberInfo.put("selfmediaStatus", new TableInfo.Column("selfmediaStatus", "INTEGER", true, 0));
        _columnsMemberInfo.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsMemberInfo.put("showLevelIds", new TableInfo.Column("showLevelIds", "TEXT", false, 0));
        _columnsMemberInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        // token is expected not-null to match TEXT NOT NULL in the create statement, so a
        // migration that adds it as a nullable column fails this check.
        _columnsMemberInfo.put("token", new TableInfo.Column("token", "TEXT", true, 0));
        _columnsMemberInfo.put("show_countrys", new TableInfo.Column("show_countrys", "TEXT", false, 0));
        _columnsMemberInfo.put("workProofImg", new TableInfo.Column("workProofImg", "TEXT", false, 0));
        _columnsMemberInfo.put("is_bind_wechat", new TableInfo.Column("is_bind_wechat", "INTEGER", true, 0));
        _columnsMemberInfo.put("wechat_name", new TableInfo.Column("wechat_name", "TEXT", false, 0));
        _columnsMemberInfo.put("is_bind_lema", new TableInfo.Column("is_bind_lema", "INTEGER", true, 0));
        _columnsMemberInfo.put("lema_name", new TableInfo.Column("lema_name", "TEXT", false, 0));
        _columnsMemberInfo.put("is_bind_mobile", new TableInfo.Column("is_bind_mobile", "INTEGER", true, 0));
        _columnsMemberInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsMemberInfo.put("is_bind_facebook", new TableInfo.Column("is_bind_facebook", "INTEGER", true, 0));
        _columnsMemberInfo.put("facebook_name", new TableInfo.Column("facebook_name", "TEXT", false, 0));
        _columnsMemberInfo.put("offline_push_status", new TableInfo.Column("offline_push_status", "INTEGER", true, 0));
        _columnsMemberInfo.put("online_push_status", new TableInfo.Column("online_push_status", "INTEGER", true, 0));
        _columnsMemberInfo.put("mobile_code", new TableInfo.Column("mobile_code", "TEXT", false, 0));
        _columnsMemberInfo.put("sdk_uid", new TableInfo.Column("sdk_uid", "TEXT", false, 0));
        _columnsMemberInfo.put("sdk_password", new TableInfo.Column("sdk_password", "TEXT", false, 0));
        // The create statement declares no foreign keys or indices, so both expected sets are
        // empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberInfo = new TableInfo("memberInfo", _columnsMemberInfo, _foreignKeysMemberInfo, _indicesMemberInfo);
        // Reads the live column, foreign key and index information for the named table from this
        // connection. A missing table yields a description with no columns, which fails the
        // comparison.
        final TableInfo _existingMemberInfo = TableInfo.read(_db, "memberInfo");
        // Columns are matched by name through the map, so their order in the file does not matter.
        // Their type, nullability and key membership do.
        if (! _infoMemberInfo.equals(_existingMemberInfo)) {
          throw new IllegalStateException("Migration didn't properly handle memberInfo(com.zennorel.panasia.ui.me.bean.MemberInfo).\n"
                  + " Expected:\n" + _infoMemberInfo + "\n"
                  + " Found:\n" + _existingMemberInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(5);
        // _id is declared INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so it is expected
        // here as nullable even though it is the key, at position 1.
        _columnsSearchHistory.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsSearchHistory.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsSearchHistory.put("search_content", new TableInfo.Column("search_content", "TEXT", true, 0));
        _columnsSearchHistory.put("search_date", new TableInfo.Column("search_date", "INTEGER", true, 0));
        _columnsSearchHistory.put("search_type", new TableInfo.Column("search_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.zennorel.panasia.ui.city.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // The capacity of 28 matches the circle_model column count.
        final HashMap<String, TableInfo.Column> _columnsCircleModel = new HashMap<String, TableInfo.Column>(28);
        // _id is a plain required column with key position 0. The key is id at position 1 followed
        // by curUserId at position 2, in the order that PRIMARY KEY(id, curUserId) gives.
        _columnsCircleModel.put("_id", new TableInfo.Column("_id", "TEXT", true, 0));
        _columnsCircleModel.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 0));
        _columnsCircleModel.put("video", new TableInfo.Column("video", "TEXT", true, 0));
        _columnsCircleModel.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsCircleModel.put("copy_url", new TableInfo.Column("copy_url", "TEXT", true, 0));
        _columnsCircleModel.put("browse_total", new TableInfo.Column("browse_total", "TEXT", true, 0));
        _columnsCircleModel.put("share_total", new TableInfo.Column("share_total", "INTEGER", true, 0));
        _columnsCircleModel.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsCircleModel.put("admire_total", new TableInfo.Column("admire_total", "INTEGER", true, 0));
        _columnsCircleModel.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsCircleModel.put("focus", new TableInfo.Column("focus", "INTEGER", true, 0));
        _columnsCircleModel.put("admire", new TableInfo.Column("admire", "INTEGER", true, 0));
        _columnsCircleModel.put("comment_count", new TableInfo.Column("comment_count", "INTEGER", true, 0));
        _columnsCircleModel.put("browseTime", new TableInfo.Column("browseTime", "INTEGER", true, 0));
        // Position 2 places curUserId second in the composite key, after id at position 1.
        _columnsCircleModel.put("curUserId", new TableInfo.Column("curUserId", "TEXT", true, 2));
        _columnsCircleModel.put("video_cover", new TableInfo.Column("video_cover", "TEXT", false, 0));
        _columnsCircleModel.put("video_length", new TableInfo.Column("video_length", "TEXT", false, 0));
        _columnsCircleModel.put("music", new TableInfo.Column("music", "TEXT", false, 0));
        _columnsCircleModel.put("music_name", new TableInfo.Column("music_name", "TEXT", false, 0));
        _columnsCircleModel.put("music_singer", new TableInfo.Column("music_singer", "TEXT", false, 0));
        _columnsCircleModel.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsCircleModel.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsCircleModel.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        _columnsCircleModel.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCircleModel.put("level_id", new TableInfo.Column("level_id", "INTEGER", true, 0));
        _columnsCircleModel.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0));
        _columnsCircleModel.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0));
        _columnsCircleModel.put("head_img", new TableInfo.Column("head_img", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCircleModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCircleModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCircleModel = new TableInfo("circle_model", _columnsCircleModel, _foreignKeysCircleModel, _indicesCircleModel);
        final TableInfo _existingCircleModel = TableInfo.read(_db, "circle_model");
        if (! _infoCircleModel.equals(_existingCircleModel)) {
          throw new IllegalStateException("Migration didn't properly handle circle_model(com.zennorel.panasia.ui.circle.model.CircleModel).\n"
                  + " Expected:\n" + _infoCircleModel + "\n"
                  + " Found:\n" + _existingCircleModel);
        }
        // Same pattern for article_model's 20 columns. newsType, status and type are expected
        // nullable, matching their declarations without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsArticleModel = new HashMap<String, TableInfo.Column>(20);
        _columnsArticleModel.put("browseTotalStr", new TableInfo.Column("browseTotalStr", "TEXT", true, 0));
        _columnsArticleModel.put("commentTotalStr", new TableInfo.Column("commentTotalStr", "TEXT", true, 0));
        _columnsArticleModel.put("coverImg", new TableInfo.Column("coverImg", "TEXT", true, 0));
        _columnsArticleModel.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsArticleModel.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsArticleModel.put("memberId", new TableInfo.Column("memberId", "TEXT", false, 0));
        _columnsArticleModel.put("newsType", new TableInfo.Column("newsType", "INTEGER", false, 0));
        _columnsArticleModel.put("shareTotalStr", new TableInfo.Column("shareTotalStr", "TEXT", true, 0));
        _columnsArticleModel.put("source", new TableInfo.Column("source", "TEXT", true, 0));
        _columnsArticleModel.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsArticleModel.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsArticleModel.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsArticleModel.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsArticleModel.put("videoSize", new TableInfo.Column("videoSize", "TEXT", false, 0));
        _columnsArticleModel.put("videoSizeUnit", new TableInfo.Column("videoSizeUnit", "TEXT", false, 0));
        _columnsArticleModel.put("videoTime", new TableInfo.Column("videoTime", "TEXT", false, 0));
        _columnsArticleModel.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        _columnsArticleModel.put("copy_url", new TableInfo.Column("copy_url", "TEXT", false, 0));
        _columnsArticleModel.put("browseTime", new TableInfo.Column("browseTime", "INTEGER", true, 0));
        // curUserId again fills key position 2, behind id at position 1.
        _columnsArticleModel.put("curUserId", new TableInfo.Column("curUserId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleModel = new TableInfo("article_model", _columnsArticleModel, _foreignKeysArticleModel, _indicesArticleModel);
        final TableInfo _existingArticleModel = TableInfo.read(_db, "article_model");
        if (! _infoArticleModel.equals(_existingArticleModel)) {
          throw new IllegalStateException("Migration didn't properly handle article_model(com.zennorel.panasia.ui.circle.model.ArticleModel).\n"
                  + " Expected:\n" + _infoArticleModel + "\n"
                  + " Found:\n" + _existingArticleModel);
        }
        // QuestionModel has 16 columns. status, isCan_edit, is_reply and browseTime are its
        // required integers, and id plus curUserId form the key.
        final HashMap<String, TableInfo.Column> _columnsQuestionModel = new HashMap<String, TableInfo.Column>(16);
        _columnsQuestionModel.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0));
        _columnsQuestionModel.put("member_id", new TableInfo.Column("member_id", "TEXT", false, 0));
        _columnsQuestionModel.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsQuestionModel.put("describe", new TableInfo.Column("describe", "TEXT", false, 0));
        _columnsQuestionModel.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsQuestionModel.put("status_name", new TableInfo.Column("status_name", "TEXT", false, 0));
        _columnsQuestionModel.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsQuestionModel.put("head_img", new TableInfo.Column("head_img", "TEXT", false, 0));
        _columnsQuestionModel.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsQuestionModel.put("isCan_edit", new TableInfo.Column("isCan_edit", "INTEGER", true, 0));
        _columnsQuestionModel.put("browse_total_str", new TableInfo.Column("browse_total_str", "TEXT", false, 0));
        _columnsQuestionModel.put("comment_total_str", new TableInfo.Column("comment_total_str", "TEXT", false, 0));
        _columnsQuestionModel.put("forward_total_str", new TableInfo.Column("forward_total_str", "TEXT", false, 0));
        _columnsQuestionModel.put("is_reply", new TableInfo.Column("is_reply", "INTEGER", true, 0));
        _columnsQuestionModel.put("browseTime", new TableInfo.Column("browseTime", "INTEGER", true, 0));
        _columnsQuestionModel.put("curUserId", new TableInfo.Column("curUserId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionModel = new TableInfo("QuestionModel", _columnsQuestionModel, _foreignKeysQuestionModel, _indicesQuestionModel);
        // The name passed to TableInfo.read must match the mixed-case table name used in
        // createAllTables, or the table is read as missing.
        final TableInfo _existingQuestionModel = TableInfo.read(_db, "QuestionModel");
        if (! _infoQuestionModel.equals(_existingQuestionModel)) {
          throw new IllegalStateException("Migration didn't properly handle QuestionModel(com.zennorel.panasia.ui.qa.model.QuestionModel).\n"
                  + " Expected:\n" + _infoQuestionModel + "\n"
                  + " Found:\n" + _existingQuestionModel);
        }
        // news_detail has four columns with news_id as the only key. refresh_time is the only one
        // expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsNewsDetail = new HashMap<String, TableInfo.Column>(4);
        _columnsNewsDetail.put("news_id", new TableInfo.Column("news_id", "TEXT", true, 1));
        _columnsNewsDetail.put("update_time", new TableInfo.Column("update_time", "TEXT", true, 0));
        _columnsNewsDetail.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsNewsDetail.put("refresh_time", new TableInfo.Column("refresh_time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsDetail = new TableInfo("news_detail", _columnsNewsDetail, _foreignKeysNewsDetail, _indicesNewsDetail);
        final TableInfo _existingNewsDetail = TableInfo.read(_db, "news_detail");
        if (! _infoNewsDetail.equals(_existingNewsDetail)) {
          throw new IllegalStateException("Migration didn't properly handle news_detail(com.zennorel.panasia.ui.city.entity.NewsDetailEntity).\n"
                  + " Expected:\n" + _infoNewsDetail + "\n"
                  + " Found:\n" + _existingNewsDetail);
        }
        // news_list_bean has 56 columns, with news_id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsNewsListBean = new HashMap<String, TableInfo.Column>(56);
        _columnsNewsListBean.put("include_video", new TableInfo.Column("include_video", "INTEGER", true, 0));
        _columnsNewsListBean.put("issue_date", new TableInfo.Column("issue_date", "TEXT", false, 0));
        _columnsNewsListBean.put("style_num", new TableInfo.Column("style_num", "INTEGER", true, 0));
        _columnsNewsListBean.put("news_id", new TableInfo.Column("news_id", "TEXT", true, 1));
        _columnsNewsListBean.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNewsListBean.put("top", new TableInfo.Column("top", "INTEGER", true, 0));
        _columnsNewsListBean.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0));
        _columnsNewsListBean.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsNewsListBean.put("ad_type", new TableInfo.Column("ad_type", "INTEGER", true, 0));
        _columnsNewsListBean.put("browse_total", new TableInfo.Column("browse_total", "INTEGER", true, 0));
        _columnsNewsListBean.put("browse_total_str", new TableInfo.Column("browse_total_str", "TEXT", false, 0));
        _columnsNewsListBean.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsNewsListBean.put("issue_time", new TableInfo.Column("issue_time", "INTEGER", true, 0));
        _columnsNewsListBean.put("cover_img", new TableInfo.Column("cover_img", "TEXT", false, 0));
        _columnsNewsListBean.put("atlas", new TableInfo.Column("atlas", "TEXT", false, 0));
        _columnsNewsListBean.put("spec_news_list", new TableInfo.Column("spec_news_list", "TEXT", false, 0));
        _columnsNewsListBean.put("list", new TableInfo.Column("list", "TEXT", false, 0));
        _columnsNewsListBean.put("selfmedia_list", new TableInfo.Column("selfmedia_list", "TEXT", false, 0));
        _columnsNewsListBean.put("video", new TableInfo.Column("video", "TEXT", false, 0));
        _columnsNewsListBean.put("collect", new TableInfo.Column("collect", "INTEGER", true, 0));
        _columnsNewsListBean.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        _columnsNewsListBean.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0));
        _columnsNewsListBean.put("detail_url", new TableInfo.Column("detail_url", "TEXT", false, 0));
        _columnsNewsListBean.put("copy_url", new TableInfo.Column("copy_url", "TEXT", false, 0));
        _columnsNewsListBean.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsNewsListBean.put("video_time", new TableInfo.Column("video_time", "TEXT", false, 0));
        _columnsNewsListBean.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0));
        _columnsNewsListBean.put("describe", new TableInfo.Column("describe", "TEXT", false, 0));
        _columnsNewsListBean.put("collect_id", new TableInfo.Column("collect_id", "INTEGER", true, 0));
        _columnsNewsListBean.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsNewsListBean.put("level_id", new TableInfo.Column("level_id", "INTEGER", true, 0));
        _columnsNewsListBean.put("video_size", new TableInfo.Column("video_size", "TEXT", false, 0));
        _columnsNewsListBean.put("video_size_unit", new TableInfo.Column("video_size_unit", "TEXT", false, 0));
        _columnsNewsListBean.put("comment_count", new TableInfo.Column("comment_count", "INTEGER", true, 0));
        // channelName is the second key column and is not-null, so every cached list row must
        // carry a channel name.
        _columnsNewsListBean.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 2));
        _columnsNewsListBean.put("module", new TableInfo.Column("module", "TEXT", false, 0));
        _columnsNewsListBean.put("refreshTime", new TableInfo.Column("refreshTime", "INTEGER", true, 0));
        _columnsNewsListBean.put("selfmedia", new TableInfo.Column("selfmedia", "INTEGER", true, 0));
        _columnsNewsListBean.put("source_url", new TableInfo.Column("source_url", "TEXT", false, 0));
        _columnsNewsListBean.put("show_source", new TableInfo.Column("show_source", "TEXT", true, 0));
        _columnsNewsListBean.put("memberId", new TableInfo.Column("memberId", "TEXT", false, 0));
        _columnsNewsListBean.put("issue_format_time", new TableInfo.Column("issue_format_time", "TEXT", false, 0));
        _columnsNewsListBean.put("isVideoHead", new TableInfo.Column("isVideoHead", "INTEGER", true, 0));
        _columnsNewsListBean.put("highlight_title", new TableInfo.Column("highlight_title", "TEXT", false, 0));
        _columnsNewsListBean.put("line_count", new TableInfo.Column("line_count", "INTEGER", true, 0));
        _columnsNewsListBean.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsNewsListBean.put("channels", new TableInfo.Column("channels", "TEXT", false, 0));
        _columnsNewsListBean.put("countrys", new TableInfo.Column("countrys", "TEXT", false, 0));
        _columnsNewsListBean.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0));
        // is_focus, media_country_id and media_province_id are the only INTEGER columns in this
        // table declared without NOT NULL, so they are the only integers expected here as
        // nullable.
        _columnsNewsListBean.put("is_focus", new TableInfo.Column("is_focus", "INTEGER", false, 0));
        _columnsNewsListBean.put("media_country_id", new TableInfo.Column("media_country_id", "INTEGER", false, 0));
        _columnsNewsListBean.put("media_head_img", new TableInfo.Column("media_head_img", "TEXT", false, 0));
        _columnsNewsListBean.put("media_name", new TableInfo.Column("media_name", "TEXT", false, 0));
        _columnsNewsListBean.put("media_province_id", new TableInfo.Column("media_province_id", "INTEGER", false, 0));
        _columnsNewsListBean.put("member_id", new TableInfo.Column("member_id", "TEXT", false, 0));
        _columnsNewsListBean.put("province_name", new TableInfo.Column("province_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsListBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsListBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsListBean = new TableInfo("news_list_bean", _columnsNewsListBean, _foreignKeysNewsListBean, _indicesNewsListBean);
        final TableInfo _existingNewsListBean = TableInfo.read(_db, "news_list_bean");
        if (! _infoNewsListBean.equals(_existingNewsListBean)) {
          throw new IllegalStateException("Migration didn't properly handle news_list_bean(com.zennorel.panasia.ui.circle.model.NewsListBean).\n"
                  + " Expected:\n" + _infoNewsListBean + "\n"
                  + " Found:\n" + _existingNewsListBean);
        }
        // head_img is the last table checked. origin is its only required column and its only key.
        final HashMap<String, TableInfo.Column> _columnsHeadImg = new HashMap<String, TableInfo.Column>(3);
        _columnsHeadImg.put("origin", new TableInfo.Column("origin", "TEXT", true, 1));
        _columnsHeadImg.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsHeadImg.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeadImg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeadImg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeadImg = new TableInfo("head_img", _columnsHeadImg, _foreignKeysHeadImg, _indicesHeadImg);
        final TableInfo _existingHeadImg = TableInfo.read(_db, "head_img");
        if (! _infoHeadImg.equals(_existingHeadImg)) {
          throw new IllegalStateException("Migration didn't properly handle head_img(com.zennorel.panasia.ui.chat.model.HeadImgBean).\n"
                  + " Expected:\n" + _infoHeadImg + "\n"
                  + " Found:\n" + _existingHeadImg);
        }
      }
    }, "9faa99caf069de78be6e01d78de44653", "a3bcf5dc94e0078063e860692b025d15");
    // The helper configuration carries the application context, the database name from the Room
    // configuration, and the RoomOpenHelper callback built above, which receives the create,
    // upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the SQLite implementation behind the
    // helper can be swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the eight entity table names with the tracker. A table missing from this list is
   * unknown to the tracker, so a new entity table must be added here as well.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "memberInfo","search_history","circle_model","article_model","QuestionModel","news_detail","news_list_bean","head_img");
  }

  /**
   * Empties every entity table and keeps the schema. The rows are deleted inside one transaction,
   * so either all eight tables are cleared or, if a statement fails, none are.
   */
  @Override
  public void clearAllTables() {
    // Throws IllegalStateException when called on the main thread, unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if it is not already open. That can run the create or
    // upgrade steps above before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods rather than the raw connection's, so the
      // invalidation tracker takes part and can notify observers of these tables once the
      // transaction ends.
      super.beginTransaction();
      // The delete order has no effect, because no table has foreign keys. A DELETE without WHERE
      // keeps each table's definition, and it does not reset search_history's AUTOINCREMENT
      // counter.
      _db.execSQL("DELETE FROM `memberInfo`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `circle_model`");
      _db.execSQL("DELETE FROM `article_model`");
      _db.execSQL("DELETE FROM `QuestionModel`");
      _db.execSQL("DELETE FROM `news_detail`");
      _db.execSQL("DELETE FROM `news_list_bean`");
      _db.execSQL("DELETE FROM `head_img`");
      // Without this call, endTransaction rolls back every delete above. That rollback is what
      // happens when any statement throws before reaching this line.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when a delete fails. It commits only if
      // setTransactionSuccessful was reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made inside an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes goes back to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single MemberInfoInfoDao for this database and creates it on the first call, using
   * double-checked locking. The unlocked read serves every call after the first, and the second
   * null check under the lock keeps two racing threads from each building an instance.
   */
  @Override
  public MemberInfoInfoDao getMemberInfoDao() {
    if (_memberInfoInfoDao != null) {
      return _memberInfoInfoDao;
    } else {
      // All getters lock on this same object, so a thread creating one DAO briefly blocks the
      // first call of any other getter.
      synchronized(this) {
        if(_memberInfoInfoDao == null) {
          // The DAO receives this database and runs its queries through it, so it stays valid as
          // long as this object does.
          _memberInfoInfoDao = new MemberInfoInfoDao_Impl(this);
        }
        return _memberInfoInfoDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as getMemberInfoDao, filling _searchHistoryEntityDao.
   */
  @Override
  public SearchHistoryEntityDao getSearchHistoryDao() {
    if (_searchHistoryEntityDao != null) {
      return _searchHistoryEntityDao;
    } else {
      synchronized(this) {
        if(_searchHistoryEntityDao == null) {
          _searchHistoryEntityDao = new SearchHistoryEntityDao_Impl(this);
        }
        return _searchHistoryEntityDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, filling _circleModelEntityDao under the shared lock.
   */
  @Override
  public CircleModelEntityDao getCircleModelDao() {
    if (_circleModelEntityDao != null) {
      return _circleModelEntityDao;
    } else {
      synchronized(this) {
        if(_circleModelEntityDao == null) {
          _circleModelEntityDao = new CircleModelEntityDao_Impl(this);
        }
        return _circleModelEntityDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, filling _articleModelEntityDao under the shared lock.
   */
  @Override
  public ArticleModelEntityDao getArticleModelDao() {
    if (_articleModelEntityDao != null) {
      return _articleModelEntityDao;
    } else {
      synchronized(this) {
        if(_articleModelEntityDao == null) {
          _articleModelEntityDao = new ArticleModelEntityDao_Impl(this);
        }
        return _articleModelEntityDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, filling _questionModelEntityDao under the shared lock.
   */
  @Override
  public QuestionModelEntityDao getQuestionModelDao() {
    if (_questionModelEntityDao != null) {
      return _questionModelEntityDao;
    } else {
      synchronized(this) {
        if(_questionModelEntityDao == null) {
          _questionModelEntityDao = new QuestionModelEntityDao_Impl(this);
        }
        return _questionModelEntityDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, filling _newsDetailEntityDao under the shared lock.
   */
  @Override
  public NewsDetailEntityDao getNewsDetailDao() {
    if (_newsDetailEntityDao != null) {
      return _newsDetailEntityDao;
    } else {
      synchronized(this) {
        if(_newsDetailEntityDao == null) {
          _newsDetailEntityDao = new NewsDetailEntityDao_Impl(this);
        }
        return _newsDetailEntityDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, filling _newsListEntityDao under the shared lock.
   */
  @Override
  public NewsListEntityDao getNewsListDao() {
    if (_newsListEntityDao != null) {
      return _newsListEntityDao;
    } else {
      synchronized(this) {
        if(_newsListEntityDao == null) {
          _newsListEntityDao = new NewsListEntityDao_Impl(this);
        }
        return _newsListEntityDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, filling _headImgDao. After the first call, every later call
   * returns that same instance without taking the lock.
   */
  @Override
  public HeadImgDao getHeadImgDao() {
    if (_headImgDao != null) {
      return _headImgDao;
    } else {
      synchronized(this) {
        if(_headImgDao == null) {
          _headImgDao = new HeadImgDao_Impl(this);
        }
        return _headImgDao;
      }
    }
  }
}
