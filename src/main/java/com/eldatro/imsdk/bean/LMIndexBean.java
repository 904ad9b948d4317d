/*
 * Room row in table index_info storing a WebSocket URL keyed by a non-null registration_id.
 */
package com.eldatro.imsdk.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "index_info")
public class LMIndexBean {
    @PrimaryKey
    @NonNull
    public String registration_id;
    public String websocket_url;
}
