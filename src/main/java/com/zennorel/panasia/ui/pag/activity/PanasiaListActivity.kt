/*
 * Shows one channel under a collapsing header. The screen is opened through start() with an id and
 * a title. On first creation it adds two PanasiaGangFragment instances for that id, one in
 * fl_content1 and one in fl_content. It also asks the presenter for the channel detail.
 * getPanasiaDetailsFinish then picks one of two layouts from whether the detail has a cover image:
 * a 200 dp app bar with fl_content scrolling under it, or a hidden zero-height app bar with
 * ll_layout and the emptyTitle toolbar. An offset listener switches the header views and toolbar
 * colours between the collapsed and expanded states.
 */
package com.zennorel.panasia.ui.pag.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import co.lujun.androidtagview.Utils

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.getDrawableWithBounds
import com.zennorel.core.util.BitmapUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.pag.contract.PanasiaGangContract
import com.zennorel.panasia.ui.pag.fragment.PanasiaGangFragment
import com.zennorel.panasia.ui.pag.model.PagDetailModel
import com.zennorel.panasia.ui.pag.model.PanasiaGangModel
import com.zennorel.panasia.ui.pag.model.PanasiaMainListModel
import com.zennorel.panasia.ui.pag.model.iml.PanasiaGangPresenterImpl
import com.zennorel.panasia.ui.pag.util.RoundedCornersTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.activity_panasiagang_layout.*

import kotlin.math.abs

