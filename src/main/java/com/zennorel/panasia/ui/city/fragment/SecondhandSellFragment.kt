/*
 * Builds and runs a form for listing a second-hand car for sale, or for editing a listing that
 * arrives through a SecondhandCarModifyEvent. The form is a single RecyclerView driven by a
 * DelegateAdapter whose child adapters sit at fixed indexes (0 pictures, 2 to 7 select rows, 15
 * phone, 17 submit), and several methods reach those rows by index. Every entered value is kept in
 * conditionMap under the request keys, which the presenter receives on submit. Picker screens
 * report back through EventBus subscribers or an activity result. Each subscriber updates
 * conditionMap first and then refreshes the matching row.
 */
package com.zennorel.panasia.ui.city.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.formatDateMillis
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.city.activity.BrandSeriesListActivity
import com.zennorel.panasia.ui.city.activity.MoreCarBrandActivity
import com.zennorel.panasia.ui.city.activity.NewsCarTypeActivity
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellInputItemAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellPhoneAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellPicAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellRadioItemAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellSelectItemAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellSubmitAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SimpleCheckContentAdapter
import com.zennorel.panasia.ui.city.contract.SecondhandSellContract
import com.zennorel.panasia.ui.city.event.BrandSeriesSelectEvent
import com.zennorel.panasia.ui.city.event.CarBrandSelectEvent
import com.zennorel.panasia.ui.city.event.CarTypeSelectEvent
import com.zennorel.panasia.ui.city.event.SecondhandCarModifyEvent
import com.zennorel.panasia.ui.city.mvp.SecondhandSellPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel
import com.zennorel.panasia.ui.city.mvp.model.CarColorModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList
import com.zennorel.panasia.ui.login.activity.AreaCodeActivity
import com.zennorel.panasia.ui.me.activity.ChooseCountryActivity
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import com.zennorel.panasia.view.BottomDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import kotlinx.android.synthetic.main.recyclerview_layout.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

/**
 * A fragment whose layout supplies the `recycler` view, with a presenter that sends requests and
 * calls back into the `*Finish` and `modifySecondhandInfo` methods.
 */
