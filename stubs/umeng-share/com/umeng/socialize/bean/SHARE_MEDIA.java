/* Stand-in for the Umeng Share SDK (com.umeng.socialize, not served): the members the app calls. */
package com.umeng.socialize.bean;

/** The share targets, with the package of each platform's app. */
public enum SHARE_MEDIA {
    FACEBOOK("com.facebook.katana"),
    TWITTER("com.twitter.android"),
    LINE("jp.naver.line.android"),
    QQ("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
