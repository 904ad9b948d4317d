/*
 * Shows a paged list of new or secondhand cars filtered by a map of search conditions, with the
 * filter groups loaded from the presenter. A starting condition and the car type can arrive in the
 * launching intent's "activity_bundle". The first three condition groups are bound to the price,
 * level and usage tabs, and each tab opens a grid of choices in the slide menu. Picking a choice,
 * resetting, pull-to-refresh or a CarSearchConditionEvent rebuilds the conditions or page and
 * calls search(). The result callbacks then replace the list on page 1 or append to it on later
 * pages. Event registration happens in onCreate and is undone in onDestroy.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.city.adapter.CarSearchConditionGridAdapter
import com.zennorel.panasia.ui.city.adapter.NewCarItemAdapter
import com.zennorel.panasia.ui.city.adapter.SecondhandCarItemAdapter
import com.zennorel.panasia.ui.city.contract.CarSearchContract
import com.zennorel.panasia.ui.city.event.CarSearchConditionEvent
import com.zennorel.panasia.ui.city.mvp.CarSearchPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CarSearchConditionModel
import com.zennorel.panasia.ui.city.mvp.model.SearchNewCarModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_choose_car_by_condition_layout.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.activity_choose_car_by_condition_layout)
@Presenter(CarSearchPresenterImpl::class)
class CarSearchActivity :
    PanasiaBaseMvpActivity<CarSearchContract.View, CarSearchContract.Presenter>(),
    CarSearchContract.View, OnLoadMoreListener, OnRefreshListener {

  /**
   * Null until getSearchCarConditionsFinish runs; before that, tab clicks only toggle the drawer
   * and the reset menu leaves the labels alone.
   */
  private var searchModel: CarSearchConditionModel? = null
  /**
   * Field name to value, sent with every search; choosing another value for the same field
   * overwrites the earlier one.
   */
  private var selectedConditions: MutableMap<String, String> = mutableMapOf()
  /**
   * One-based page; page 1 means the result replaces the list, and any higher page appends to it.
   */
  private var mPage = 1
  /**
   * Only CAR_TYPE_NEW routes to searchNewCar; every other value goes to searchSecondhandCar.
   */
  private var searchType: Int = CAR_TYPE_NEW

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registeEvent()
    setTitle(R.string.choose_car_condition_title)
    initUI()
    initListener()
    val bundle = intent.getBundleExtra("activity_bundle")
    if (bundle != null) {
      val condition = bundle.getString(CONDITION_FIELD_NAME)
      val conditionValue = bundle.getString(CONDITION_VALUE)
      searchType = bundle.getInt(SEARCH_CAR_TYPE, CAR_TYPE_NEW)
      // The starting condition is applied only when both its field name and its value are present
      // in the bundle.
      if (condition != null && conditionValue != null) {
        selectedConditions[condition] = conditionValue
      }
    }
    refresh_layout.setEnableRefresh(true)
    refresh_layout.setEnableLoadMore(true)
    refresh_layout.setOnLoadMoreListener(this as OnLoadMoreListener)
    refresh_layout.setOnRefreshListener(this as OnRefreshListener)
    // The condition groups and the first page are requested back to back, so results may arrive
    // before the tab labels are filled.
    mPresenter.getSearchCarConditions()
    loading()
    search()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menu.add(0, 0, 0, R.string.search_car_reset)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * Only one menu item is added, so any selection acts as a reset: conditions are cleared, the
   * page returns to 1 and the tab labels go back to their group names.
   */
  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    selectedConditions.clear()
    mPage = 1
    searchModel?.list?.getOrNull(0)?.let {
      tv_price.text = it.name
    }
    searchModel?.list?.getOrNull(1)?.let {
      tv_level.text = it.name
    }
    searchModel?.list?.getOrNull(2)?.let {
      tv_usage.text = it.name
    }
    loading()
    search()
    return super.onOptionsItemSelected(item)
  }

  private fun initUI() {
    rv_condition.layoutManager = GridLayoutManager(this, 4)
    rv_car.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
  }

  private fun initListener() {
    tv_price.setOnClickListener {
      // The hover flag marks the active tab while the drawer is open; the close listener clears it
      // on all four tabs.
      tv_price.isHovered = !tv_price.isHovered
      // The adapter receives the tab's current label so it can match the current choice. Its
      // callback, which ignores the fourth argument, searches with the picked value, shows its
      // text and toggles the drawer again.
      searchModel?.list?.getOrNull(0)?.let { item ->
        rv_condition.adapter = CarSearchConditionGridAdapter(this@CarSearchActivity, item,
            tv_price.text.toString()) { conditionFieldName, conditionValue, showText, _ ->
          search(conditionFieldName, conditionValue)
          tv_price.text = showText
          slide_menu.toggle()
        }
      }
      // This toggle opens the drawer; it runs even when no condition group has loaded yet.
      slide_menu.toggle()
    }
    tv_level.setOnClickListener {
      tv_level.isHovered = !tv_level.isHovered
      searchModel?.list?.getOrNull(1)?.let { item ->
        rv_condition.adapter = CarSearchConditionGridAdapter(this@CarSearchActivity, item,
            tv_level.text.toString()) { conditionFieldName, conditionValue, showText, _ ->
          search(conditionFieldName, conditionValue)
          tv_level.text = showText
          slide_menu.toggle()
        }
      }
      slide_menu.toggle()
    }
    tv_usage.setOnClickListener {
      tv_usage.isHovered = !tv_usage.isHovered
      searchModel?.list?.getOrNull(2)?.let { item ->
        rv_condition.adapter = CarSearchConditionGridAdapter(this@CarSearchActivity, item,
            tv_usage.text.toString()) { conditionFieldName, conditionValue, showText, _ ->
          search(conditionFieldName, conditionValue)
          tv_usage.text = showText
          slide_menu.toggle()
        }
      }
      slide_menu.toggle()
    }
    // The type is passed on so the multi-condition screen searches the same kind of car; its
    // result arrives through onReceiveSearchCondition.
    tv_more.setOnClickListener {
      slide_menu.close()
      val bundle = Bundle()
      bundle.putInt(SEARCH_CAR_TYPE, searchType)
      val intent = Intent(this, CarMultiConditionSearchActivity::class.java)
      intent.putExtra("activity_bundle", bundle)
      startActivity(intent)
    }
    slide_menu.setOnDrawerCloseListener {
      tv_price.isHovered = false
      tv_level.isHovered = false
      tv_usage.isHovered = false
      tv_more.isHovered = false
    }
    // The translucent backdrop is removed before closing and added once the drawer is open.
    slide_menu.setmOnDrawerPreCloseListener {
      slide_menu.background = null
    }
    slide_menu.setOnDrawerOpenListener {
      slide_menu.background = R.color.black_translucent.getDrawableWithBounds()
    }
    slide_panel.setOnClickListener {
      slide_menu.toggle()
    }
  }

  /**
   * Starts over from page 1 with one added or changed condition, keeping the others.
   */
  private fun search(conditionFieldName: String, conditionValue: String) {
    loading()
    mPage = 1
    selectedConditions[conditionFieldName] = conditionValue
    search()
  }

  override fun onRefresh(refreshlayout: RefreshLayout) {
    mPage = 1
    search()
  }

  /**
   * The page is incremented before the request, so after page 1 the next call asks for page 2.
   */
  override fun onLoadMore(refreshlayout: RefreshLayout) {
    mPage++
    search()
  }

  private fun search() {
    if (searchType == CAR_TYPE_NEW) {
      mPresenter.searchNewCar(mPage, selectedConditions)
    } else {
      mPresenter.searchSecondhandCar(mPage, selectedConditions)
    }
  }

  override fun getSearchCarConditionsFinish(model: CarSearchConditionModel) {
    searchModel = model
    model.list.getOrNull(0)?.let {
      tv_price.text = it.name
    }
    model.list.getOrNull(1)?.let {
      tv_level.text = it.name
    }
    model.list.getOrNull(2)?.let {
      tv_usage.text = it.name
    }
  }

  /**
   * Load-more stays on only while is_have_data equals 1. The empty layout is checked only when the
   * list is replaced, never on appended pages.
   */
  override fun searchNewCarFinish(model: SearchNewCarModel) {
    unloading()
    refresh_layout.finishRefresh()
    refresh_layout.finishLoadMore()
    refresh_layout.setEnableLoadMore(model.is_have_data == 1)
    // The adapter check ensures that a later page with no existing list still builds a new adapter
    // instead of appending.
    if (mPage != 1 && newCarItemAdapter != null) {
      val adapter = newCarItemAdapter ?: return
      adapter.addData(model.list)
    } else {
      val adapter = NewCarItemAdapter(model.list.toMutableList())
      newCarItemAdapter = adapter
      rv_car.adapter = adapter
      if (model.list.isEmpty()) {
        showEmptyLayout()
      } else {
        hideEmptyLayout()
      }
    }
  }

  /**
   * Each adapter is kept so later pages can append to it; a page-1 result replaces it with a new
   * one.
   */
  private var newCarItemAdapter: NewCarItemAdapter? = null
  private var secondhandCarItemAdapter: SecondhandCarItemAdapter? = null

  override fun showEmptyLayout() {
    pan_empty_layout.visible()
  }

  override fun hideEmptyLayout() {
    pan_empty_layout.gone()
  }

  /**
   * Runs on the main thread and replaces all conditions with the event's set, then reloads page 1
   * without showing the loading view.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReceiveSearchCondition(event: CarSearchConditionEvent) {
    selectedConditions.clear()
    selectedConditions.putAll(event.conditions)
    mPage = 1
    search()
  }

  override fun searchSecondhandCarFinish(model: SecondhandCarModelList) {
    unloading()
    refresh_layout.finishRefresh()
    refresh_layout.finishLoadMore()
    refresh_layout.setEnableLoadMore(model.is_have_data == 1)
    // Same flow as searchNewCarFinish, but for the secondhand adapter.
    if (mPage != 1 && secondhandCarItemAdapter != null) {
      val adapter = secondhandCarItemAdapter ?: return
      adapter.addData(model.list)
    } else {
      val adapter = SecondhandCarItemAdapter(model.list.toMutableList())
      secondhandCarItemAdapter = adapter
      rv_car.adapter = adapter
      if (model.list.isEmpty()) {
        showEmptyLayout()
      } else {
        hideEmptyLayout()
      }
    }
  }

  /**
   * Pairs with registeEvent in onCreate so that this screen stops receiving condition events once
   * it is destroyed.
   */
  override fun onDestroy() {
    super.onDestroy()
    unRegisteEvent()
  }

  companion object {
    /**
     * Bundle keys read in onCreate; SEARCH_CAR_TYPE is also written when this screen opens the
     * multi-condition screen.
     */
    const val CONDITION_FIELD_NAME = "condition_field_name"
    const val CONDITION_VALUE = "condition_value"
    const val SEARCH_CAR_TYPE = "search_car_type"
    const val CAR_TYPE_NEW = 1
    const val CAR_TYPE_SECONDHAND = 2
  }
}
