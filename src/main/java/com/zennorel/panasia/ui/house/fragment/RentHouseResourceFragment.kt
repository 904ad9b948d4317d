/*
 * Builds the form screen for entering a rental listing and reports when publishing finishes. Once
 * the activity exists, it puts one picture adapter into a vlayout-backed RecyclerView, seeded from
 * the model's cover pictures. It then fills the request condition map with the device country
 * code. The picture adapter's add action opens a bottom dialog that offers the camera or the
 * album. When the presenter reports a publish result, the fragment shows the message, resets the
 * conditions and tells the host activity through Callback if the host implements it.
 */
package com.zennorel.panasia.ui.house.fragment

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.util.CountryCodeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellPicAdapter
import com.zennorel.panasia.ui.house.adapter.RentHouseResourceAdapter
import com.zennorel.panasia.ui.house.contract.RentHouseResourceContract
import com.zennorel.panasia.ui.house.model.RentHouseModelList
import com.zennorel.panasia.ui.house.presenter.RentHouseResourcePresenter
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import java.util.LinkedHashMap
import java.util.LinkedList
import kotlinx.android.synthetic.main.fragment_rent_house_resource.*

@LayoutRes(R.layout.fragment_rent_house_resource)
@Presenter(RentHouseResourcePresenter::class)
class RentHouseResourceFragment :
        PanasiaBaseMvpFragment<RentHouseResourceContract.View, RentHouseResourceContract.Presenter>(), RentHouseResourceContract.View {
    // Assigned only in fillAdapter, so touching it before onActivityCreated throws an
    // uninitialized-property error.
    private lateinit var delegateAdapter: DelegateAdapter
    private var model: RentHouseModelList.HouseModel? = null
    private var callback: Callback? = null
    // The host activity implements this to learn that a publish completed; onAttach stores the
    // host only when it implements the interface, otherwise notifications are silently skipped.
    interface Callback {
        fun onRentHousePublished()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun fillAdapter() {
        delegateAdapter = DelegateAdapter(vlayout, false)
        // The sub-adapter list is cleared before rebuilding, so calling fillAdapter again does not
        // stack a second picture adapter.
        delegateAdapter.clear()
        adapters.clear()
        // With no model or no cover_pic the picture list starts empty; each picture is paired with
        // a null Uri (already uploaded).
        val pics = (model?.cover_pic ?: listOf()).map { it to (null as android.net.Uri?) }
        // The trailing lambda is the adapter's add-picture action and opens the chooser with the
        // default limit; activity!! throws if the fragment is detached.
        adapters.add(SecondhandSellPicAdapter(activity!!, pics.toMutableList()) {selectImage()})
        delegateAdapter.setAdapters(adapters)
        // First access here creates the lazy vlayout, after the activity is available.
        recycler.layoutManager = vlayout
        recycler.adapter = delegateAdapter
    }
    // The presenter calls this once publishing is done; clear plus initData leaves the map holding
    // only mobile_code, and the host is notified last.
    override fun publishRentHouseInfoFinish(result: String) {
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
        // 清空以初始化
        conditionMap.clear()
        initData()
        callback?.onRentHousePublished()
    }

    // picMaxCount reaches only the album path; the dialog result is compared with the localized
    // camera label, and any other item falls through to the album picker.
    private fun selectImage(picMaxCount: Int = 9) {
        val dialog = ButtomSelectDialog(context)
        dialog.setItems(listOf(getString4(R.string.photograph), getString4(R.string.select_from_album)))
        dialog.setOnItemSelectListener(object : ButtomSelectDialog.OnItemSelect {
            override fun onItemSelected(result: String) {
                if (getString4(R.string.photograph) == result) {
                    takePhoto()
                } else {
                    openLocalPics(picMaxCount, false)

                }
                // Dismissed after either choice so the dialog never stays on screen behind the
                // picker.
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    // Lazy so activity is read on first use rather than at construction, when the fragment has no
    // activity yet.
    private val vlayout: VirtualLayoutManager by lazy { VirtualLayoutManager(activity!!) }
    private val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    // The order of this list is the order in which the DelegateAdapter lays out its sections.
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list must be built before the conditions, and both need the view and activity that
        // exist by this callback.
        fillAdapter()
        initData()
    }
    private val conditionMap = LinkedHashMap<String, String>()
    private fun initData() {
        // With a country code "86" the map becomes {mobile_code=86}; a LinkedHashMap keeps later
        // conditions in insertion order after it.
        val countryCode = CountryCodeUtil.getCountryCode(context)
        conditionMap["mobile_code"] = countryCode
    }
    private val mAdapter : RentHouseResourceAdapter = RentHouseResourceAdapter()
    private var mPage = 1

    // The presenter calls this after a verification code is sent; it only shows a short toast.
    override fun getSendVerifyCodeFinish() {
        Toast.makeText(requireActivity(), R.string.secondhand_has_send, Toast.LENGTH_SHORT).show()
    }
}
