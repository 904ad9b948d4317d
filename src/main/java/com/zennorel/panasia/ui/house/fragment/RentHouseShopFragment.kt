/*
 * Drives the shop listing publish screen with the same presenter contract as the rental form,
 * differing only in its layout. After the activity is created, it builds a vlayout RecyclerView
 * with a single picture adapter and then puts the country code into the condition map. Adding a
 * picture goes through a bottom dialog to the camera or the album. A publish result is shown as a
 * toast, the map is reset to its initial state, and an implementing host is notified.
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
import kotlinx.android.synthetic.main.fragment_rent_house_shop.*

/**
 * 发布商铺
 */
@LayoutRes(R.layout.fragment_rent_house_shop)
@Presenter(RentHouseResourcePresenter::class)
class RentHouseShopFragment :
        PanasiaBaseMvpFragment<RentHouseResourceContract.View, RentHouseResourceContract.Presenter>(),
        RentHouseResourceContract.View {
    // lateinit and set only in fillAdapter, so it is unusable until onActivityCreated has run.
    private lateinit var delegateAdapter: DelegateAdapter
    private var model: RentHouseModelList.HouseModel? = null
    private var callback: Callback? = null
    // Hosts that implement this hear about finished publishes; other hosts leave callback null.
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
        // Both containers are emptied so a rebuild holds exactly one picture adapter.
        delegateAdapter.clear()
        adapters.clear()
        // A missing model or missing cover_pic yields an empty list, and every existing picture is
        // paired with a null Uri.
        val pics = (model?.cover_pic ?: listOf()).map { it to (null as android.net.Uri?) }
        // The lambda runs when the adapter asks to add a picture; activity!! fails if the fragment
        // is detached.
        adapters.add(SecondhandSellPicAdapter(activity!!, pics.toMutableList()) {selectImage()})
        delegateAdapter.setAdapters(adapters)
        recycler.layoutManager = vlayout
        recycler.adapter = delegateAdapter
    }
    // Clearing and then re-seeding the map drops the previous submission's conditions but keeps
    // mobile_code before the host is told.
    override fun publishRentHouseInfoFinish(result: String) {
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
        // 清空以初始化
        conditionMap.clear()
        initData()
        callback?.onRentHousePublished()
    }

    // The limit of 9 applies only when picking from the album; the camera choice ignores it.
    private fun selectImage(picMaxCount: Int = 9) {
        val dialog = ButtomSelectDialog(context)
        dialog.setItems(listOf(getString4(R.string.photograph), getString4(R.string.select_from_album)))
        dialog.setOnItemSelectListener(object : ButtomSelectDialog.OnItemSelect {
            override fun onItemSelected(result: String) {
                // Matching uses the localized label text, so anything other than the camera label
                // opens the album.
                if (getString4(R.string.photograph) == result) {
                    takePhoto()
                } else {
                    openLocalPics(picMaxCount, false)

                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    // Deferred so that activity is not dereferenced while the fragment is still unattached.
    private val vlayout: VirtualLayoutManager by lazy { VirtualLayoutManager(activity!!) }
    private val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view exists, because fillAdapter writes to the layout's recycler.
        fillAdapter()
        initData()
    }
    private val conditionMap = LinkedHashMap<String, String>()
    private fun initData() {
        // The country code is stored under "mobile_code" and is the map's first entry after every
        // reset.
        val countryCode = CountryCodeUtil.getCountryCode(context)
        conditionMap["mobile_code"] = countryCode
    }
    private val mAdapter : RentHouseResourceAdapter = RentHouseResourceAdapter()
    private var mPage = 1

    // The presenter reports a sent verification code, and the fragment confirms it with a toast.
    override fun getSendVerifyCodeFinish() {
        Toast.makeText(requireActivity(), R.string.secondhand_has_send, Toast.LENGTH_SHORT).show()
    }
}
