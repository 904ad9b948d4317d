/*
 * Success screen shown after user info is completed. On create it attaches a UserInfoImpl
 * presenter and requests user info, and the presenter's getUserInfoFinish callback fills the hint
 * with the awarded edit_info_gold_number. Tapping rb_ok posts AddUserSucEvent through
 * EventBusCompat and closes the screen, and onDestroy detaches the view. getConfigSuccess belongs
 * to the View contract and does nothing here.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseUnMvpActivity
import com.zennorel.business.view.RoundedButton
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.me.bean.UserInfoModel
import com.zennorel.panasia.ui.me.contract.UserInfoContract
import com.zennorel.panasia.ui.me.contract.impl.UserInfoImpl
import com.zennorel.panasia.ui.me.event.AddUserSucEvent

@LayoutRes(R.layout.activity_adduser_suc)
class AddUserSucActivity : BaseUnMvpActivity(), UserInfoContract.View {

    /**
     * Created on first access by AddUserSucPresenterFactory, a () -> UserInfoImpl function object
     * that lazy accepts as its initializer.
     */
    private val userPresenter: UserInfoImpl by lazy(AddUserSucPresenterFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RoundedButton>(R.id.rb_ok).setOnClickListener {
            EventBusCompat.post(AddUserSucEvent())
            finish()
        }
        // The view is attached before the request is sent and detached again in onDestroy.
        userPresenter.attachView(this)
        userPresenter.getUserInfo()
    }

    override fun getUserInfoFinish(userInfoModel: ResultBean<UserInfoModel>) {
        val tvHint = findViewById<TextView>(R.id.tv_hint)
        // The hint is rebuilt from the awarded gold number every time this callback fires.
        tvHint.text = "资料补充完成，" + userInfoModel.data.edit_info_gold_number + "泛票已发放到您的账户中" +
                "如果需要修改资料，可以从个人中心中进行修改"
    }

    override fun onDestroy() {
        super.onDestroy()
        userPresenter.detachView()
    }

    override fun getConfigSuccess(configModel: ResultBean<ConfigModel>) {
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, AddUserSucActivity::class.java)
            context.startActivity(intent)
        }
    }
}
