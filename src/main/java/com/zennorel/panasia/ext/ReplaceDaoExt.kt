/*
 * Saves model objects to the local database on an IO thread, and refreshes image URLs that are
 * close to expiring. Each check function first collects the items whose URLs fail isFailure. It
 * then joins all their URLs with commas, Base64-encodes the string and sends it in one
 * refreshImgUrl call. The reply list is used in the same order the URLs were joined, so request
 * order and reply order must match. New URLs are written into the models inside map on the main
 * thread, and the list is then re-saved after switching to IO.
 */
package com.zennorel.panasia.ext

import android.net.Uri
import android.os.Build
import android.util.Base64

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.CircleImageModel
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.qa.model.QuestionModel
import com.zennorel.panasia.utils.NetUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs insertCircle off the caller's thread; any error is only logged, never rethrown.
 */
fun CircleModel.replaceCircle() {
    Observable.just(this).subscribeOn(Schedulers.io()).subscribe({
        DatabaseHelper.circleModelDao.insertCircle(this)
    }, {
        LogUtils.d("red_wall_img", "replaceCircle-error:$it")
    })
}

fun MemberInfo.replaceUserInfo() {
    Observable.just(this).subscribeOn(Schedulers.io()).subscribe({
        DatabaseHelper.memberInfoDao.insert(this)
    }, {
        LogUtils.d("red_wall_img", "replaceUserInfo-error:$it")
    })
}

fun NewsListBean.replaceNewsListBean() {
    Observable.just(this).subscribeOn(Schedulers.io()).subscribe({
        DatabaseHelper.newsListDao.insertNewsList(this)
    }, {
        LogUtils.d("red_wall_img", "replaceNewsListBean-error:$it")
    })
}

fun QuestionModel.replaceQuestion() {
    Observable.just(this).subscribeOn(Schedulers.io()).subscribe {
        DatabaseHelper.questionModelDao.insertQuestion(this)
    }
}

fun ArticleModel.replaceArticle() {
    Observable.just(this).subscribeOn(Schedulers.io()).subscribe({
        DatabaseHelper.articleModelDao.insertArticle(this)
    }, {
        LogUtils.d("red_wall_img", "replaceArticle-error:$it")
    })
}

// 校验失效的url
fun MutableList<NewsListBean>.checkFailure() {
    // Only items whose cover images fail isFailure are kept; because isFailure looks at the first
    // URL alone, one stale first URL pulls in every URL of that item.
    val tempList = mutableListOf<NewsListBean>()
    forEach {
        if (it.cover_img.isFailure()) {
            tempList.add(it)
        }
    }
    // Nothing stale means no network request is made.
    if (tempList.isEmpty()) return
    val str = StringBuilder()
    tempList.forEach {
        // URLs are joined item by item in list order; items with [a,b] and [c] give "a,b,c", so
        // the reply must contain three URLs in that order.
        it.cover_img?.forEachIndexed { index, url ->
            if (str.isNotEmpty()) {
                str.append(",")
            }
            str.append(url)
        }
    }
    LogUtils.d("red_wall_img", "checkFailure-str:$str")
    if (str.isNotEmpty()) {
        ApiManager.panasiaService
                .refreshImgUrl(str.toString().toBase64())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // The iterator walks the reply in order and removes each URL it consumes, so
                    // each item takes the next n entries after those used by earlier items: a and
                    // b go to the first item, c to the second. If the reply is shorter, next()
                    // throws and the error consumer logs it.
                    it.data.list.let { list ->
                        val iterator = (list as MutableList<String>).iterator()
                        tempList.forEach { item ->
                            var j = 0
                            item.cover_img?.forEachIndexed { index, _ ->
                                (item.cover_img as MutableList<String>)[index] = iterator.next()
                                iterator.remove()
                            }
                            // j is the position in the receiver list; any entry with the same
                            // newsId is replaced by the updated item.
                            forEach { _item ->
                                if (_item.newsId == item.newsId) {
                                    set(j, item)
                                }
                                j++
                            }
                        }
                    }
                    return@map it
                }
                .observeOn(Schedulers.io())
                .subscribe({
                    // Every bean in the receiver list is re-saved, not only the refreshed ones.
                    forEach {
                        it.replaceNewsListBean()
                    }
                }, {
                    LogUtils.d("red_wall_img", "checkFailure-error:$it")
                })
    }
}

