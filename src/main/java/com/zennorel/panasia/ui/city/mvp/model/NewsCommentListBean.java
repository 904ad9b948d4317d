/*
 * Holds one comment, with any nested replies in child_list, and lets it cross Android component
 * boundaries through Parcelable and feed a multi-type list adapter through MultiItemEntity. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order. Both recurse
 * into child_list through CREATOR, so a whole reply tree travels as one parcel. The embedded
 * NewsListBean and ShopCommentListBean are parcelled through their own creators. viewType chooses
 * one of three row layouts via getItemType, and admire/cancelAdmire change the like count and the
 * like flag together.
 */
package com.zennorel.panasia.ui.city.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zennorel.panasia.ui.circle.model.CircleImageModel;
import com.zennorel.panasia.ui.circle.model.NewsListBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentListBean implements Parcelable ,MultiItemEntity {
    private int  parent_id;
    private int comment_id;
    private  int  reply_loaded;
    private String shop_id;
    private int reply_id;
    private double lng;
    private double lat;
    private int status;
    private int content_font_num;
    private int image_num;
    private int weight;
    private int id;
    private String news_id;
    private String member_id;
    private String create_user;
    private int reply_total;
    private String content;
    private int admire_num;
    private long create_time;
    private String create_date;
    private String member_head_img;
    private String member_nickname;
    private int member_level_id;
    private int is_admire;
    private List<CircleImageModel> image;
    private NewsListBean news_info;
    private int admire_total;
    private int is_attestation;
    private ShopCommentListBean shop_info;
    /**
     * Defaults to TYPE_LIST, so a bean made with the no-arg constructor renders as an ordinary row
     * until setViewType changes it; referencing the constant declared further down is legal
     * because it is static.
     */
    private int viewType = TYPE_LIST;

    public List<NewsCommentListBean> getChild_list() {
        return child_list;
    }

    public void setChild_list(List<NewsCommentListBean> child_list) {
        this.child_list = child_list;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * Starts null and is set from outside; it is parcelled through TextUtils so that span styling
     * survives the round trip instead of being flattened to plain text.
     */
    private SpannableStringBuilder spannableStringBuilder = null;
    /**
     * Children are the same type, which makes this a tree of replies; it starts as an empty list
     * so a fresh bean never returns null from getChild_list, though the setter can still store
     * null.
     */
    private List<NewsCommentListBean> child_list = new ArrayList<>();

    public int getAdmire_total() {
        return admire_total;
    }

    public void setAdmire_total(int admire_total) {
        this.admire_total = admire_total;
    }

    public int getIs_attestation() {
        return is_attestation;
    }

    public void setIs_attestation(int is_attestation) {
        this.is_attestation = is_attestation;
    }

    public ShopCommentListBean getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopCommentListBean shop_info) {
        this.shop_info = shop_info;
    }

    public NewsCommentListBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly, type for type and in the same order: a Parcel has
     * no field names, so inserting one read here without the matching write shifts every later
     * value (for example, lng would receive parent_id's bytes).
     */
    protected NewsCommentListBean(Parcel in) {
        parent_id = in.readInt();
        comment_id = in.readInt();
        reply_loaded = in.readInt();
        shop_id = in.readString();
        reply_id = in.readInt();
        lng = in.readDouble();
        lat = in.readDouble();
        status = in.readInt();
        content_font_num = in.readInt();
        image_num = in.readInt();
        weight = in.readInt();
        id = in.readInt();
        news_id = in.readString();
        member_id = in.readString();
        create_user = in.readString();
        reply_total = in.readInt();
        content = in.readString();
        admire_num = in.readInt();
        create_time = in.readLong();
        create_date = in.readString();
        member_head_img = in.readString();
        member_nickname = in.readString();
        member_level_id = in.readInt();
        is_admire = in.readInt();
        // readList fills an existing list rather than creating one, so a fresh list is assigned
        // first.
        image = new ArrayList<>();
        in.readList(image, CircleImageModel.class.getClassLoader());
        // The class loader lets the Parcel locate the nested type's CREATOR when rebuilding
        // news_info.
        news_info = in.readParcelable(NewsListBean.class.getClassLoader());
        viewType = in.readInt();
        admire_total = in.readInt();
        is_attestation = in.readInt();
        shop_info = in.readParcelable(ShopCommentListBean.class.getClassLoader());
        // The creator yields a plain CharSequence, so it is copied into a new
        // SpannableStringBuilder to match the field type; a null written value stays null.
        CharSequence styledText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        spannableStringBuilder = styledText == null ? null : new SpannableStringBuilder(styledText);
        // Each element is built by this same constructor via CREATOR, so replies nested at any
        // depth are restored recursively.
        child_list = in.createTypedArrayList(CREATOR);
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to rebuild instances
     * and arrays of them.
     */
    public static final Creator<NewsCommentListBean> CREATOR = new Creator<NewsCommentListBean>() {
        @Override
        public NewsCommentListBean createFromParcel(Parcel in) {
            return new NewsCommentListBean(in);
        }

        @Override
        public NewsCommentListBean[] newArray(int size) {
            return new NewsCommentListBean[size];
        }
    };

    public static Parcelable.Creator<NewsCommentListBean> getCREATOR() {
        return CREATOR;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Only the value 1 counts as liked; 0 and any other number read as not liked.
     */
    public boolean isAdmire() {
        return is_admire == 1;
    }

    public NewsListBean getNews_info() {
        return news_info;
    }

    public void setNews_info(NewsListBean news_info) {
        this.news_info = news_info;
    }

    public int getIs_admire() {
        return is_admire;
    }

    public void setIs_admire(int is_admire) {
        this.is_admire = is_admire;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getContent_font_num() {
        return content_font_num;
    }

    public void setContent_font_num(int content_font_num) {
        this.content_font_num = content_font_num;
    }

    public int getImage_num() {
        return image_num;
    }

    public void setImage_num(int image_num) {
        this.image_num = image_num;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public int getReply_total() {
        return reply_total;
    }

    public void setReply_total(int reply_total) {
        this.reply_total = reply_total;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdmire_num() {
        return admire_num;
    }

    /**
     * Increments the count and sets the flag without checking the current flag, so two calls in a
     * row raise admire_num by two while is_admire stays 1.
     */
    public void admire() {
        addAdmire();
        is_admire = 1;
    }

    /**
     * Mirror of admire: decrements the count and clears the flag, again regardless of whether the
     * comment was liked before.
     */
    public void cancelAdmire() {
        minusAdmire();
        is_admire = 0;
    }

    public SpannableStringBuilder getSpannableStringBuilder() {
        return spannableStringBuilder;
    }

    public void setSpannableStringBuilder(SpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }

    /**
     * Plain increment with no bounds; admire() is the caller that also updates is_admire.
     */
    public void addAdmire() {
        admire_num++;
    }

    /**
     * Adjusts only the local reply counter; child_list is not touched.
     */
    public void addReply() {
        reply_total++;
    }

    public void minReply() {
        reply_total--;
    }

    public void minusAdmire() {
        admire_num--;
    }

    public void setAdmire_num(int admire_num) {
        this.admire_num = admire_num;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getMember_head_img() {
        return member_head_img;
    }

    public void setMember_head_img(String member_head_img) {
        this.member_head_img = member_head_img;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public int getMember_level_id() {
        return member_level_id;
    }

    public void setMember_level_id(int member_level_id) {
        this.member_level_id = member_level_id;
    }

    public List<CircleImageModel> getImage() {
        return image;
    }

    public void setImage(List<CircleImageModel> image) {
        this.image = image;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public static int getTypeCityHead() {
        return TYPE_CITY_HEAD;
    }

    public static int getTypeHead() {
        return TYPE_HEAD;
    }

    public static int getTypeList() {
        return TYPE_LIST;
    }

    public int getReply_loaded() {
        return reply_loaded;
    }

    public void setReply_loaded(int reply_loaded) {
        this.reply_loaded = reply_loaded;
    }

    /**
     * These three values are the item types handed to the adapter, so they must stay distinct from
     * one another.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_CITY_HEAD = 3;

    @Override
    public int getItemType() {
        // Any viewType other than TYPE_HEAD or TYPE_CITY_HEAD falls through to TYPE_LIST; for
        // example, viewType 0 or 7 yields 2.
        if (viewType == TYPE_HEAD) {
            return TYPE_HEAD;
        }
        if (viewType == TYPE_CITY_HEAD) {
            return TYPE_CITY_HEAD;
        }
        return TYPE_LIST;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parent_id);
        dest.writeInt(comment_id);
        dest.writeInt(reply_loaded);
        dest.writeString(shop_id);
        dest.writeInt(reply_id);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeInt(status);
        dest.writeInt(content_font_num);
        dest.writeInt(image_num);
        dest.writeInt(weight);
        dest.writeInt(id);
        dest.writeString(news_id);
        dest.writeString(member_id);
        dest.writeString(create_user);
        dest.writeInt(reply_total);
        dest.writeString(content);
        dest.writeInt(admire_num);
        dest.writeLong(create_time);
        dest.writeString(create_date);
        dest.writeString(member_head_img);
        dest.writeString(member_nickname);
        dest.writeInt(member_level_id);
        dest.writeInt(is_admire);
        dest.writeList(image);
        dest.writeParcelable(news_info, flags);
        dest.writeInt(viewType);
        dest.writeInt(admire_total);
        dest.writeInt(is_attestation);
        dest.writeParcelable(shop_info, flags);
        // TextUtils encodes both the characters and the span data, which CHAR_SEQUENCE_CREATOR
        // decodes on the read side.
        TextUtils.writeToParcel(spannableStringBuilder, dest, flags);
        // Each child is written by its own writeToParcel, so the whole reply subtree is serialised
        // recursively.
        dest.writeTypedList(child_list);
    }
}
