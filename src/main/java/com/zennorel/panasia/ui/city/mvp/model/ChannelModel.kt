/*
 * Pairs a channel type code with a name, and the picker view shows that name as each option's
 * text.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.contrarywind.interfaces.IPickerViewData

data class ChannelModel(
    val type: Int,
    val name: String
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name
    }
}
