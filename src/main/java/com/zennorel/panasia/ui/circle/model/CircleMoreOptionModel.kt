package com.zennorel.panasia.ui.circle.model

/**
 * Wraps a fixed type code and label so an option can be shown wherever a BaseSelectItemModel is
 * expected.
 */
data class CircleMoreOptionModel (
    private val type: Int,
    private val name: String
) : BaseSelectItemModel {
    override fun getType(): Int {
        return type
    }

    override fun getName(): String {
        return name
    }
}
