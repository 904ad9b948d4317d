/*
 * Lists jobs through BaseRefreshListFragment, and JobManagePresenterImpl fetches each page. The
 * overrides here give the base class its adapter, its page request and its empty view. Tapping a
 * row opens the job's detail screen with the model itself and a close option. The fragment
 * registers with EventBusCompat once its activity is created and unregisters in onDestroy. While
 * registered, it reloads the list whenever a PostJobSucEvent arrives on the main thread.
 */
package com.zennorel.panasia.ui.job.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.drawable
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.job.activity.JobDetailsInfoActivity
import com.zennorel.panasia.ui.job.adapter.JobListAdapter
import com.zennorel.panasia.ui.job.contract.JobManageContract
import com.zennorel.panasia.ui.job.event.PostJobSucEvent
import com.zennorel.panasia.ui.job.mvp.JobManagePresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(JobManagePresenterImpl::class)
class JobManagerFragment : BaseRefreshListFragment<JobListModel, JobManageContract.View, JobManageContract.Presenter>(),
    BaseQuickAdapter.OnItemClickListener {

    override fun createAdapter(): BaseQuickAdapter<JobListModel, BaseViewHolder> {
        // This unchecked cast adapts JobListAdapter to the generic adapter type the base class
        // expects.
        return JobListAdapter() as BaseQuickAdapter<JobListModel, BaseViewHolder>
    }


    override fun getList(page: Int) {
        // Passes the page number to the presenter unchanged.
        mPresenter.getList(page)
    }

    override fun getEmptyView(): View {
        val empty = View.inflate(activity, R.layout.widget_empty_view, null)
        empty.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        val textView = empty.findViewById<TextView>(com.zennorel.chat.R.id.empty_text)
        textView.drawable()
        return empty
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val jobListModel = adapter.data[position]
        if (jobListModel is JobListModel) {
            // Passes the whole model rather than just its id, and asks the detail screen to show a
            // close control.
            JobDetailsInfoActivity.start(context, showClose = true, model = jobListModel)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A PostJobSucEvent posted before this registration is not delivered to this fragment.
        EventBusCompat.register(this)
        // Sets the click listener after super so that it is attached to the adapter the base class
        // holds in mAdapter.
        mAdapter.setOnItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregistration pairs with the one in onActivityCreated, so the bus stops delivering
        // events to a destroyed fragment.
        EventBusCompat.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postJobEvent(event: PostJobSucEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can touch the list views
        // directly.
        refreshList()
    }

}
