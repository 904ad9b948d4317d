/*
 * Lets the user report a circle by reusing the complaint screen from BaseComplaintActivity with a
 * circle-specific presenter. submit() sends the inherited contentId and the typed text to the
 * presenter. The presenter reports success through showComplaintSuccess, which hands off to the
 * base class's complaintSuccess. start() stores the circle id under "id" and the title under
 * "news_title".
 */
package com.zennorel.panasia.ui.circle

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zennorel.panasia.base.activity.BaseComplaintActivity
import com.zennorel.panasia.ui.circle.contract.CircleComplaintContract
import com.zennorel.panasia.ui.circle.contract.impl.CircleComplaintPresenterImpl

class CircleReportActivity : BaseComplaintActivity<CircleComplaintContract.View, CircleComplaintContract.Presenter>(), CircleComplaintContract.View  {
    
    /**
     * The presenter is created when the activity is constructed.
     */
    override var mPresenter: CircleComplaintContract.Presenter = CircleComplaintPresenterImpl()

    override fun submit(content: String) {
        mPresenter.submitComplaint(contentId, content)
    }

    override fun showComplaintSuccess() {
        complaintSuccess()
    }

    companion object {
        fun start(context: Context, circleId: String, title: String = "") {
            val intent = Intent(context, CircleReportActivity::class.java)
            // A non-Activity context has no task to join, so the new activity must start its own.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("id", circleId)
            intent.putExtra("news_title", title)
            context.startActivity(intent)
        }
    }
    
}
