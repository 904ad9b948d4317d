/*
 * Runs the settings screen: it binds and unbinds WeChat, LeMa and Facebook accounts, and shows
 * cache size, language, the reply notice switch, the password and mobile entries, and logout.
 * onCreate registers with EventBusCompat and then calls initData, initView and initListener in
 * that order. Clicks pass index 2 (WeChat), 3 (LeMa) or 4 (Facebook) to bindThirdPartyCount, which
 * starts an auth flow or asks for unbind confirmation. Auth codes come back through event handlers
 * or authListener and go to loginPresenter.bind, whose bindSuc and unbindSuc callbacks redraw the
 * row. Logout and the reply notice go through mPresenter, the SettingImpl presenter.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.ActivityStack
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.util.AppLanguageUtils
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getColor as getResColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.global.Protocols
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.login.activity.BindMobileActivity
import com.zennorel.panasia.ui.login.activity.ChangeMobileActivity
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.zennorel.panasia.ui.login.activity.UpdatePassWordActivity
import com.zennorel.panasia.ui.login.contract.LoginContract
import com.zennorel.panasia.ui.login.contract.impl.LoginPresenterImpl
import com.zennorel.panasia.ui.login.event.BindMobileEvent
import com.zennorel.panasia.ui.login.event.ThirdCodeEvent
import com.zennorel.panasia.ui.login.event.WeChatAuthEvent
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.main.activity.WebActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.me.contract.SettingContract
import com.zennorel.panasia.ui.me.contract.impl.SettingImpl
import com.zennorel.panasia.ui.me.dialog.DoubleDialogEnsureClickListener
import com.zennorel.panasia.ui.me.dialog.EnsureDialog
import com.zennorel.panasia.ui.me.dialog.LanguageDialog
import com.zennorel.panasia.ui.me.dialog.OnlyDialogEnsureClickListener
import com.zennorel.panasia.ui.me.dialog.UnBindSuccessDialog
import com.zennorel.panasia.ui.me.event.LogoutFloatWindowDestroyEvent
import com.zennorel.panasia.ui.me.utils.MyDataCleanManager
import com.zennorel.panasia.ui.news.event.PassWordStateChangeEvent
import com.zennorel.panasia.ui.news.event.ThirdUnbindChangeEvent
import com.zennorel.panasia.utils.WeChatHelper
import com.talvorix.paysdk.auth.model.SendAuth
import com.talvorix.paysdk.openapi.LMAPIFactory
import com.talvorix.paysdk.openapi.LMAuth
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  设置
 */
@LayoutRes(R.layout.activity_setting)
@Presenter(SettingImpl::class)
class SettingActivity : PanasiaBaseMvpActivity<SettingContract.View, SettingContract.Presenter>(), SettingContract.View, LoginContract.View {
    /**
     * These views are lateinit and are assigned by findViewById in initData, so reading one before
     * initData runs throws UninitializedPropertyAccessException.
     */
    lateinit var tvWechat: TextView
    lateinit var tvLeMa: TextView
    lateinit var tvBindWechat: TextView
    lateinit var tvBindLeMa: TextView
    lateinit var llWechat: LinearLayout
    lateinit var llLeMa: LinearLayout
    lateinit var ivIconWechat: ImageView
    lateinit var ivLemaIcon: ImageView
    /**
     * Comes from the intent extra in initData and is set to true by onFollowEvent. It picks the
     * password row text and is passed on to UpdatePassWordActivity.
     */
    var isSetPassword = false//是否设置过密码
    /**
     * This second presenter is separate from mPresenter and is created on first use. initView
     * attaches it, and it serves bind and unbind, which report back through the LoginContract.View
     * callbacks on this activity.
     */
    private val loginPresenter: LoginPresenterImpl by lazy { LoginPresenterImpl() }
    /**
     * Created in initData and used only in the LeMa branch of bindThirdPartyCount to send the auth
     * request.
     */
    private lateinit var mLMAuth: LMAuth
    lateinit var tvSetPassword: TextView
    /**
     * initData must run before initView and initListener because both read the lateinit views and
     * isSetPassword. The EventBus registration made here is removed in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusCompat.register(this)
        initData()
        initView()
        initListener()
    }

    /**
     * This LoginContract.View callback is left empty because this screen does not react to it.
     */
    override fun sendLoginPhoneCodeFinish(loginType: String) {

    }

