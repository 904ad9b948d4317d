/*
 * Holds shared key strings and numbers that other code passes around. All fields are implicitly
 * public static final because they are declared in an interface. Most strings are preference keys
 * (prefixed sp_) or names for extras passed between screens. Several constants share a value, so
 * code that compares values cannot tell those constants apart.
 */
package com.zennorel.panasia.global;

public interface Constant {

    /**
     * Extra key naming the news module an item belongs to.
     */
    String EXTRA_NEWS_MODULE = "extra_news_module";

    //sp配置项
    String SP_READ_MODE = "sp_read_mode";//阅读模式
    /**
     * Preference keys that, like the others in this group, begin with "sp_"; each must stay
     * unique, or two settings would overwrite one another.
     */
    String SP_SHOW_COUNTRY = "sp_show_country";
    String SP_PUSH_REPLY = "sp_push_reply";
    String SP_USED_FACE = "sp_used_face";//是否使用过表情
    String SP_TOKEN = "sp_token";
    String SP_USERNAME = "sp_username";
    String SP_PASSWORD = "sp_password";
    String SP_OPEN_ID = "sp_open_id";
    String SP_INDEX = "sp_index";
    String SP_USER_ID = "sp_user_id";
    String SP_USER_INFO = "sp_user_info";
    String SP_COUNTRY = "sp_country";
    String SP_WEB_TEXT_SIZE = "sp_web_text_size";//网页详情文字大小


    /**
     * Key under which an authorization type is stored or passed.
     */
    String AUTH_TYPE_KEY = "auth_type";

    /**
     * NUMBER_A to NUMBER_E run 1 to 5 in order.
     */
    int NUMBER_A = 1;
    int NUMBER_B = 2;
    int NUMBER_C = 3;
    int NUMBER_D = 4;
    int NUMBER_E = 5;

    /**
     * Key for an area parameter; its value is upper case, unlike most keys here.
     */
    String AREA_PARAM_KEY = "AREA_PARAM";

    String CLIENT_ID_A = "YOUR_CLIENT_ID_A";
    String SECRET_KEY_A = "YOUR_SECRET_KEY_A";

    String CLIENT_ID_B = "YOUR_CLIENT_ID_B";
    String SECRET_KEY_B = "YOUR_SECRET_KEY_B";

    String SECRET_KEY_C = "YOUR_SECRET_KEY_C";

    String SECRET_KEY_D = "YOUR_SECRET_KEY_D";

    /**
     * NUMBER_F holds 5, the same value as NUMBER_E.
     */
    int NUMBER_F = 5;
    int NUMBER_G = 6;
    int NUMBER_H = 7;

    /**
     * NUMBER_I holds 7, the same value as NUMBER_H.
     */
    int NUMBER_I =7;

    int NUMBER_J = 8;

    int NUMBER_K = 9;

    int NUMBER_L = 16;

    /**
     * NUMBER_M to NUMBER_Q run 1 to 5 again, repeating the values of NUMBER_A to NUMBER_E.
     */
    int NUMBER_M =1;
    int NUMBER_N=2;
    int NUMBER_O=3;

    int NUMBER_P=4;
    int NUMBER_Q=5;

    /**
     * NUMBER_R holds 1, the same value as NUMBER_A and NUMBER_M.
     */
    int NUMBER_R=1;
    String NIGHT_MODE_TIME = "mode_noght_time";

    /**
     * Plain numeric values 0, 1 and 20, named after the numbers they hold.
     */
    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_20 = 20;

    //新闻参数
    String NEWS_ID = "news_id";
    /**
     * Keys for passing the fields of a news item one by one.
     */
    String NEWS_IS_MEDIA = "news_is_media";
    String NEWS_COVER = "news_cover";
    String NEWS_DATE = "news_date";
    String NEWS_SOURCE = "news_source";
    String NEWS_TITLE_KEY = "news_title";
    String NEWS_URL = "news_url";
    String NEWS_LOGO = "news_logo";

