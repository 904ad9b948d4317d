/*
 * Screen for filing a complaint about a news item. start() puts the item id and its complaint type
 * into the launching intent. submit() reads the type back and sends it to the presenter with
 * contentId and the text. onComplaintSubmitted() then hands off to complaintSuccess().
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import com.zennorel.panasia.base.activity.BaseComplaintActivity
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.contract.NewsComplaintContract
import com.zennorel.panasia.ui.city.mvp.NewsComplaintImpl
import com.chad.library.adapter.base.BaseQuickAdapter

class NewsComplaintActivity : BaseComplaintActivity<NewsComplaintContract.View, NewsComplaintContract.Presenter>(), NewsComplaintContract.View, BaseQuickAdapter.OnItemClickListener {

    companion object {
        fun start(context: Context, newsId: String, type: ComplaintType) {
            context.startActivity(Intent(context, NewsComplaintActivity::class.java).apply {
                putExtra("id", newsId)
                putExtra("news_type", type.type)
            })
        }
    }

    override var mPresenter: NewsComplaintContract.Presenter = NewsComplaintImpl()

    override fun submit(content: String) {
        intent?.let {
            // contentId belongs to the base class and is not read from the intent here. The type
            // key must match the one written in start(); otherwise the default 1 is sent.
            mPresenter.submitComplaint(contentId, it.getIntExtra("news_type", 1), content)
        }
    }

    override fun onComplaintSubmitted() {
        complaintSuccess()
    }
}