    override fun onLoginSuccess() {

    }

    override fun sendBindPhoneCodeFinish(loginType: String) {
    }

    /**
     * Redraws the bound row from PanasiaApplication.instance.currentMember, so the account name
     * shown is whatever that member holds when the callback runs.
     */
    override fun bindSuc(clickIndex: Int) {
        updateBindState(clickIndex, PanasiaApplication.instance.currentMember)
    }

    override fun goBindFinish(memberInfo: MemberInfo) {

    }

    /**
     * Closes this screen, opens the login screen and posts LogoutFloatWindowDestroyEvent so that
     * subscribers can react to the logout.
     */
    override fun logoutSucFinish() {
        finish()
        LoginActivity.start(this)
        EventBusCompat.post(LogoutFloatWindowDestroyEvent())
    }

    /**
     * Switches one row to the bound look: bound icon, unbind label in the main text color on the
     * unbind background, and a hint holding the account name. Index 2 is WeChat and 4 is Facebook;
     * every other index, 3 included, falls to the LeMa branch.
     */
    private fun updateBindState(clickIndex: Int, currentMember: MemberInfo?) {
        when (clickIndex) {
            2 -> {
                ivIconWechat.setImageResource(R.drawable.already_bind_wechat)
                tvBindWechat.setBackgroundResource(R.drawable.shape_setting_unbind_bg)
                tvBindWechat.setText(R.string.unbind.getString4())
                tvBindWechat.setTextColor(R.color.text_color_main.getResColor())
                tvWechat.setText(getString(R.string.wechat_bind_hint, currentMember?.wechat_name))
            }

            4 -> {
                iv_fb_icon.setImageResource(R.drawable.ic_fb_bind)
                tv_fb_bind.setText(R.string.unbind.getString4())
                tv_fb_bind.setTextColor(R.color.text_color_main.getResColor())
                tv_fb_bind.setBackgroundResource(R.drawable.shape_setting_unbind_bg)
                // Facebook alone falls back to an empty name when the member or the name is null.
                tv_fb.setText(R.string.fb_bind_hint.getStringFormat(currentMember?.facebook_name ?: ""))
            }

            else -> {
                ivLemaIcon.setImageResource(R.drawable.ic_lema_bind)
                tvBindLeMa.setBackgroundResource(R.drawable.shape_setting_unbind_bg)
                tvBindLeMa.setText(R.string.unbind.getString4())
                tvBindLeMa.setTextColor(R.color.text_color_main.getResColor())
                tvLeMa.setText(getString(R.string.lema_bind_hint, currentMember?.lema_name))
            }
        }
    }

