// Stand-in for the FilePicker library (com.ess.filepicker): a picked file.
package com.ess.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EssFile implements Parcelable {

    /**
     * Only the path is kept and parcelled here, unlike the library's EssFile, which also gives the
     * name and type.
     */
    private final String absolutePath;

    public EssFile(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absolutePath);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in.readString());
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
