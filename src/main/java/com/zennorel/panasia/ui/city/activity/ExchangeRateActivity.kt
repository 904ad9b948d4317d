/*
 * Shows a list of exchange rates loaded through the presenter and opens a conversion screen for a
 * tapped rate. Loading starts on creation, on pull-to-refresh and when the update button is
 * tapped. Each response replaces the adapter's whole list, stops the refresh animation and stamps
 * the current time. The companion launches this screen and declares intent extra keys.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ui.city.adapter.ExchangeRateAdapter
import com.zennorel.panasia.ui.city.contract.ExchangeRateContract
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import com.zennorel.panasia.ui.city.presenter.ExchangeRateImpl
import com.zennorel.panasia.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_exchange_rate.*

@Presenter(ExchangeRateImpl::class)
@LayoutRes(R.layout.activity_exchange_rate)
class ExchangeRateActivity : PanasiaBaseMvpActivity<ExchangeRateContract.View, ExchangeRateContract.Presenter>(), ExchangeRateContract.View,
    BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    companion object {
        const val EXTRA_FROM_CODE = "extra_from_code"
        const val EXTRA_TO_CODE = "extra_to_code"
        const val EXTRA_FROM_AMOUNT = "extra_from_amount"
        const val EXTRA_TO_AMOUNT = "extra_to_amount"
        const val EXTRA_FROM_NAME = "extra_from_name"
        const val EXTRA_TO_NAME = "extra_to_name"

        fun start(context: Context) {
            context.startActivity(Intent(context, ExchangeRateActivity::class.java))
        }
    }

    private lateinit var mAdapter: ExchangeRateAdapter

    // This view is looked up by id on first use, so it must not be read before the content view
    // exists; its first access is in onCreate after super.onCreate.
    val mRefreshLayout: SmartRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.view_refresh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rv_exchange_rate.layoutManager = LinearLayoutManager(this)
        mAdapter = ExchangeRateAdapter()
        rv_exchange_rate.adapter = mAdapter
        iv_back.setOnClickListener {
            // The isFinishing check avoids calling finish again while the activity is already
            // closing.
            if (!isFinishing) {
                finish()
            }
        }
        // Scrolling to the end does not start loading on its own, and no load-more listener is set
        // here.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        mAdapter.setOnItemClickListener(this)
        tv_update.setOnClickListener {
            mPresenter.loadExchangeRates()
            // The time stamped here is the moment of the request; the callback overwrites it when
            // the response arrives.
            tv_refresh_time.setText(DateUtils.getHourSecond(System.currentTimeMillis()))
        }
        mPresenter.loadExchangeRates()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem may return null for a position outside the data, so the conversion screen opens
        // only for an existing rate.
        val item = mAdapter.getItem(position)
        item?.let {
            ExchangeRateCountActivity.start(this, it)
        }
    }

    override fun getExchangeRateFinish(model: BaseListBean<ExchangeRateModel>) {
        // setNewData replaces the rows rather than appending, so each load shows only the latest
        // rates.
        mAdapter.setNewData(model.list)
        mRefreshLayout.finishRefresh()
        tv_refresh_time.setText(DateUtils.getHourSecond(System.currentTimeMillis()))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.loadExchangeRates()
        tv_refresh_time.setText(DateUtils.getHourSecond(System.currentTimeMillis()))
    }

}
