package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.base.BaseFragmentAdapter
import com.zennorel.core.commonext.alertContext
import com.zennorel.core.commonext.invisible
import com.zennorel.core.commonext.isVisible
import com.zennorel.core.commonext.setVisible
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.networkConnected
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.me.bean.AllMessageModel
import com.zennorel.panasia.ui.me.contract.MessageCenterContract
import com.zennorel.panasia.ui.me.contract.impl.MessageCenterImpl
import com.zennorel.panasia.ui.me.event.UpdateMsgCenterDataEvent
import com.zennorel.panasia.ui.me.fragment.CommentMessageClassifyFragment
import com.zennorel.panasia.ui.me.fragment.PraiseMessageClassifyListFragment
import com.zennorel.panasia.ui.me.fragment.SystemMessageClassifyListFragment
import com.zennorel.panasia.ui.me.viewmodel.MessageViewModel

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: 消息中心
 *
 */
@LayoutRes(R.layout.activity_message_center)
@Presenter(MessageCenterImpl::class)
class MessageCenterActivity :
    PanasiaBaseMvpActivity<MessageCenterContract.View, MessageCenterContract.Presenter>(),
    MessageCenterContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MessageCenterActivity::class.java))
        }
    }

    private lateinit var commonNavigatorAdapter: CommonNavigatorAdapter
    private lateinit var viewModel: MessageViewModel
    var mCommonNavigator: CommonNavigator? = null
    val magicIndicator: MagicIndicator by lazy { findViewById<MagicIndicator>(R.id.magic_indicator) }
    val mcHead: Array<String> by lazy { arrayOf("评论", "点赞", "系统通知") }
    val fragments: MutableList<Fragment> = ArrayList()
    val fragmentAdapter: BaseFragmentAdapter by lazy {
        BaseFragmentAdapter(
            supportFragmentManager,
            fragments
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registers the event subscription onUpdateMsgCenterDataEvent and is paired with the
        // unregister in onDestroy.
        registeEvent()

        // The view model must exist before initData, because the unread-count callback writes its
        // result into it.
        viewModel = ViewModelProvider(this)[MessageViewModel::class.java]

        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_all_read).setOnClickListener {
            // Taps less than 1000 ms after the previous one are ignored, so the confirm dialog
            // cannot open twice.
            if (Utils.isFastClick(1000L)) return@setOnClickListener
            // The dialog opens only when the network is connected, so the mark-all-read request is
            // never sent offline.
            networkConnected {
                this.alertContext(
                    this.getString(R.string.message_read_hint)
                ) {
                    setPositiveButtonRes(R.string.ok) {
                        mPresenter.readMessages()
                    }
                    setNegativeButtonRes(R.string.cancel) {
                        this.dismiss()
                    }
                }.show()
            }
        }

        // 打开通知
        findViewById<TextView>(R.id.tv_open_notice).setOnClickListener { _ ->
            val intent = Intent()
            // Newer systems read the android.provider extras and some older ones read app_package
            // and app_uid, so both sets are added to the same intent.
            try {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)

                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)

                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // 打开APP系统设置
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.putExtra("package", packageName)
                startActivity(intent)
            }
        }

        //取消提示
        findViewById<ImageView>(R.id.iv_cancel_hint).setOnClickListener {
            // This flag is what initView and onResume read to hide the notification hint, so once
            // closed the hint stays hidden even while notifications remain off.
            PanasiaApplication.instance.isAdEnabled = true
            findViewById<LinearLayout>(R.id.ll_open_notice_hint).setVisible(
                false
            )
            // The lower divider is shown only while the hint row is hidden, so the two never
            // appear together.
            findViewById<View>(R.id.v_line_low).setVisible(true)
        }
    }

    private fun initData() {
        mPresenter.getMessageNum()
    }

    private fun initView() {
        //是否开启推送权限
        val notificationManager = NotificationManagerCompat.from(this)
        //是否开启推送权限
        val isOpened = notificationManager.areNotificationsEnabled()
        //两种情况下不显示 1、已打开推送权限 2、关闭了提示
        findViewById<LinearLayout>(R.id.ll_open_notice_hint).setVisible(
            !isOpened && !PanasiaApplication.instance
                .isAdEnabled
        )
        // This reads the hint's visibility, so it must run after the hint is updated above.
        findViewById<View>(R.id.v_line_low).setVisible(findViewById<LinearLayout>(R.id.ll_open_notice_hint).isVisible().not()
        )
        initIndicator()
    }

    /**
     * This repeats the check from initView because the user may come back from system settings
     * with notifications now on, and the hint must disappear.
     */
    override fun onResume() {
        super.onResume()
        //是否开启推送权限
        val notificationManager = NotificationManagerCompat.from(this)
        //是否开启推送权限
        val isOpened = notificationManager.areNotificationsEnabled()
        //两种情况下不显示 1、已打开推送权限 2、关闭了提示
        findViewById<LinearLayout>(R.id.ll_open_notice_hint).setVisible(
            !isOpened && !PanasiaApplication.instance
                .isAdEnabled
        )
        findViewById<View>(R.id.v_line_low).setVisible(findViewById<LinearLayout>(R.id.ll_open_notice_hint).isVisible().not()
        )
    }

    private fun initIndicator() {
        mCommonNavigator = CommonNavigator(getContext())
        mCommonNavigator?.isSkimOver = true
        // Adjust mode spreads the three titles evenly across the indicator's width.
        mCommonNavigator?.isAdjustMode = true
        commonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView =
                    CommonPagerTitleView(context)

                val commonTabView =
                    LayoutInflater.from(context).inflate(R.layout.message_tab_layout, null)
                val topTv = commonTabView.findViewById<TextView>(R.id.tv_tab)
                val bottomView = commonTabView.findViewById<View>(R.id.bottom_line)
                bottomView.setBackgroundColor(Color.parseColor("#416BA9"))
                // This drawable replaces the plain colour set on the line above, giving the
                // underline rounded corners with a radius of 2.
                bottomView.background = createRoundRectDrawable(
                    Color.parseColor("#416BA9"), 2f
                )

                val vRedView = commonTabView.findViewById<View>(R.id.v_red)

                topTv.text = mcHead[index]
                topTv.textSize = 16f

                simplePagerTitleView.setContentView(commonTabView)

                simplePagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onLeave(
                            index: Int, totalCount: Int,
                            leavePercent: Float, leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int, totalCount: Int,
                            enterPercent: Float, leftToRight: Boolean
                        ) {
                        }

                        // This callback applies the selected style, with darker text and the
                        // underline shown.
                        override fun onSelected(index: Int, totalCount: Int) {
                            topTv.setTextColor(Color.parseColor("#292929"))
                            bottomView.visible()
                        }

                        // This callback applies the unselected style, with lighter text and the
                        // underline hidden but still taking up space.
                        override fun onDeselected(index: Int, totalCount: Int) {
                            topTv.setTextColor(Color.parseColor("#555550"))
                            bottomView.invisible()
                        }
                    }
                // Tapping a tab switches pages at once with no scroll animation.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.view_pager).setCurrentItem(
                        index,
                        false
                    )
                }
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                return mcHead.size
            }

            // No shared indicator is drawn because each tab shows its own bottom line.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        if (mCommonNavigator != null) {
            mCommonNavigator!!.setAdapter(commonNavigatorAdapter)
        }
        magicIndicator.navigator = mCommonNavigator
        //添加fragment
        fragments.add(CommentMessageClassifyFragment())
        fragments.add(PraiseMessageClassifyListFragment.newInstance("like"))
        fragments.add(SystemMessageClassifyListFragment.newInstance("system"))

        // The adapter is told about the new fragments before it is attached to the pager.
        fragmentAdapter.release()
        findViewById<ViewPager>(R.id.view_pager).adapter = fragmentAdapter
        // With the limit equal to the page count, here 3, every page stays alive and is not
        // rebuilt when the user swipes between tabs.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size
        ViewPagerHelper.bind(
            magicIndicator,
            findViewById(R.id.view_pager)
        )
        findViewById<ViewPager>(R.id.view_pager).setCurrentItem(0, false)

        //监听切换事件
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }
        })
    }

    /**
     * 通过ViewModel监听未读数据变化
     */
    override fun onGetMessageNumFinished(data: AllMessageModel) {
        viewModel.allMessage.value = data
    }

    /**
     * 一键已读接口请求完成后，重新刷新小红点
     */
    override fun readMessagesFinish() {
        // After mark-all-read succeeds, the counts are fetched again so the red dots clear.
        initData()
    }

    /**
     * 更新小红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMsgCenterDataEvent(event: UpdateMsgCenterDataEvent) {
        // Runs on the main thread, and fetches the counts again whenever another screen posts this
        // event.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }
}