// 校验失效的url
fun MutableList<CircleModel>.checkCircleFailure() {
    // A circle's URLs come from each image's url field; a circle with no images gives an empty
    // list, which isFailure reports as failed, so it is collected but adds no URLs to the request.
    val tempList = mutableListOf<CircleModel>()
    forEach {
        val list = mutableListOf<String>()
        it.image.forEach {
            list.add(it.url)
        }
        if (list.isFailure()) {
            tempList.add(it)
        }
    }
    LogUtils.d("red_wall_img", "checkCircleFailure---tempList:" + tempList.size)
    if (tempList.isEmpty()) return
    val str = StringBuilder()
    tempList.forEach {
        it.image.forEachIndexed { index, _ ->
            if (str.isNotEmpty()) {
                str.append(",")
            }
            str.append(it.image[index].url)
        }
    }
    LogUtils.d("red_wall_img", "checkCircleFailure-str:$str")
    if (str.isNotEmpty()) {
        ApiManager.panasiaService
                .refreshImgUrl(str.toString().toBase64())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    it.data.list.let { list ->
                        val iterator = (list as MutableList<String>).iterator()
                        tempList.forEach { item ->
                            var j = 0
                            // Here j indexes the image being rewritten, and the url field is set
                            // in place on the existing image object.
                            item.image.forEachIndexed { _, _ ->
                                item.image[j].url = iterator.next()
                                iterator.remove()
                                j++
                            }
                            // j is reset so it can serve as the position in the receiver list for
                            // matching by id.
                            j = 0
                            forEach { _item ->
                                if (_item.id == item.id) {
                                    set(j, item)
                                }
                                j++
                            }
                        }
                    }
                    return@map it
                }
                .observeOn(Schedulers.io())
                .subscribe({
                    forEach {
                        it.replaceCircle()
                    }
                }, {
                    LogUtils.d("red_wall_img", "checkCircleFailure-error:$it")
                })
    }
}

// 校验失效的url
fun MemberInfo.checkMemberFailure() {
    // Only a non-null headImg is checked; the single URL is wrapped in a list so that isFailure
    // can be reused.
    headImg?.let { url ->
        LogUtils.d("red_wall_img", "checkMemberFailure}")
        var list = mutableListOf<String>()
        list.add(url)
        if (list.isFailure()) {
            LogUtils.d("red_wall_img", "checkMemberFailure-str:$url")
            if (url.isNotEmpty()) {
                ApiManager.panasiaService
                        .refreshImgUrl(url.toBase64())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            // Only the first returned URL is used; an empty reply leaves headImg
                            // unchanged, but the member is still saved afterwards.
                            if (it.data.list.isNotEmpty()) {
                                this.headImg = it.data.list[0]
                            }
                            return@map Unit
                        }
                        .observeOn(Schedulers.io())
                        .subscribe({
                            this.replaceUserInfo()
                        }, {
                            LogUtils.d("red_wall_img", "checkMemberFailure-error:$it")
                        })
            }
        }
    }
}

// 校验失效的url
fun MutableList<ArticleModel>.checkArticleFailure() {
    // Follows the same collect, join, refresh and replace steps as the news list, using coverImg
    // and matching items by id.
    val tempList = mutableListOf<ArticleModel>()
    forEach {
        if (it.coverImg.isFailure()) {
            tempList.add(it)
        }
    }
    LogUtils.d("red_wall_img", "checkArticleFailure---tempList:" + tempList.size)
    if (tempList.isEmpty()) return
    val str = StringBuilder()
    tempList.forEach {
        it.coverImg.forEachIndexed { index, _ ->
            if (str.isNotEmpty()) {
                str.append(",")
            }
            str.append(it.coverImg[index])
        }
    }
    LogUtils.d("red_wall_img", "checkArticleFailure-str:$str")
    if (str.isNotEmpty()) {
        ApiManager.panasiaService
                .refreshImgUrl(str.toString().toBase64())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    it.data.list.let { list ->
                        val iterator = (list as MutableList<String>).iterator()
                        tempList.forEach { item ->
                            var j = 0
                            item.coverImg.forEachIndexed { index, _ ->
                                (item.coverImg as MutableList<String>)[index] = iterator.next()
                                iterator.remove()
                            }
                            forEach { _item ->
                                if (_item.id == item.id) {
                                    set(j, item)
                                }
                                j++
                            }
                        }
                    }
                    return@map it
                }
                .observeOn(Schedulers.io())
                .subscribe({
                    forEach {
                        it.replaceArticle()
                    }
                }, {
                    LogUtils.d("red_wall_img", "checkArticleFailure-error:$it")
                })
    }
}

