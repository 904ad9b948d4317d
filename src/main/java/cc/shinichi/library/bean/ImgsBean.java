/*
 * Holds one preview item, either an image or a video, and carries it between Android components as
 * a Parcelable. The public constructors all funnel into the four-argument one, which fixes the
 * type, while the Parcel constructor and writeToParcel must read and write the same fields in the
 * same order.
 */
package cc.shinichi.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgsBean implements Parcelable {
    /**
     * 图片类型
     */
    public static final int TYPE_IMAGE = 0;

    /**
     * 视频类型
     */
    public static final int TYPE_VIDEO = 1;


    /**
     * 原图地址
     */
    public String imageUrl;


    /**
     * 视频地址
     */
    public String videoPath;

    /**
     * 文件类型
     */
    public int type;

    /**
     * 原图地址
     */
    public String originUrl;

    /**
     * 视频是否加载中
     */
    public boolean loading = false;

    /**
     * Produces an image item whose originUrl is the empty string.
     */
    public ImgsBean(String imageUrl) {
        this(imageUrl, "");
    }

    /**
     * The second argument becomes originUrl, and videoPath is left empty.
     */
    public ImgsBean(String imageUrl, String medium) {
        this(imageUrl, "", medium, TYPE_IMAGE);
    }

    public ImgsBean(String imageUrl, String videoPath, String originUrl, int type) {
        this.originUrl = originUrl;
        this.imageUrl = imageUrl;
        this.videoPath = videoPath;
        this.type = type;
    }

    /**
     * The first argument is the thumbnail, stored in imageUrl; the item is always a video.
     */
    public ImgsBean(String thumbnail, String videoPath, String originUrl) {
        this(thumbnail, videoPath, originUrl, TYPE_VIDEO);
    }

    /**
     * Reads imageUrl, videoPath, type, originUrl, then loading, the exact order writeToParcel
     * writes them; changing one side alone would shift every later field.
     */
    protected ImgsBean(Parcel in) {
        imageUrl = in.readString();
        videoPath = in.readString();
        type = in.readInt();
        originUrl = in.readString();
        loading = in.readByte() != 0;
    }

    public static final Creator<ImgsBean> CREATOR = new Creator<ImgsBean>() {
        @Override
        public ImgsBean createFromParcel(Parcel in) {
            return new ImgsBean(in);
        }

        @Override
        public ImgsBean[] newArray(int size) {
            return new ImgsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageUrl);
        parcel.writeString(videoPath);
        parcel.writeInt(type);
        parcel.writeString(originUrl);
        // Parcel has no boolean writer here, so loading travels as byte 1 or 0.
        parcel.writeByte((byte) (loading ? 1 : 0));
    }
}