    /**
     * These two keys use dotted names instead of the underscore style of the others.
     */
    String MESSAGE_PARAM = "message.param";
    String MESSAGE_INDEX = "message.index";

    //传参
    String EXTRA_URI_LIST = "extra_uri_list";
    /**
     * Extra keys for handing lists, positions and comment objects to another screen.
     */
    String EXTRA_POSITION = "extra_position";
    String EXTRA_DELETE_INDEX = "extra_delete_index";
    String EXTRA_COMMENT_LIST_BEAN = "extra_comment_list_bean";
    String EXTRA_NEWS_COMMENT_LIST_BEAN = "extra_news_comment_list_bean";
    String EXTRA_COMMENT_ID = "extra_comment_id";

    /**
     * The key and its value are the same upper-case text.
     */
    String FEEDBACK = "FEEDBACK";

    //搜索历史或收藏
    String HISTORY_OR_COLLECT = "history_or_collect";

    /**
     * Value "news" is a type marker, read together with TYPE_KEY.
     */
    String NEWS = "news";//新闻
    String TYPE_KEY = "type";

    //频道栏目
    String DATA_SELECTED = "dataSelected";
    /**
     * Keys for selected, unselected and placed channel data; the *_JSON keys name JSON forms of
     * these channel lists, kept separately for news and video channels.
     */
    String DATA_UNSELECTED = "dataUnselected";
    String DATA_PLACE_KEY = "DATA_PLACE";
    String SELECTED_CHANNEL_JSON = "selected_channel_json";
    String UNSELECTED_CHANNEL_JSON = "unselected_channel_json";
    String PLACE_CHANNEL_JSON = "place_channel_json";
    String SELECTED_VIDEO_CHANNEL_JSON = "selected_video_channel_json";
    String UNSELECTED_VIDEO_CHANNEL_JSON = "unselected_video_channel_json";
    String PLACE_VIDEO_CHANNEL_JSON = "place_video_channel_json";
    String EXTRA_AUTO_LOAD_DATE = "extra_auto_load_date";

    /**
     * CODE_161 holds the number 161, the same as its name.
     */
    int CODE_161 = 161;

    //评论来源类型
    String COMMENT_TYPE = "comment_type";

    //新闻详情
    String EXTRA_NEWS = "extra_news";
    /**
     * Extra keys for a news detail screen: channel, copy link, type, titles and image list with
     * its index.
     */
    String EXTRA_CHANNEL = "extra_channel";
    String EXTRA_CHANNEL_ID = "extra_channel_id";
    String EXTRA_CHANNEL_NAME = "extra_channel_name";
    String EXTRA_NEWS_COPY_URL = "extra_news_copy_url";
    String EXTRA_NEWS_TYPE = "extra_news_type";
    String EXTRA_NEWS_TITLE = "extra_news_title";
    String EXTRA_NEWS_SUBTITLE = "extra_news_subtitle";
    String EXTRA_NEWS_IMGS = "extra_news_imgs";
    String EXTRA_NEWS_IMGS_INDEX = "extra_news_imgs_index";
    String EXTRA_LOSE_INTEREST = "extra_lose_interest";//减少此类内容

    String EXTRA_OPEN_ID = "extra_open_id";
    /**
     * Same string as EXTRA_OPEN_ID, so both constants read and write the same extra.
     */
    String EXTRA_OPEN_ID_ALT = "extra_open_id";
    String EXTRA_USERNAME = "extra_username";
    String EXTRA_PHONE = "extra_phone";
    String EXTRA_MEMBER_INFO = "extra_member_info";
    String EXTRA_AUTH_TYPE = "extra_auth_type";
    String EXTRA_NICKNAME = "extra_nickname";

    /**
     * Dotted action name, in the form Android uses for intent actions.
     */
    String LOCATION_COUNTRY_ACTION = "awesome.news.location.LOCATION_COUNTRY";
}
