/*
 * Hosts a filterable business list made of a banner carousel, a three-tab filter bar (nearby,
 * category, ranking) and a CityBusinessListFragment in R.id.container that shows the results. On
 * create it reads the category id and request type from the launching Intent, asks the presenter
 * for banner and filter data, and adds the fragment unless it is already attached. When the
 * presenter answers, the banner is built and the filter model gets its default selections. Tapping
 * a tab then opens the matching popup filled from that model. Popup choices are written onto the
 * fragment's food, rank, distance and landmark properties and logged as analytics events, while a
 * mask dims the page until the popup closes.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.BasePopWindow
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ui.city.adapter.BusinessConditionAdapter
import com.zennorel.panasia.ui.city.contract.BusinessFilterContract
import com.zennorel.panasia.ui.city.fragment.CityBusinessListFragment
import com.zennorel.panasia.ui.city.mvp.BusinessMainImpl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessFilterInfoModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessFilterModel
import com.zennorel.panasia.ui.city.mvp.model.Category
import com.zennorel.panasia.ui.city.popwindow.FilterBusinessPopWindows
import com.zennorel.panasia.ui.city.popwindow.FilterFoodPopWindows
import com.zennorel.panasia.ui.qa.adapter.BannerAdapter
import com.zennorel.panasia.view.component.UltraStrongScaleTransformer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tmall.ultraviewpager.UltraViewPager
import com.tmall.ultraviewpager.UltraViewPagerIndicator
import com.tmall.ultraviewpager.UltraViewPagerView
import kotlinx.android.synthetic.main.activity_business_list.*

/**
 * 商家列表主页
 */
