package com.zennorel.panasia.ui.login.event

/**
 *手机绑定 eventbus 回调
 **/
class BindMobileEvent (val phone : String)
