/*
 * Room entity for the news_search_history table, holding a search text, a user id and a search
 * time. module_id is the primary key, so the table can hold at most one row per module, such as
 * CIRCLE_MODULE (0) or NEWS_MODULE (1).
 */
package com.zennorel.panasia.ui.circle.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "news_search_history")
public class HistoryModel {

    public static final int CIRCLE_MODULE = 0;

    public static final int NEWS_MODULE = 1;
    @ColumnInfo(name = "search_text")
    private String searchHistoryText;

    /**
     * As the primary key, each module id can appear in only one row.
     */
    @PrimaryKey
    @ColumnInfo(name = "module_id")
    private int moduleID;

    @ColumnInfo(name = "user_id")
    private String userID;

    /**
     * Public and without accessors, unlike the other columns.
     */
    @ColumnInfo(name = "search_time")
    public long searchTime;


    public HistoryModel() {
    }

    /**
     * Room ignores this constructor and uses the no-argument one to build rows.
     */
    @Ignore
    public HistoryModel(int moduleID) {
        this.moduleID = moduleID;
    }

    public String getSearchHistoryText() {
        return searchHistoryText;
    }

    public void setSearchHistoryText(String searchHistoryText) {
        this.searchHistoryText = searchHistoryText;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }
}
