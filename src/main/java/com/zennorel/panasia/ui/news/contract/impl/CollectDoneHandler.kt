/*
 * Accepts a result and does nothing with it or its data.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.panasia.base.mvp.ResultBean

object CollectDoneHandler : Function1<ResultBean<Any>, Unit> {
    override fun invoke(bean: ResultBean<Any>) {
    }
}
