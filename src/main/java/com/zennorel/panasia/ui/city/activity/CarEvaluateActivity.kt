/*
 * Collects a car's brand, series, type, registration year and month, mileage and condition into
 * one string map, then sends that map for appraisal and shows the result in a dialog. Five row
 * adapters are stacked in a vlayout RecyclerView. Tapping a select row opens another screen, whose
 * choice comes back as an EventBus event that updates the map and the row's text. Picking a brand
 * clears the series and type, and picking a series clears the type. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.alertContext
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellInputItemAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellSelectItemAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SimpleCheckContentAdapter
import com.zennorel.panasia.ui.city.contract.CarEvaluateContract
import com.zennorel.panasia.ui.city.event.BrandSeriesSelectEvent
import com.zennorel.panasia.ui.city.event.CarBrandSelectEvent
import com.zennorel.panasia.ui.city.event.CarTypeSelectEvent
import com.zennorel.panasia.ui.city.mvp.CarEvaluatePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel
import com.zennorel.panasia.ui.city.mvp.model.CarEvaluateModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.LinkedList

@LayoutRes(R.layout.activity_car_evaluate_layout)
@Presenter(value = CarEvaluatePresenterImpl::class)
class CarEvaluateActivity : PanasiaBaseMvpActivity<CarEvaluateContract.View, CarEvaluateContract.Presenter>(), CarEvaluateContract.View {

    /**
     * Assigned in initAdapter during onCreate; every later lookup goes through this field.
     */
    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Insertion order fixes the indexes used elsewhere: 0 brand, 1 series, 2 type, 3 registration
     * time, 4 mileage.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val vlayout by lazy {
        VirtualLayoutManager(this)
    }

    /**
     * Kept so the series screen can be told which brand to list; set only by onReceiveBrandEvent.
     */
    private var brandModel: CityPageModel.CityBrandModle? = null
    /**
     * Its id is sent to the type screen; it is set and cleared together with the "series_id"
     * entry.
     */
    private var brandSeries: BrandSeriesListModel.Brand? = null
    /**
     * Request parameters sent to the presenter. The presence of a key, not its value, is what
     * checkCondition treats as "already chosen".
     */
    private val conditionMap: MutableMap<String, String> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initUI()
        initListener()
    }

    private fun initUI() {
        setTitle(R.string.my_secondhand_evaluate_title)
        initAdapter()

        // Seeds car_status with the same value the rb_good branch writes, so the request carries a
        // condition even if the radio group never changes.
        conditionMap["car_status"] = "3"
    }

    private fun initListener() {
        // Nothing is sent while any checkable row fails validation.
        findViewById<TextView>(R.id.btn_evaluate).setOnClickListener {
            if (checkContent()) {
                mPresenter.appraisalCar(conditionMap)
            }
        }

        // Maps good, normal and bad to "3", "2" and "1"; any other id leaves the previous value in
        // place.
        findViewById<RadioGroup>(R.id.rg_condition).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_good -> {
                    conditionMap["car_status"] = "3"
                }

                R.id.rb_normal -> {
                    conditionMap["car_status"] = "2"
                }

                R.id.rb_bad -> {
                    conditionMap["car_status"] = "1"
                }
            }
        }
    }

    /**
     * Dispatches on the tapped row's title, so the four titles must resolve to distinct strings;
     * an unmatched title does nothing.
     */
    private val onSelect: (String) -> Unit = {
        when (it) {
            getString4(R.string.secondhand_choose_car_brand) -> {
                val bundle = Bundle()
                // Each target screen reads its arguments from the nested bundle stored under
                // "activity_bundle".
                bundle.putBoolean("for_select", true)
                val intent = Intent(this, MoreCarBrandActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                startActivity(intent)
            }
            getString4(R.string.secondhand_choose_car_series) -> {
                // A series can only be chosen after a brand; otherwise a toast is shown and no
                // screen opens.
                if (checkCondition("brand_id", R.string.secondhand_check_brand)) {
                    val bundle = Bundle()
                    bundle.putParcelable("city_brand_model", brandModel as Parcelable?)
                    bundle.putBoolean("for_select", true)
                    val intent = Intent(this, BrandSeriesListActivity::class.java)
                    intent.putExtra("activity_bundle", bundle)
                    startActivity(intent)
                }
            }
            getString4(R.string.secondhand_choose_car_type) -> {
                // "series_id" is only present after onReceiveBrandSeriesSelectEvent has set
                // brandSeries, which is what lets the !! below hold.
                if (checkCondition("series_id", R.string.secondhand_check_series)) {
                    val bundle = Bundle()
                    bundle.putInt("id_series", brandSeries!!.id)
                    val intent = Intent(this, NewsCarTypeActivity::class.java)
                    intent.putExtra("activity_bundle", bundle)
                    startActivity(intent)
                }
            }
            getString4(R.string.secondhand_card_time) -> {
                // The picker opens on the current date.
                val initialTime = Calendar.getInstance()
                showTimePicker(initialTime, OnTimeSelectListener { time, _ ->
                    val selectCalendar = Calendar.getInstance()
                    selectCalendar.timeInMillis = time.time

                    conditionMap["year"] = "${selectCalendar[Calendar.YEAR]}"
                    // Calendar.MONTH is zero-based, so a MONTH value of 2 is stored as "3". The
                    // row text is unpadded, the year followed by "-3".
                    conditionMap["month"] = "${selectCalendar[Calendar.MONTH] + 1}"
                    // Index 3 is the registration time row added in initAdapter.
                    val adapter = delegateAdapter.findAdapterByIndex(3)
                    (adapter as? SecondhandSellSelectItemAdapter)?.content = "${selectCalendar[Calendar.YEAR]}-${selectCalendar[Calendar.MONTH] + 1}"
                    delegateAdapter.notifyItemChanged(3)
                })
            }
        }
    }

    /**
     * Checks only that the key exists, not that its value is non-empty.
     */
    private fun checkCondition(key: String, @StringRes msg: Int): Boolean {
        if (conditionMap.containsKey(key)) return true
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        return false
    }

    /**
     * The type flags show only the year and month wheels. Tapping outside does not dismiss the
     * picker; only cancel or submit does.
     */
    private fun showTimePicker(selectCalendar: Calendar, listener: OnTimeSelectListener) {
        val pvTime = TimePickerBuilder(this, listener)
                .setDate(selectCalendar)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setContentTextSize(12)
                .setCancelText(getString(R.string.cancel)) //取消按钮文字
                .setSubmitText(getString(R.string.ok)) //确认按钮文字
                .setTitleText("选择日期") //标题
                .setCancelColor(0xFFB2B2B2.toInt())
                .setSubmitColor(0xFF4A4A4A.toInt())
                .isCyclic(false)
                .setOutSideCancelable(false)
                .build()
        pvTime.show()
    }

    /**
     * Only rows that are SimpleCheckContentAdapter are validated, and the loop stops at the first
     * failure. With no such rows the result is true.
     */
    private fun checkContent(): Boolean {
        val totalCount = delegateAdapter.getAdaptersCount()
        for (i in 0 until totalCount) {
            val adapter = delegateAdapter.findAdapterByIndex(i)
            if (adapter is SimpleCheckContentAdapter && !adapter.validate()) {
                return false
            }
        }
        return true
    }

    private fun initAdapter() {
        val recyclerView: RecyclerView = findViewById(R.id.recycler)
        recyclerView.layoutManager = vlayout
        delegateAdapter = DelegateAdapter(vlayout, false)

        // Each select row starts with empty content and shares the onSelect callback, which
        // receives the row title.
        adapters.add(SecondhandSellSelectItemAdapter(this@CarEvaluateActivity, getString4(R.string.secondhand_choose_car_brand), "", onSelect))
        adapters.add(SecondhandSellSelectItemAdapter(this@CarEvaluateActivity, getString4(R.string.secondhand_choose_car_series), "", onSelect))
        adapters.add(SecondhandSellSelectItemAdapter(this@CarEvaluateActivity, getString4(R.string.secondhand_choose_car_type), "", onSelect))
        adapters.add(SecondhandSellSelectItemAdapter(this@CarEvaluateActivity, getString4(R.string.secondhand_card_time), "", onSelect))
        // The mileage row gets its title paired with the key "mileage" and the same map that is
        // submitted.
        adapters.add(SecondhandSellInputItemAdapter(this@CarEvaluateActivity, getString4(R.string.secondhand_drive_mile) to "mileage", conditionMap, ""))

        delegateAdapter.setAdapters(adapters)

        // This is the same view as recyclerView above, looked up again.
        val viewRecycler: RecyclerView = findViewById(R.id.recycler)
        viewRecycler.adapter = delegateAdapter
    }


    /**
     * Delivered on the main thread, so the handlers can change adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveBrandEvent(event: CarBrandSelectEvent) {
        brandModel = event.brand
        conditionMap["brand_id"] = "${event.brand.id}"
        notifySelectedAdapter(0, event.brand.name)
        // A new brand makes any earlier series and type meaningless, so their map entries and row
        // texts are cleared.
        brandSeries = null
        conditionMap.remove("series_id")
        conditionMap.remove("type_id")
        notifySelectedAdapter(1, "")
        notifySelectedAdapter(2, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveBrandSeriesSelectEvent(event: BrandSeriesSelectEvent) {
        brandSeries = event.brand
        conditionMap["series_id"] = "${event.brand.id}"
        notifySelectedAdapter(1, event.brand.name)
        // A new series makes the earlier type meaningless, so only the type is cleared.
        conditionMap.remove("type_id")
        notifySelectedAdapter(2, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCarTypeSelectEventt(event: CarTypeSelectEvent) {
        conditionMap["type_id"] = "${event.carType.id}"
        notifySelectedAdapter(2, event.carType.name)
    }

    /**
     * pos serves both as adapter index and as item position; these match only while each earlier
     * adapter holds exactly one item. A row that is not a select adapter keeps its content but is
     * still refreshed.
     */
    private fun notifySelectedAdapter(pos: Int, name: String) {
        val adapter = delegateAdapter.findAdapterByIndex(pos)
        (adapter as? SecondhandSellSelectItemAdapter)?.content = name
        delegateAdapter.notifyItemChanged(pos)
    }

    override fun appraisalCarFinish(data: CarEvaluateModel) {
        val title = getString4(R.string.my_secondhand_evaluate_title)
        // Shows the server's result text under the screen title; the single button just closes the
        // dialog.
        alertContext(data.result, title) {
            setPositiveButtonRes(R.string.evaluate_car_i_know) {
                dismiss()
            }
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this)
    }
}
