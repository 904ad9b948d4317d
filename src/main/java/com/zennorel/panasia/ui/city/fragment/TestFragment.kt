/*
 * A fragment whose layout comes from the LayoutRes annotation; its onDestroyView only defers to
 * the base class.
 */
package com.zennorel.panasia.ui.city.fragment

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseUnMvpFragment
import com.zennorel.panasia.R

@LayoutRes(R.layout.simple_recycler_layout)
class TestFragment : BaseUnMvpFragment() {



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
