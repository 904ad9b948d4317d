/*
 * Stores NewsListBean records in the news_list_bean table of a Room database and reads them back
 * as bean lists, a row count or a list of member id strings. The constructor builds one insertion
 * adapter, two delete-or-update adapters and five shared statements against __db. Each write
 * method wraps one of these in a begin, mark-successful, end transaction. Each read binds its
 * arguments into a pooled RoomSQLiteQuery, walks the cursor, then closes the cursor and releases
 * the query in finally. Five converter fields turn nested bean values into strings on write and
 * back on read, while SelfmediaInfo is spread over eight columns of its own.
 */
package com.zennorel.panasia.ui.city.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennorel.panasia.ui.circle.model.NewsListBean;
import com.zennorel.panasia.ui.me.dao.ArticleModelConverter;
import com.zennorel.panasia.ui.news.dao.AtlasBeanConverter;
import com.zennorel.panasia.ui.news.dao.HotListBeanConverter;
import com.zennorel.panasia.ui.news.dao.NewSelfInfoConverter;
import com.zennorel.panasia.ui.news.dao.SpecNewsBeanConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NewsListEntityDao over a single RoomDatabase. Every field is final and assigned
 * either at its declaration or in the constructor. The statement-backed methods borrow a
 * SharedSQLiteStatement through acquire and always hand it back through release in a finally
 * block, so that the compiled statement can be reused by the next call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsListEntityDao_Impl implements NewsListEntityDao {
  // The database that every adapter, shared statement and query below runs against. The write
  // methods also use it to open and close their explicit transactions, and the read methods call
  // query on it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement for a whole bean. It is used only by
  // insertNewsList, and each call writes all 56 columns of one row.
  private final EntityInsertionAdapter<NewsListBean> __insertionAdapterOfNewsListBean;

  // Turns the cover image value into a string for the cover_img column on write, and turns that
  // string back into a value on every read. The four converters below do the same for atlas,
  // spec_news_list, list and selfmedia_list. Both bind methods and every read method must use the
  // same converter for the same column, or stored text written by one converter would be handed to
  // another to parse.
  private final ArticleModelConverter __articleModelConverter = new ArticleModelConverter();

  private final AtlasBeanConverter __atlasBeanConverter = new AtlasBeanConverter();

  private final SpecNewsBeanConverter __specNewsBeanConverter = new SpecNewsBeanConverter();

  private final HotListBeanConverter __hotListBeanConverter = new HotListBeanConverter();

  private final NewSelfInfoConverter __newSelfInfoConverter = new NewSelfInfoConverter();

  // Deletes the one row matched by the news_id and channelName pair taken from a bean. It is used
  // by deleteNewsList.
  private final EntityDeletionOrUpdateAdapter<NewsListBean> __deletionAdapterOfNewsListBean;

  // Rewrites every column of the row whose news_id and channelName equal the bean's own values. It
  // is used by updateNewsList.
  private final EntityDeletionOrUpdateAdapter<NewsListBean> __updateAdapterOfNewsListBean;

  // A SharedSQLiteStatement lends out its compiled statement through acquire, and the matching
  // release in each method's finally makes it available again. This one deletes by news_id alone,
  // across all channels.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNewsById;

  // Deletes every row of one channel, whatever its module or type.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNewsByChannel;

  // Sets is_focus on the rows that match on the member_id column. That column holds
  // SelfmediaInfo's member id, not the bean's own memberId column.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFocusState;

  // Removes every row of the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNewsList;

  // Deletes the rows that match both a type number and a channel name.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNewsListByType;

  // Only stores __db and creates the adapter and statement objects that the public methods below
  // reuse; no rows are read or written here.
  public NewsListEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsListBean = new EntityInsertionAdapter<NewsListBean>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders are positional: the bind method below fills
        // placeholder n with the value for the nth column named here, so 56 names need 56 question
        // marks and 56 binds. OR REPLACE means that a new row which clashes with an existing row
        // on a unique key removes the old row and takes its place. Inserting the same news again
        // therefore overwrites the stored row instead of failing.
        return "INSERT OR REPLACE INTO `news_list_bean`(`include_video`,`issue_date`,`style_num`,`news_id`,`title`,`top`,`hot`,`type`,`ad_type`,`browse_total`,`browse_total_str`,`source`,`issue_time`,`cover_img`,`atlas`,`spec_news_list`,`list`,`selfmedia_list`,`video`,`collect`,`read`,`logo_url`,`detail_url`,`copy_url`,`content`,`video_time`,`readTime`,`describe`,`collect_id`,`subtitle`,`level_id`,`video_size`,`video_size_unit`,`comment_count`,`channelName`,`module`,`refreshTime`,`selfmedia`,`source_url`,`show_source`,`memberId`,`issue_format_time`,`isVideoHead`,`highlight_title`,`line_count`,`status`,`channels`,`countrys`,`country_name`,`is_focus`,`media_country_id`,`media_head_img`,`media_name`,`media_province_id`,`member_id`,`province_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsListBean value) {
        stmt.bindLong(1, value.getInclude_video());
        if (value.getIssue_date() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIssue_date());
        }
        stmt.bindLong(3, value.getStyle_num());
        if (value.getNewsId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNewsId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        stmt.bindLong(6, value.getTop());
        stmt.bindLong(7, value.getHot());
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getAd_type());
        stmt.bindLong(10, value.getBrowse_total());
        if (value.getBrowse_total_str() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrowse_total_str());
        }
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        stmt.bindLong(13, value.getIssue_time());
        // The converter produces one string for the cover image. When it returns null, the column
        // is stored as NULL instead. The same pattern repeats for the converted columns bound at
        // indexes 15 to 18.
        final String _tmp;
        _tmp = __articleModelConverter.serialize(value.getCover_img());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __atlasBeanConverter.serialize(value.getAtlas());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __specNewsBeanConverter.serialize(value.getSpec_news_list());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __hotListBeanConverter.serialize(value.getList());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __newSelfInfoConverter.serialize(value.getSelfmedia_list());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        if (value.getVideo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getVideo());
        }
        stmt.bindLong(20, value.getCollect());
        stmt.bindLong(21, value.getRead());
        if (value.getLogo_url() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLogo_url());
        }
        if (value.getDetail_url() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDetail_url());
        }
        if (value.getCopy_url() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCopy_url());
        }
        if (value.getContent() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getContent());
        }
        if (value.getVideo_time() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVideo_time());
        }
        stmt.bindLong(27, value.getReadTime());
        if (value.getDescribe() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDescribe());
        }
        stmt.bindLong(29, value.getCollect_id());
        if (value.getSubtitle() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSubtitle());
        }
        stmt.bindLong(31, value.getLevel_id());
        if (value.getVideo_size() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getVideo_size());
        }
        if (value.getVideo_size_unit() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getVideo_size_unit());
        }
        stmt.bindLong(34, value.getComment_count());
        if (value.getChannelName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getChannelName());
        }
        if (value.getModule() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getModule());
        }
        stmt.bindLong(37, value.getRefreshTime());
        stmt.bindLong(38, value.getSelfmedia());
        if (value.getSource_url() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSource_url());
        }
        if (value.getShow_source() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getShow_source());
        }
        // The bean's own member id goes to the memberId column at index 41, separate from the
        // nested member_id at index 55.
        if (value.getMember_id() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMember_id());
        }
        if (value.getIssue_format_time() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getIssue_format_time());
        }
        final int _tmp_5;
        // SQLite has no boolean type, so isVideoHead is stored as 1 for true and 0 for false. The
        // read methods turn any nonzero value back into true.
        _tmp_5 = value.isVideoHead() ? 1 : 0;
        stmt.bindLong(43, _tmp_5);
        if (value.getHighlight_title() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getHighlight_title());
        }
        stmt.bindLong(45, value.getLine_count());
        stmt.bindLong(46, value.getStatus());
        if (value.getChannels() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getChannels());
        }
        if (value.getCountrys() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getCountrys());
        }

        // SelfmediaInfo is not stored as one column: its eight fields fill columns 49 to 56. A
        // null object writes eight NULLs, which is exactly the pattern the read methods test for
        // when they rebuild null. A non-null object always writes numbers into is_focus,
        // media_country_id and media_province_id, so it reads back as an object even when all of
        // its strings are null.
        final NewsListBean.SelfmediaInfo _tmpSelfmedia_info = value.getSelfmedia_info();
        if (_tmpSelfmedia_info != null) {
          if (_tmpSelfmedia_info.getCountry_name() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpSelfmedia_info.getCountry_name());
          }
          // is_focus is bound from an int, so whatever number the object holds is stored as it is.
          // updateFocusState later changes this same column for every row that shares a member_id.
          stmt.bindLong(50, _tmpSelfmedia_info.is_focus());
          stmt.bindLong(51, _tmpSelfmedia_info.getMedia_country_id());
          if (_tmpSelfmedia_info.getMedia_head_img() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpSelfmedia_info.getMedia_head_img());
          }
          if (_tmpSelfmedia_info.getMedia_name() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpSelfmedia_info.getMedia_name());
          }
          stmt.bindLong(54, _tmpSelfmedia_info.getMedia_province_id());
          if (_tmpSelfmedia_info.getMember_id() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmpSelfmedia_info.getMember_id());
          }
          if (_tmpSelfmedia_info.getProvince_name() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpSelfmedia_info.getProvince_name());
          }
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
        }
      }
    };
    this.__deletionAdapterOfNewsListBean = new EntityDeletionOrUpdateAdapter<NewsListBean>(__db) {
      @Override
      public String createQuery() {
        // The WHERE pair is the row's identity for both delete and update. The same news_id under
        // two channelName values forms two separate rows, and deleting through one of them leaves
        // the other in place. A null newsId or channelName binds NULL, and in SQL an equality test
        // against NULL is never true, so such a bean deletes nothing.
        return "DELETE FROM `news_list_bean` WHERE `news_id` = ? AND `channelName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsListBean value) {
        if (value.getNewsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNewsId());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannelName());
        }
      }
    };
    this.__updateAdapterOfNewsListBean = new EntityDeletionOrUpdateAdapter<NewsListBean>(__db) {
      @Override
      public String createQuery() {
        // Sets all 56 columns and then finds the target row through placeholders 57 and 58. OR
        // REPLACE lets the update overwrite another row that would clash on a unique key, instead
        // of aborting. The key values in SET and in WHERE come from the same bean, so this call
        // cannot move a row to a new key. Changing newsId on the bean makes the update target a
        // different row, or no row at all.
        return "UPDATE OR REPLACE `news_list_bean` SET `include_video` = ?,`issue_date` = ?,`style_num` = ?,`news_id` = ?,`title` = ?,`top` = ?,`hot` = ?,`type` = ?,`ad_type` = ?,`browse_total` = ?,`browse_total_str` = ?,`source` = ?,`issue_time` = ?,`cover_img` = ?,`atlas` = ?,`spec_news_list` = ?,`list` = ?,`selfmedia_list` = ?,`video` = ?,`collect` = ?,`read` = ?,`logo_url` = ?,`detail_url` = ?,`copy_url` = ?,`content` = ?,`video_time` = ?,`readTime` = ?,`describe` = ?,`collect_id` = ?,`subtitle` = ?,`level_id` = ?,`video_size` = ?,`video_size_unit` = ?,`comment_count` = ?,`channelName` = ?,`module` = ?,`refreshTime` = ?,`selfmedia` = ?,`source_url` = ?,`show_source` = ?,`memberId` = ?,`issue_format_time` = ?,`isVideoHead` = ?,`highlight_title` = ?,`line_count` = ?,`status` = ?,`channels` = ?,`countrys` = ?,`country_name` = ?,`is_focus` = ?,`media_country_id` = ?,`media_head_img` = ?,`media_name` = ?,`media_province_id` = ?,`member_id` = ?,`province_name` = ? WHERE `news_id` = ? AND `channelName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsListBean value) {
        // Placeholders 1 to 56 are filled exactly as in the insertion adapter. Any column added or
        // reordered there must be changed here in the same way, and in the three cursor-reading
        // methods too.
        stmt.bindLong(1, value.getInclude_video());
        if (value.getIssue_date() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIssue_date());
        }
        stmt.bindLong(3, value.getStyle_num());
        if (value.getNewsId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNewsId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        stmt.bindLong(6, value.getTop());
        stmt.bindLong(7, value.getHot());
        stmt.bindLong(8, value.getType());
        stmt.bindLong(9, value.getAd_type());
        stmt.bindLong(10, value.getBrowse_total());
        if (value.getBrowse_total_str() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrowse_total_str());
        }
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        stmt.bindLong(13, value.getIssue_time());
        final String _tmp;
        _tmp = __articleModelConverter.serialize(value.getCover_img());
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __atlasBeanConverter.serialize(value.getAtlas());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __specNewsBeanConverter.serialize(value.getSpec_news_list());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __hotListBeanConverter.serialize(value.getList());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __newSelfInfoConverter.serialize(value.getSelfmedia_list());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        if (value.getVideo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getVideo());
        }
        stmt.bindLong(20, value.getCollect());
        stmt.bindLong(21, value.getRead());
        if (value.getLogo_url() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLogo_url());
        }
        if (value.getDetail_url() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDetail_url());
        }
        if (value.getCopy_url() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCopy_url());
        }
        if (value.getContent() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getContent());
        }
        if (value.getVideo_time() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getVideo_time());
        }
        stmt.bindLong(27, value.getReadTime());
        if (value.getDescribe() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDescribe());
        }
        stmt.bindLong(29, value.getCollect_id());
        if (value.getSubtitle() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSubtitle());
        }
        stmt.bindLong(31, value.getLevel_id());
        if (value.getVideo_size() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getVideo_size());
        }
        if (value.getVideo_size_unit() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getVideo_size_unit());
        }
        stmt.bindLong(34, value.getComment_count());
        if (value.getChannelName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getChannelName());
        }
        if (value.getModule() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getModule());
        }
        stmt.bindLong(37, value.getRefreshTime());
        stmt.bindLong(38, value.getSelfmedia());
        if (value.getSource_url() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSource_url());
        }
        if (value.getShow_source() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getShow_source());
        }
        if (value.getMember_id() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMember_id());
        }
        if (value.getIssue_format_time() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getIssue_format_time());
        }
        final int _tmp_5;
        _tmp_5 = value.isVideoHead() ? 1 : 0;
        stmt.bindLong(43, _tmp_5);
        if (value.getHighlight_title() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getHighlight_title());
        }
        stmt.bindLong(45, value.getLine_count());
        stmt.bindLong(46, value.getStatus());
        if (value.getChannels() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getChannels());
        }
        if (value.getCountrys() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getCountrys());
        }

        final NewsListBean.SelfmediaInfo _tmpSelfmedia_info = value.getSelfmedia_info();
        if (_tmpSelfmedia_info != null) {
          if (_tmpSelfmedia_info.getCountry_name() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpSelfmedia_info.getCountry_name());
          }
          stmt.bindLong(50, _tmpSelfmedia_info.is_focus());
          stmt.bindLong(51, _tmpSelfmedia_info.getMedia_country_id());
          if (_tmpSelfmedia_info.getMedia_head_img() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpSelfmedia_info.getMedia_head_img());
          }
          if (_tmpSelfmedia_info.getMedia_name() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpSelfmedia_info.getMedia_name());
          }
          stmt.bindLong(54, _tmpSelfmedia_info.getMedia_province_id());
          if (_tmpSelfmedia_info.getMember_id() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmpSelfmedia_info.getMember_id());
          }
          if (_tmpSelfmedia_info.getProvince_name() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpSelfmedia_info.getProvince_name());
          }
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
        }
        // Placeholders 57 and 58 belong to the WHERE clause. They repeat the values already bound
        // at indexes 4 and 35, so a null key again matches no row.
        if (value.getNewsId() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getNewsId());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getChannelName());
        }
      }
    };
    this.__preparedStmtOfDeleteNewsById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the given news id from every channel at once, unlike deleteNewsList, which also
        // needs the channel to match.
        final String _query = "DELETE from news_list_bean where news_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNewsByChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from news_list_bean where channelName =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFocusState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on member_id, the column filled from SelfmediaInfo. Only rows whose nested
        // self-media object carried that id change. Rows stored with a null SelfmediaInfo hold
        // NULL there and can never match.
        final String _query = "UPDATE news_list_bean SET is_focus=?  WHERE member_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNewsList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of every module and channel is removed.
        final String _query = "DELETE FROM news_list_bean";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNewsListByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so rows of the same type in other channels stay untouched.
        final String _query = "DELETE from news_list_bean where type =? and channelName=?";
        return _query;
      }
    };
  }

  // Runs the single insert inside a transaction. If insert throws, setTransactionSuccessful is
  // skipped and endTransaction in finally rolls the change back, while the exception still reaches
  // the caller.
  @Override
  public void insertNewsList(NewsListBean newsListBean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsListBean.insert(newsListBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes through the key pair of the given bean inside a transaction. A bean whose pair matches
  // no row changes nothing and throws nothing.
  @Override
  public void deleteNewsList(NewsListBean newsListBean) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNewsListBean.handle(newsListBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the bean's news_id and channelName. If no row has that
  // pair, nothing is written, unlike insertNewsList, which would add a new row.
  @Override
  public void updateNewsList(NewsListBean newsListBean) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNewsListBean.handle(newsListBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Acquires the shared statement before the transaction and releases it only after
  // endTransaction, inside finally, so that the compiled statement is returned even when the
  // delete throws. The argument is bound again on every call, because the statement is reused
  // between calls.
  @Override
  public void deleteNewsById(String newsId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsById.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and news_id = NULL matches no row, so passing null deletes nothing.
      if (newsId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, newsId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNewsById.release(_stmt);
    }
  }

  // Removes every row of the channel with one statement inside one transaction, whatever module or
  // type the rows have.
  @Override
  public void deleteNewsByChannel(String channelName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsByChannel.acquire();
    __db.beginTransaction();
    try {
      // As with the id, a null channel binds NULL and therefore deletes nothing.
      if (channelName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, channelName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNewsByChannel.release(_stmt);
    }
  }

  // Placeholder 1 is is_focus and placeholder 2 is member_id, the reverse of the parameter order.
  // For example, updateFocusState("m1", 1) sets is_focus to 1 on every row whose member_id is m1,
  // in any module or channel.
  @Override
  public void updateFocusState(String memberId, int isFocus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFocusState.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, isFocus);
      if (memberId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, memberId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFocusState.release(_stmt);
    }
  }

  // Executes the unfiltered DELETE inside a transaction. It has no argument to bind, but it still
  // acquires and releases the shared statement like the other methods.
  @Override
  public void deleteAllNewsList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNewsList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNewsList.release(_stmt);
    }
  }

  // For example, deleteNewsListByType(3, "local") removes only the rows with type 3 in channel
  // local. A null channel binds NULL and removes nothing.
  @Override
  public void deleteNewsListByType(int type, String channelName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsListByType.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, type);
      if (channelName == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, channelName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNewsListByType.release(_stmt);
    }
  }

  // Selects every column of the rows in one module and channel, newest refreshTime first, and
  // rebuilds one NewsListBean per row. acquire(_sql, 2) takes a pooled query sized for two
  // arguments, and argument indexes start at 1. A null module or channel binds NULL and so yields
  // an empty list rather than every row.
  @Override
  public List<NewsListBean> getNewsList(String module, String channelName) {
    final String _sql = "SELECT * FROM news_list_bean where module=? and channelName=?  ORDER BY refreshTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    // The query runs without an explicit transaction. The cursor is read completely inside try, so
    // that it is closed in finally even if mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop, so the column order of SELECT
      // * does not matter. getColumnIndexOrThrow throws IllegalArgumentException if the result
      // lacks any of these names.
      final int _cursorIndexOfIncludeVideo = _cursor.getColumnIndexOrThrow("include_video");
      final int _cursorIndexOfIssueDate = _cursor.getColumnIndexOrThrow("issue_date");
      final int _cursorIndexOfStyleNum = _cursor.getColumnIndexOrThrow("style_num");
      final int _cursorIndexOfNewsId = _cursor.getColumnIndexOrThrow("news_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfHot = _cursor.getColumnIndexOrThrow("hot");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAdType = _cursor.getColumnIndexOrThrow("ad_type");
      final int _cursorIndexOfBrowseTotal = _cursor.getColumnIndexOrThrow("browse_total");
      final int _cursorIndexOfBrowseTotalStr = _cursor.getColumnIndexOrThrow("browse_total_str");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfIssueTime = _cursor.getColumnIndexOrThrow("issue_time");
      final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("cover_img");
      final int _cursorIndexOfAtlas = _cursor.getColumnIndexOrThrow("atlas");
      final int _cursorIndexOfSpecNewsList = _cursor.getColumnIndexOrThrow("spec_news_list");
      final int _cursorIndexOfList = _cursor.getColumnIndexOrThrow("list");
      final int _cursorIndexOfSelfmediaList = _cursor.getColumnIndexOrThrow("selfmedia_list");
      final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfDetailUrl = _cursor.getColumnIndexOrThrow("detail_url");
      final int _cursorIndexOfCopyUrl = _cursor.getColumnIndexOrThrow("copy_url");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfVideoTime = _cursor.getColumnIndexOrThrow("video_time");
      final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("readTime");
      final int _cursorIndexOfDescribe = _cursor.getColumnIndexOrThrow("describe");
      final int _cursorIndexOfCollectId = _cursor.getColumnIndexOrThrow("collect_id");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
      final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOfVideoSize = _cursor.getColumnIndexOrThrow("video_size");
      final int _cursorIndexOfVideoSizeUnit = _cursor.getColumnIndexOrThrow("video_size_unit");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("comment_count");
      final int _cursorIndexOfChannelName = _cursor.getColumnIndexOrThrow("channelName");
      final int _cursorIndexOfModule = _cursor.getColumnIndexOrThrow("module");
      final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refreshTime");
      final int _cursorIndexOfSelfmedia = _cursor.getColumnIndexOrThrow("selfmedia");
      final int _cursorIndexOfSourceUrl = _cursor.getColumnIndexOrThrow("source_url");
      final int _cursorIndexOfShowSource = _cursor.getColumnIndexOrThrow("show_source");
      // memberId and member_id are two different columns. memberId feeds the bean's own member id,
      // while member_id, indexed as _cursorIndexOfMemberId1, belongs to the nested SelfmediaInfo.
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfIssueFormatTime = _cursor.getColumnIndexOrThrow("issue_format_time");
      final int _cursorIndexOfIsVideoHead = _cursor.getColumnIndexOrThrow("isVideoHead");
      final int _cursorIndexOfHighlightTitle = _cursor.getColumnIndexOrThrow("highlight_title");
      final int _cursorIndexOfLineCount = _cursor.getColumnIndexOrThrow("line_count");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfChannels = _cursor.getColumnIndexOrThrow("channels");
      final int _cursorIndexOfCountrys = _cursor.getColumnIndexOrThrow("countrys");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
      final int _cursorIndexOfIsFocus = _cursor.getColumnIndexOrThrow("is_focus");
      final int _cursorIndexOfMediaCountryId = _cursor.getColumnIndexOrThrow("media_country_id");
      final int _cursorIndexOfMediaHeadImg = _cursor.getColumnIndexOrThrow("media_head_img");
      final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("media_name");
      final int _cursorIndexOfMediaProvinceId = _cursor.getColumnIndexOrThrow("media_province_id");
      final int _cursorIndexOfMemberId1 = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
      // The list is sized to the row count, so it does not grow while it is filled. With no
      // matching rows, the method returns an empty list, never null.
      final List<NewsListBean> _result = new ArrayList<NewsListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsListBean.SelfmediaInfo _tmpSelfmedia_info;
        // SelfmediaInfo is rebuilt only when at least one of its eight columns is non-NULL. For
        // example, a bean inserted with a null SelfmediaInfo stores NULL in all eight columns and
        // reads back with null. A bean stored with an object holds numbers in is_focus and in both
        // id columns, so it reads back as an object.
        if ((_cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfIsFocus) && _cursor.isNull(_cursorIndexOfMediaCountryId) && _cursor.isNull(_cursorIndexOfMediaHeadImg) && _cursor.isNull(_cursorIndexOfMediaName) && _cursor.isNull(_cursorIndexOfMediaProvinceId) && _cursor.isNull(_cursorIndexOfMemberId1) && _cursor.isNull(_cursorIndexOfProvinceName))) {
          _tmpSelfmedia_info = null;
        } else {
          final String _tmpCountry_name;
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
          final int _tmpIs_focus;
          _tmpIs_focus = _cursor.getInt(_cursorIndexOfIsFocus);
          final int _tmpMedia_country_id;
          _tmpMedia_country_id = _cursor.getInt(_cursorIndexOfMediaCountryId);
          final String _tmpMedia_head_img;
          _tmpMedia_head_img = _cursor.getString(_cursorIndexOfMediaHeadImg);
          final String _tmpMedia_name;
          _tmpMedia_name = _cursor.getString(_cursorIndexOfMediaName);
          final int _tmpMedia_province_id;
          _tmpMedia_province_id = _cursor.getInt(_cursorIndexOfMediaProvinceId);
          final String _tmpMember_id;
          _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId1);
          final String _tmpProvince_name;
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
          // The constructor arguments follow the column order country_name, is_focus,
          // media_country_id, media_head_img, media_name, media_province_id, member_id,
          // province_name. Any change to that constructor's parameters means reordering these
          // arguments in all three read methods.
          _tmpSelfmedia_info = new NewsListBean.SelfmediaInfo(_tmpCountry_name,_tmpIs_focus,_tmpMedia_country_id,_tmpMedia_head_img,_tmpMedia_name,_tmpMedia_province_id,_tmpMember_id,_tmpProvince_name);
        }
        final NewsListBean _item;
        // The bean is built with its no-argument constructor and then filled through setters, one
        // for each column index looked up above.
        _item = new NewsListBean();
        _item.setInclude_video(_cursor.getInt(_cursorIndexOfIncludeVideo));
        _item.setIssue_date(_cursor.getString(_cursorIndexOfIssueDate));
        _item.setStyle_num(_cursor.getInt(_cursorIndexOfStyleNum));
        _item.setNewsId(_cursor.getString(_cursorIndexOfNewsId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setTop(_cursor.getInt(_cursorIndexOfTop));
        _item.setHot(_cursor.getInt(_cursorIndexOfHot));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setAd_type(_cursor.getInt(_cursorIndexOfAdType));
        _item.setBrowse_total(_cursor.getInt(_cursorIndexOfBrowseTotal));
        _item.setBrowse_total_str(_cursor.getString(_cursorIndexOfBrowseTotalStr));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setIssue_time(_cursor.getLong(_cursorIndexOfIssueTime));
        final String _tmp;
        // Each converted column is read as raw text and handed to the same converter that wrote
        // it. A NULL column gives a null string, and what deserialize returns in that case depends
        // on the converter itself.
        _tmp = _cursor.getString(_cursorIndexOfCoverImg);
        _item.setCover_img(__articleModelConverter.deserialize(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAtlas);
        _item.setAtlas(__atlasBeanConverter.deserialize(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSpecNewsList);
        _item.setSpec_news_list(__specNewsBeanConverter.deserialize(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfList);
        _item.setList(__hotListBeanConverter.deserialize(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSelfmediaList);
        _item.setSelfmedia_list(__newSelfInfoConverter.deserialize(_tmp_4));
        _item.setVideo(_cursor.getString(_cursorIndexOfVideo));
        _item.setCollect(_cursor.getInt(_cursorIndexOfCollect));
        _item.setRead(_cursor.getInt(_cursorIndexOfRead));
        _item.setLogo_url(_cursor.getString(_cursorIndexOfLogoUrl));
        _item.setDetail_url(_cursor.getString(_cursorIndexOfDetailUrl));
        _item.setCopy_url(_cursor.getString(_cursorIndexOfCopyUrl));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setVideo_time(_cursor.getString(_cursorIndexOfVideoTime));
        _item.setReadTime(_cursor.getLong(_cursorIndexOfReadTime));
        _item.setDescribe(_cursor.getString(_cursorIndexOfDescribe));
        _item.setCollect_id(_cursor.getInt(_cursorIndexOfCollectId));
        _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
        _item.setLevel_id(_cursor.getInt(_cursorIndexOfLevelId));
        _item.setVideo_size(_cursor.getString(_cursorIndexOfVideoSize));
        _item.setVideo_size_unit(_cursor.getString(_cursorIndexOfVideoSizeUnit));
        _item.setComment_count(_cursor.getInt(_cursorIndexOfCommentCount));
        _item.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
        _item.setModule(_cursor.getString(_cursorIndexOfModule));
        _item.setRefreshTime(_cursor.getLong(_cursorIndexOfRefreshTime));
        _item.setSelfmedia(_cursor.getInt(_cursorIndexOfSelfmedia));
        _item.setSource_url(_cursor.getString(_cursorIndexOfSourceUrl));
        _item.setShow_source(_cursor.getString(_cursorIndexOfShowSource));
        // The memberId column, written from getMember_id at bind index 41, comes back into the
        // bean through setMember_id here.
        _item.setMember_id(_cursor.getString(_cursorIndexOfMemberId));
        _item.setIssue_format_time(_cursor.getString(_cursorIndexOfIssueFormatTime));
        final boolean _tmpIsVideoHead;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoHead);
        // For example, a stored 1 gives true and a stored 0 gives false; any other nonzero number
        // also gives true.
        _tmpIsVideoHead = _tmp_5 != 0;
        _item.setVideoHead(_tmpIsVideoHead);
        _item.setHighlight_title(_cursor.getString(_cursorIndexOfHighlightTitle));
        _item.setLine_count(_cursor.getInt(_cursorIndexOfLineCount));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setChannels(_cursor.getString(_cursorIndexOfChannels));
        _item.setCountrys(_cursor.getString(_cursorIndexOfCountrys));
        // SelfmediaInfo is attached last, whether it was rebuilt as an object or left null by the
        // test above.
        _item.setSelfmedia_info(_tmpSelfmedia_info);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor frees its result window, and release returns the query object to Room's
      // pool. _statement must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same filter and row mapping as getNewsList, but ORDER BY refreshTime without desc
  // sorts in ascending order, oldest first. The row-to-bean code appears here, in getNewsList and
  // in __queryNewsList, so a change to any column must be made in all three places and in both
  // bind methods.
  @Override
  public List<NewsListBean> getSortedNewsList(String module, String channelName) {
    final String _sql = "SELECT * FROM news_list_bean where module=? and channelName=?  ORDER BY refreshTime ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    // As in getNewsList, the query runs outside any transaction, and both null arguments bind
    // NULL, which produces an empty list.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIncludeVideo = _cursor.getColumnIndexOrThrow("include_video");
      final int _cursorIndexOfIssueDate = _cursor.getColumnIndexOrThrow("issue_date");
      final int _cursorIndexOfStyleNum = _cursor.getColumnIndexOrThrow("style_num");
      final int _cursorIndexOfNewsId = _cursor.getColumnIndexOrThrow("news_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfHot = _cursor.getColumnIndexOrThrow("hot");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAdType = _cursor.getColumnIndexOrThrow("ad_type");
      final int _cursorIndexOfBrowseTotal = _cursor.getColumnIndexOrThrow("browse_total");
      final int _cursorIndexOfBrowseTotalStr = _cursor.getColumnIndexOrThrow("browse_total_str");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfIssueTime = _cursor.getColumnIndexOrThrow("issue_time");
      final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("cover_img");
      final int _cursorIndexOfAtlas = _cursor.getColumnIndexOrThrow("atlas");
      final int _cursorIndexOfSpecNewsList = _cursor.getColumnIndexOrThrow("spec_news_list");
      final int _cursorIndexOfList = _cursor.getColumnIndexOrThrow("list");
      final int _cursorIndexOfSelfmediaList = _cursor.getColumnIndexOrThrow("selfmedia_list");
      final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfDetailUrl = _cursor.getColumnIndexOrThrow("detail_url");
      final int _cursorIndexOfCopyUrl = _cursor.getColumnIndexOrThrow("copy_url");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfVideoTime = _cursor.getColumnIndexOrThrow("video_time");
      final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("readTime");
      final int _cursorIndexOfDescribe = _cursor.getColumnIndexOrThrow("describe");
      final int _cursorIndexOfCollectId = _cursor.getColumnIndexOrThrow("collect_id");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
      final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOfVideoSize = _cursor.getColumnIndexOrThrow("video_size");
      final int _cursorIndexOfVideoSizeUnit = _cursor.getColumnIndexOrThrow("video_size_unit");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("comment_count");
      final int _cursorIndexOfChannelName = _cursor.getColumnIndexOrThrow("channelName");
      final int _cursorIndexOfModule = _cursor.getColumnIndexOrThrow("module");
      final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refreshTime");
      final int _cursorIndexOfSelfmedia = _cursor.getColumnIndexOrThrow("selfmedia");
      final int _cursorIndexOfSourceUrl = _cursor.getColumnIndexOrThrow("source_url");
      final int _cursorIndexOfShowSource = _cursor.getColumnIndexOrThrow("show_source");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfIssueFormatTime = _cursor.getColumnIndexOrThrow("issue_format_time");
      final int _cursorIndexOfIsVideoHead = _cursor.getColumnIndexOrThrow("isVideoHead");
      final int _cursorIndexOfHighlightTitle = _cursor.getColumnIndexOrThrow("highlight_title");
      final int _cursorIndexOfLineCount = _cursor.getColumnIndexOrThrow("line_count");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfChannels = _cursor.getColumnIndexOrThrow("channels");
      final int _cursorIndexOfCountrys = _cursor.getColumnIndexOrThrow("countrys");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
      final int _cursorIndexOfIsFocus = _cursor.getColumnIndexOrThrow("is_focus");
      final int _cursorIndexOfMediaCountryId = _cursor.getColumnIndexOrThrow("media_country_id");
      final int _cursorIndexOfMediaHeadImg = _cursor.getColumnIndexOrThrow("media_head_img");
      final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("media_name");
      final int _cursorIndexOfMediaProvinceId = _cursor.getColumnIndexOrThrow("media_province_id");
      final int _cursorIndexOfMemberId1 = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
      final List<NewsListBean> _result = new ArrayList<NewsListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsListBean.SelfmediaInfo _tmpSelfmedia_info;
        // Same null test as in getNewsList: when all eight self-media columns are NULL, the row
        // gets no SelfmediaInfo.
        if ((_cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfIsFocus) && _cursor.isNull(_cursorIndexOfMediaCountryId) && _cursor.isNull(_cursorIndexOfMediaHeadImg) && _cursor.isNull(_cursorIndexOfMediaName) && _cursor.isNull(_cursorIndexOfMediaProvinceId) && _cursor.isNull(_cursorIndexOfMemberId1) && _cursor.isNull(_cursorIndexOfProvinceName))) {
          _tmpSelfmedia_info = null;
        } else {
          final String _tmpCountry_name;
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
          final int _tmpIs_focus;
          _tmpIs_focus = _cursor.getInt(_cursorIndexOfIsFocus);
          final int _tmpMedia_country_id;
          _tmpMedia_country_id = _cursor.getInt(_cursorIndexOfMediaCountryId);
          final String _tmpMedia_head_img;
          _tmpMedia_head_img = _cursor.getString(_cursorIndexOfMediaHeadImg);
          final String _tmpMedia_name;
          _tmpMedia_name = _cursor.getString(_cursorIndexOfMediaName);
          final int _tmpMedia_province_id;
          _tmpMedia_province_id = _cursor.getInt(_cursorIndexOfMediaProvinceId);
          final String _tmpMember_id;
          _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId1);
          final String _tmpProvince_name;
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
          _tmpSelfmedia_info = new NewsListBean.SelfmediaInfo(_tmpCountry_name,_tmpIs_focus,_tmpMedia_country_id,_tmpMedia_head_img,_tmpMedia_name,_tmpMedia_province_id,_tmpMember_id,_tmpProvince_name);
        }
        final NewsListBean _item;
        _item = new NewsListBean();
        _item.setInclude_video(_cursor.getInt(_cursorIndexOfIncludeVideo));
        _item.setIssue_date(_cursor.getString(_cursorIndexOfIssueDate));
        _item.setStyle_num(_cursor.getInt(_cursorIndexOfStyleNum));
        _item.setNewsId(_cursor.getString(_cursorIndexOfNewsId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setTop(_cursor.getInt(_cursorIndexOfTop));
        _item.setHot(_cursor.getInt(_cursorIndexOfHot));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setAd_type(_cursor.getInt(_cursorIndexOfAdType));
        _item.setBrowse_total(_cursor.getInt(_cursorIndexOfBrowseTotal));
        _item.setBrowse_total_str(_cursor.getString(_cursorIndexOfBrowseTotalStr));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setIssue_time(_cursor.getLong(_cursorIndexOfIssueTime));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCoverImg);
        _item.setCover_img(__articleModelConverter.deserialize(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAtlas);
        _item.setAtlas(__atlasBeanConverter.deserialize(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSpecNewsList);
        _item.setSpec_news_list(__specNewsBeanConverter.deserialize(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfList);
        _item.setList(__hotListBeanConverter.deserialize(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSelfmediaList);
        _item.setSelfmedia_list(__newSelfInfoConverter.deserialize(_tmp_4));
        _item.setVideo(_cursor.getString(_cursorIndexOfVideo));
        _item.setCollect(_cursor.getInt(_cursorIndexOfCollect));
        _item.setRead(_cursor.getInt(_cursorIndexOfRead));
        _item.setLogo_url(_cursor.getString(_cursorIndexOfLogoUrl));
        _item.setDetail_url(_cursor.getString(_cursorIndexOfDetailUrl));
        _item.setCopy_url(_cursor.getString(_cursorIndexOfCopyUrl));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setVideo_time(_cursor.getString(_cursorIndexOfVideoTime));
        _item.setReadTime(_cursor.getLong(_cursorIndexOfReadTime));
        _item.setDescribe(_cursor.getString(_cursorIndexOfDescribe));
        _item.setCollect_id(_cursor.getInt(_cursorIndexOfCollectId));
        _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
        _item.setLevel_id(_cursor.getInt(_cursorIndexOfLevelId));
        _item.setVideo_size(_cursor.getString(_cursorIndexOfVideoSize));
        _item.setVideo_size_unit(_cursor.getString(_cursorIndexOfVideoSizeUnit));
        _item.setComment_count(_cursor.getInt(_cursorIndexOfCommentCount));
        _item.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
        _item.setModule(_cursor.getString(_cursorIndexOfModule));
        _item.setRefreshTime(_cursor.getLong(_cursorIndexOfRefreshTime));
        _item.setSelfmedia(_cursor.getInt(_cursorIndexOfSelfmedia));
        _item.setSource_url(_cursor.getString(_cursorIndexOfSourceUrl));
        _item.setShow_source(_cursor.getString(_cursorIndexOfShowSource));
        _item.setMember_id(_cursor.getString(_cursorIndexOfMemberId));
        _item.setIssue_format_time(_cursor.getString(_cursorIndexOfIssueFormatTime));
        final boolean _tmpIsVideoHead;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoHead);
        _tmpIsVideoHead = _tmp_5 != 0;
        _item.setVideoHead(_tmpIsVideoHead);
        _item.setHighlight_title(_cursor.getString(_cursorIndexOfHighlightTitle));
        _item.setLine_count(_cursor.getInt(_cursorIndexOfLineCount));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setChannels(_cursor.getString(_cursorIndexOfChannels));
        _item.setCountrys(_cursor.getString(_cursorIndexOfCountrys));
        _item.setSelfmedia_info(_tmpSelfmedia_info);
        _result.add(_item);
      }
      // An empty match returns an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the distinct values of the memberId column, not the nested member_id, over rows whose
  // selfmedia and is_focus equal the arguments. Both arguments are ints bound with bindLong, so
  // there is no null case to bind. Rows stored with a null SelfmediaInfo have NULL is_focus and
  // never match. Any NULL memberId values collapse into a single null entry.
  @Override
  public List<String> loadAllSelfMediaNewsList(int selfmedia, int isFocus) {
    final String _sql = "SELECT DISTINCT memberId FROM news_list_bean where selfmedia=? and is_focus=? ORDER BY refreshTime ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, selfmedia);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isFocus);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column, so no name lookup is needed. getString returns null
        // for a NULL value.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows that getNewsList would return for the same module and channel, without loading
  // them. Null arguments bind NULL, so the count is 0.
  @Override
  public int countNewsList(String module, String channelName) {
    final String _sql = "SELECT COUNT(*) FROM news_list_bean  where module=? and channelName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY always yields exactly one row, and a filter that matches nothing
      // gives a row holding 0. The else branch covers only a cursor that has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most limit rows of one module and channel, oldest refreshTime first, which is the
  // opposite order to getNewsList. For example, with 50 matching rows and a limit of 20, the 20
  // rows with the smallest refreshTime come back. SQLite treats a negative LIMIT as no limit, and
  // a limit of 0 returns an empty list.
  @Override
  public List<NewsListBean> getNewsListWithLimit(String module, String channelName, int limit) {
    final String _sql = "SELECT * FROM news_list_bean where module=? and channelName=?  ORDER BY refreshTime asc limit?";
    // This query takes three arguments: module, channel and the limit, bound in the order they
    // appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 2;
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // Ownership of _statement passes to __queryNewsList, which releases it, so this method does
    // nothing with the statement afterwards.
    return __queryNewsList(_statement);
  }

  // Pages through rows whose readTime is above 0, across every module and channel, most recent
  // read first. For example, a limit of 10 with an offset of 20 skips the 20 latest reads and
  // returns reads 21 to 30, the third page of ten. Rows with a readTime of 0 or less are left out.
  @Override
  public List<NewsListBean> getReadNewsList(int limit, int offset) {
    final String _sql = "SELECT * FROM news_list_bean where readTime>0 ORDER BY readTime desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are numbered in SQL order, so LIMIT is placeholder 1 and OFFSET is placeholder
    // 2.
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return __queryNewsList(_statement);
  }

  /** The rows of a news_list_bean query; getNewsListWithLimit and getReadNewsList share it. */
  private List<NewsListBean> __queryNewsList(final RoomSQLiteQuery _statement) {
    // Runs any SELECT * over news_list_bean. The caller must have bound every argument first, and
    // its SQL decides the filter, the order and the row limit.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name, so whatever WHERE, ORDER BY or LIMIT the caller
      // used, the mapping below stays the same.
      final int _cursorIndexOfIncludeVideo = _cursor.getColumnIndexOrThrow("include_video");
      final int _cursorIndexOfIssueDate = _cursor.getColumnIndexOrThrow("issue_date");
      final int _cursorIndexOfStyleNum = _cursor.getColumnIndexOrThrow("style_num");
      final int _cursorIndexOfNewsId = _cursor.getColumnIndexOrThrow("news_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("top");
      final int _cursorIndexOfHot = _cursor.getColumnIndexOrThrow("hot");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAdType = _cursor.getColumnIndexOrThrow("ad_type");
      final int _cursorIndexOfBrowseTotal = _cursor.getColumnIndexOrThrow("browse_total");
      final int _cursorIndexOfBrowseTotalStr = _cursor.getColumnIndexOrThrow("browse_total_str");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfIssueTime = _cursor.getColumnIndexOrThrow("issue_time");
      final int _cursorIndexOfCoverImg = _cursor.getColumnIndexOrThrow("cover_img");
      final int _cursorIndexOfAtlas = _cursor.getColumnIndexOrThrow("atlas");
      final int _cursorIndexOfSpecNewsList = _cursor.getColumnIndexOrThrow("spec_news_list");
      final int _cursorIndexOfList = _cursor.getColumnIndexOrThrow("list");
      final int _cursorIndexOfSelfmediaList = _cursor.getColumnIndexOrThrow("selfmedia_list");
      final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
      final int _cursorIndexOfCollect = _cursor.getColumnIndexOrThrow("collect");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfDetailUrl = _cursor.getColumnIndexOrThrow("detail_url");
      final int _cursorIndexOfCopyUrl = _cursor.getColumnIndexOrThrow("copy_url");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfVideoTime = _cursor.getColumnIndexOrThrow("video_time");
      final int _cursorIndexOfReadTime = _cursor.getColumnIndexOrThrow("readTime");
      final int _cursorIndexOfDescribe = _cursor.getColumnIndexOrThrow("describe");
      final int _cursorIndexOfCollectId = _cursor.getColumnIndexOrThrow("collect_id");
      final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
      final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOfVideoSize = _cursor.getColumnIndexOrThrow("video_size");
      final int _cursorIndexOfVideoSizeUnit = _cursor.getColumnIndexOrThrow("video_size_unit");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("comment_count");
      final int _cursorIndexOfChannelName = _cursor.getColumnIndexOrThrow("channelName");
      final int _cursorIndexOfModule = _cursor.getColumnIndexOrThrow("module");
      final int _cursorIndexOfRefreshTime = _cursor.getColumnIndexOrThrow("refreshTime");
      final int _cursorIndexOfSelfmedia = _cursor.getColumnIndexOrThrow("selfmedia");
      final int _cursorIndexOfSourceUrl = _cursor.getColumnIndexOrThrow("source_url");
      final int _cursorIndexOfShowSource = _cursor.getColumnIndexOrThrow("show_source");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfIssueFormatTime = _cursor.getColumnIndexOrThrow("issue_format_time");
      final int _cursorIndexOfIsVideoHead = _cursor.getColumnIndexOrThrow("isVideoHead");
      final int _cursorIndexOfHighlightTitle = _cursor.getColumnIndexOrThrow("highlight_title");
      final int _cursorIndexOfLineCount = _cursor.getColumnIndexOrThrow("line_count");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfChannels = _cursor.getColumnIndexOrThrow("channels");
      final int _cursorIndexOfCountrys = _cursor.getColumnIndexOrThrow("countrys");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
      final int _cursorIndexOfIsFocus = _cursor.getColumnIndexOrThrow("is_focus");
      final int _cursorIndexOfMediaCountryId = _cursor.getColumnIndexOrThrow("media_country_id");
      final int _cursorIndexOfMediaHeadImg = _cursor.getColumnIndexOrThrow("media_head_img");
      final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("media_name");
      final int _cursorIndexOfMediaProvinceId = _cursor.getColumnIndexOrThrow("media_province_id");
      final int _cursorIndexOfMemberId1 = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("province_name");
      // The list is sized to the row count. With no rows, for example an offset past the end in
      // getReadNewsList, the result is an empty list.
      final List<NewsListBean> _result = new ArrayList<NewsListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsListBean.SelfmediaInfo _tmpSelfmedia_info;
        // As in the other readers, when all eight self-media columns are NULL, the bean gets a
        // null SelfmediaInfo.
        if ((_cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfIsFocus) && _cursor.isNull(_cursorIndexOfMediaCountryId) && _cursor.isNull(_cursorIndexOfMediaHeadImg) && _cursor.isNull(_cursorIndexOfMediaName) && _cursor.isNull(_cursorIndexOfMediaProvinceId) && _cursor.isNull(_cursorIndexOfMemberId1) && _cursor.isNull(_cursorIndexOfProvinceName))) {
          _tmpSelfmedia_info = null;
        } else {
          final String _tmpCountry_name;
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
          final int _tmpIs_focus;
          _tmpIs_focus = _cursor.getInt(_cursorIndexOfIsFocus);
          final int _tmpMedia_country_id;
          _tmpMedia_country_id = _cursor.getInt(_cursorIndexOfMediaCountryId);
          final String _tmpMedia_head_img;
          _tmpMedia_head_img = _cursor.getString(_cursorIndexOfMediaHeadImg);
          final String _tmpMedia_name;
          _tmpMedia_name = _cursor.getString(_cursorIndexOfMediaName);
          final int _tmpMedia_province_id;
          _tmpMedia_province_id = _cursor.getInt(_cursorIndexOfMediaProvinceId);
          final String _tmpMember_id;
          _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId1);
          final String _tmpProvince_name;
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
          // Arguments follow the same eight-column order as the other two readers. Keep the three
          // in step.
          _tmpSelfmedia_info = new NewsListBean.SelfmediaInfo(_tmpCountry_name,_tmpIs_focus,_tmpMedia_country_id,_tmpMedia_head_img,_tmpMedia_name,_tmpMedia_province_id,_tmpMember_id,_tmpProvince_name);
        }
        final NewsListBean _item;
        _item = new NewsListBean();
        _item.setInclude_video(_cursor.getInt(_cursorIndexOfIncludeVideo));
        _item.setIssue_date(_cursor.getString(_cursorIndexOfIssueDate));
        _item.setStyle_num(_cursor.getInt(_cursorIndexOfStyleNum));
        _item.setNewsId(_cursor.getString(_cursorIndexOfNewsId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setTop(_cursor.getInt(_cursorIndexOfTop));
        _item.setHot(_cursor.getInt(_cursorIndexOfHot));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setAd_type(_cursor.getInt(_cursorIndexOfAdType));
        _item.setBrowse_total(_cursor.getInt(_cursorIndexOfBrowseTotal));
        _item.setBrowse_total_str(_cursor.getString(_cursorIndexOfBrowseTotalStr));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _item.setIssue_time(_cursor.getLong(_cursorIndexOfIssueTime));
        final String _tmp;
        // The cover image text goes back through the same converter that serialized it in the bind
        // methods.
        _tmp = _cursor.getString(_cursorIndexOfCoverImg);
        _item.setCover_img(__articleModelConverter.deserialize(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAtlas);
        _item.setAtlas(__atlasBeanConverter.deserialize(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSpecNewsList);
        _item.setSpec_news_list(__specNewsBeanConverter.deserialize(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfList);
        _item.setList(__hotListBeanConverter.deserialize(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfSelfmediaList);
        _item.setSelfmedia_list(__newSelfInfoConverter.deserialize(_tmp_4));
        _item.setVideo(_cursor.getString(_cursorIndexOfVideo));
        _item.setCollect(_cursor.getInt(_cursorIndexOfCollect));
        _item.setRead(_cursor.getInt(_cursorIndexOfRead));
        _item.setLogo_url(_cursor.getString(_cursorIndexOfLogoUrl));
        _item.setDetail_url(_cursor.getString(_cursorIndexOfDetailUrl));
        _item.setCopy_url(_cursor.getString(_cursorIndexOfCopyUrl));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setVideo_time(_cursor.getString(_cursorIndexOfVideoTime));
        _item.setReadTime(_cursor.getLong(_cursorIndexOfReadTime));
        _item.setDescribe(_cursor.getString(_cursorIndexOfDescribe));
        _item.setCollect_id(_cursor.getInt(_cursorIndexOfCollectId));
        _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
        _item.setLevel_id(_cursor.getInt(_cursorIndexOfLevelId));
        _item.setVideo_size(_cursor.getString(_cursorIndexOfVideoSize));
        _item.setVideo_size_unit(_cursor.getString(_cursorIndexOfVideoSizeUnit));
        _item.setComment_count(_cursor.getInt(_cursorIndexOfCommentCount));
        _item.setChannelName(_cursor.getString(_cursorIndexOfChannelName));
        _item.setModule(_cursor.getString(_cursorIndexOfModule));
        _item.setRefreshTime(_cursor.getLong(_cursorIndexOfRefreshTime));
        _item.setSelfmedia(_cursor.getInt(_cursorIndexOfSelfmedia));
        _item.setSource_url(_cursor.getString(_cursorIndexOfSourceUrl));
        _item.setShow_source(_cursor.getString(_cursorIndexOfShowSource));
        _item.setMember_id(_cursor.getString(_cursorIndexOfMemberId));
        _item.setIssue_format_time(_cursor.getString(_cursorIndexOfIssueFormatTime));
        final boolean _tmpIsVideoHead;
        final int _tmp_5;
        // Any nonzero value becomes true, matching the 1 or 0 written at bind index 43.
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoHead);
        _tmpIsVideoHead = _tmp_5 != 0;
        _item.setVideoHead(_tmpIsVideoHead);
        _item.setHighlight_title(_cursor.getString(_cursorIndexOfHighlightTitle));
        _item.setLine_count(_cursor.getInt(_cursorIndexOfLineCount));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setChannels(_cursor.getString(_cursorIndexOfChannels));
        _item.setCountrys(_cursor.getString(_cursorIndexOfCountrys));
        // SelfmediaInfo is attached last, either as an object or as null.
        _item.setSelfmedia_info(_tmpSelfmedia_info);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the caller's query back to the pool, even when mapping
      // throws. Both getNewsListWithLimit and getReadNewsList rely on this release.
      _cursor.close();
      _statement.release();
    }
  }
}
