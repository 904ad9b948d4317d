package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.ext.initContent
import com.zennorel.panasia.ui.circle.model.CircleModel
import io.reactivex.functions.Function

/**
 * Unwraps the detail response and formats its content in place before it reaches the view.
 */
internal object DetailModelExtractor : Function<ResultBean<CircleModel>, CircleModel> {
    override fun apply(resultBean: ResultBean<CircleModel>): CircleModel {
        return resultBean.data.let {
            // initContent is called for its side effect on the model; the same instance is
            // returned.
            it.initContent()
            it
        }

    }
}