@LayoutRes(R.layout.recyclerview_layout)
@Presenter(SecondhandSellPresenterImpl::class)
class SecondhandSellFragment : PanasiaBaseMvpFragment<SecondhandSellContract.View, SecondhandSellContract.Presenter>(),
        SecondhandSellContract.View {

    /**
     * Last brand picked. It is passed on when opening the series list.
     */
    private var brandModel: CityPageModel.CityBrandModle? = null
    private var brandSeries: BrandSeriesListModel.Brand? = null
    /**
     * Set only when the host activity implements Callback. It is told after a successful publish
     * or edit.
     */
    private var callback: Callback? = null
    /**
     * Created once and kept for the fragment's lifetime, so it outlives any single view;
     * onDestroyView detaches it for that reason.
     */
    private val vlayout: VirtualLayoutManager by lazy { VirtualLayoutManager(activity!!) }
    private lateinit var delegateAdapter: DelegateAdapter
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Form state keyed by request parameter names. The same map instance is handed to the input,
     * radio and phone adapters, and is sent as-is on submit.
     */
    private val conditionMap = mutableMapOf<String, String>()
    /**
     * Listing being edited. It is null for a new listing, and that choice decides between publish
     * and modify on submit.
     */
    private var model : SecondhandCarModelList.CarModel? = null

    companion object {

        /**
         * Keys that also gate the select chain. A series needs KEY_BRAND, and a car type needs
         * KEY_SERIES.
         */
        const val KEY_BRAND = "brand_id"
        const val KEY_SERIES = "series_id"
        const val KEY_TYPE = "type_id"
        const val KEY_COUNTRY = "card_country_id"
        const val KEY_PROVINCE = "card_province_id"
        const val KEY_CITY = "card_city_id"
        const val KEY_COLOR = "car_colour"

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves callback null, and the `?.` calls then do nothing.
        if (context is Callback) {
            callback = context
        }
    }

    /**
     * The order matters. initData puts mobile_code in the map before the rows are built, and
     * initAdapter sets the layout manager before fillAdapter sets the adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registeEvent()
        initData()
        initAdapter()
        fillAdapter()
    }

    private fun initData() {
        // Seeds the phone prefix with the device's country code, so a submit without picking an
        // area still carries mobile_code.
        val code = CountryCodeUtil.getCountryCode(context)
        conditionMap["mobile_code"] = code
    }

    /**
     * Updates the phone row at index 15 and the stored mobile_code together. The row is refreshed
     * even when the cast fails.
     */
    private fun setAreaCode(code: String) {
        val adapter = delegateAdapter.findAdapterByIndex(15) as? SecondhandSellPhoneAdapter
        if (adapter != null) {
            adapter.countryCode = code.toInt()
            conditionMap["mobile_code"] = code
        }
        delegateAdapter.notifyItemChanged(15)
    }

    /**
     * Rebuilds the whole form from scratch on every call. A fresh DelegateAdapter replaces the old
     * one, and when model is set, each row is prefilled from it. Rows must stay in this order,
     * because other methods address them by index: for example, the time row must remain at 6 and
     * the colour row at 7.
     */
    private fun fillAdapter() {
        delegateAdapter = DelegateAdapter(vlayout, false).apply { clear() }
        adapters.clear()
        val ctx = activity!!
        var pics = mutableListOf<Pair<String, Uri?>>()
        model?.let {
            // Images from an existing listing become pairs with a null Uri; newly picked images
            // carry their Uri.
            pics = it.car_img.map { p -> p to null as Uri? }.toMutableList()
        }
        adapters.add(SecondhandSellPicAdapter(ctx, pics) { selectImage() })
        // base title
        adapters.add(SecondhandSellHeaderAdapter(ctx, getString4(R.string.secondhand_base_title)))

        // select item
        adapters.add(SecondhandSellSelectItemAdapter(ctx, getString4(R.string.secondhand_choose_car_brand),model?.brand_name ?: "", onSelect))
        adapters.add(SecondhandSellSelectItemAdapter(ctx, getString4(R.string.secondhand_choose_car_series),model?.series_name ?: "", onSelect))
        adapters.add(SecondhandSellSelectItemAdapter(ctx, getString4(R.string.secondhand_choose_car_type),model?.type_name ?: "", onSelect))
        // The place label drops empty parts. A city gives "country - province - city", a province
        // alone gives "country - province", otherwise just the country.
        val cityName = if (model == null) {
            ""
        } else {
            if (model!!.city_name.isNotBlank()) {
                "${model!!.country_name} - ${model!!.province_name} - ${model!!.city_name}"
            } else if (model!!.province_name.isNotBlank()) {
                "${model!!.country_name} - ${model!!.province_name}"
            } else {
                model!!.country_name
            }
        }
        adapters.add(SecondhandSellSelectItemAdapter(ctx, getString4(R.string.secondhand_create_card_place), cityName, onSelect))
        // create_time is treated as seconds and scaled to milliseconds. For example, 1600000000
        // gives 1600000000000 ms, which shows as "2020-09".
        val cardTime = if (model == null) "" else formatDateMillis(model!!.create_time * 1000L, "yyyy-MM")
        adapters.add(SecondhandSellSelectItemAdapter(ctx, getString4(R.string.secondhand_card_time), cardTime, onSelect))
        adapters.add(SecondhandSellSelectItemAdapter(ctx, getString4(R.string.secondhand_card_color),model?.car_colour ?: "", onSelect))

        // input item
        adapters.add(SecondhandSellInputItemAdapter(ctx, getString4(R.string.secondhand_drive_mile) to "mileage", conditionMap, if (conditionMap.containsKey("mileage")) conditionMap["mileage"]!! else "", true))
        adapters.add(SecondhandSellHeaderAdapter(ctx, getString4(R.string.secondhand_car_sell_price)))  // sell title
        adapters.add(SecondhandSellInputItemAdapter(ctx, getString4(R.string.secondhand_car_price) to "price", conditionMap, if (conditionMap.containsKey("price")) conditionMap["price"]!! else "", decimal = true, hideUnit = true))

        // pick
        val pickIndex = if (model == null) {
            2
        } else {
            // A nonzero is_mortgage selects 1, and anything else, including a new listing, selects
            // 2.
            if (model!!.is_mortgage !=0) 1 else 2
        }
        adapters.add(SecondhandSellRadioItemAdapter(ctx, getString4(R.string.secondhand_car_loan), Triple(getString4(R.string.secondhand_car_has_loan), "is_mortgage", "1"), Triple(getString4(R.string.secondhand_car_no_loan), "is_mortgage", "0"), conditionMap, pickIndex))
        adapters.add(SecondhandSellHeaderAdapter(ctx, getString4(R.string.secondhand_connect_way)))  // connect title
        adapters.add(SecondhandSellInputItemAdapter(ctx, getString4(R.string.secondhand_nick_name) to "custom_name",  conditionMap,if (model == null) "" else model!!.custom_name))
        val pickSex = if (model == null) {
            2
        } else {
            // custom_sex 1 selects 2, and any other value selects 1. This mirrors the Triple order
            // below, where the first option stores "2" and the second stores "1".
            if (model!!.custom_sex != 1) 1 else 2
        }
        adapters.add(SecondhandSellRadioItemAdapter(ctx, getString4(R.string.secondhand_sex), Triple(getString4(R.string.secondhand_lady), "custom_sex", "2"), Triple(getString4(R.string.secondhand_sir), "custom_sex", "1"), conditionMap, pickSex))

        // phone item
        val countryCode = CountryCodeUtil.getCountryCode(context)
        // The code is a numeric string, so toInt turns "86" into 86 for the phone row.
        val areaCode = (if (model == null) countryCode else model!!.mobile_code).toInt()
        adapters.add(SecondhandSellPhoneAdapter(ctx, areaCode, "mobile", conditionMap,if (model == null) "" else model!!.mobile).apply {
            // Asking for a verification code goes through the presenter, which answers with
            // getSalePhoneCodeFinish.
            onValidateListener = { code, number ->
                mPresenter.getSalePhoneCode(code, number)
            }
            onCodeClickListener = { AreaCodeActivity.start(activity!!) }
        })

        // verify code
        adapters.add(SecondhandSellInputItemAdapter(ctx, getString4(R.string.secondhand_validate_code) to "verify_code", conditionMap, "", true))

        // commit
        adapters.add(SecondhandSellSubmitAdapter(ctx, getString4(R.string.secondhand_commit_agree)) {
            // The images come from the picture row at index 0. Nothing is sent unless that row
            // exists and every checkable row validates.
            val picAdapter = delegateAdapter.findAdapterByIndex(0) as? SecondhandSellPicAdapter
            if (picAdapter != null && checkContent()) {
                if (model == null) {
                    // 提交发布的信息
                    mPresenter.publishCarSellInfo(conditionMap, picAdapter.images)
                }else{
                    mPresenter.modifySecondhandInfo2(conditionMap, picAdapter.images)
                }
            }
        })

        delegateAdapter.setAdapters(adapters)
        recycler.adapter = delegateAdapter
    }

    /**
     * Offers camera or album. maxSize is only passed to the album picker.
     */
    private fun selectImage(maxSize : Int = 9) {
        val dialog = ButtomSelectDialog(context)
        val list = ArrayList<String>(2)
        list.add(getString4(R.string.photograph))
        list.add(getString4(R.string.select_from_album))
        dialog.setItems(list)
        dialog.setOnItemSelectListener(ButtomSelectDialog.OnItemSelect { selectParams ->
            if (getString4(R.string.photograph) == selectParams) {
                takePhoto()
            } else {
                openLocalPics(maxSize, false)
            }
            dialog.dismiss()
        })
        dialog.show()
    }

    /**
     * Walks every child adapter and asks each SimpleCheckContentAdapter to validate. It stops at
     * the first failure and returns false; a form with no such rows returns true.
     */
    private fun checkContent(): Boolean {
        val count = delegateAdapter.getAdaptersCount()
        for (i in 0 until count) {
            val adapter = delegateAdapter.findAdapterByIndex(i)
            if (adapter is SimpleCheckContentAdapter) {
                if (!adapter.validate()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Dispatches on the clicked row's label text, compared with the same string resources used to
     * build the rows.
     */
    private val onSelect: (String) -> Unit = {
        if (it == getString4(R.string.secondhand_choose_car_brand)) {
            val ctx: Context = activity!!
            val bundle = Bundle().apply {
                putBoolean("for_select", true)
            }
            ctx.startActivity(Intent(ctx, MoreCarBrandActivity::class.java).putExtra("activity_bundle", bundle))
        } else if (it == getString4(R.string.secondhand_choose_car_series)) {
            // A series can only be chosen after a brand. If KEY_BRAND is missing, a toast is shown
            // and nothing opens.
            if (checkCondition(KEY_BRAND, R.string.secondhand_check_brand)) {
                val ctx = context!!
                val bundle = Bundle().apply {
                    putParcelable("city_brand_model", brandModel)
                    putBoolean("for_select", true)
                }
                ctx.startActivity(Intent(ctx, BrandSeriesListActivity::class.java).putExtra("activity_bundle", bundle))
            }
        } else if (it == getString4(R.string.secondhand_choose_car_type)) {
            if (checkCondition(KEY_SERIES, R.string.secondhand_check_series)) {
                val ctx: Context = activity!!
                val bundle = Bundle().apply {
                    // The stored series id is a string, so it is parsed back to Int. This is safe
                    // only because checkCondition just confirmed the key exists.
                    putInt("id_series", conditionMap[KEY_SERIES]!!.toInt())
                }
                ctx.startActivity(Intent(ctx, NewsCarTypeActivity::class.java).putExtra("activity_bundle", bundle))
            }
        } else if (it == getString4(R.string.secondhand_create_card_place)) {
            ChooseCountryActivity.start(activity!!, type = 0, chooseCity = true)
        } else if (it == getString4(R.string.secondhand_card_time)) {
            val calendar = Calendar.getInstance()
            showTimePicker(calendar , OnTimeSelectListener { date: Date, v: View? ->
                val dateCal = Calendar.getInstance().apply { timeInMillis = date.time }
                conditionMap["year"] = dateCal[Calendar.YEAR].toString()
                conditionMap["month"] = ((dateCal[Calendar.MONTH]) + 1).toString()
                val adapter = delegateAdapter.findAdapterByIndex(6) as? SecondhandSellSelectItemAdapter
                adapter?.content = "${dateCal[Calendar.YEAR]}-${dateCal[Calendar.MONTH] + 1}"
                delegateAdapter.notifyItemChanged(6)
            })
        } else if (it == getString4(R.string.secondhand_card_color)) {
            // The colour list is loaded first, and getCarColorListFinish opens the dialog once it
            // arrives.
            mPresenter.getCarColorList()
        }
    }

    private fun showTimePicker(calendar: Calendar, listener: OnTimeSelectListener) {
        // In the picker library's year, month, day, hour, minute and second order, only year and
        // month are shown.
        val type = booleanArrayOf(true, true, false, false, false, false)
        TimePickerBuilder(activity!!, listener).apply {
            setDate(calendar)
            setType(type)
            setItemVisibleCount(12)
            setCancelText(getString(R.string.cancel))
            setSubmitText(getString(R.string.ok))
            setTitleText("选择日期")
            setTitleColor(0xFFB2B2B2.toInt())
            setTextColorCenter(0xFF4A4A4A.toInt())
            setOutSideCancelable(false)
            isCyclic(false)
        }.build().show()
    }

    /**
     * Returns true when the key is already in the form; otherwise it shows msgId as a toast and
     * returns false.
     */
    private fun checkCondition(key: String, msgId: Int): Boolean {
        if (conditionMap.containsKey(key)) {
            return true
        }
        Toast.makeText(requireActivity(), msgId, Toast.LENGTH_SHORT).show()
        return false
    }

    private fun initAdapter() {
        recycler.layoutManager = vlayout
        recycler.setRecycledViewPool(viewPool)
        // Allows up to 20 cached views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 20)
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, isCompressed: Boolean) {
        super.accpetLocalPics(obtainResult, isCompressed)
        val adapter = delegateAdapter.findAdapterByIndex(0) as? SecondhandSellPicAdapter
        if (adapter != null) {
            // New pictures go in at index 1 when images already exist, so the current first image
            // stays first. With an empty list they start at 0.
            adapter.images.addAll(if (adapter.images.isNotEmpty()) 1 else  0, obtainResult.map { it.toString() to it })
            adapter.notifyDataSetChanged()
        }
    }

    override fun publishCarSellInfoFinish(result: String) {
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
        // Resets the form after publishing. The map is emptied, mobile_code is seeded again, and
        // the rows are rebuilt blank.
        conditionMap.clear()
        initData()
        fillAdapter()
        callback?.onSecondhandChanged()
    }

     override fun modifySecondhandInfo(result : String){
         Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
         conditionMap.clear()
         initData()
         // model is cleared before rebuilding, so the form returns empty and the next submit
         // publishes rather than modifies.
         model = null
         fillAdapter()
         callback?.onSecondhandChanged()
    }

    override fun getSalePhoneCodeFinish() {
        Toast.makeText(requireActivity(), R.string.secondhand_has_send, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        // A RecyclerView refuses a layout manager that is still attached to another one, and
        // vlayout is reused when the view is recreated.
        recycler.layoutManager = null
        super.onDestroyView()
    }

    override fun getCarColorListFinish(model: CarColorModel) {
        val dialog = BottomDialog<CarColorModel.Color>()
        dialog.items.addAll(model.list.map { it.name to it })
        dialog.setOnConfirm {
            // The map stores the colour's value, while row 7 shows its name.
            conditionMap[KEY_COLOR] = it.second.value
            notifySelectedAdapter(7, it.second.name)
        }
        dialog.show(fragmentManager!!, "")
    }

    /**
     * type is the child adapter's index in the form, not a view type.
     */
    private fun notifySelectedAdapter(type: Int, name: String) {
        val adapter = delegateAdapter.findAdapterByIndex(type) as? SecondhandSellSelectItemAdapter
        adapter?.content = name
        delegateAdapter.notifyItemChanged(type)
    }

    override fun getCarSeriesListFinish() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                98 -> {
                    // A missing extra yields "", which setAreaCode still receives.
                    val areaCode = data?.getStringExtra("area_code") ?:""
                    setAreaCode(areaCode)
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveBrandEvent(event: CarBrandSelectEvent) {
        // A new brand invalidates the series and type chosen under the old one. Their keys and
        // rows (3 and 4) are cleared.
        brandModel = event.brand
        conditionMap[KEY_BRAND] = event.brand.id.toString()
        notifySelectedAdapter(2, event.brand.name)
        brandSeries = null
        conditionMap.remove(KEY_SERIES)
        conditionMap.remove(KEY_TYPE)
        notifySelectedAdapter(3, "")
        notifySelectedAdapter(4, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveBrandSeriesSelectEvent(event: BrandSeriesSelectEvent) {
        brandSeries = event.brand
        // A new series clears only the car type below it.
        conditionMap[KEY_SERIES] = event.brand.id.toString()
        notifySelectedAdapter(3, event.brand.name)
        conditionMap.remove(KEY_TYPE)
        notifySelectedAdapter(4, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCarTypeSelectEventt(event: CarTypeSelectEvent) {
        conditionMap[KEY_TYPE] = event.carType.id.toString()
        notifySelectedAdapter(4, event.carType.name)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChooseCountryEvent(event: ChooseCountryEvent) {
        conditionMap[KEY_COUNTRY] = event.countryId.toString()
        // Only positive area and city ids are stored, so a country-only choice adds no province or
        // city key. Keys from an earlier choice are removed when the new choice has none.
        if(event.areaId >0) conditionMap[KEY_PROVINCE] = event.areaId.toString() else conditionMap.remove(KEY_PROVINCE)
        if (event.cityId >0) conditionMap[KEY_CITY] = event.cityId.toString() else conditionMap.remove(KEY_CITY)
        // The label joins only the parts that are present with "-". A country and province without
        // a city gives "country-province".
        notifySelectedAdapter(5, if (event.cityName.isBlank() && event.areaName.isBlank()) event.countryName else if (event.cityName.isBlank()) event.countryName + "-" + event.areaName else event.countryName + "-" + event.areaName + "-" + event.cityName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSecondhandCarModifyEvent(event: SecondhandCarModifyEvent){
        // Copies every field of the edited listing into the form keys, so a submit without changes
        // resends the stored values.
        model = event.carModel
        conditionMap["id"] = model!!.id.toString()
        conditionMap["car_img"] = model!!.car_img.joinToString(",")
        conditionMap["year"] = model!!.year.toString()
        conditionMap["month"] = model!!.month.toString()
        // Keeps the text before that unit suffix. For example, "3.5万公里" gives "3.5".
        conditionMap["mileage"] = model!!.mileage.split("万公里")[0]
        conditionMap["mobile"] = model!!.mobile
        conditionMap["mobile_code"] = model!!.mobile_code
        conditionMap[KEY_BRAND] = model!!.brand_id.toString()
        conditionMap[KEY_SERIES] = model!!.series_id.toString()
        conditionMap[KEY_TYPE] = model!!.type_id.toString()
        conditionMap[KEY_COUNTRY] = model!!.card_country_id.toString()
        if (model!!.card_province_id>0) conditionMap[KEY_PROVINCE] = model!!.card_province_id.toString() else conditionMap.remove(KEY_PROVINCE)
        if (model!!.card_city_id > 0) conditionMap[KEY_CITY] = model!!.card_city_id.toString() else conditionMap.remove(KEY_CITY)
        conditionMap[KEY_COLOR] = model!!.car_colour
        // The price is expected as an optional "$" prefix, then the number, then "万", e.g.
        // "$12.5万" gives "12.5". The number starts just after the first "$", or at 0 when there is
        // none, and the end index is the last "万", or the string's end when there is none.
        val start = if (model!!.price.indexOf("$") == -1) 0 else model!!.price.indexOf("$") + 1
        val end = model!!.price.lastIndexOf("万").let { if (it == -1) model!!.price.length else it }
        conditionMap["price"] = model!!.price.substring(start, end)
        conditionMap["is_mortgage"] = model!!.is_mortgage.toString()
        conditionMap["custom_name"] = model!!.custom_name
        conditionMap["custom_sex"] = model!!.custom_sex.toString()

        // When the event arrives before the view exists, only model and the map are set. The
        // fillAdapter in onActivityCreated later builds the rows from model.
        if (view != null) fillAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions last until onDestroy, so events are also taken while the view is gone, and
        // they are applied on the main thread.
        unRegisteEvent()
    }

    interface Callback {

        /**
         * Called after a listing is published or modified.
         */
        fun onSecondhandChanged()

    }

}
