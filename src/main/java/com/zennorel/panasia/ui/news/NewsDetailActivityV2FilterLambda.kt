/*
 * Deferred action that does nothing while the activity's filterPosition is 0; otherwise it passes
 * the bean's comment list and the size of its recommendation list to the activity's filterPosition
 * method.
 */
package com.zennorel.panasia.ui.news

import com.zennorel.panasia.ui.news.model.NewsInitBean
import kotlin.jvm.internal.Lambda

internal class NewsDetailActivityV2FilterLambda(
    private val bean: NewsInitBean,
    private val activity: NewsDetailActivityV2,
    private val sourceBean: NewsInitBean
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke()
    {
        if (activity.filterPosition == 0) return
        activity.filterPosition(bean.comment.list, bean.detail.recom_list.size) }
}
