/*
 * Feeds a ViewPager with one clickable image page per banner. Because getItemPosition reports
 * every page as gone, each updateBanners call makes the pager destroy and rebuild all pages
 * through instantiateItem and destroyItem. Each page rounds its card, loads the banner image and
 * listens for throttled taps. A tap may send an analytics event, then opens a screen chosen by the
 * banner's type, with content as the id or URL. The page layout itself is the key object handed to
 * the pager, so isViewFromObject compares the view with it directly.
 */
package com.zennorel.panasia.ui.qa.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.house.activity.HouseLandDetailActivity
import com.zennorel.panasia.ui.job.activity.JobDetailsInfoActivity
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * context starts every detail screen, radius is the card corner size before scaling, and
 * trackClicks decides whether taps are reported to analytics; trackClicks can be changed after
 * construction.
 */
class BannerAdapter(
    val context: Context,
    val radius: Int = 4,
    var trackClicks: Boolean = false
) :
    PagerAdapter() {

    /**
     * Read by getCount and by each page at tap time; updateBanners replaces it by reference rather
     * than copying it.
     */
    var banners = mutableListOf<BannerModel.Banner>()
    val shopIdKey = "shopid"

    /**
     * A null argument is ignored and the current pages stay. Any non-null list, even an empty one,
     * becomes the data and triggers a full rebuild, so an empty list leaves zero pages.
     */
    fun updateBanners(banners: MutableList<BannerModel.Banner>?) {
        banners?.let {
            this.banners = it
            notifyDataSetChanged()
        }
    }

    override fun isViewFromObject(view: View, obj: Any) =
        view == obj


    override fun getCount() = banners.size

    /**
     * Returning POSITION_NONE for every object makes notifyDataSetChanged drop all existing pages
     * and call instantiateItem again, so no page keeps a banner from an old list.
     */
    override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

    /**
     * Inflated without a parent so the page is attached once, by container.addView at the end; the
     * returned layout is the object destroyItem later removes.
     */
    override fun instantiateItem(container: ViewGroup, position: Int) =
        (LayoutInflater.from(container.context).inflate(R.layout.test_item_banner_img, null) as RelativeLayout).apply {
            val iv_image_view = findViewById<ImageView>(R.id.iv_image_view)

            val cardView = findViewById<CardView>(R.id.cardView)

            cardView.radius = scaleByConfig(radius).toFloat()

            banners[position].img_url.loadGlideUrl(iv_image_view, maxWidth = Global.screenWidth)


            // throttleFirst passes the first tap and drops further taps for 500 ms, e.g. taps at 0
            // ms and 300 ms open one screen, while a tap at 600 ms opens another.
            RxView.clicks(iv_image_view).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
                // the adapter's context, not the inflated view's
                val context = this@BannerAdapter.context
                // The position is captured when the page is created. Replacing banners rebuilds
                // every page (getItemPosition), so it indexes the current list.
                with(banners[position]) {
                    // Sent before navigating, so it is recorded even for types that open nothing;
                    // the banner's content is stored under the Banner_Title key.
                    if (trackClicks) {
                        "B0108_Banner_Click".sendAnalyticsEvent {
                            putString("Banner_Title", content)
                        }
                    }
                    // type picks the destination and content is passed on as its id or URL; a type
                    // not listed here, such as 6 or 7, reaches the empty else branch and the tap
                    // does nothing past the optional event.
                    when (type) {
                        1 -> //新闻
                            NewsDetailActivityV2.start(context, content)
                        // An empty content opens nothing for this type.
                        2 -> //内链
                            if (content.isNotEmpty()) WebUtils.openUrl(context, content)
                        3 -> //新车
                            context.startActivity(with(
                                Intent(
                                    context,
                                    NewCarDetailActivity::class.java
                                )
                            ) {
                                // content must be a decimal integer here, since toInt throws
                                // NumberFormatException otherwise; the same applies to types 8, 9
                                // and 16. The id travels in a nested Bundle under activity_bundle,
                                // as for types 4, 5, 10 to 12, 14 and 15.
                                val bundle = Bundle()
                                bundle.putInt("series_id", content.toInt())
                                putExtra("activity_bundle", bundle)
                            })
                        4, 5 ->
                            context.startActivity(with(
                                Intent(
                                    context,
                                    CarNewsDetailActivity::class.java
                                )
                            ) {
                                val bundle = Bundle()
                                bundle.putString("id_news", content)
                                putExtra("activity_bundle", bundle)
                            })
                        8 ->//简历
                            ResumeDetailActivity.start(context, resumeId = content.toInt())
                        9, 16 ->//招聘
                            JobDetailsInfoActivity.start(context, jobId = content.toInt())
                        10, 11, 12 -> //同城服务
                            context.startActivity(with(
                                Intent(
                                    context,
                                    LocalServiceDetailActivityV2::class.java
                                )
                            ) {
                                val bundle = Bundle()
                                bundle.putString("id", content)
                                putExtra("activity_bundle", bundle)
                            })
                        13 ->//问答
                            QuestionsDetailActivity.start(context, id = content)
                        14, 15 ->
                            context.startActivity(with(
                                Intent(
                                    context,
                                    EducationNewsDetailActivity::class.java
                                )
                            ) {
                                val bundle = Bundle()
                                bundle.putString("id_news", content)
                                putExtra("activity_bundle", bundle)
                            })
                        19 ->//房产
                            HouseLandDetailActivity.start(context, id = content)
                        22 ->//商家
                            BusinessDetailActivityV2.start(context, "", id = content, source = "Banner")
                        else ->  {}
                    }
                }
            })

            container.addView(this)
        }


    private fun buildUrl(baseUrl: String, appendShopId: Boolean = false, shopId: String = ""): String {
        val info = PanasiaApplication.instance.currentMember
        val sBuilder = StringBuilder(baseUrl)
        sBuilder.append("&userid=" + RetrofitClient.getUserId())

        sBuilder.append("&version=" + RetrofitClient.getVersion())
        sBuilder.append("&token=${info?.token}")
        sBuilder.append("&id=${info?.id}")
        sBuilder.append("&level_id=${info?.levelId}")

        if (appendShopId) {
            sBuilder.append("&" + shopIdKey + "=" + shopId)
        }
        return sBuilder.toString()
    }

    /**
     * obj is the layout returned by instantiateItem, so the cast to View holds for each page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        container.removeView(obj as View)
}
