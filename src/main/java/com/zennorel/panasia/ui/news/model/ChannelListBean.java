/*
 * Channel model holding server fields plus the local sort and isSelect fields. It can be written
 * to a Parcel, used as a multi-type list item and shallow-cloned. The Parcel constructor,
 * readFromParcel and writeToParcel all share one fixed field order. A field added to the class
 * must go into all three at the same place, or every later field is read wrongly. getItemType
 * returns itemType, which should hold one of the TYPE_ constants. equals matches on id plus name
 * and otherwise falls back to identity.
 */
package com.zennorel.panasia.ui.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * <pre>
 *     desc   : 频道
 * </pre>
 */
public class ChannelListBean implements Parcelable, MultiItemEntity, Cloneable {

    /**
     * Row kinds stored in itemType and returned through the MultiItemEntity item type.
     */
    public final static int TYPE_MY = 1; //我的顶部
    public final static int TYPE_HANDPICK = 2; //精选
    public final static int TYPE_MY_CHANNEL = 3;   // 我的频道
    public final static int TYPE_HANDPICK_CHANNEL = 4;   // 精选频道
    public final static int TYPE_PLACE_CHANNEL = 5;   //地点
    public final static int TYPE_CHANNEL_RULES = 6;   //频道规则

    /**
     * ItemDragHelperCallBack refuses a channel with id 0 as a drag target.
     */
    public int id;
    /**
     * Read through isFix, where only the value 1 counts as fixed.
     */
    public int is_fix;
    public String name;
    public int itemType;
    public String en_short_name;
    public int is_default; //是否默认频道
    public String weather_icon;
    public String weather_desc;
    public int type;
    public String image_url;
    public String before_click_icon;  //点击前图标
    public String after_click_icon;   //点击后图标
    public int is_recom_channel; //1 是 0否

    //本地逻辑字段
    public Integer sort; // 频道位置信息
    /**
     * Like sort, this field is not in toString but does travel through the Parcel.
     */
    public boolean isSelect; //是否选中

    /**
     * Every field other than sort and isSelect keeps its Java default of 0 or null.
     */
    public ChannelListBean() {
        this.sort = 0;
        this.isSelect = false;
    }

    /**
     * Only the six given fields are set, and sort and isSelect are reset. Weather, icon, type and
     * recommendation fields stay 0 or null.
     */
    public ChannelListBean(int id, int is_default, int is_fix, String name, int itemType, String en_short_name) {
        this.id = id;
        this.is_default = is_default;
        this.is_fix = is_fix;
        this.name = name;
        this.itemType = itemType;
        this.en_short_name = en_short_name;
        this.sort = 0;
        this.isSelect = false;
    }

    /**
     * Defaults are set first, then each field is read in the exact order writeToParcel writes
     * them.
     */
    protected ChannelListBean(Parcel in) {
        this.sort = 0;
        this.isSelect = false;
        id = in.readInt();
        is_fix = in.readInt();
        name = in.readString();
        itemType = in.readInt();
        en_short_name = in.readString();
        is_default = in.readInt();
        weather_icon = in.readString();
        weather_desc = in.readString();
        type = in.readInt();
        image_url = in.readString();
        before_click_icon = in.readString();
        after_click_icon = in.readString();
        is_recom_channel = in.readInt();
        // writeValue stores a type tag, so a null sort comes back as null rather than 0.
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        // A single byte holds the boolean: 1 means true and 0 means false.
        isSelect = in.readByte() != 0;
    }

    public String getBefore_click_icon() {
        return before_click_icon;
    }

    public void setBefore_click_icon(String before_click_icon) {
        this.before_click_icon = before_click_icon;
    }

    public String getAfter_click_icon() {
        return after_click_icon;
    }

    public void setAfter_click_icon(String after_click_icon) {
        this.after_click_icon = after_click_icon;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getWeather_icon() {
        return weather_icon;
    }

    public void setWeather_icon(String weather_icon) {
        this.weather_icon = weather_icon;
    }

    public String getWeather_desc() {
        return weather_desc;
    }

    public void setWeather_desc(String weather_desc) {
        this.weather_desc = weather_desc;
    }

    /**
     * Always returns TYPE_MY, which is 1.
     */
    public static int getTypeMy() {
        return TYPE_MY;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_fix() {
        return is_fix;
    }

    public void setIs_fix(int is_fix) {
        this.is_fix = is_fix;
    }

    /**
     * Only 1 means fixed. For example, is_fix 2 or 0 both give false.
     */
    public boolean isFix() {
        return is_fix == 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_short_name() {
        return en_short_name;
    }


    /**
     * Returns a boxed Boolean that is true only when is_recom_channel is exactly 1.
     */
    public Boolean isRecomChannel() {
        return (is_recom_channel == 1) ? true : false;
    }

    public void setEn_short_name(String en_short_name) {
        this.en_short_name = en_short_name;
    }

    @Override
    public ChannelListBean clone() throws CloneNotSupportedException {
        // Object.clone copies each field, so the copy shares the same String and Integer
        // references as the original.
        return (ChannelListBean) super.clone();
    }

    @Override
    public String toString() {
        // Prints only the first eight fields. type, image_url, the two click icons,
        // is_recom_channel, sort and isSelect are left out.
        return "ChannelListBean{" +
                "id=" + id +
                ", is_fix=" + is_fix +
                ", name='" + name + '\'' +
                ", itemType=" + itemType +
                ", en_short_name='" + en_short_name + '\'' +
                ", is_default=" + is_default +
                ", weather_icon='" + weather_icon + '\'' +
                ", weather_desc='" + weather_desc + '\'' +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ChannelListBean) {
            ChannelListBean bean = (ChannelListBean) obj;
            // Two beans with the same id and name are equal even if their other fields differ, for
            // example sort or isSelect.
            if (bean.id == this.id && bean.name.equals(this.name)) {
                return true;
            }
        }
        // When id or name differ, or obj is another type, this falls back to Object identity.
        return super.equals(obj);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that both the Parcel constructor and readFromParcel
        // follow field for field.
        dest.writeInt(id);
        dest.writeInt(is_fix);
        dest.writeString(name);
        dest.writeInt(itemType);
        dest.writeString(en_short_name);
        dest.writeInt(is_default);
        dest.writeString(weather_icon);
        dest.writeString(weather_desc);
        dest.writeInt(type);
        dest.writeString(image_url);
        dest.writeString(before_click_icon);
        dest.writeString(after_click_icon);
        dest.writeInt(is_recom_channel);
        // The Integer is written with writeValue so it can be null. sort must therefore be read
        // back with readValue.
        dest.writeValue(sort);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * Refills an existing instance in the writeToParcel order, overwriting every field, including
     * sort and isSelect.
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        is_fix = in.readInt();
        name = in.readString();
        itemType = in.readInt();
        en_short_name = in.readString();
        is_default = in.readInt();
        weather_icon = in.readString();
        weather_desc = in.readString();
        type = in.readInt();
        image_url = in.readString();
        before_click_icon = in.readString();
        after_click_icon = in.readString();
        is_recom_channel = in.readInt();
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are in the parcel.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR. createFromParcel uses the Parcel constructor, and
     * newArray gives a null-filled array of the requested size.
     */
    public static final Creator<ChannelListBean> CREATOR = new Creator<ChannelListBean>() {
        @Override
        public ChannelListBean createFromParcel(Parcel in) {
            return new ChannelListBean(in);
        }

        @Override
        public ChannelListBean[] newArray(int size) {
            return new ChannelListBean[size];
        }
    };
}
