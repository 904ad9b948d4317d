/*
 * Handles a result by ignoring it, so nothing follows the call.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean

object CancelCollectDoneHandler : Function1<ResultBean<Any>, Unit> {
    override fun invoke(bean: ResultBean<Any>) {
    }
}
