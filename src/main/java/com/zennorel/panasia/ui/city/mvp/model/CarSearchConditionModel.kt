/*
 * Immutable holder for a list of search conditions, each with its own name/value choices.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CarSearchConditionModel(
    val list: List<Condition>
) {
    /**
     * Each condition's options are listed in children.
     */
    data class Condition(
        val children: List<Children>,
        val field_name: String,
        val name: String,
        val show_type: Int
    )

    data class Children(
        val name: String,
        val value: String
    )
}
