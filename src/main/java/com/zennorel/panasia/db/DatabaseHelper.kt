/*
 * Exposes five of the database's DAOs as getters on a singleton object. Each getter reads
 * AppDatabaseInstance.instance again, so the first access to any of them triggers the database
 * build. Later reads return DAOs from that same database.
 */
package com.zennorel.panasia.db

import com.zennorel.panasia.ui.city.dao.NewsListEntityDao
import com.zennorel.panasia.ui.login.dao.MemberInfoInfoDao
import com.zennorel.panasia.ui.me.dao.ArticleModelEntityDao
import com.zennorel.panasia.ui.me.dao.CircleModelEntityDao
import com.zennorel.panasia.ui.me.dao.QuestionModelEntityDao

object DatabaseHelper {
    val memberInfoDao: MemberInfoInfoDao
        get() = AppDatabaseInstance.instance.database.memberInfoDao

    val circleModelDao: CircleModelEntityDao
        get() = AppDatabaseInstance.instance.database.circleModelDao

    val articleModelDao: ArticleModelEntityDao
        get() = AppDatabaseInstance.instance.database.articleModelDao

    val questionModelDao: QuestionModelEntityDao
        get() = AppDatabaseInstance.instance.database.questionModelDao

    val newsListDao: NewsListEntityDao
        get() = AppDatabaseInstance.instance.database.newsListDao

}
