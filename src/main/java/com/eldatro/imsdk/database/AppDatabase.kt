/*
 * Defines the Room database that stores tokens, users, friends, chats, last messages, messages,
 * files, indexes and sticker sets and lists. It exposes one DAO accessor for each area. Room
 * generates the implementation from the entity list and the abstract getters, so callers go
 * through a built instance and its getters rather than subclassing it.
 */
package com.eldatro.imsdk.database

import app.storage.dao.ChatDao
import app.storage.dao.FileDao
import app.storage.dao.FriendDao
import app.storage.dao.IndexDao
import app.storage.dao.StickerDao
import app.storage.dao.MessageDao
import app.storage.dao.TokenDao
import app.storage.dao.UserDao

import androidx.room.Database
import androidx.room.RoomDatabase

import com.eldatro.imsdk.bean.LMIndexBean
import com.eldatro.imsdk.bean.LMTokenBean
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.chat.LMLastMsgBean
import com.eldatro.imsdk.bean.friend.LMFriendBean
import com.eldatro.imsdk.bean.message.LMFileDbBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.sticker.LMStickerSetBean
import com.eldatro.imsdk.bean.sticker.StickerListModel
import com.eldatro.imsdk.bean.sticker.StickerSetListModel

/**
 * Adding, removing or changing any listed entity changes the schema. Room then requires a higher
 * version and a migration, otherwise opening an existing version-2 database fails.
 */
@Database(
    entities = [
        LMTokenBean::class,
        LMUserBean::class,
        LMFriendBean::class,
        LMLastMsgBean::class,
        LMChatBean::class,
        LMMessageBean::class,
        LMFileDbBean::class,
        LMIndexBean::class,
        StickerSetListModel::class,
        StickerListModel::class,
        LMStickerSetBean::class
    ],
    version = 2
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getTokenDao(): TokenDao

    abstract fun getUserDao(): UserDao

    abstract fun getFriendDao(): FriendDao

    abstract fun getStickerDao(): StickerDao

    abstract fun getChatDao(): ChatDao

    abstract fun getMessageDao(): MessageDao

    abstract fun getFileDao(): FileDao

    abstract fun getIndexDao(): IndexDao

}
