package com.eldatro.imsdk.bean.message;

import android.text.TextUtils;

import java.io.File;

/**
 * One file of a message (image, voice, file, video clip or thumbnail). name is the storage key the
 * server knows it by, so it is set once the file is uploaded; file_path is the local copy.
 */
public class LMContentInfoBean {
    public String name;
    public String type;
    public String hash;
    public int width;
    public int height;
    public long size;
    public String realname;
    public String url;
    public float duration;
    public String waveform_data;
    public String file_path;
    /** Whether the file is on this device, as checkFileExist last found. */
    public transient boolean file_exist;

    /**
     * A null name and an empty name both count as not uploaded.
     */
    public boolean isUpload() {
        return !TextUtils.isEmpty(name);
    }

    /**
     * Forgets a local path whose file is gone.
     */
    public void checkFileExist() {
        if (!TextUtils.isEmpty(file_path) && !new File(file_path).exists()) {
            file_path = null;
        }
        // A file found missing leaves file_path null, so later calls also see it as not on this
        // device.
        file_exist = !TextUtils.isEmpty(file_path);
    }
}
