/*
 * Describes one emoji by its asset file name and tag, and loads the emoji list and images from app
 * assets. loadIcons parses emoji/emoji.xml into a tag-keyed map in document order. findIcon looks
 * a tag up through EmojiCache, which itself calls loadIcons on a miss. loadDrawable and loadBitmap
 * read an image from emoji/default. Equality compares only the file name.
 */
package com.zennorel.business.emoji.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable

import com.zennorel.business.emoji.cache.EmojiCache

import java.io.IOException

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import org.w3c.dom.Element
import org.xml.sax.SAXException

data class EmojiIcon(var file: String, var tag: String, var drawable: Drawable? = null) {

    companion object {

        /**
         * Serves as the EmojiCache key under which the emoji map is stored and read.
         */
        const val category: String = "emoji"

        fun loadDrawable(context: Context, file: String): Drawable {
            val inputStream = context.assets.open("emoji/default/$file")
            return Drawable.createFromStream(inputStream, null)
        }

        @Throws(IOException::class)
        fun loadBitmap(context: Context, file: String): Bitmap {
            val inputStream = context.assets.open("emoji/default/$file")

            return BitmapFactory.decodeStream(inputStream)
        }

        @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
        fun findIcon(tag: String): EmojiIcon? {
            // Returns null when no Emoticon carries this tag.
            return EmojiCache.getInstance().getIcons(category)[tag]
        }

        @Throws(ParserConfigurationException::class, IOException::class, SAXException::class)
        fun loadIcons(context: Context): LinkedHashMap<String, EmojiIcon> {
            val map = LinkedHashMap<String, EmojiIcon>()

            val document = DocumentBuilderFactory
                    .newInstance()
                    .newDocumentBuilder()
                    .parse(context.resources.assets.open("emoji/emoji.xml"))
            // Expects a PopoEmoticons element with a Catalog inside it, and reads only the first
            // of each. If either is missing, the null item fails the cast and throws.
            val catalog = document.getElementsByTagName("PopoEmoticons").item(0) as Element

            val emoticons = catalog.getElementsByTagName("Catalog").item(0) as Element

            // Only direct children of Catalog are scanned. Text nodes and differently named
            // elements are skipped by the name check below.
            val nodeList = emoticons.childNodes

            for (i in 0 until nodeList.length) {
                val node = nodeList.item(i)
                if (node != null && "Emoticon" == node.nodeName) {
                    // A missing File or Tag attribute leaves an empty string.
                    var file = ""
                    var tag = ""
                    val attrs = node.attributes
                    for (j in 0 until attrs.length) {
                        val attr = attrs.item(j)

                        when (attr.nodeName) {
                            "File" -> file = attr.nodeValue
                            "Tag" -> tag = attr.nodeValue
                        }
                    }
                    val icon = EmojiIcon(file, tag)
                    // A repeated tag replaces the earlier icon but keeps the first one's position
                    // in the LinkedHashMap order.
                    map[tag] = icon
                }
            }


            return map
        }
    }

    // Icons are told apart by their file alone.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is EmojiIcon) return false
        return if (other.file == file) {
            true
        } else false
    }
}
