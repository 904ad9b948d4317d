/*
 * Wraps a single MemberInfo as its only property.
 */
package com.zennorel.panasia.ui.me.bean

data class LoginRegisterInfo(
		val member_info: MemberInfo
)
