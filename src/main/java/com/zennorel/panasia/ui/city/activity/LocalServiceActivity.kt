/*
 * Builds a single scrolling local-service page out of stacked vlayout sub-adapters fed by one
 * presenter call. onCreate wires the RecyclerView to a VirtualLayoutManager and DelegateAdapter,
 * shows a placeholder adapter, then asks the presenter for the page. getLocalPageDataFinish then
 * replaces everything with banner, channel grid, top list and hot list sections. All sections live
 * in one LinkedList that is handed to the DelegateAdapter as a whole, so it is cleared before
 * being refilled. The click lambdas turn banner, channel and list taps into Intents, most of which
 * carry an "activity_bundle" extra.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.common.adapter.SimpleDividerAdapter
import com.zennorel.panasia.ui.city.adapter.CityChannelBannerAdapter
import com.zennorel.panasia.ui.city.adapter.CityChannelGridAdapter
import com.zennorel.panasia.ui.city.adapter.LocalServiceHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.LocalServiceHotListAdapter
import com.zennorel.panasia.ui.city.adapter.LocalServiceTopListAdapter
import com.zennorel.panasia.ui.city.adapter.VLayoutEmptyAdapter
import com.zennorel.panasia.ui.city.contract.LocalContract
import com.zennorel.panasia.ui.city.entity.LocalServiceTypeEnum
import com.zennorel.panasia.ui.city.mvp.LocalServicePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.LocalMainListModel
import kotlinx.android.synthetic.main.activity_local_service_layout.*
import java.util.LinkedList

@LayoutRes(R.layout.activity_local_service_layout)
@Presenter(LocalServicePresenterImpl::class)
class LocalServiceActivity :
    PanasiaBaseMvpActivity<LocalContract.View, LocalContract.Presenter>(),
    LocalContract.View {

    /**
     * Assigned in initAdapter; onChannelClick and adapterLoading read it, so initAdapter has to
     * run before either of them.
     */
    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Ordered list of sections; once passed to setAdapters, its order is the top-to-bottom order
     * on screen.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val vlayout by lazy { VirtualLayoutManager(this) }
    /**
     * Shared between the RecyclerView and the banner adapter so that views can be reused across
     * them.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    private val bannerClick: (BannerModel.Banner) -> Unit = {
        if (it.content.startsWith("http")) {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val contentUrl = Uri.parse(it.content)
            intent.setDataAndType(contentUrl, "text/html")
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            startActivity(intent)
        } else {
            val context = this
            val bundle = Bundle()
            bundle.putString("id", it.content)
            val intent = Intent(context, LocalServiceDetailActivityV2::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
    }
    /**
     * findOffsetPosition turns the position into an index inside its own sub-adapter, so 0, 1 and
     * 2 line up with the food, famous-view and hotel entries of the grid built in
     * getLocalPageDataFinish; any other index does nothing.
     */
    private val onChannelClick: (Int) -> Unit = { pos ->
        when (delegateAdapter.findOffsetPosition(pos)) {
            0 -> {
                val context = getContext()
                val bundle = Bundle()
                bundle.putInt("channel_type", LocalServiceTypeEnum.FOOD.type)
                val intent = Intent(context, LocalMainServiceActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context.startActivity(intent)
            }
            1 -> {
                val context = getContext()
                val bundle = Bundle()
                bundle.putInt("channel_type", LocalServiceTypeEnum.ATTRACTIONS.type)
                val intent = Intent(context, LocalMainServiceActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context.startActivity(intent)
            }
            2 -> {
                val context = getContext()
                val bundle = Bundle()
                bundle.putInt("channel_type", LocalServiceTypeEnum.HOTEL.type)
                val intent = Intent(context, LocalMainServiceActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.city_local_service_title)
        // initAdapter must come before initData because adapterLoading calls setAdapters on
        // delegateAdapter.
        initAdapter()
        initData()
    }

    private fun initData() {
        // The placeholder stays on screen until the presenter answers through
        // getLocalPageDataFinish.
        adapterLoading()
        mPresenter.loadLocalPage()
    }

    private fun adapterLoading() {
        adapters.add(VLayoutEmptyAdapter(this))
        delegateAdapter.setAdapters(adapters)
    }

    private fun initAdapter() {
        service_recycler.layoutManager = vlayout
        service_recycler.setRecycledViewPool(viewPool)
        // Keeps up to 20 spare views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        service_recycler.adapter = delegateAdapter
    }


    override fun getLocalPageDataFinish(model: Pair<LocalMainListModel, BannerModel>) {
        // Both the local list and the DelegateAdapter are emptied so that the loading placeholder
        // and any earlier sections don't remain ahead of the new ones.
        adapters.clear()
        delegateAdapter.clear()
        // The banner section is left out entirely when there are no banners, and the channel grid
        // then becomes the first section.
        if (model.second.list.isNotEmpty()) {
            adapters.add(
                CityChannelBannerAdapter(
                    this,
                    viewPool,
                    model.second.list.toList(),
                    bannerClick
                )
            )
        }
        // These three entries must keep this order, since onChannelClick maps offsets 0, 1 and 2
        // to food, attractions and hotel.
        adapters.add(
            CityChannelGridAdapter(
                this, listOf(
                    Pair(R.drawable.ic_city_food, getStringRes(R.string.city_channel_food)),
                    Pair(R.drawable.ic_famous_view, getStringRes(R.string.city_channel_famous_view)),
                    Pair(R.drawable.ic_city_hotel, getStringRes(R.string.city_channel_hotel))
                ),
                scaleToPxInt(95),
                onChannelClick
            )
        )
        adapters.add(SimpleDividerAdapter(this))
        adapters.add(LocalServiceHeaderAdapter(this, getStringRes(R.string.local_service_top)))

        // Tapping a top-list item opens the detail screen with that item's id, the same way a
        // non-URL banner does.
        adapters.add(
            LocalServiceTopListAdapter(this, model.first.top_list) { _, id ->
                val context = getContext()
                val bundle = Bundle()
                bundle.putString("id", id)
                val intent = Intent(context, LocalServiceDetailActivityV2::class.java)
                intent.putExtra("activity_bundle", bundle)
                context.startActivity(intent)
            })

        adapters.add(SimpleCustomDivider(this))
        // This header also gets an "all" label, and its click opens the full hot list with a null
        // activity_bundle extra.
        adapters.add(
            LocalServiceHeaderAdapter(
                this,
                getStringRes(R.string.local_service_hot),
                getStringRes(R.string.local_service_all)
            ) {
                val context = getContext()
                val bundle: Bundle? = null
                val intent = Intent(context, HotLocalServiceActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context.startActivity(intent)
            })
        adapters.add(LocalServiceHotListAdapter(this, model.first.hot_list) { _, id ->
            val context = getContext()
            val bundle = Bundle()
            bundle.putString("id", id)
            val intent = Intent(context, LocalServiceDetailActivityV2::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        })
        // Nothing new appears until the rebuilt list is handed over here.
        delegateAdapter.setAdapters(adapters)
    }


}
