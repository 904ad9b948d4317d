/*
 * Shows a brand's series as tabbed pages. On creation it reads a nested bundle from the launching
 * intent, builds a pager adapter from the brand model and a selection flag, and then links the tab
 * strip to that pager. With no bundle, nothing is set up.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.HackTabLayout
import androidx.viewpager.widget.ViewPager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.city.adapter.BrandSeriesPageAdapter
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel

@LayoutRes(value = R.layout.activity_brand_series_list_layout)
class BrandSeriesListActivity : PanasiaBaseUnMvpActivity() {
    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        const val cityBrandModelKey = "city_brand_model"

        @Suppress("MemberVisibilityCanBePrivate")
        const val forSelectKey = "for_select"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processIntent(intent)
    }

    private fun processIntent(intent: Intent) {
        // Both keys in the companion object are read from this nested bundle, not from the intent
        // extras directly.
        val bundle: Bundle? = intent.getBundleExtra("activity_bundle")
        bundle?.let {
            val brandModel: CityPageModel.CityBrandModle? = it.getParcelable(cityBrandModelKey)

            findViewById<HackTabLayout>(R.id.tab_layout).setIndicatorWidth(20)

            // The `!!` throws if the bundle lacks the brand model. getBoolean returns false when
            // the flag is absent.
            findViewById<ViewPager>(R.id.brand_pager).adapter = BrandSeriesPageAdapter(
                supportFragmentManager,
                brandModel!!, it.getBoolean(forSelectKey)
            )
            findViewById<HackTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.brand_pager))
        }
    }

}
