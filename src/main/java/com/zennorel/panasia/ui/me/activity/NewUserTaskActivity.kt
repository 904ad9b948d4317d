/*
 * Shows a list of tasks from the presenter and sends the user to where each unfinished task can be
 * done. onCreate asks for the list, and the presenter answers through getTaskListFinish, which
 * fills the adapter and attaches it to rv_list. Tapping the rb_finish child of an incomplete item
 * goes through goToTask, which picks a destination by operateId. The activity registers with
 * EventBusCompat in onCreate and unregisters in onDestroy, so any AddUserSucEvent that arrives
 * while it is alive triggers a fresh list request.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.circle.CircleCreateActivity
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.me.adapter.NewUserTaskListAdapter
import com.zennorel.panasia.ui.me.bean.Task
import com.zennorel.panasia.ui.me.bean.TaskModel
import com.zennorel.panasia.ui.me.contract.TaskContract
import com.zennorel.panasia.ui.me.contract.impl.TaskPresenter
import com.zennorel.panasia.ui.me.event.AddUserSucEvent
import com.zennorel.panasia.ui.me.event.SelectMainPositionEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_new_task_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.activity_new_task_list)
@Presenter(TaskPresenter::class)
class NewUserTaskActivity : PanasiaBaseMvpActivity<TaskContract.View, TaskContract.Presenter>(),
    TaskContract.View, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created on first access; onCreate sets its child click listener before any data arrives, so
     * the listener already covers the first list the presenter delivers.
     */
    val mAdapter by lazy { NewUserTaskListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is sent right after super.onCreate, and its result comes back asynchronously
        // through getTaskListFinish.
        mPresenter.getNewTaskList()
        title = "新人福利任务"
        mAdapter.onItemChildClickListener = this
        EventBusCompat.register(this)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // item is nullable because getItem can return null for a position outside the current
        // list.
        val item = mAdapter.getItem(position)
        // Only a tap on rb_finish of a task whose isCompleted is 0 acts; taps on other child
        // views, or on tasks with any other isCompleted value, do nothing.
        if (item != null && view?.id == R.id.rb_finish && item.isCompleted == 0) {
            goToTask(item)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NewUserTaskActivity::class.java))
        }
    }

    private fun goToTask(task: Task) {
        // Most branches post SelectMainPositionEvent with an index and then close this screen, for
        // example operateId 5 posts 3 and finishes. Branch 7 opens AddUserInfoActivity without
        // finishing, so this screen stays registered to receive events. An operateId with no
        // branch does nothing.
        when (task.operateId) {
            6 -> {
                //跳转到创建圈子页面
                CircleCreateActivity.start(this)
                finish()
            }
            2 -> {
                SelectMainPositionEvent.post(2)
                finish()
            }
            3 -> {
                SelectMainPositionEvent.post(2)
                finish()
            }
            4 -> {
                SelectMainPositionEvent.post(2)
                finish()
            }
            5 -> {
                SelectMainPositionEvent.post(3)
                finish()
            }

            7 -> AddUserInfoActivity.start(this, false)
            8 -> {
                SelectMainPositionEvent.post(3)
                finish()
            }
            9 -> {
                SelectMainPositionEvent.post(1)
                finish()
            }
            10 -> {
                SelectMainPositionEvent.post(2)
                finish()
            }
            13 -> {
                SelectMainPositionEvent.post(0)
                finish()
            }
        }
    }

    /**
     * Runs on every load, including reloads from addUserSuc, so the layout manager and adapter are
     * reassigned each time and setNewData replaces the previous list.
     */
    override fun getTaskListFinish(model: TaskModel) {
        showNewUserTaskView(model.isHaveNewPersonTask == 1)
        rv_list.layoutManager = LinearLayoutManager(this)
        mAdapter.setNewData(model.taskList)
        rv_list.adapter = mAdapter
    }

    private fun showNewUserTaskView(isNew: Boolean) {}

    /**
     * MAIN thread mode delivers the event on the main thread, so the reload starts there whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addUserSuc(event: AddUserSucEvent) {
        mPresenter.getNewTaskList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusCompat.unregister(this)
    }
}
