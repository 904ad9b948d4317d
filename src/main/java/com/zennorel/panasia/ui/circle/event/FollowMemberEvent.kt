/*
 * Carries a member id and a follow state; post builds one and sends it through EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

/**
 * @ClassName FollowMemberEvent
 * @Description 关注用户的事件
 */
class FollowMemberEvent(
    var memberId: String,
    var following: Boolean
) {

    companion object {
        fun post(memberId: String, following: Boolean) {
            EventBusCompat.post(FollowMemberEvent(memberId, following))
        }
    }
}
