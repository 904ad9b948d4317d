/*
 * Abstract base for the sell form's row adapters: it extends SimpleVLayoutAdapter with validate(),
 * which each row implements to check its own input and return false on failure.
 */
package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import android.content.Context
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter

abstract class SimpleCheckContentAdapter(
    mContext: Context,
    private val checkType: Int,
    var layoutHelper: LayoutHelper
) : SimpleVLayoutAdapter(mContext, 1, LinearLayoutHelper()) {

    private val ctx = mContext

    abstract fun validate(): Boolean

}
