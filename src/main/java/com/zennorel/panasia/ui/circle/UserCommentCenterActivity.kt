/*
 * Shows one member's profile page, built from an AdmireListBean passed in the launching Intent.
 * The name and avatar are shown at once from that bean, then the presenter's loadUserIndex reply
 * fills in counts, badges, description and follow state through getUserIndexSuccess. Two list
 * fragments for the member sit in a ViewPager driven by a MagicIndicator tab strip, and collapsing
 * the AppBarLayout swaps the large header for a compact toolbar. Follow state lives in the enabled
 * flag of the follow buttons: it changes through followMemberSuccess or FollowMemberEvent, and a
 * RefreshUserInfoEvent reloads the profile. The activity is registered with EventBusCompat in
 * onCreate and unregistered in onDestroy.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.isViewVisible
import com.zennorel.core.commonext.setViewVisible
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.component.BaseFragmentAdapter
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByGlobal
import com.zennorel.panasia.ui.chat.ChatActivity
import com.zennorel.panasia.ui.circle.contract.impl.UserCenterContract
import com.zennorel.panasia.ui.circle.contract.impl.UserCenterImpl
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.event.FollowMemberEvent
import com.zennorel.panasia.ui.circle.fragment.ArticleListFragment
import com.zennorel.panasia.ui.circle.fragment.CircleHomePageListFragment
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.model.UserCommentCenterBean
import com.zennorel.panasia.ui.circle.widget.CircleUserFollowButton
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.me.activity.EditUserInfoActivity
import com.zennorel.panasia.ui.news.event.RefreshUserInfoEvent
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 用户评论中心
 */
@LayoutRes(R.layout.activity_user_comment_center)
@Presenter(UserCenterImpl::class)
class UserCommentCenterActivity : PanasiaBaseMvpActivity<UserCenterContract.View, UserCenterContract.Presenter>(), UserCenterContract.View {

    /**
     * Each view below is looked up with findViewById on first access and then cached, so it must
     * not be read before the activity's layout is in place.
     */
    val mIndicator: MagicIndicator by lazy {
        findViewById<MagicIndicator>(R.id.indicator)
    }

    val mViewPager: ViewPager by lazy {
        findViewById<ViewPager>(R.id.view_pager)
    }

    val mTvTopName: TextView by lazy {
        findViewById<TextView>(R.id.tv_top_name)
    }

    val mTvName: TextView by lazy {
        findViewById<TextView>(R.id.tv_name)
    }

    val mTvCommentCount: TextView by lazy {
        findViewById<TextView>(R.id.tv_comment_count)
    }

    val mTvAdmireCount: TextView by lazy {
        findViewById<TextView>(R.id.tv_admire_count)
    }

    val mAppBarLayout:AppBarLayout by lazy {
        findViewById<AppBarLayout>(R.id.app_bar)
    }

    /**
     * 关注数
     */
    val mTvFocusCount: TextView by lazy {
        findViewById<TextView>(R.id.tv_focus_count)
    }

    /**
     * 粉丝数
     */
    val mTvFansCount: TextView by lazy {
        findViewById<TextView>(R.id.tv_fans_count)
    }

