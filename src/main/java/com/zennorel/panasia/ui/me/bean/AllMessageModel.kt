/*
 * Holds the comment, like and system parts together as one value.
 */
package com.zennorel.panasia.ui.me.bean

data class AllMessageModel(
    val comment: Comment,
    val like: Like,
    val system: SystemBean
)
