/*
 * Carries a local service's editable detail content, its is_replace value and a Long update time.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class LocalServiceDetailContentModel(
    val local_manager_id: String,
    var content: String,
    val is_replace: Int,
    val update_time: Long
)
