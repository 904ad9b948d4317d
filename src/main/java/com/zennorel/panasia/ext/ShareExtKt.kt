/*
 * Hands a text string to other apps through implicit intents: a generic send chooser, an SMS
 * compose screen, or an email chooser. The SMS and email helpers return true only when
 * startActivity did not throw.
 */
package com.zennorel.panasia.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zennorel.panasia.R

fun String.systemShare(context: Context) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, this)
    context.startActivity(Intent.createChooser(intent, R.string.system_share.getString4()))
}

/**
 * With the default phoneNumber the URI is just "smsto:"; any exception is swallowed and reported
 * as false.
 */
fun String.smsShare(context: Context, phoneNumber: String = ""): Boolean {
    var result = false
    try {
        val uri: Uri = Uri.parse("smsto:${phoneNumber}")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra("sms_body", this)
        context.startActivity(intent)
        result = true
    } catch (e: Exception) {
    }
    return result
}

fun String.emailShare(context: Context, subject: String = "", emailAddress: String = ""): Boolean {
    var result = false
    try {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle mailto links.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${emailAddress}"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, this)
        context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"))
        result = true
    } catch (e: Exception) {
    }
    return result
}