@LayoutRes(value = R.layout.activity_business_list)
@Presenter(value = BusinessMainImpl::class)
class BusinessListActivity : PanasiaBaseMvpActivity<BusinessFilterContract.View, BusinessFilterContract.Presenter>(), BusinessFilterContract.View,
        BaseQuickAdapter.OnItemClickListener {

    // Reuses the fragment already in R.id.container, for example after a restore, and otherwise
    // creates a new one. It must first be read only after initData has set type, because the flag
    // and the type id are captured at creation. When no "cate_id" extra was passed, type is -1 and
    // the first argument is false.
    private val lFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.container) as? CityBusinessListFragment
                ?: CityBusinessListFragment.newInstance(type != -1, type, requestType = requestType)
    }

    // If the Intent has no request type, this falls back to BUSINESSLIST_TAG, so the page acts as
    // the food list.
    private val requestType by lazy {
        intent?.getStringExtra(REQUEST_TYPE_TAG) ?: BUSINESSLIST_TAG
    }

    private val bannerAdapter by lazy {
        BannerAdapter(this@BusinessListActivity)
    }

    companion object {

        const val REQUEST_TYPE_TAG = "request_type_tag"
        const val BUSINESSLIST_TAG = "BusinessListActivity_title_tag"
        const val LEISURE_ENTERTAINMENT_TAG = "leisure_entertainment_tag"
        const val HOT_SCENERY_TAG = "hot_scenery_tag"
        const val LIFE_SERVICE_TAG = "life_service_tag"
        const val CAR_SERVICE_TAG = "car_service_tag"

        /**
         * Writes the category under "cate_id", the same key initData reads back. A caller that
         * omits it gets category 16 and the food request type.
         */
        fun start(context: Context, cateId: Int = 16, requestType: String = BUSINESSLIST_TAG) {
            context.startActivity(Intent(context, BusinessListActivity::class.java).apply {
                putExtra("cate_id", cateId)
                putExtra(REQUEST_TYPE_TAG, requestType)
            })
        }
    }

    // Stays null until getBannerAndFilterInfoSuc runs. Until then showFilterDialog ignores every
    // tab tap.
    private var filterModel: BusinessFilterInfoModel? = null

    /**
     * 顶部菜单列表，id由前端自己定义
     */
    private var filterTitle: MutableList<BusinessFilterModel> = mutableListOf()

    /**
     * 分类id
     */
    var type = 0
    // Picks the middle tab's label from the request type. Any tag not listed, including the
    // default BUSINESSLIST_TAG, gives 美食.
    private fun getFilterStr(): String {
        val requestType = intent?.getStringExtra(REQUEST_TYPE_TAG) ?: BUSINESSLIST_TAG
        return when (requestType) {
            LEISURE_ENTERTAINMENT_TAG -> "休闲娱乐"
            HOT_SCENERY_TAG -> "热门景点"
            LIFE_SERVICE_TAG -> "生活服务"
            CAR_SERVICE_TAG -> "汽车服务"
            else -> "美食"
        }


    }

    /**
     * 美食子菜单
     */
    private val foodPopWindows by lazy {
        FilterFoodPopWindows(this).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            withListener(object : FilterFoodPopWindows.SelectFilterLandListener {
                // Passes the chosen category id to the fragment as its food filter. Choosing "all"
                // clears it back to an empty string.
                override fun onCategorySelected(index: Int, filterTypeModel: Category) {
                    sendAnalyticsEvent("B0202_Filter_Condition_Click") {
                        putString("Filter_Condition", "food")
                        putString("Filter_Field", filterTypeModel.name)
                    }
                    lFragment.food = filterTypeModel.id
                }

                override fun onAllSelected() {
                    lFragment.food = ""
                }
            })
        }
    }
    /**
     * 附近子菜单
     */
    internal val businessFilterPopWindow by lazy {
        FilterBusinessPopWindows(this, checkLocation()).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            withListener(object : FilterBusinessPopWindows.SelectFilterLandListener {
                // Index 0 of the parent list is the "距离" entry that getBannerAndFilterInfoSuc
                // inserts at the front of landmarks. Picking a child there sets distance and
                // clears landmark, and any other parent does the reverse, so at most one of the
                // two holds a value. When childCategory is null, nothing changes and no event is
                // sent.
                override fun onFilterSelected(parentIndex: Int, childIndex: Int, parentCategory: Category?, childCategory: Category?) {
                    if (childCategory != null) {
                        if (parentIndex == 0) {
                            lFragment.distance = childCategory.id.toString()
                            lFragment.landmark = ""
                        } else {
                            lFragment.distance = ""
                            lFragment.landmark = childCategory.id.toString()
                        }
                        sendAnalyticsEvent("B0202_Filter_Condition_Click") {
                            putString("Filter_Condition", "distance")
                            putString("Filter_Field", childCategory.name)
                        }
                    }
                }

                override fun onFilterCleared() {
                    lFragment.landmark = ""
                    lFragment.distance = ""
                }

                // Runs locationHint when the popup reports that no filter is selected.
                override fun onNoFilterSelected() = locationHint()


            })
        }
    }

    /**
     * 排名子菜单
     */
    private val rankPopWindows by lazy {
        FilterFoodPopWindows(this).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
            withListener(object : FilterFoodPopWindows.SelectFilterLandListener {
                // Sets the fragment's rank filter to the chosen sort type's id. Choosing "all"
                // clears it.
                override fun onCategorySelected(index: Int, filterTypeModel: Category) {
                    lFragment.rank = filterTypeModel.id
                    sendAnalyticsEvent("B0202_Filter_Condition_Click") {
                        putString("Filter_Condition", "rank")
                        putString("Filter_Field", filterTypeModel.name)
                    }
                }

                override fun onAllSelected() {
                    lFragment.rank = ""
                }

            })
        }

    }

    // initData must run before initView, because initView sizes the grid from filterTitle. With
    // the list still empty, the span count would be zero, which GridLayoutManager rejects.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initListener()

    }

    // The ids of the three tab models are the keys that showFilterDialog switches on. For example,
    // a tap on position 1 maps to "delicious_food_tag" and opens foodPopWindows. The presenter
    // request is sent before the tabs and fragment are set up, and its answer arrives later
    // through getBannerAndFilterInfoSuc.
    private fun initData() {
        type = intent.getIntExtra("cate_id", -1)
        mPresenter.getBannerAndFilterInfo(type, requestType)
        filterTitle = mutableListOf(
                BusinessFilterModel("附近", "near_tag"),
                BusinessFilterModel(getFilterStr(), "delicious_food_tag"),
                BusinessFilterModel("综合排名", "rank_tag"))
        if (!lFragment.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.container, lFragment).commit()
        }
    }

    private fun initView() {
        // One column per tab keeps all three tabs on a single row.
        rv_condition.layoutManager = GridLayoutManager(this, filterTitle.size)
        rv_condition.adapter = BusinessConditionAdapter(this, filterTitle).also {
            it.setOnItemClickListener(this)
        }
        iv_back.setOnClickListener { finish() }
        et_search.setOnClickListener {
            sendAnalyticsEvent("B0201_Search_Display", null)
            SearchBusinessListActivity.start(this, requestType)
        }
    }


    // The cast relies on the adapter holding BusinessFilterModel items, as built from filterTitle
    // in initView.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        adapter?.let {
            showFilterDialog(adapter.data[position] as BusinessFilterModel, position)
        }
    }

    // Assumes distanceFilterType, categories and sortType each have at least one element, because
    // index 0 is marked selected in each. A "距离" category that wraps the distance options is
    // inserted at position 0 of landmarks. It is preselected only when checkLocation() is true,
    // which is why the nearby popup treats parent index 0 as distance.
    override fun getBannerAndFilterInfoSuc(datas: Pair<BannerModel, BusinessFilterInfoModel>) {
        initBanner(datas.first.list.toMutableList())
        filterModel = datas.second
        filterModel?.also {
            if (checkLocation()) {
                it.distanceFilterType[0].isSelect = true
                it.landmarks.add(0, Category(it.distanceFilterType, "near_location_tag",
                        "距离", true))
            } else {
                it.landmarks.add(0, Category(it.distanceFilterType, "near_location_tag",
                        "距离"))
            }
            it.categories[0].isSelect = true
            it.sortType[0].isSelect = true
        }
    }

    private fun initBanner(list: MutableList<BannerModel.Banner>) {

        // The pager settings are applied only on the first call, while no adapter is set. Later
        // calls only rebind the adapter and refresh its data.
        if (vp_news.adapter == null) {
            vp_news.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            vp_news.setPageTransformer(true, UltraStrongScaleTransformer())

            vp_news.setMultiScreen(0.9f)
            vp_news.setOffscreenPageLimit(3)
            vp_news.viewPager.pageMargin = scaleByConfig(-27)
            vp_news.setItemRatio(0.5)
            vp_news.setRatio(1.5f)
            vp_news.setMaxHeight(scaleByConfig(150))

            vp_news.setAutoMeasureHeight(true)
            vp_news.setAutoScroll(3000)
            vp_news.setInfiniteLoop(true)
        }
        vp_news.adapter = bannerAdapter


        // An empty list hides the pager and its indicator row and sets the toolbar's minimum
        // height to 0. A non-empty list fills the adapter and shows all three views.
        if (list.isNotEmpty()) {
            bannerAdapter.updateBanners(list)
            vp_news.viewPager?.adapter?.notifyDataSetChanged()
            vp_news.visible()
            ll_test.visible()
            house_tool_bar.visible()
        } else {
            vp_news.gone()
            ll_test.gone()
            house_tool_bar.minimumHeight = 0
        }
        val indicator = createIndicator(vp_news)
        // The indicator is rebuilt on every call, so the old one is removed first and the row
        // never holds more than one.
        ll_test.removeAllViews()
        ll_test.addView(indicator)
    }


    private fun createIndicator(ultraViewPager: UltraViewPager): UltraViewPagerIndicator {
        val indicator = UltraViewPagerIndicator(ultraViewPager.context)
        // The cast assumes the inner pager of UltraViewPager is an UltraViewPagerView.
        indicator.setViewPager(ultraViewPager.viewPager as UltraViewPagerView)
        indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusResId(R.drawable.icon_city_point_select)
                .setNormalResId(R.drawable.icon_city_point_unselect)
                .setMargin(0, 0, 0, scaleByConfig(8))
                .setGravity(Gravity.CENTER or Gravity.BOTTOM)
                .build()
        return indicator
    }

    //延迟弹出对应的筛选弹窗
    private fun showFilterDialog(model: BusinessFilterModel, position: Int) {
        // Each branch loads the popup with the matching part of filterModel, then toggles it. If
        // the popup is showing, the tap closes it. Otherwise the tab is styled, the popup is
        // placed against rv_condition and the page is dimmed to 0.4. The work is deferred by
        // passing 250 to delayFunc.
        filterModel?.let {
            delayFunc(250) {
                when (model.id) {
                    "near_tag" -> {
                        businessFilterPopWindow.filterInfo = it
                        if (businessFilterPopWindow.isShowing) {
                            businessFilterPopWindow.dismiss()
                        } else {
                            setTabStyle(businessFilterPopWindow, position)
                            // The location state is checked again on each show, because the
                            // constructor only received the value at the popup's first creation.
                            businessFilterPopWindow.nearLocation = checkLocation()
                            businessFilterPopWindow.showAutoPosition(rv_condition)
                            changeBackGround(0.4f)
                        }
                    }
                    "rank_tag" -> {
                        rankPopWindows.categories = it.sortType
                        if (rankPopWindows.isShowing) {
                            rankPopWindows.dismiss()
                        } else {
                            setTabStyle(rankPopWindows, position)
                            rankPopWindows.showAutoPosition(rv_condition)
                            changeBackGround(0.4f)
                        }
                    }
                    "delicious_food_tag" -> {
                        foodPopWindows.categories = it.categories
                        if (foodPopWindows.isShowing) {
                            foodPopWindows.dismiss()
                        } else {
                            setTabStyle(foodPopWindows, position)
                            foodPopWindows
                            foodPopWindows.showAutoPosition(rv_condition)
                            changeBackGround(0.4f)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // Uses the RecyclerView child at position as the tab view, which matches the adapter position
    // only while all tabs are laid out as children, as they are with three tabs on one row. Each
    // show replaces the popup's dismiss listener, so on close the listener resets the tab that
    // opened it and clears the mask.
    internal fun setTabStyle(window: BasePopWindow, position: Int) {
        if (rv_condition.childCount > 0) {
            val tv = rv_condition
                    .getChildAt(position).findViewById<TextView>(R.id.tv_tab)
            setTabState(tv, true)
            window.setOnDismissListener {
                setTabState(tv, false)
                changeBackGround(0.0f)
            }
        }
    }

    // Sets the overlay's alpha: 0.4 while a popup is open and 0.0 once it is dismissed.
    internal fun changeBackGround(alpha: Float) {
        with(iv_mask) {
            setAlpha(alpha)
        }
    }

    // The selected state gives a blue label with an up arrow. The unselected state gives a dark
    // label with a down arrow, drawn on the right of the text.
    private fun setTabState(view: TextView, selected: Boolean) {
        if (selected) {
            view.setTextColor(com.zennorel.panasia.ext.getColor( R.color.color_4c73ae))
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, R.drawable.icon_house_filter_up.getDrawableWithBounds(), null)

        } else {
            view.setTextColor(com.zennorel.panasia.ext.getColor( R.color.color_292929))
            view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    R.drawable.icon_house_filter_down.getDrawableWithBounds(), null)

        }
    }

    private fun initListener() {

    }
}