    /**
     * Turns the row back to the unbound look and shows an UnBindSuccessDialog for about one
     * second.
     */
    override fun unbindSuc(clickIndex: Int) {
        var dialog = UnBindSuccessDialog()
        // Both the total time and the tick interval are 1000 ms, so onFinish fires once about one
        // second after start and onTick does nothing. onFinish reads the variable dialog when it
        // fires, and by then dialog holds the shown dialog assigned in the branch, not the empty
        // one created above.
        val countDown = object : CountDownTimer(1000, 1000) {
            override fun onFinish() {
                dialog.dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }
        when (clickIndex) {
            2 -> {
                ivIconWechat.setImageResource(R.drawable.no_bind_wechat)
                tvBindWechat.setText(R.string.bind_commit.getString4())
                tvWechat.text = getString(R.string.wechat)
                tvBindWechat.setTextColor(R.color.white.getResColor())
                tvBindWechat.setBackgroundResource(R.drawable.shape_setting_bind_bg)
                dialog = UnBindSuccessDialog.show(supportFragmentManager, getString(R.string.unbing_wechat_success))
                countDown.start()
            }

            4 -> {
                iv_fb_icon.setImageResource(R.drawable.ic_fb_unbind)
                tv_fb_bind.setText(R.string.bind_commit.getString4())
                tv_fb_bind.setTextColor(R.color.white.getResColor())
                tv_fb_bind.setBackgroundResource(R.drawable.shape_setting_bind_bg)
                tv_fb.text = R.string.fb_account_hint.getString4()
                dialog = UnBindSuccessDialog.show(supportFragmentManager, getString(R.string.unbind_facebook_success))
                countDown.start()
            }

            else -> {
                ivLemaIcon.setImageResource(R.drawable.ic_lema_unbind)
                tvBindLeMa.setText(R.string.bind_commit.getString4())
                tvLeMa.text = getString(R.string.lema_account_hint)
                tvBindLeMa.setTextColor(R.color.white.getResColor())
                tvBindLeMa.setBackgroundResource(R.drawable.shape_setting_bind_bg)
                dialog = UnBindSuccessDialog.show(supportFragmentManager, getString(R.string.unbind_lema_success))
                countDown.start()
            }
        }
    }

    /**
     * The switch has already changed state on the user's click before the request is sent, so
     * inverting it here puts back the value that was there before the failed request.
     */
    override fun setReplyNoticeError(msg: String) {
        sb_message.isChecked = !sb_message.isChecked
        Toast.makeText(this, msg, 0).show()
    }

    override fun setReplyNoticeSuc() {

    }

    fun initData() {
        // The LMAuth instance created here sends the LeMa SendAuth request in bindThirdPartyCount.
        mLMAuth = LMAPIFactory.createLMAPI(this, "YOUR_LEMA_APP_ID")
        llWechat = findViewById(R.id.ll_wechat_layout)
        llLeMa = findViewById(R.id.ll_lema_layout)
        tvWechat = findViewById(R.id.tv_wechat)
        tvLeMa = findViewById(R.id.tv_lema)
        tvBindWechat = findViewById(R.id.tv_wechat_bind)
        tvBindLeMa = findViewById(R.id.tv_lema_bind)
        ivIconWechat = findViewById(R.id.iv_weichat_icon)
        ivLemaIcon = findViewById(R.id.iv_lema_icon)
        tvSetPassword = findViewById(R.id.tv_password_hint)
        // Defaults to false when the activity was started without this extra.
        isSetPassword = intent.getBooleanExtra(IS_SET_PASSWORD_TAG, false)
    }

    /**
     * Fills the cache size, language and bind rows first, then sets login-dependent visibility.
     * When logged in, the mobile row reads bind-mobile only if the member's is_bind_mobile is 0;
     * any other value, or a missing member, shows the change-mobile text.
     */
    fun initView() {
        loginPresenter.attachView(this)
        initCacheCount()
        initLanguage()
        initBindState()
        if (PanasiaApplication.instance.isLoggedIn()) {
            tv_login_out.visibility = View.VISIBLE
            tvSetPassword.visibility = View.VISIBLE
            val currentMember = PanasiaApplication.instance.currentMember
            if (currentMember != null) {
                if (currentMember.is_bind_mobile == 0) {//未绑定手机号
                    tv_mobile_hint.text = getString(R.string.bindMobileNumber)
                } else {
                    tv_mobile_hint.text = getString(R.string.changeBindMobileNumber)
                }
            } else {
                tv_mobile_hint.text = getString(R.string.changeBindMobileNumber)
            }
        } else {
            tvSetPassword.visibility = View.GONE
            tv_login_out.visibility = View.GONE
            tv_mobile_hint.visibility = View.GONE
        }
        if (isSetPassword) {//已设置密码
            tvSetPassword.setText(R.string.setting_update_password_hint.getString4())
        } else {//没有设置密码
            tvSetPassword.text = getString(R.string.setting_no_set_password_hint)
        }
        // When a member exists, the switch follows replyMsgNotice == 1. Only without a member is
        // the local preference read, with a default of 1. Example: logged out with nothing saved,
        // getInt returns 1 and the switch is on. A member with replyMsgNotice 0 turns it off
        // whatever is stored locally.
        sb_message.isChecked = PanasiaApplication.instance.currentMember?.replyMsgNotice == 1 ||
                (PanasiaApplication.instance.currentMember == null && SPUtils.getInstance().getInt("key_local_message_notify", 1) == 1)
    }

    /**
     * 初始化第三方的绑定状态
     */
    private fun initBindState() {
        // With no member, all three third-party rows are hidden. Otherwise each row is drawn from
        // its is_bind_* flag, where only 1 counts as bound and any other value draws the unbound
        // look.
        val currentMember = PanasiaApplication.instance.currentMember
        if (currentMember == null) {//未登录
            llLeMa.visibility = View.GONE
            llWechat.visibility = View.GONE
            ll_fb_layout.hideView()
        } else {
            llLeMa.visibility = View.VISIBLE
            llWechat.visibility = View.VISIBLE
            ll_fb_layout.showView()
            if (currentMember.is_bind_lema == 1) {//已绑定乐吗
                tvBindLeMa.setBackgroundResource(R.drawable.shape_setting_unbind_bg)
                tvBindLeMa.setText(R.string.unbind.getString4())
                tvBindLeMa.setTextColor(R.color.text_color_main.getResColor())
                tvLeMa.text = getString(R.string.lema_bind_hint, currentMember.lema_name)
                ivLemaIcon.setImageResource(R.drawable.ic_lema_bind)
            } else {
                ivLemaIcon.setImageResource(R.drawable.ic_lema_unbind)
                tvBindLeMa.text = R.string.bind_commit.getString4()
                tvLeMa.text = getString(R.string.lema_account_hint)
                tvBindLeMa.setTextColor(R.color.white.getResColor())
                tvBindLeMa.setBackgroundResource(R.drawable.shape_setting_bind_bg)
            }
            if (currentMember.is_bind_wechat == 1) {//已绑定微信
                tvWechat.text = getString(R.string.wechat_bind_hint, currentMember.wechat_name)
                tvBindWechat.setBackgroundResource(R.drawable.shape_setting_unbind_bg)
                ivIconWechat.setImageResource(R.drawable.already_bind_wechat)
                tvBindWechat.setTextColor(R.color.text_color_main.getResColor())
                tvBindWechat.setText(R.string.unbind.getString4())
            } else {
                tvBindWechat.setText(R.string.bind_commit.getString4())
                tvWechat.text = getString(R.string.wechat)
                ivIconWechat.setImageResource(R.drawable.no_bind_wechat)
                tvBindWechat.setTextColor(R.color.white.getResColor())
                tvBindWechat.setBackgroundResource(R.drawable.shape_setting_bind_bg)
            }
            if (currentMember.is_bind_facebook == 1) {//已绑定FB
                iv_fb_icon.setImageResource(R.drawable.ic_fb_bind)
                tv_fb_bind.setText(R.string.unbind.getString4())
                tv_fb_bind.setTextColor(R.color.text_color_main.getResColor())
                tv_fb_bind.setBackgroundResource(R.drawable.shape_setting_unbind_bg)
                tv_fb.text = R.string.fb_bind_hint.getStringFormat(currentMember.facebook_name ?: "")
            } else {
                iv_fb_icon.setImageResource(R.drawable.ic_fb_unbind)
                tv_fb_bind.text = R.string.bind_commit.getString4()
                tv_fb_bind.setTextColor(R.color.white.getResColor())
                tv_fb_bind.setBackgroundResource(R.drawable.shape_setting_bind_bg)
                tv_fb.text = R.string.fb_account_hint.getString4()
            }
        }

    }

    /**
     * 初始话语言选项
     */
    private fun initLanguage() {
        // Only "English" and "zh-cn" are recognised. Any other stored value leaves the right text
        // as the layout sets it.
        when (SPUtils.getInstance().getString("sp_language")) {
            "English" -> {
                tv_language.setRightText(R.string.english)
            }

            "zh-cn" -> {
                tv_language.setRightText(R.string.simplified_chinese)
            }
        }
    }

    /**
     * A result of "0Byte" is shown as "0MB", any other string is shown as returned, and an
     * exception also shows "0MB". When the cache is not empty, the size is computed twice.
     */
    private fun initCacheCount() {
        try {
            if (MyDataCleanManager.getTotalCacheSize(applicationContext) == "0Byte") {
                tv_clean_cache.setRightText("0MB")
            } else {
                tv_clean_cache.setRightText(MyDataCleanManager.getTotalCacheSize(applicationContext))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            tv_clean_cache.setRightText("0MB")
        }
    }

    /**
     * Picks one of three paths from the bound state. Bound with a bound mobile: a two-button
     * confirm that calls loginPresenter.unbind. Bound without a bound mobile: a one-button dialog
     * that opens BindMobileActivity with the same index. Not bound: a confirm that starts that
     * platform's auth.
     */
    private fun bindThirdPartyCount(clickIndex: Int) {
        // This placeholder gives the listener lambdas a variable to close over. It is replaced by
        // the shown dialog before the listeners are set, and the lambdas read the current value,
        // so dismiss acts on the visible dialog.
        var currentDialog = EnsureDialog()
        val currentMember = PanasiaApplication.instance.currentMember
        // Index 2 is WeChat, 3 is LeMa and any other index is Facebook. A null member counts as
        // not bound, which leads to the bind prompt.
        val isBind = when (clickIndex) {
            2 -> {  //微信
                currentMember != null && currentMember.is_bind_wechat == 1
            }
            3 -> {//乐码
                currentMember != null && currentMember.is_bind_lema == 1
            }
            else -> {//FB
                currentMember != null && currentMember.is_bind_facebook == 1
            }
        }
        if (isBind) {
            // Unbinding is offered only when a mobile is bound.
            if (currentMember != null && currentMember.is_bind_mobile == 1) {//绑定过手机号可以直接解绑
                val tipStr = when (clickIndex) {
                    2 -> {
                        getString(R.string.unbind_account_hint)
                    }
                    3 -> {
                        getString(R.string.unbind_lema_hint)
                    }
                    else -> {
                        getString(R.string.unbind_fb_hint)
                    }
                }
                currentDialog = EnsureDialog.show(supportFragmentManager, tipStr, R.string.cancel.getString4(), R.string.common_comfirn.getString4())
                currentDialog.setDoubleClickListener(object : DoubleDialogEnsureClickListener {
                    override fun onLeftClick() {
                        currentDialog.dismiss()
                    }

                    override fun onRightClick() {
                        loginPresenter.unbind(clickIndex)
                        currentDialog.dismiss()
                    }
                })
            } else {
                // isShowOnlyOne makes the dialog show a single button, which is handled by the
                // only-click listener.
                val tipStr = R.string.bind_mobile.getString4()
                currentDialog = EnsureDialog.show(supportFragmentManager, tipStr, bottom = R.string.go_bind_mobile.getString4(), isShowOnlyOne = true)
                currentDialog.setOnlyClickListener(object : OnlyDialogEnsureClickListener {
                    override fun onOnlyClick() {
                        BindMobileActivity.start(this@SettingActivity, clickIndex)
                        currentDialog.dismiss()
                    }
                })
            }

        } else {
            val tipStr = when (clickIndex) {
                2 -> {
                    R.string.bing_account_wechat_tip.getString4()
                }
                3 -> {
                    R.string.bing_account_lema_tip.getString4()
                }
                else -> {
                    R.string.bing_account_fb_tip.getString4()
                }
            }
            currentDialog = EnsureDialog.show(supportFragmentManager, tipStr, R.string.cancel.getString4(), R.string.common_comfirn.getString4())
            currentDialog.setDoubleClickListener(object : DoubleDialogEnsureClickListener {
                override fun onLeftClick() {
                    currentDialog.dismiss()
                }

                override fun onRightClick() {
                    // WeChat auth goes through mWeChatHelper. LeMa sends a SendAuth.Req with scope
                    // "login" through mLMAuth, and a code for index 3 is bound in
                    // onThirdCodeEvent. Facebook asks UMShareAPI for platform info, and the result
                    // reaches authListener through the forwarding in onActivityResult.
                    when (clickIndex) {
                        2 -> {
                            bindWeChat()
                        }
                        3 -> {
                            onNetworkConnected {
                                val req = SendAuth.Req()
                                req.scope = "login"
                                mLMAuth.sendReq(req)
                            }
                        }
                        else -> {
                            onNetworkConnected { UMShareAPI.get(this@SettingActivity).getPlatformInfo(this@SettingActivity, SHARE_MEDIA.FACEBOOK, authListener) }
                        }
                    }
                    currentDialog.dismiss()
                }
            })
        }
    }

    /**
     * 解绑第三方通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unbindThird(event: ThirdUnbindChangeEvent) {
        // The type is read from ThirdUnbindChangeEvent.getUnbindType(), not from the event
        // parameter. Only 2, 3 and 4 change the UI; any other value leaves the rows as they are.
        when (ThirdUnbindChangeEvent.getUnbindType()) {
            2 -> {
                tvBindWechat.text = R.string.bind_commit.getString4()
                tvWechat.text = getString(R.string.wechat)
                ivIconWechat.setImageResource(R.drawable.no_bind_wechat)
                tvBindWechat.setTextColor(R.color.white.getResColor())
                tvBindWechat.setBackgroundResource(R.drawable.shape_setting_bind_bg)
            }
            3 -> {
                ivLemaIcon.setImageResource(R.drawable.ic_lema_unbind)
                tvBindLeMa.text = R.string.bind_commit.getString4()
                tvLeMa.text = getString(R.string.lema_account_hint)
                tvBindLeMa.setTextColor(R.color.white.getResColor())
                tvBindLeMa.setBackgroundResource(R.drawable.shape_setting_bind_bg)
            }
            4 -> {
                iv_fb_icon.setImageResource(R.drawable.ic_fb_unbind)
                tv_fb_bind.text = R.string.bind_commit.getString4()
                tv_fb_bind.setTextColor(R.color.white.getResColor())
                tv_fb_bind.setBackgroundResource(R.drawable.shape_setting_bind_bg)
                tv_fb.text = R.string.fb_account_hint.getString4()
            }
        }
    }

    /**
     * 绑定第三方回调
     */
    private val authListener = object : UMAuthListener {
        // Binding goes ahead only when result holds a non-blank accessToken. The uid, name and
        // iconurl entries are copied into open_id, username and head_img, and sent with that token
        // under index 4.
        override fun onComplete(media: SHARE_MEDIA?, clickIndex: Int, result: MutableMap<String, String>?) {
            LogUtils.d("UMAuthListener", "result:$result")
            if (result != null && !result["accessToken"].isNullOrBlank()) {
                val extraInfo = mutableMapOf<String, String>()
                extraInfo["open_id"] = result["uid"]!!
                extraInfo["username"] = result["name"]!!
                extraInfo["head_img"] = result["iconurl"]!!
                loginPresenter.bind(4, result["accessToken"]!!, extraInfo)
            }
        }

        // Cancel, error and start are only logged, and the Facebook row keeps its state.
        override fun onCancel(media: SHARE_MEDIA?, clickIndex: Int) {
            LogUtils.d("UMAuthListener", "onCancel")
        }

        override fun onError(media: SHARE_MEDIA?, clickIndex: Int, error: Throwable?) {
            LogUtils.d("UMAuthListener", "onError")
        }

        override fun onStart(media: SHARE_MEDIA?) {
            LogUtils.d("UMAuthListener", "onStart")
        }
    }


    /**
     * Calls loginPresenter.unbind directly, with no confirmation dialog and no check of the
     * bound-mobile state, unlike the click path in bindThirdPartyCount.
     */
    fun unbindThird(clickIndex: Int) {
        loginPresenter.unbind(clickIndex)
    }

    fun initListener() {
        tv_clean_cache.setOnClickListener { showCacheDialog() }
        // These indexes must match the when branches in bindThirdPartyCount and the bind calls in
        // the event handlers: 2 for WeChat, 3 for LeMa and 4 for Facebook.
        tvBindWechat.setOnClickListener { bindThirdPartyCount(2) }  //绑定微信
        tvBindLeMa.setOnClickListener { bindThirdPartyCount(3) }
        tv_fb_bind.setOnClickListener { bindThirdPartyCount(4) }
        tv_about.setOnClickListener { AboutActivity.start(this) }
        tv_login_out.setOnClickListener { showLogoutDialog() }
        tv_language.setOnClickListener { showLanguageDialog() }
        tvSetPassword.setOnClickListener {
            UpdatePassWordActivity.start(this,isSetPassword)
        }
        tv_message_switch.setOnClickListener {
            MessageNoticeActivity.start(this)
        }
        // By the time this click runs, isChecked already holds the new state. For a member, it
        // goes to the server as 1 or 0, and setReplyNoticeError reverts it on failure. Without a
        // member, it is saved to the local preference that initView reads.
        sb_message.setOnClickListener {
            if (PanasiaApplication.instance.currentMember != null) {

                mPresenter.setReplyNotice(if (sb_message.isChecked) 1 else 0)
            } else {
                SPUtils.getInstance().put("key_local_message_notify", if (sb_message.isChecked) 1 else 0)
            }
        }

        tv_font_size.setOnClickListener { UpdateFontActivity.start(this) }
        // The current member decides the target: with is_bind_mobile 0, BindMobileActivity opens
        // with 6; with any other value or no member, ChangeMobileActivity opens.
        tv_mobile_hint.setOnClickListener {
            val member = PanasiaApplication.instance.currentMember
            if (member != null) {
                if (member.is_bind_mobile == 0) {//未绑定手机号
                    BindMobileActivity.start(this,6)
                } else {
                    ChangeMobileActivity.start(this)//修改手机号
                }
            } else {
                ChangeMobileActivity.start(this)//修改手机号
            }
        }
        tv_privacy.setOnClickListener {
            // The page URL comes from Protocols.getUrl with the "privacy" key, and the title comes
            // from the string resource.
            WebActivity.start(this, Protocols.getUrl("privacy"),false,R.string.setting_privacy.getString4())
        }
        tv_publish.setOnClickListener {
            WebActivity.start(this,Protocols.getUrl("publish"),false,R.string.setting_publish.getString4())
        }
    }

    /**
     * UMShareAPI has to receive the activity result, or the Facebook login started in
     * bindThirdPartyCount never reaches authListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * After clearing, the row is set to "0MB" directly and the cache is not measured again.
     */
    private fun showCacheDialog() {
        buildAlertContext {
            setTitleRes(R.string.clear_title)
            setMessageRes(R.string.clear_content)
            setNegativeButtonRes()
            setPositiveButtonRes(R.string.clear) {
                MyDataCleanManager.clearAllCache(applicationContext)
                tv_clean_cache.setRightText("0MB")
            }
            show()
        }
    }

    /**
     * After confirmation, mPresenter.logout runs, and on success logoutSucFinish closes this
     * screen.
     */
    private fun showLogoutDialog() {
        buildAlertContext {
            setTitleRes(R.string.logout_title)
            setMessageRes(R.string.logout_content)
            setNegativeButtonRes()
            setPositiveButtonRes {
                mPresenter.logout()
            }
            show()
        }
    }

    //    微信登录
    private val mWeChatHelper: WeChatHelper by lazy {
        // The helper is built on the first bindWeChat call.
        WeChatHelper(this, "YOUR_WECHAT_APP_ID")
    }

    /**
     * When WeChat is not installed, only a toast is shown and no auth starts. The code for index 2
     * is bound in onEventWechat.
     */
    private fun bindWeChat() {
        if (mWeChatHelper.isWxInstalled) {
            mWeChatHelper.requestAuth()
        } else {
            ToastUtils.showShort(R.string.no_install_wechat)
        }
    }

    /**
     * Only the two known tags change anything. After the locale changes, MainActivity (when it is
     * in the stack) and this activity are recreated so they reload strings. Recreating runs
     * onDestroy and onCreate again, which unregisters and then registers this activity with
     * EventBusCompat.
     */
    private fun showLanguageDialog() {
        LanguageDialog(this).setLanguageListener(object : LanguageDialog.OnLanguageChange {
            override fun onLanguageChange(languageTag: String?) {
                when (languageTag) {
                    "English" -> {
                        tv_language.setRightText(R.string.english)
                        AppLanguageUtils.changeAppLanguage("en")
                        ActivityStack.getInstance().findActivity(MainActivity::class.java)?.recreate()
                        recreate()
                    }

                    "zh-cn" -> {
                        tv_language.setRightText(R.string.simplified_chinese)
                        AppLanguageUtils.changeAppLanguage("zh-cn")
                        ActivityStack.getInstance().findActivity(MainActivity::class.java)?.recreate()
                        recreate()
                    }
                }
            }
        }).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWechat(event: WeChatAuthEvent) {
        // The WeChat code is bound under index 2, and only through onNetworkConnected.
        onNetworkConnected { loginPresenter.bind(2, event.code) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThirdCodeEvent(event: ThirdCodeEvent) {
        // An empty code is ignored, so no bind request is sent for index 3.
        if (event.code.isNotEmpty()) {
            loginPresenter.bind(3, event.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: PassWordStateChangeEvent) {
        // Any PassWordStateChangeEvent counts as the password being set now, so later clicks open
        // UpdatePassWordActivity in update mode.
        isSetPassword=true
        tvSetPassword.setText(R.string.setting_update_password_hint.getString4())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindMobile(event: BindMobileEvent) {
        // The shared member is updated in place, so later checks in bindThirdPartyCount and the
        // mobile row click see a bound mobile and take the unbind and change-mobile paths.
        val currentMember = PanasiaApplication.instance.currentMember
        currentMember?.is_bind_mobile = 1
        currentMember?.mobile = event.phone

        tv_mobile_hint.text = "改绑手机号"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration made in onCreate.
        EventBusCompat.unregister(this)
    }

    companion object {
        const val DIALOG_BOTTOM = "bottom"
        const val DIALOG_IS_ONLY_ONE = "isShowOnlyOne"
        const val DIALOG_LEFT = "left"
        const val DIALOG_RIGHT = "right"
        const val DIALOG_TITLE = "title"
        const val IS_SET_PASSWORD_TAG = "is_set_password"
        /**
         * Puts the password flag under IS_SET_PASSWORD_TAG, which initData reads back with a
         * default of false.
         */
        fun start(context: Context, isSetPassword: Boolean) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra(IS_SET_PASSWORD_TAG, isSetPassword)
            context.startActivity(intent)
        }
    }
}
