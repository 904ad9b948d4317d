/*
 * Carries one integer count; as a plain class it has no generated equals or copy.
 */
package com.zennorel.panasia.ui.city.mvp.model

class SearchCarCountModel(
    val count: Int
)
