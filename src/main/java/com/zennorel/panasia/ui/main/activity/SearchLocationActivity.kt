/*
 * Lets the user search for a place near their current position and hands the chosen place to
 * whoever listens for ChooseLocationEvent. When a device fix arrives, or a cached "lat,lon" string
 * from SPUtils is used instead, the position goes into latLng and an empty-keyword search loads
 * nearby results through the presenter. Keyword searches come from both the keyboard search action
 * and a 300 ms debounced text stream, each passing latLng or 0.0 when no position is known.
 * Tapping a result asks the presenter for its coordinates, and getLatLngFinish posts them and
 * closes the screen.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.panasia.ext.getColor
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.circle.event.ChooseLocationEvent
import com.zennorel.panasia.ui.circle.model.MapDetailsModel
import com.zennorel.panasia.ui.main.adapter.SearchLocationAdapter
import com.zennorel.panasia.ui.main.contract.SearchLocationContract
import com.zennorel.panasia.ui.main.impl.SearchLocationImpl
import com.zennorel.panasia.ui.main.model.SearchMapModel
import com.zennorel.panasia.util.decoration.DividerVLineDecoration
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_search_location.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@LayoutRes(R.layout.activity_search_location)
@Presenter(SearchLocationImpl::class)
class SearchLocationActivity : PanasiaBaseMvpActivity<SearchLocationContract.View, SearchLocationContract.Presenter>(), SearchLocationContract.View {
    companion object {
        /**
         * searchText is the initial keyword; selectId is the place id to mark as currently chosen,
         * or empty when none is.
         */
        fun start(context: Context, searchText: String, selectId: String) {
            Intent(context, SearchLocationActivity::class.java).apply {
                putExtra(SEARCH_TEXT_TAG, searchText)
                putExtra(SELECT_PLACE_ID_TAG, selectId)
            }.also { context.startActivity(it) }
        }

        const val SEARCH_TEXT_TAG = "search_tag"
        const val SELECT_PLACE_ID_TAG = "select_place_id_tag"
    }

    private val mAdapter by lazy {
        SearchLocationAdapter(ArrayList())
    }

    /**
     * Stays null until a fix or cached position arrives; searches made before then send 0.0, 0.0.
     */
    private var latLng: LatLng? = null
    private var observable: Disposable? = null
    private var selectPlaceId = ""
    private var searchText = ""
    /**
     * True only until the first result list comes back, so only the first search asks the
     * presenter to show loading.
     */
    private var showLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before initView, because initView reads selectPlaceId to decide how to
        // style the list and the "none" option.
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        intent?.also {
            searchText = it.getStringExtra(SEARCH_TEXT_TAG)
            selectPlaceId = it.getStringExtra(SELECT_PLACE_ID_TAG)
        }
        getLocation()
    }

    private fun initView() {
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
        rv_list.addItemDecoration(DividerVLineDecoration(2, R.color.line_color.getColor(), 10.scaleToPxInt()))

        // With a preselected id the adapter highlights that row; otherwise tv_invisiable gets the
        // selection icon and primary colour, marking "no location" as the current choice.
        if (!TextUtils.isEmpty(selectPlaceId)) {
            mAdapter.setSelectedId(selectPlaceId)
            tv_invisiable?.setTextColor(R.color.color_292929.getColor())
        } else {
            tv_invisiable?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    R.drawable.icon_select_location.getDrawableWithBounds(), null)
            tv_invisiable?.setTextColor(R.color.colorPrimary.getColor())
        }
    }

    private fun initListener() {
        et_search.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (et_search.text.toString().trim().isNotEmpty()) {
                        // The untrimmed text is sent here, while the debounced path below trims
                        // it.
                        mPresenter.searchLocation(et_search.text.toString(), latLng?.latitude
                                ?: 0.0, latLng?.longitude
                                ?: 0.0, showLoading)
                    } else {
                        ToastUtils.showShort(R.string.hint_input_search_keyword)
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the system's default handling still
            // runs.
            false
        }

        tv_close_search.setOnClickListener { finish() }

        // Search again whenever the typed keyword changes
        observable = RxTextView.textChanges(et_search)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap { text ->
                    Observable.just(text.toString())
                }
                .subscribe { keyword ->
                    if (keyword.toString().trim().isNotEmpty()) {
                        // RxBinding emits the current text on subscribe, so this path also fires
                        // once shortly after start; an emptied field falls to the else branch and
                        // reloads nearby results.
                        mPresenter.searchLocation(keyword.toString().trim(), latLng?.latitude
                                ?: 0.0, latLng?.longitude
                                ?: 0.0, showLoading)
                    } else {
                        mPresenter.searchLocation("", latLng?.latitude
                                ?: 0.0, latLng?.longitude
                                ?: 0.0, showLoading)
                    }
                }

        mAdapter.setOnItemClickListener { _, _, i ->
            mAdapter.data[i].also {
                // Only the place id and name are known here; getLatLngFinish receives the
                // coordinates once the presenter resolves them.
                mPresenter.getLatLng((it as SearchMapModel).placeId, it.name)
            }
        }

        tv_invisiable.setOnClickListener {
            // Posts no coordinates and an empty address and id, meaning the user chose no
            // location.
            ChooseLocationEvent.post(null, "", "")
            finish()
        }
    }

    override fun getLocationSuc(location: android.location.Location) {
        locationChanged(location)
    }

    override fun getLocationError() {

    }

    /**
     * When the provider is off or network location fails, the last cached position is used; with
     * none cached, no search starts.
     */
    override fun providerDisabled(s: String?) {
        getCacheLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the text-change subscription so debounced emissions no longer reach the presenter
        // after the activity is gone.
        observable?.dispose()
    }

    override fun netWorkLocationError() {
        getCacheLocation()
    }

    override fun locationChanged(location: Location?) {
        if (location != null) {
            // Saved as "lat,lon", e.g. "22.3,114.1", which getCacheLocation later splits back into
            // two doubles.
            SPUtils.getInstance().put("key_lat_lng", "${location.latitude},${location.longitude}")
            searchLocation(location.latitude, location.longitude)
        }
    }

    private fun searchLocation(lat: Double, lon: Double) {
        latLng = LatLng(lat, lon)
        mPresenter.searchLocation("", latLng?.latitude
                ?: 0.0, latLng?.longitude
                ?: 0.0, showLoading)
    }

    private fun getCacheLocation() {
        val latLng = SPUtils.getInstance().getString("key_lat_lng")
        if (!TextUtils.isEmpty(latLng)) {
            // For "22.3,114.1" the split yields ["22.3", "114.1"], giving latitude 22.3 and
            // longitude 114.1.
            val split = latLng.split(",")
            searchLocation(split[0].toDouble(), split[1].toDouble())
        }
    }

    override fun searchLocationFinish(list: MutableList<SearchMapModel>) {
        // Later searches run without the loading indicator.
        showLoading = false
        mAdapter.setNewData(list)
    }

    /**
     * The resolved coordinates are posted together with the address and placeId as received.
     */
    override fun getLatLngFinish(mapDetailsModel: MapDetailsModel, address: String, placeId: String) {
        ChooseLocationEvent.post(LatLng(mapDetailsModel.lat, mapDetailsModel.lng), address, placeId)
        finish()
    }
}
