/*
 * Shows a list of Feature items handed over when the screen opens. start copies the features into
 * an ArrayList, stores it as an intent extra under modelsTag and launches the activity. onCreate
 * reads that list back into models, then initRecyclerView attaches mAdapter to rv_list and feeds
 * it models.
 */
package com.zennorel.panasia.ui.house.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseUnMvpActivity
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.adapter.HouseMoreListAdapter
import com.zennorel.panasia.ui.house.model.Feature
import kotlinx.android.synthetic.main.activity_house_more.*

@LayoutRes(R.layout.activity_house_more)
class HouseDetailMoreActivity : BaseUnMvpActivity() {

    // Created on first use, which happens in initRecyclerView.
    val mAdapter by lazy { HouseMoreListAdapter() }

    var models: ArrayList<Feature> = ArrayList()

    companion object {

        var modelsTag = "HOUSE_DETAILS_MODELS_TAG"
            private set

        fun start(context: Context, features: List<Feature>) {
            val intent = Intent(context, HouseDetailMoreActivity::class.java)
            // putParcelableArrayListExtra accepts only an ArrayList, so any List passed in is
            // copied first.
            val modelsData = ArrayList<Feature>()
            modelsData.addAll(features)
            intent.putParcelableArrayListExtra(modelsTag, modelsData)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before initRecyclerView, which hands models to the adapter.
        models = intent.getParcelableArrayListExtra(modelsTag)
        initData()
        initRecyclerView()
    }

    private fun initData() {

    }

    private fun initRecyclerView() {
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
        mAdapter.setNewData(models)
    }
}
