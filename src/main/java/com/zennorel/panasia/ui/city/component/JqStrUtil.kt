package com.zennorel.panasia.ui.city.component

/**
 * Reads the image addresses of an HTML text, in page order (the order of the pos index that the
 * image click script gives each <img>).
 */
object JqStrUtil {
    /**
     * Matches src in single or double quotes, taking the first src of each tag. An unquoted src is
     * not matched. Null html gives an empty list.
     */
    private val imgSrc = Regex("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun getImageUrls(html: String?): ArrayList<String> =
        ArrayList(imgSrc.findAll(html ?: "").map { it.groupValues[1] }.toList())
}
