/*
 * Hosts a two-page pager whose pages come from RentHouseShopPagerAdapter, with radio1 and radio2
 * jumping to page 0 and page 1. It acts as the Callback for its resource and shop pages, and its
 * handlers for them have empty bodies.
 */
package com.zennorel.panasia.ui.house.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseUnMvpFragment
import com.zennorel.panasia.ui.house.activity.RentHouseActivity
import com.zennorel.panasia.ui.house.adapter.RentHouseShopPagerAdapter
import kotlinx.android.synthetic.main.fragment_rent_house_layout.*

@LayoutRes(value = R.layout.fragment_rent_house_layout)
class RentHouseFragment :
    PanasiaBaseUnMvpFragment(), RentHouseResourceFragment.Callback, RentHouseShopFragment.Callback {
    companion object {
        /**
         * Opens RentHouseActivity rather than adding this fragment, so callers need only a
         * Context.
         */
        fun start(context: Context) {
            val intent = Intent(context, RentHouseActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter's pages are hosted by this fragment's child fragment manager.
        rent_house_pager.adapter =  RentHouseShopPagerAdapter(fm = childFragmentManager)

        // Page indexes follow the adapter's order: 0 is the first page, 1 the second.
        radio1.setOnClickListener {
            rent_house_pager.currentItem =0
        }

        radio2.setOnClickListener {
            rent_house_pager.currentItem =1
        }
    }

    fun showHouseTab() {
    }

    override fun onRentHousePublished() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
