/*
 * Room row in token_info storing tokens, flattening user and privacy fields into columns.
 */
package com.eldatro.imsdk.bean;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;

@Entity(primaryKeys = {"uid"}, tableName = "token_info")
public class LMTokenBean {
    @NonNull
    @Embedded
    public LMUserBean userinfo;
    public String access_token;
    public String refresh_token;
    public String websocket_url;
    // The privacy prefix keeps this object's uid column from clashing with the uid of userinfo,
    // which is the primary key.
    @Embedded(prefix = "privacy")
    public LMPrivacyBean privacy_setting;

    public int first_login;
}
