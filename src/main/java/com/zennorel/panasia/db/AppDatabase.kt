/*
 * Declares the Room database schema: eight entity classes at schema version 14, the type
 * converters Room applies to their non-primitive fields, and eight abstract DAO properties. Room
 * generates the concrete implementation at build time. Callers get the built instance through
 * AppDatabaseInstance and read DAOs from these properties.
 */
package com.zennorel.panasia.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.zennorel.panasia.db.converts.DateConverter
import com.zennorel.panasia.db.dao.HeadImgDao
import com.zennorel.panasia.ui.chat.model.HeadImgBean
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.dao.NewsDetailEntityDao
import com.zennorel.panasia.ui.city.dao.NewsListEntityDao
import com.zennorel.panasia.ui.city.dao.SearchHistoryEntityDao
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.entity.SearchHistoryEntity
import com.zennorel.panasia.ui.login.dao.MemberInfoInfoDao
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.me.dao.ArticleModelConverter
import com.zennorel.panasia.ui.me.dao.ArticleModelEntityDao
import com.zennorel.panasia.ui.me.dao.CirCleImageModelConverter
import com.zennorel.panasia.ui.me.dao.CircleModelEntityDao
import com.zennorel.panasia.ui.me.dao.QuestionModelEntityDao
import com.zennorel.panasia.ui.me.dao.StringListConverter
import com.zennorel.panasia.ui.news.dao.AtlasBeanConverter
import com.zennorel.panasia.ui.news.dao.HotListBeanConverter
import com.zennorel.panasia.ui.news.dao.NewSelfInfoConverter
import com.zennorel.panasia.ui.news.dao.SpecNewsBeanConverter
import com.zennorel.panasia.ui.qa.model.QuestionModel

/**
 * Version 14 must equal the end version of the last migration registered in AppDatabaseInstance.
 * If it is raised without a matching Migration, Room drops and recreates the tables there instead
 * of upgrading them.
 */
@Database(entities = [MemberInfo::class,SearchHistoryEntity::class,
    CircleModel::class, ArticleModel::class, QuestionModel::class,NewsDetailEntity::class,
    NewsListBean::class,HeadImgBean::class], version = 14)
/**
 * Converters listed here apply to the whole database, so every entity field of a converted type is
 * stored through them. Removing one makes Room's code generation fail for any entity or DAO that
 * still uses that type.
 */
@TypeConverters(
    DateConverter::class, CirCleImageModelConverter::class,
    StringListConverter::class, ArticleModelConverter::class, AtlasBeanConverter::class, HotListBeanConverter::class,
    SpecNewsBeanConverter::class, NewSelfInfoConverter::class
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of each abstract DAO property below.
     */
    abstract val memberInfoDao: MemberInfoInfoDao
    abstract val searchHistoryDao: SearchHistoryEntityDao
    abstract val circleModelDao: CircleModelEntityDao
    abstract val articleModelDao: ArticleModelEntityDao
    abstract val questionModelDao: QuestionModelEntityDao
    abstract val newsDetailDao: NewsDetailEntityDao
    abstract val newsListDao: NewsListEntityDao
    abstract val headImgDao: HeadImgDao



}
