/*
 * Login result payload; defaults are false, code -1, an empty password and no auto-login.
 */
package com.zennorel.panasia.ui.me.event

class LoginStatusChangeEvent(val isSuccess:Boolean=false,val code:Int=-1,val password:String="",val isAutoLogin : Boolean = false)
