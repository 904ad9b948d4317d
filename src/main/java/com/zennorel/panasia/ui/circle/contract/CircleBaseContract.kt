package com.zennorel.panasia.ui.circle.contract

import com.zennorel.panasia.base.contract.BaseRefreshContract

/**
 * @功能 圈子包含未登录情况下的基础功能合约
 */
object CircleBaseContract {

    /**
     * Every circle list screen shares these follow, shield, admire and delete callbacks, with
     * MODEL as the item type.
     */
    interface View<MODEL> : BaseRefreshContract.View<MODEL> {

        /**
         * 关注用户成功
         * @param id 用户id
         */
        fun followMemberSuccess(id: String, type: Boolean, index: Int = 0)


        /**
         * 屏蔽操作成功
         * @param id 用户id
         * @param index 屏蔽/取消 操作 子项position
         */
        fun addShieldMemberSuccess(id: String, index: Int = 0)

        /**
         * Each admire result returns the id so the view can find the item it belongs to.
         */
        fun addAdmireSuccess(id: String)
        fun cancelAdmireSuccess(id: String)
        fun addAdmireFail(id: String, message: String)
        fun cancelAdmireFail(id: String, message: String)

        /**
         * 删除
         * @param id 详情/评论id
         */
        fun delPublishSuccess(id: Int, content: String, userId: String)
        /**
         * Takes an index rather than an id, so the view removes the entry by its position.
         */
        fun deleteHistorySuc(index: Int)
    }


    /**
     * Where index is defaulted to 0, the callback gets position 0 unless the caller passes the
     * real position.
     */
    interface Presenter<MODEL, V : View<MODEL>> : BaseRefreshContract.Presenter<MODEL, V> {

        fun loadPage(page: Int, pageSize: Int)

        fun deleteHistory(id: Int, position: Int)

        /**
         * 关注用户
         * @param id 用户id
         * @param index 操作Item index
         */
        fun followMember(id: String, type: Boolean, index: Int = 0)

        /**
         * 屏蔽操作
         * @param id 用户id
         * @param index 屏蔽/取消 操作 子项position
         */
        fun addShieldMember(id: String, index: Int = 0)

        /**
         * 添加点赞
         * */
        fun addAdmire(messageId: String)

        fun cancelAdmire(messageId: String)

        /**
         * 删除评论/详情
         * @param id 详情/评论id
         * @param index delete操作index
         */
        fun delPublish(id: String, index: Int = 0)

    }
}