    val mIvAvatar: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_avatar)
    }

    val mLltBottom: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.llt_bottom)
    }

    val mIvBackgroud: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_backgroud)
    }

    val mLltInfo: View by lazy {
        findViewById<View>(R.id.llt_info)
    }

    val llFollow: TextView by lazy {
        findViewById<TextView>(R.id.ll_follow)
    }

    val llFans: TextView by lazy {
        findViewById<TextView>(R.id.ll_fans)
    }

    val mTvScopeName:TextView by lazy {
        findViewById<TextView>(R.id.tv_scope_name)
    }

    val mIvIconType:ImageView by lazy {
        findViewById<ImageView>(R.id.iv_icon_type)
    }

    val mTvEdit:TextView by lazy {
        findViewById<TextView>(R.id.tv_edit)
    }

    val mTvChat:TextView by lazy {
        findViewById<TextView>(R.id.tv_chat)
    }

    val mTvEditLow:TextView by lazy {
        findViewById<TextView>(R.id.tv_edit_low)
    }

    /**
     * 关注按钮
     */
    private val tvFollow: CircleUserFollowButton by lazy {
        findViewById<CircleUserFollowButton>(R.id.tv_follow)
    }

    /**
     * 标题栏关注按钮
     */
    private val tvBarFollow: CircleUserFollowButton by lazy {
        findViewById<CircleUserFollowButton>(R.id.tv_bar_follow)
    }

    var mPage: Int = 1

    /**
     * Becomes true once a loaded profile supplies a non-empty media name; nothing in this class
     * sets it back to false.
     */
    var mTvNameStatus:Boolean = false

    /**
     * 需要传递的对象：用户的头像，用户的昵称信息，会员等级，会员ID
     */
    val mAdmireBean: AdmireListBean by lazy {
        // Casts the Parcelable extra directly, so opening the activity without EXTRA_MEMBER_INFO,
        // or with another Parcelable type, throws on first access.
        intent.getParcelableExtra<Parcelable>(EXTRA_MEMBER_INFO) as AdmireListBean
    }

    val mTitle: Array<String> by lazy {
        // The length of this array sets the number of tabs, and each tab index is used directly as
        // a ViewPager page index.
        resources.getStringArray(R.array.user_center_title)
    }

    override var dealStatusBar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before initData means a RefreshUserInfoEvent posted while the first load is
        // in flight still triggers a reload.
        EventBusCompat.register(this)
        // Runs before initView, so the name texts are set and the profile request has started
        // before the pager and tabs are built.
        initData()
        initView()
        initListener()
    }

    fun initView() {
        setTransparentBar(true)
        initViewPager()
        initIndicator()
        // A caller that passes ActivityOptionsCompat to start must put these same names on its
        // avatar and name views for the shared-element transition to match.
        ViewCompat.setTransitionName(mIvAvatar, TRANSITION_VIEW)
        ViewCompat.setTransitionName(mTvName, TRANSITION_NAME_VIEW)
    }

    private fun initViewPager() {
        val list = ArrayList<Fragment>()
        // Page 0 is the article list and page 1 the circle list; the order must line up with the
        // titles in mTitle.
        list.add(ArticleListFragment.newInstance(mAdmireBean.getMember_id()))
        list.add(CircleHomePageListFragment.newInstance(mAdmireBean.getMember_id()))
        mViewPager.adapter = BaseFragmentAdapter(list, supportFragmentManager)
        // Setting the limit to the page count keeps both fragments alive, so switching tabs does
        // not rebuild either list.
        mViewPager.offscreenPageLimit = list.size
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(this@UserCommentCenterActivity)
        commonNavigator.isSkimOver = true
        // Adjust mode spreads the tab titles across the full width of the indicator.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ClipPagerTitleView(context)
                simplePagerTitleView.text = mTitle.get(index)
                // scaleByGlobal(16) is applied as the text size, so every title scales with the
                // app's global text factor.
                simplePagerTitleView.textSize = scaleByGlobal(16).toFloat()
                simplePagerTitleView.clipColor = getColorRes(R.color.text_channel)
                simplePagerTitleView.textColor = getColorRes(R.color.text_grey)
                simplePagerTitleView.setPadding(scaleToPxInt(40), 0, 0, scaleToPxInt(40))
                simplePagerTitleView.setOnClickListener({
                    // A tab tap only moves the pager; the pager-to-indicator link made by
                    // ViewPagerHelper.bind then moves the underline.
                    mViewPager.currentItem = index
                })

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY makes the underline use lineWidth (24 scaled units) rather than the
                // width of the title.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.yOffset = scaleToPxInt(3).toFloat()
                linePagerIndicator.roundRadius = scaleToPxInt(5).toFloat()
                linePagerIndicator.setColors(getColorRes(R.color.colorPrimary))
                linePagerIndicator.lineWidth = scaleToPxInt(24).toFloat()
                linePagerIndicator.lineHeight = scaleToPxInt(3).toFloat()

                return linePagerIndicator
            }
        }
        mIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection callbacks to the indicator, so swiping and
        // tapping stay in sync.
        ViewPagerHelper.bind(mIndicator, mViewPager)
    }

    fun initListener() {
        // Both the label and the count open the same following list, and the fans label and count
        // below open the fans list; each passes the shown member's id.
        llFollow.setOnClickListener {
            CircleFollowActivity.start(this, mAdmireBean.getMember_id())
        }
        mTvFocusCount.setOnClickListener {
            CircleFollowActivity.start(this, mAdmireBean.getMember_id())
        }
        llFans.setOnClickListener {
            CircleFansActivity.start(this, mAdmireBean.getMember_id())
        }
        mTvFansCount.setOnClickListener {
            CircleFansActivity.start(this, mAdmireBean.getMember_id())
        }

        mAppBarLayout.addOnOffsetChangedListener (AppBarLayout.OnOffsetChangedListener {appBarLayout,verticalOffset->
            val maxScroll = appBarLayout.totalScrollRange
            val percentage = Math.abs(verticalOffset)==maxScroll

            if (percentage) {
                hideView(mLltBottom)
                hideView(mLltInfo)
                mTvTopName.showView()

                val mToolbar = findViewById<Toolbar>(R.id.my_toolbar)
                mToolbar.background = ContextCompat.getDrawable(this,R.drawable.shape_top_bar_gradient)

                // With no logged-in member, the compact follow button is shown and edit is hidden;
                // otherwise follow shows for other people's profiles and edit only for the
                // member's own.
                val info = PanasiaApplication.instance.currentMember
                setViewVisible(tvBarFollow,if (info != null) {
                    !(info.isOnwer(mAdmireBean.getMember_id()))
                } else {true})
                setViewVisible(mTvEdit,if (info != null) {
                    info.isOnwer(mAdmireBean.getMember_id())
                } else {false})
            } else {
                hideView(mTvTopName)
                mLltBottom.showView()
                mLltInfo.showView()
                hideView(tvBarFollow)
                hideView(mTvEdit)

                // Expanding again hides the compact follow and edit controls whatever the login
                // state, and makes the toolbar transparent over the header image.
                val mToolbar = findViewById<Toolbar>(R.id.my_toolbar)
                mToolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent_color))
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        tvFollow.setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                onNetworkConnected {
                    // The enabled flag means "currently following", so the requested state is its
                    // inverse: with the button disabled (not following), true is sent to follow.
                    mPresenter.followMember(mAdmireBean.getMember_id(), !tvFollow.isEnabled)
                }
            }
        }
        tvBarFollow.setOnClickListener {
            PanasiaApplication.instance.requireLogin {
                onNetworkConnected {
                    // The toolbar button reads tvFollow's flag as well; setFollow keeps both
                    // buttons equal, so either one sends the same request.
                    mPresenter.followMember(mAdmireBean.getMember_id(), !tvFollow.isEnabled)
                }
            }
        }

        mTvEdit.setOnClickListener {
            EditUserInfoActivity.start(this)
        }

        mTvEditLow.setOnClickListener {
            EditUserInfoActivity.start(this)
        }

        // throttleFirst drops any further taps within 500 ms of the first one, so a double tap
        // opens only one chat screen.
        RxView.clicks(mTvChat)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    PanasiaApplication.instance.requireLogin {
                        // Uses the bean's nickname, which getUserIndexSuccess replaces with the
                        // loaded one, so after loading the chat opens with the latest name.
                        ChatActivity.startWithUid(this, mAdmireBean.getMember_nickname(), mAdmireBean.getMember_id())
                    }
                })
    }

    fun initData() {
        // Shows the nickname passed in by the caller straight away; when the activity was started
        // with only a member id, it is empty until the load returns.
        mTvTopName.text = mAdmireBean.getMember_nickname()
        mTvName.text = mAdmireBean.getMember_nickname()
        // The safe call skips loading when no head image was passed, leaving the avatar view as it
        // was.
        mAdmireBean.getMember_head_img()?.loadGlideUrl(mIvAvatar, R.drawable.me_profile_picture, false, 0, false, true, 0, 0f, 0, true)
        // The result comes back through getUserIndexSuccess; a RefreshUserInfoEvent repeats this
        // same request.
        mPresenter.loadUserIndex(mAdmireBean.getMember_id())
    }

    override fun getUserIndexSuccess(bean: UserCommentCenterBean) {
        bean.headImg.loadGlideUrl(mIvAvatar, R.drawable.me_profile_picture, false, 0, false, false, 0, 0f, 0, true)
        // Storing the loaded nickname in the shared bean keeps the later chat launch consistent
        // with the page.
        mAdmireBean.setMember_nickname(bean.nickname)
        mTvName.text = bean.nickname
        mTvCommentCount.text = bean.publishCount.toString()
        mTvAdmireCount.text = bean.admireCount.toString()
        mTvFocusCount.text = bean.focusCount.toString()
        mTvFansCount.text = bean.fansCount.toString()


        // The value of media_status picks which description is shown: for 0, 1, 3 and 4 it is
        // introduce with badge and scope hidden; for 2 it is mediaDesc with a media_type badge;
        // any other value leaves the description, badge and scope views untouched.
        if ( (bean.media_status == 0) || bean.media_status == 1 ){
            hideView(mIvIconType)
            hideView(mTvScopeName)
            if(TextUtils.isEmpty(bean.introduce)){
                findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_desc).text = "简介：${bean.introduce}"
            }
        } else if (bean.media_status == 2) {
            // The badge is made visible before its image is chosen, so a media_type other than 1,
            // 2 or 3 shows the view with whatever image the layout gives it.
            mIvIconType.visibility = View.VISIBLE
            if (bean.media_type == 1 ) {
                mIvIconType.setImageResource(R.drawable.icon_usercenter_self_tag)
            } else if (bean.media_type == 2 ) {
                mIvIconType.setImageResource(R.drawable.icon_usercenter_corporate_tag)
            } else if (bean.media_type == 3 ) {
                mIvIconType.setImageResource(R.drawable.icon_usercenter_other_tag)
            }

            // The scope line is only ever shown here; an empty scope_name leaves it at its current
            // visibility.
            if (bean.scope_name != null && bean.scope_name.length > 0 ) {
                mTvScopeName.visibility = View.VISIBLE
                mTvScopeName.text = "认证：${bean.scope_name}领域内容创作者"
            }

            if (TextUtils.isEmpty(bean.mediaDesc)) {
                findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_desc).text = "简介：${bean.mediaDesc}"
            }
        } else if ( (bean.media_status == 3) || bean.media_status == 4 ) {
            hideView(mIvIconType)
            hideView(mTvScopeName)
            if(TextUtils.isEmpty(bean.introduce)){
                findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_desc).text = "简介：${bean.introduce}"
            }
        }

        // A non-empty mediaName replaces the nickname in the top title and makes it visible; an
        // empty one hides the top title.
        if (bean.mediaName.length>0) {
            mTvTopName.visibility = View.VISIBLE
            mTvTopName.text = bean.mediaName
            mTvNameStatus = true
        } else {
            mTvTopName.visibility = View.GONE
        }

        mPage++
        val info = PanasiaApplication.instance.currentMember
        // Follow and chat show only when no one is logged in or the page belongs to someone else,
        // and the edit controls show only on the logged-in member's own page.
        setViewVisible(tvFollow,if (info != null) {
            !(info.isOnwer(mAdmireBean.getMember_id()))
        } else {true})

        setViewVisible(mTvChat,if (info != null) {
            !(info.isOnwer(mAdmireBean.getMember_id()))
        } else {true})

        setViewVisible(findViewById<TextView>(R.id.tv_edit),if (info != null) {
            info.isOnwer(mAdmireBean.getMember_id())
        } else {false})

        setViewVisible(mTvEdit,if (info != null) {
            info.isOnwer(mAdmireBean.getMember_id())
        } else {false})

        setViewVisible(mTvEditLow,if (info != null) {
            info.isOnwer(mAdmireBean.getMember_id())
        } else {false})
        // Must come after tvFollow's visibility is set, since the toolbar button copies it; the
        // collapse listener sets it again on its next offset change.
        setViewVisible(tvBarFollow, isViewVisible(tvFollow))

        // Any isFocus above zero counts as following, so 1 enables both buttons and 0 disables
        // them.
        setFollow(bean.isFocus > 0)
    }

    override fun followMemberSuccess(member_id: String, follow: Boolean, position: Int) {
        // Updates the buttons first, then posts FollowMemberEvent; this activity is itself
        // subscribed, so it also receives that event, which only sets the same state again.
        setFollow(follow)
        FollowMemberEvent.post(member_id, follow)
        if (follow) {
            Toast.makeText(this@UserCommentCenterActivity, "关注成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this@UserCommentCenterActivity, "取消关注成功", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setFollow(following: Boolean) {
        // The enabled flag stores the follow state, and the toolbar button copies it so both
        // buttons always agree.
        tvFollow.isEnabled = following
        tvBarFollow.isEnabled = tvFollow.isEnabled
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowMemberEvent(event: FollowMemberEvent) {
        // Events for other members, or any event while no one is logged in, are ignored.
        if (PanasiaApplication.instance.currentMember != null && mAdmireBean.getMember_id() == event.memberId) {
            setFollow(event.following)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: RefreshUserInfoEvent) {
        mPresenter.loadUserIndex(mAdmireBean.getMember_id())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering is needed so the finished activity stops receiving follow and refresh
        // events.
        EventBusCompat.unregister(this)
    }

    companion object {

        const val EXTRA_MEMBER_INFO = "extra_member_info"
        const val TRANSITION_VIEW = "transition_view"
        const val TRANSITION_NAME_VIEW = "transition_name_view"
        const val TRANSITION_FOLLOW_VIEW = "transition_follow_view"

        /**
         * Without options the activity opens normally; with options the bundle is passed on, which
         * is how shared-element transitions reach this screen.
         */
        fun start(context: Context, bean: AdmireListBean, compat: ActivityOptionsCompat? = null) {
            val intent = Intent(context, UserCommentCenterActivity::class.java)
            intent.putExtra(EXTRA_MEMBER_INFO, bean)
            if (compat == null) {
                context.startActivity(intent)
            } else {
                ActivityCompat.startActivity(context, intent, compat.toBundle())
            }
        }

        fun startFromCircleModel(context: Context, bean: CircleModel, compat: ActivityOptionsCompat? = null) {
            // Copies only id, nickname, head image and level from the circle item's member info
            // into a new AdmireListBean.
            start(context, AdmireListBean().apply {
                member_id = bean.member_id
                member_nickname = bean.member_info.nickname
                member_head_img = bean.member_info.head_img
                member_level_id = bean.member_info.level_id
            }, compat)
        }

        fun startFromNewsComment(context: Context, bean: NewsCommentListBean, compat: ActivityOptionsCompat? = null) {
            start(context, AdmireListBean().apply {
                member_id = bean.getMember_id()
                member_nickname = bean.getMember_nickname()
                member_head_img = bean.getMember_head_img()
                member_level_id = bean.getMember_level_id()
            }, compat)
        }

        fun startWithMemberId(context: Context, memberId: String) {
            // Only the member id is set, so the page opens with no name or avatar until
            // loadUserIndex returns.
            start(context, AdmireListBean().apply {
                member_id = memberId
            })
        }
    }
}
