/*
 * Wraps one integer whose property name is the snake_case key itself, with no annotation.
 */
package com.zennorel.panasia.ui.me.bean

data class SingInModel(val is_completed: Int)
