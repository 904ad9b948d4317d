/*
 * Hosts a NewCarTypeFragment in R.id.container, passing the series id read from the
 * "activity_bundle" extra.
 */
package com.zennorel.panasia.ui.city.activity

import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.city.fragment.NewCarTypeFragment

@LayoutRes(R.layout.activity_new_car_type_layout)
class NewsCarTypeActivity : PanasiaBaseUnMvpActivity() {
    companion object {
        const val ID_SERIES_KEY = "id_series"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""

        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, NewCarTypeFragment.newInstance(null, seriesId = intent.getBundleExtra("activity_bundle")?.getInt(ID_SERIES_KEY, 0))).commit()
        }
    }


}
