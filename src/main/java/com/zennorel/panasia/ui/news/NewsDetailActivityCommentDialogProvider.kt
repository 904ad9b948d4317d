/*
 * Supplies a CommentDialogV2 through a no-argument function object, and each invoke returns
 * whatever CommentDialogV2.getInstance yields.
 */
package com.zennorel.panasia.ui.news

import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import kotlin.jvm.internal.Lambda

internal object NewsDetailActivityCommentDialogProvider : Lambda<CommentDialogV2>(0), Function0<CommentDialogV2> {
    override fun invoke(): CommentDialogV2 {
        return CommentDialogV2.getInstance()
    }
}
