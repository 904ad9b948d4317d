/*
 * Carries the version numbers for the sticker set list, the favourite sticker list and the
 * favourite GIF list, grouped under a nested data_version object.
 */
package com.eldatro.imsdk.bean.sticker;

public class LMConfigBean {

    public DataVersionBean data_version;

    public static class DataVersionBean {
        public int sticker_set_list_version;
        public int sticker_fav_list_version;
        public int gif_fav_list_version;
    }
}
