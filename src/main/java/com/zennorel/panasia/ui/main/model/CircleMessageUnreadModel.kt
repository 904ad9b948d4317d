/*
 * Carries two integer unread values as plain fields, with no logic.
 */
package com.zennorel.panasia.ui.main.model

data class CircleMessageUnreadModel(val is_unread: Int, val focus_is_unread: Int)
