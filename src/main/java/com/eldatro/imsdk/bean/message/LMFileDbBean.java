package com.eldatro.imsdk.bean.message;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Where a file with a given MD5 lies on this device, so a file already sent or downloaded is not
 * fetched again.
 */
@Entity(tableName = "upload_file")
public class LMFileDbBean {
    /**
     * The MD5 is the key, so the table holds one path per file content.
     */
    @PrimaryKey
    @NonNull
    public String md5_name;
    /**
     * May point to a file that has since been deleted.
     */
    public String path;

    public LMFileDbBean() {
    }

    public LMFileDbBean(String md5_name, String path) {
        this.md5_name = md5_name;
        this.path = path;
    }
}
