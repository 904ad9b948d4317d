/*
 * Joins strings with commas and no spaces; an empty list yields an empty string.
 */
package com.zennorel.core.ext

/**
 * List<String>转换为字符串，用,号分割
 */
fun List<String>.toStringFormat(): String {
    val sb = StringBuilder()
    if (this.isNotEmpty()) {
        for (index in indices) {
            sb.append(this[index])
            if (index < this.size - 1) {
                sb.append(",")
            }
        }
    }
    return sb.toString()
}
