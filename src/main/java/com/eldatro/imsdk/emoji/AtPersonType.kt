/*
 * Holds the ac codes carried by mention tokens, plus the log tag.
 */
package com.eldatro.imsdk.emoji

object AtPersonType {
    const val NORMAL_PERSON = "10000"
    const val UN_INVALID = "10001"
    const val AT_PERSON = "10002"
    const val TAG = "atperson"
}
