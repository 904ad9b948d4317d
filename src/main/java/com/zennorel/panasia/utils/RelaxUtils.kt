package com.zennorel.panasia.utils

/** Pulls tagged parts out of the HTML snippets the API sends in comments. */
object RelaxUtils {
    private val imgSrc = Regex("<img[^>]*?src\\s*=\\s*['\"]([^'\"]*)['\"]", RegexOption.IGNORE_CASE)
    private val em = Regex("<em>(.*?)</em>", RegexOption.DOT_MATCHES_ALL)

    /** The src of every img tag, in order. */
    @JvmStatic
    fun getHtmlAllImgSrc(html: String?): List<String> =
        imgSrc.findAll(html ?: "").map { it.groupValues[1] }.toList()

    /** The text inside each em tag, in order. */
    @JvmStatic
    fun matchEmContent(text: String?): List<String> =
        em.findAll(text ?: "").map { it.groupValues[1] }.toList()
}
