/*
 * Carries a version reply: download URL, integer update status, tip text and version string.
 */
package com.zennorel.panasia.ui.login.model

data class VersionModel(
    val download_url: String,
    val update_status: Int,
    val tip: String,
    val version: String
)
