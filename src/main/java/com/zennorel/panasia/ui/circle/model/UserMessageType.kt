/*
 * Groups the circle message type codes as compile-time Int constants, numbered 1 through 7, so
 * callers compare a message's type against these names rather than raw numbers.
 */
package com.zennorel.panasia.ui.circle.model

/**
 * 圈子消息类型
 */
interface UserMessageType {

    /**
     * Every code here is distinct, so each number matches only one kind.
     */
    companion object {
        /**
         * 系统消息
         */
        const val TYPE_SYSTEM_MESSAGE = 1

        /**
         * 活动反馈
         */
        const val TYPE_FEEDBACK_MESSAGE = 2

        /**
         * 投诉信息
         */
        const val TYPE_COMPLAINT_MESSAGE = 3

        /**
         * 评论信息
         */
        const val TYPE_COMMENT_MESSAGE = 4

        /**
         * 点赞信息
         */
        const val TYPE_ADMIRE_MESSAGE = 5

        /**
         * 圈子点赞信息
         */
        const val TYPE_CIRCLE_ADMIRE_MESSAGE = 6

        /**
         * 自审通知
         */
        const val TYPE_SELF_AUDIT_MESSAGE = 7
    }
}
