/*
 * Immutable data class bundling app configuration strings, a scan flag, profession options and
 * draw info.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.zennorel.panasia.ui.me.bean.DrawInfo

data class ConfigModel(
    val html_footer: String,
    val html_header: String,
    val userid: String,
    val version: String,
    val is_show_scan: Int,
    val member_profession_list: List<JobModel>,
    val draw_info: DrawInfo
)
