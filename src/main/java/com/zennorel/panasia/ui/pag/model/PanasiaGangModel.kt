/*
 * Holds one list page: a data flag, its rows and a channel list.
 */
package com.zennorel.panasia.ui.pag.model

data class PanasiaGangModel(
    var is_have_data: Int,
    var list: MutableList<PagItemBean>,
    var channle_list: List<PanasiaItemModel>

)