// 只看第一个url的Expires参数，剩余有效期不足3天即视为失效
fun List<String>?.isFailure(): Boolean {
    // A null list counts as still valid, while an empty list counts as failed because the loop
    // never runs and the final return is true.
    if (this == null) return false
    var expires: String? = null
    // Every path in the loop body returns, so only the first URL is examined. A URL with no
    // Expires parameter counts as valid.
    forEach {
        val uri = Uri.parse(it)
        expires = uri.getQueryParameter("Expires")
        // Expires is compared as Unix seconds with the current time in seconds; a non-numeric
        // value makes toLong throw on the caller's thread.
        val currentTime = System.currentTimeMillis() / 1000
        if (expires.isNullOrEmpty()) {
            return false
        }
        LogUtils.d("red_wall_img", "isFailure------>$currentTime------>validTime:$expires-->" + (expires!!.toLong() - currentTime >= 86400 * 2))
        // The URL is valid only if at least 259200 seconds (3 days) remain; with now at 1000000
        // and Expires at 1200000, 200000 remain, so it fails. The log line above prints a 2-day
        // test, but the decision uses 3 days.
        if (expires!!.toLong() - currentTime >= 86400 * 3) {
            return false
        }
        // Each failing check posts one crash report carrying the URL before returning true.
        it.buylyLogUpload()
        return true
    }
    return true
}

fun String.toBase64(): String {
    // NO_WRAP keeps the encoded string on a single line with no newline characters, so it can be
    // sent as one request value.
    val decode: ByteArray = Base64.encode(this.toByteArray(), Base64.NO_WRAP)
    return String(decode)
}

/**
 * Gathers the image URLs in order and passes them to check along with the optional callback.
 */
fun List<CircleImageModel>.checkCircleImage(function: ((List<String>) -> Unit)? = null) {
    val list = mutableListOf<String>()
    forEach {
        list.add(it.url)
    }
    list.check(function)
}

/**
 * Unlike the list functions above, this changes no model; the refreshed URLs reach the caller only
 * through the callback, on the main thread.
 */
fun List<String>.check(function: ((List<String>) -> Unit)? = null) {
    if (isFailure()) {
        var i = 0
        val str = StringBuilder()
        forEach {
            str.append(it)
            // The comma goes between entries only, so [a,b,c] becomes "a,b,c" with no trailing
            // separator.
            if (i != lastIndex) {
                str.append(",")
            }
            i++
        }
        LogUtils.d("red_wall_img", "checkFailure-str:$str")
        if (str.isNotEmpty()) {
            ApiManager.panasiaService
                    .refreshImgUrl(str.toString().toBase64())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        LogUtils.d("red_wall_img", "check--url:" + it.data.list[0])
                        // The callback is skipped when the reply list is empty.
                        if (it.data.list.isNotEmpty()) {
                            function?.invoke(it.data.list)
                        }
                    }, {
                        LogUtils.d("red_wall_img", "check-error:$it")
                    })
        }
    }
}

/**
 * Maps the network type code from NetUtils to a label; any code other than 1 to 4 becomes "其他".
 */
fun String.buylyLogUpload() {
    val netType = NetUtils.getNetworkType(PanasiaApplication.instance)
    var netWork = when (netType) {
        1 -> "wifi"
        2 -> "2g"
        3 -> "3g"
        4 -> "4g"
        else -> "其他"
    }
    // Sends a caught exception, not a crash, whose message holds the device brand, network label,
    // app version and the stale URL.
    CrashReport.postCatchedException(
            Throwable("models:${Build.BRAND}||netWork:$netWork||version:${RetrofitClient.getVersion()}||msg:$this"))
}
