/*
 * Event that carries the numeric id of a comment that was admired.
 */
package com.zennorel.panasia.ui.circle.event

class AdmireCommentEvent(val commentId: Int)
