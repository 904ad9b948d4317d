/*
 * Sends a share to a target picked by the numeric type: the Umeng share SDK for Twitter, Facebook,
 * QQ, WeChat moments, WeChat and LINE, an explicit intent for Telegram, the system text share, the
 * in-app circle screen, or a clipboard copy for any other type. Before dispatch the URL may get
 * the current member's id appended through appendShareMemberId. When reportEvent is true,
 * ShareThirdEvent.post(shareId, 1) runs in each branch except the in-app circle, which receives
 * the flag instead. The app branches post it only after the app is found installed, or for Twitter
 * also authorized.
 */
package com.zennorel.panasia.ext

import android.app.Activity
import android.content.Intent

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.ShareCircleActivity
import com.zennorel.panasia.ui.news.ShareThirdEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

fun thirdShare(
    context: Activity,
    url: String,
    description: String = "",
    imgUrl: String = "",
    title: String = "",
    shareId: String = "",
    shareType: String = "1",
    type: Int = 17,
    listener: UMAuthListener? = null,
    reportEvent: Boolean
) {
    // urlStr holds the raw url unless the requireLogin block runs and replaces it with the
    // member-tagged url.
    var urlStr = url
    PanasiaApplication.instance.requireLogin(false) {
        //登录的用户分享才加分享记录ID
        urlStr = appendShareMemberId(url)
    }

    // The default type 17 takes the Twitter branch.
    when (type) {
        17 -> {
            // An unauthorized Twitter account only starts OAuth with the given listener and shares
            // nothing in this call, so the share must be requested again once authorization
            // succeeds.
            if (UMShareAPI.get(context).isAuthorize(context, SHARE_MEDIA.TWITTER)) {
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.TWITTER)) {
                    if (reportEvent) {
                        ShareThirdEvent.post(shareId, 1)
                    }
                    val image = UMImage(context, imgUrl)
                    // Twitter posts the URL as text together with an image built from imgUrl, even
                    // when imgUrl is empty.
                    ShareAction(context).setPlatform(SHARE_MEDIA.TWITTER).withText(urlStr)
                        .withMedia(image).share()
                } else {
                    ToastUtils.showShort(R.string.install_hint)
                }
            } else {
                UMShareAPI.get(context).doOauthVerify(context, SHARE_MEDIA.TWITTER, listener)
            }
        }
        18 -> {
            if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.FACEBOOK)) {
                if (reportEvent) {
                    ShareThirdEvent.post(shareId, 1)
                }
                // Facebook, QQ, WeChat moments and WeChat each share a link card; thumb, title and
                // description are set only when non-empty, so the blank defaults leave them unset.
                val web = UMWeb(urlStr)
                if (imgUrl.isNotEmpty()) {
                    web.setThumb(UMImage(context, imgUrl))
                }
                if (title.isNotEmpty()) {
                    web.setTitle(title)
                }
                if (description.isNotEmpty()) {
                    web.setDescription(description)
                }
                ShareAction(context).setPlatform(SHARE_MEDIA.FACEBOOK).withMedia(web).share()
            } else {
                ToastUtils.showShort(R.string.install_hint)
            }
        }
        19 -> {
            if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                if (reportEvent) {
                    ShareThirdEvent.post(shareId, 1)
                }
                val web = UMWeb(urlStr)
                if (imgUrl.isNotEmpty()) {
                    web.setThumb(UMImage(context, imgUrl))
                }
                if (title.isNotEmpty()) {
                    web.setTitle(title)
                }
                if (description.isNotEmpty()) {
                    web.setDescription(description)
                }
                ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(web).share()
            } else {
                ToastUtils.showShort(R.string.install_hint)
            }
        }
        20 -> {
            if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                if (reportEvent) {
                    ShareThirdEvent.post(shareId, 1)
                }
                val web = UMWeb(urlStr)
                if (imgUrl.isNotEmpty()) {
                    web.setThumb(UMImage(context, imgUrl))
                }
                if (title.isNotEmpty()) {
                    web.setTitle(title)
                }
                if (description.isNotEmpty()) {
                    web.setDescription(description)
                }
                ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                    .share()
            } else {
                ToastUtils.showShort(R.string.install_hint)
            }
        }
        21 -> {
            if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                if (reportEvent) {
                    ShareThirdEvent.post(shareId, 1)
                }
                val web = UMWeb(urlStr)
                if (imgUrl.isNotEmpty()) {
                    web.setThumb(UMImage(context, imgUrl))
                }
                if (title.isNotEmpty()) {
                    web.setTitle(title)
                }
                if (description.isNotEmpty()) {
                    web.setDescription(description)
                }
                ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).share()
            } else {
                ToastUtils.showShort(R.string.install_hint)
            }
        }
        // Telegram
        22 -> {
            try {
                if (reportEvent) {
                    ShareThirdEvent.post(shareId, 1)
                }
                val intent = Intent(Intent.ACTION_SEND)
                // Setting the package limits the send intent to Telegram; the event is posted
                // before launch, and any exception during launch is only logged, with no toast.
                intent.setPackage("org.telegram.messenger")
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, urlStr)
                context.startActivity(Intent.createChooser(intent, "Share with"))
            } catch (e: Exception) {
                LogUtils.e("tg--${e}")
            }
        }
        24 -> {
            // LINE checks for the app with an early return and shares the URL as plain text with
            // no card.
            if (!UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.LINE)) {
                ToastUtils.showShort(R.string.install_hint)
                return
            }
            if (reportEvent) {
                ShareThirdEvent.post(shareId, 1)
            }
            ShareAction(context).setPlatform(SHARE_MEDIA.LINE).withText(urlStr).share()
        }
        // plain text share of the description
        25 -> {
            // This branch shares the description text rather than urlStr, and posts the event
            // after the share call.
            description.systemShare(context)
            if (reportEvent) {
                ShareThirdEvent.post(shareId, 1)
            }
        }
        // share to the in-app circle
        32 -> {
            PanasiaApplication.instance.requireLogin {
                // The URL is not passed on; the screen gets the image, title, description, ids and
                // the reportEvent flag, so any reporting there is left to it.
                ShareCircleActivity.start(context, imgUrl, title, description, shareId, shareType, reportEvent)
            }
        }
        else -> {
            // Any other type copies urlStr, which may already carry the member id, and then shows
            // a toast saying it was copied.
            urlStr.ClipData()
            ToastUtils.showShort(R.string.copied_to_the_clipboard)
        }
    }
}

/**
 * 拼接分享出去的链接的用户id
 */
fun appendShareMemberId(url: String): String {
    LogUtils.d("red_wall_share", "old_url:$url")
    // With no current member the url is returned unchanged.
    val user = PanasiaApplication.instance.currentMember
    if (user != null) {
        val sb = StringBuilder(url)
        // The separator depends on whether the url already contains "?" anywhere: for member 7,
        // "/news/1" becomes "/news/1?share_member_id=7" and "/news/1?p=2" becomes
        // "/news/1?p=2&share_member_id=7".
        if (sb.contains("?")) {
            sb.append("&share_member_id=${user.id}")
        } else {
            sb.append("?share_member_id=${user.id}")
        }
        LogUtils.d("red_wall_share", "new_url:$sb")
        return sb.toString()
    }
    LogUtils.d("red_wall_share", "account-null--new_url:$url")
    return url
}
