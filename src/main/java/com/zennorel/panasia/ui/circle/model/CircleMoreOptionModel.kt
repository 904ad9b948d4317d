/*
 * Pairs an integer type with a display name as a selectable item.
 */
package com.zennorel.panasia.ui.circle.model

data class CircleMoreOptionModel (
    override val type: Int,
    override val name: String
) : BaseSelectItemModel

