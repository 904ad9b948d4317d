/*
 * Media item whose identity is its mediaId and mediaUrl together; clone gives a shallow copy of
 * the fields.
 */
package com.lzx.starrysky

class BaseMediaInfo : Cloneable {

    var mediaId = ""
    var mediaUrl: String? = null
    var title: String? = null
    var album: String? = null
    var duration: Long = 0L
    var extras: Map<String, String>? = null

    public override fun clone(): Any {
        var o: Any? = null
        try {
            o = super.clone()
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        // Cloneable is implemented, so super.clone does not throw and o is set.
        return o!!
    }

    override fun toString(): String {
        return "BaseMediaInfo{" +
                "mediaId='" + mediaId + '\''.toString() +
                '}'.toString()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is BaseMediaInfo) {
            other.mediaId == mediaId && other.mediaUrl == mediaUrl
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = mediaId.hashCode()
        // A null mediaUrl hashes to 0 through Kotlin's nullable hashCode, which matches equals,
        // where two null urls compare equal.
        result = 31 * result + mediaUrl.hashCode()
        return result
    }
}
