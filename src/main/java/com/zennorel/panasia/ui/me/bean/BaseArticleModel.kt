/*
 * An empty open class, usable as a shared supertype for article models.
 */
package com.zennorel.panasia.ui.me.bean

open class BaseArticleModel
