/*
 * Searches circle posts by keyword page by page. It turns each result's content into spannable
 * text: matches are highlighted first, then links are built on top.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import android.text.SpannableStringBuilder
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.circle.contract.CircleSearchContract
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.utils.DynamicContentSpanableString
import com.zennorel.panasia.ui.circle.utils.SearchHighLightUtil
import io.reactivex.Observable

class CircleSearchPresenterImpl : CircleBasePresenterImpl<CircleModel, CircleSearchContract.View>(), CircleSearchContract.Presenter {
    override fun getObservable(page: Int, params: Any?): Observable<ResultBean<BaseListBean<CircleModel>>> {
        return ApiManager.panasiaService.searchDynamic(params as String, page)
    }

    override fun mapObservable(model: ResultBean<BaseListBean<CircleModel>>, params: Any?) {
        // The keyword comes through params and must be a non-null String. Otherwise the cast
        // throws.
        val keyword: String = params as String
        model.data.list.forEach {
            formatCircle(it)
            // As in the other feed presenters, the member id is replaced by the post id plus the
            // old member id.
            it.member_info.id = it.id + it.member_info.id
            var spanableBuilder= SpannableStringBuilder(it.content)
            // Highlighting runs only for a non-empty keyword. With "" the plain content goes
            // straight to link building.
            if (keyword.isNotEmpty()){
                spanableBuilder = SearchHighLightUtil.getInstance().highlightExistingSpans(keyword,spanableBuilder)
            }
            // Links are built on the highlighted builder, so the highlight spans and the link
            // spans end up together in spannableStringContent.
            it.spannableStringContent = DynamicContentSpanableString().buildLinkedText(spanableBuilder)
        }
    }
}
