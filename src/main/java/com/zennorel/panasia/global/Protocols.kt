/*
 * Maps protocol names to the URL of their HTML page, with one table per app language. Callers pass
 * one of the name constants to getUrl, which picks a table from the current app language and then
 * looks the name up in that table.
 */
package com.zennorel.panasia.global

import com.zennorel.core.util.AppLanguageUtils

/**
 * 协议链接定义
 */
object Protocols {

    /**
     * 用户注册协议
     */
    const val registerProtocol = "register"

    /**
     * 自媒体入驻协议
     */
    const val selfMediaProtocol = "selfMedia"

    /**
     * 保密协议
     */
    const val secretProtocol = "secret"

    /**
     * 隐私保护声明
     */
    const val privacyProtocol = "privacy"

    /**
     * 自媒体发表协议
     */
    const val publishProtocol = "publish"

    /**
     * 第三方内容协议
     */
    const val thirdContentProtocol = "thirdContent"

    /**
     * Used when the app language is exactly "zh-cn"; in this table and the other two, secret and
     * privacy point to the same page.
     */
    val zhCnUrls = mapOf(
        registerProtocol to "https://static.content-host.example/uploads/protocol/ead7e4a6ea0064426b746eeb46c8de8e.html",
        selfMediaProtocol to "https://static.content-host.example/uploads/protocol/cad753fed289b06f97cb87a18b22befd.html",
        secretProtocol to "https://static.content-host.example/uploads/protocol/05eb288049269b01f2b587327817bd64.html",
        privacyProtocol to "https://static.content-host.example/uploads/protocol/05eb288049269b01f2b587327817bd64.html",
        publishProtocol to "https://static.content-host.example/uploads/protocol/554f6731cf8c44dd9b0d2707781503dd.html",
        thirdContentProtocol to "https://static.content-host.example/uploads/protocol/dc9716fae59b2570a820cf12dcd6a3c5.html"
    )

    /**
     * Used when the app language is exactly "en"; each table must keep all six keys or getUrl
     * fails for that language.
     */
    val enUrls = mapOf(
        registerProtocol to "https://static.content-host.example/uploads/protocol/8bf18cad526f325497734fd54f8793bf.html",
        selfMediaProtocol to "https://static.content-host.example/uploads/protocol/e64e4f80fa478b1126ae7447f3987ca9.html",
        secretProtocol to "https://static.content-host.example/uploads/protocol/a15648803a12b04f5efa67bac45d816b.html",
        privacyProtocol to "https://static.content-host.example/uploads/protocol/a15648803a12b04f5efa67bac45d816b.html",
        publishProtocol to "https://static.content-host.example/uploads/protocol/8bf18cad526f325497734fd54f8793bf.html",
        thirdContentProtocol to "https://static.content-host.example/uploads/protocol/b00b6fb219acc0ac7b85298df7df8767.html"
    )

    /**
     * Fallback for any other language string, including other casings such as "EN", because the
     * match in getUrl is exact.
     */
    val defaultUrls = mapOf(
        registerProtocol to "https://static.content-host.example/uploads/protocol/418e8dc34ee8093cac933e2f394f80b9.html",
        selfMediaProtocol to "https://static.content-host.example/uploads/protocol/cad753fed289b06f97cb87a18b22befd.html",
        secretProtocol to "https://static.content-host.example/uploads/protocol/e8bfd938fb6a9da2ba10901af4593ad8.html",
        privacyProtocol to "https://static.content-host.example/uploads/protocol/e8bfd938fb6a9da2ba10901af4593ad8.html",
        publishProtocol to "https://static.content-host.example/uploads/protocol/eac6d5ec7e7079bb5c1003b10daa44c6.html",
        thirdContentProtocol to "https://static.content-host.example/uploads/protocol/57797ba374326cc5abd5bb27bfd79b49.html"
    )

    /**
     * 按应用语言选择协议链接
     */
    fun getUrl(name: String): String {
        // getValue throws NoSuchElementException for a name missing from the chosen table, so only
        // the name constants above are valid arguments.
        return when (AppLanguageUtils.getLanguage()) {
            "zh-cn" -> zhCnUrls
            "en" -> enUrls
            else -> defaultUrls
        }.getValue(name)
    }

}
