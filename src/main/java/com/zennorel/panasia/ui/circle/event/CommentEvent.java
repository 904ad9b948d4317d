/*
 * Wraps a NewsCommentListBean in an event; post builds one and passes it to
 * EventBusCompat.Companion.post.
 */
package com.zennorel.panasia.ui.circle.event;

import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean;

public class CommentEvent {
    public NewsCommentListBean comment;

    public CommentEvent(NewsCommentListBean comment) {
        this.comment = comment;
    }

    public static void post(NewsCommentListBean comment){
        EventBusCompat.Companion.post(new CommentEvent(comment));
    }
}
