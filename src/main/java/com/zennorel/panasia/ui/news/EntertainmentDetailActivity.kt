/*
 * Shows an entertainment ranking for one channel. start puts the channel id in the intent, and
 * onCreate reads it and asks the presenter for the detail. The success callback attaches an
 * adapter built from the bean's rank_list. Until then the list has only its linear layout and no
 * adapter.
 */
package com.zennorel.panasia.ui.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.news.adapter.EntertainmentDetailAdapter
import com.zennorel.panasia.ui.news.contract.EntertainmentDetailContract
import com.zennorel.panasia.ui.news.contract.impl.EntertainmentDetailImpl
import com.zennorel.panasia.ui.news.model.EntertainmentDetailBean

class EntertainmentDetailActivity : PanasiaBaseMvpActivity<EntertainmentDetailContract.View, EntertainmentDetailContract.Presenter>(), EntertainmentDetailContract.View {

    companion object {
        const val EXTRA_CHANNEL_ID = "extra_channel_id"
        fun start(context: Context, channelId: Int) {
            val intent = Intent(context, EntertainmentDetailActivity::class.java)
            intent.putExtra(EXTRA_CHANNEL_ID, channelId)
            context.startActivity(intent)
        }
    }

    val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }

    /**
     * Read once from the launching intent; an intent built without start() gives 0 as the channel
     * id.
     */
    val channelId by lazy { intent.getIntExtra(EXTRA_CHANNEL_ID, 0) }

    /**
     * Created together with the activity, so it exists before onCreate calls
     * loadEntertainmentDetail.
     */
    override var mPresenter: EntertainmentDetailContract.Presenter = EntertainmentDetailImpl()

    override fun getLayoutResource(): Int = R.layout.activity_entertainment_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
        initRecyclerView()
    }

    fun initRecyclerView() {
        recyclerView.applySimpleLinearLayout(this)
    }

    fun initData(savedInstanceState: Bundle?) {
        mPresenter.loadEntertainmentDetail(channelId)
    }

    // EntertainmentDetailContract.View

    override fun onEntertainmentDetailSuccess(bean: EntertainmentDetailBean) {
        // Each success builds a new adapter that replaces any earlier one.
        recyclerView.adapter = EntertainmentDetailAdapter(bean.rank_list)
    }
}