@LayoutRes(R.layout.activity_panasiagang_layout)
@Presenter(value = PanasiaGangPresenterImpl::class)
class PanasiaListActivity : PanasiaBaseMvpActivity<PanasiaGangContract.View, PanasiaGangContract.Presenter>(),
    PanasiaGangContract.View {

    /**
     * Read lazily from the extra that start() writes. It is null when the extra is absent; in that
     * case the fragments receive null and no detail request is made.
     */
    val channelId by lazy {
        intent.getStringExtra(HELP_ID_NEWS)
    }

    val title by lazy {
        intent.getStringExtra(HELP_TITLE_NEWS)
    }

    val myToolbar: Toolbar by lazy {
        findViewById<Toolbar>(R.id.nav_toolbar)
    }

    /**
     * A second toolbar, used only in the layout without a cover; it gets the same title as
     * myToolbar.
     */
    val emptyTitle: Toolbar by lazy {
        findViewById<Toolbar>(R.id.empty_toolbar)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentBar(false)
        myToolbar.title = title
        emptyTitle.title = title
        // On recreation the fragment manager restores the fragments it already holds, so adding
        // them again would stack a second copy in each container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.fl_content1,
                PanasiaGangFragment.newInstance(channelId)
            ).commit()

            supportFragmentManager.beginTransaction().add(
                R.id.fl_content,
                PanasiaGangFragment.newInstance(channelId)
            ).commit()
        }

        // The detail request is the only trigger for getPanasiaDetailsFinish. Without a channel id
        // the layout stays as inflated.
        channelId?.let {
            mPresenter.getPanasiaDetail(it)
        }

        appBar.addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val totalScrollRange: Int = appBarLayout.totalScrollRange
                // verticalOffset runs from 0 when fully expanded to minus totalScrollRange when
                // fully collapsed. For example, with a range of 400, an offset of -400 takes the
                // collapsed branch and -399 takes the other. With a zero range, offset 0 already
                // counts as collapsed.
                if (abs(verticalOffset) == totalScrollRange) {
                    hide(tv_desc)
                    hide(tv_title1)
                    hide(iv_cover)
                    hide(cl_image_header)
                    ctl.setExpandedTitleColor(ContextCompat.getColor(this@PanasiaListActivity, R.color.transparent_color))
                    ctl.setCollapsedTitleTextColor(ContextCompat.getColor(this@PanasiaListActivity, R.color.black))
                    // The collapsed branch replaces the navigation icon and tints it black. The
                    // expanded branch only re-tints whatever icon is current to white. Both run on
                    // every offset change, not once per state switch.
                    myToolbar.navigationIcon =
                        getDrawableWithBounds(R.drawable.ic_nav_back_white)
                    myToolbar.navigationIcon?.let {
                        BitmapUtil.tintDrawable(this@PanasiaListActivity, it, R.color.black)
                    }
                    myToolbar.setBackgroundColor(ContextCompat.getColor(this@PanasiaListActivity, R.color.white))

                } else {
                    show(tv_desc)
                    show(iv_cover)
                    show(tv_title1)
                    show(cl_image_header)
                    myToolbar.navigationIcon?.let {
                        BitmapUtil.tintDrawable(this@PanasiaListActivity, it, R.color.white)
                    }
                    ctl.setExpandedTitleColor(ContextCompat.getColor(this@PanasiaListActivity, R.color.transparent_color))
                    ctl.setCollapsedTitleTextColor(ContextCompat.getColor(this@PanasiaListActivity, R.color.black))
                    myToolbar.setBackgroundColor(ContextCompat.getColor(this@PanasiaListActivity, R.color.transparent_color))
                }
            }

        })

        emptyTitle.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()

            }
        })

        myToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()

            }
        })
    }

    /**
     * This and the next four contract callbacks do nothing here; only the detail callback changes
     * this screen.
     */
    override fun getPanasiaMainListFinish(model: PanasiaMainListModel) {
    }

    override fun getBannerListFinish(bannerModel: BannerModel) {
    }

    override fun onGetListSuccess(bean: PanasiaGangModel) {
    }

    override fun onGetListEmpty() {
    }

    override fun onGetListFail() {

    }

    override fun getPanasiaDetailsFinish(detail: PagDetailModel) {

        val info = detail.info

        // These params are changed in both branches and assigned back to appBar after them; the
        // new height only takes effect through that assignment.
        val layoutParams = appBar.layoutParams


        // The branch depends only on whether the cover list has entries, and only its first image
        // is loaded.
        if (info.detailHeadImg.isNotEmpty()) {
            // 有封面时，AppBarLayout 高度设为 200 dp。
            layoutParams.height = Utils.dp2px(this, 200f).toInt()

            // 设置 fl_content 随 AppBarLayout 联动滚动。
            val layoutParams = fl_content.layoutParams as CoordinatorLayout.LayoutParams
            // With this behaviour the coordinator lays fl_content out below the app bar and
            // scrolls it together with the bar. The no-cover branch removes the behaviour again.
            layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
            fl_content.layoutParams = layoutParams

            // 获取对应的 RoundedCornersTransform ,圆角
            val transform = RoundedCornersTransform(this, 30f)
            transform.setCorners(false, false, true, true)
            // 设置占位图，获取圆角效果
            val options = RequestOptions()
                .placeholder(R.color.color_eee)
                .transform(transform)


            // 使用第三方图片加载框架加载图片
            // 封面图
            Glide.with(this)
                .asBitmap()
                .load(info.detailHeadImg[0])
                .apply(options)
                .into(iv_cover)

            // 设置 描述文案
            tv_desc.text = info.describe

            // 设置 活动名称
            tv_title1.text = info.title


            // 整体内容显示 | 隐藏
            show(tv_desc)

            // 隐藏 活动名称
            hide(emptyTitle)

            // ll_layout and fl_content are shown in opposite branches, so exactly one of them is
            // visible after this call.
            hide(ll_layout)

            show(fl_content)
            show(iv_cover)
            show(cl_image_header)

        } else {
            // 当详情活动页内容为空，设置 AppBarLayout 的高度为 0 dp。
            layoutParams.height = 0
            // emptyTitle is shown here and again below; the second call has no extra effect.
            show(emptyTitle)

            // 设置 fl_content 的 Behavior 为 null，使其不再与 AppBarLayout 联动滚动。
            val layoutParams = fl_content.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.behavior = null
            fl_content.layoutParams = layoutParams

            // 置底内容显示 | 隐藏
            hide(fl_content)

            // 整体内容显示 | 隐藏
            hide(tv_desc)
            hide(tv_title1)
            hide(iv_cover)

            show(ll_layout)

            show(emptyTitle)
            // 显示标题栏   返回按钮
            emptyTitle.navigationIcon = getDrawableWithBounds(R.drawable.ic_nav_back_white)
            emptyTitle.navigationIcon?.let {
                BitmapUtil.tintDrawable(this, it, R.color.black)
            }

            hide(cl_image_header)
        }

        // 隐藏 AppBarLayout 为0 ，以此隐藏间隔处
        appBar.layoutParams = layoutParams
        // GONE is applied together with the zero height, so the empty app bar takes up no space
        // and leaves no gap.
        appBar.visibility =
            if (info.detailHeadImg.isEmpty()) View.GONE else View.VISIBLE

    }

    companion object {
        /**
         * Intent extra keys shared by start() and the lazy properties; changing either key breaks
         * that lookup.
         */
        const val HELP_ID_NEWS: String = "id_news"
        const val HELP_TITLE_NEWS: String = "help_title_news"


        /**
         * Writes both extras that channelId and title read, then launches this activity from the
         * given context.
         */
        fun start(context: Context, id: String, title: String) {
            val intent = Intent(context, PanasiaListActivity::class.java)
            intent.putExtra(HELP_ID_NEWS, id)
            intent.putExtra(HELP_TITLE_NEWS, title)
            context.startActivity(intent)
        }
    }
}
