/*
 * Immutable pair of a name and its list of child strings; equality compares both.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class JobModel(val name: String, val child: List<String>)
