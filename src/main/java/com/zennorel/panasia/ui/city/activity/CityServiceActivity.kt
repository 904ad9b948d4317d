/*
 * Service-detail screen with a three-column grid of nine fixed service entries and a service phone
 * line. Each entry pairs a drawable with the title at the same index of a string array. After the
 * grid is built, the presenter is asked for the phone number, which arrives in
 * getServicePhoneFinish and is written into tv_phone.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.ext.getColor as getColorRes
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ui.city.adapter.CityServiceGridItemAdapter
import com.zennorel.panasia.ui.city.contract.CityServiceContract
import com.zennorel.panasia.ui.city.mvp.CityServicePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.ServicePhoneModel
import kotlinx.android.synthetic.main.activity_city_service_layout.*

/**
 * 包名：com.zennorel.panasia.ui.city.activity
 * 描述：服务详情
 */
@LayoutRes(R.layout.activity_city_service_layout)
@Presenter(CityServicePresenterImpl::class)
class CityServiceActivity :
        PanasiaBaseMvpActivity<CityServiceContract.View, CityServiceContract.Presenter>(),
        CityServiceContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        initUI()

        mPresenter.loadServicePhone()
    }

    private fun initUI() {
        // Three columns make the nine entries three full rows.
        rv_service.layoutManager = GridLayoutManager(this, 3)

        // Titles are matched to drawables by position, so the array needs at least nine entries,
        // in this order; fewer throws on indexing.
        val titles = getStringArray2(R.array.city_service_array)
        rv_service.adapter = CityServiceGridItemAdapter(
                this, listOf(
                R.drawable.service_insure to titles[0],
                R.drawable.service_faces to titles[1],
                R.drawable.service_repair to titles[2],
                R.drawable.service_part to titles[3],
                R.drawable.service_auto_drive to titles[4],
                R.drawable.service_protected_drive to titles[5],
                R.drawable.service_loan to titles[6],
                R.drawable.service_pledge to titles[7],
                R.drawable.service_year_check to titles[8]
        ))
    }

    override fun getServicePhoneFinish(model: ServicePhoneModel) {
        // The number is passed both as the format argument of the title and as the text to
        // highlight, in colorPrimary.
        tv_phone.text = getStringFormat(R.string.city_service_phone_title, model.service_phone).getSearchHighLightSpan(model.service_phone, getColorRes(R.color.colorPrimary))
    }


}
