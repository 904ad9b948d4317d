/*
 * Lets the user choose a self-media account type and opens the register-info screen with it.
 * onTypeClick maps the tapped view's id to a numeric type, closes this screen and passes the type
 * in a bundle. The detail screen uses the same media_type and activity_bundle keys.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity

/**
 * @Description:自媒体注册类型选择
 **/
@LayoutRes(R.layout.activity_self_media_register_type_layout)
class SelfMediaRegisterTypeActivity: PanasiaBaseUnMvpActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.self_media_choose_type_1)
    }

    fun onTypeClick(v: View){
        // Any id other than company or other falls back to 1, personal.
        val type = when(v.id){
            R.id.iv_company->2 // 公司
            R.id.iv_other->3 // 其他
            else -> 1 // 个人
        }
        // Finishing before starting still launches the next screen, and this chooser drops out of
        // the back stack.
        finish()
        Bundle().let {
            it.putInt("media_type",type)
            startActivity(Intent(this,SelfMediaRegisterInfoActivity::class.java).apply {
                putExtra("activity_bundle",it)
            })
        }
    }
}
