/*
 * Shows a task list with a points balance, which the presenter is asked to load as soon as the
 * screen is created. The result comes back through getTaskListFinish, which fills the balance,
 * shows or hides the new-user guide views and gives the list to a lazily built adapter. Row child
 * clicks go to onItemChildClick. The finish button sends an incomplete task to goToTask, which for
 * most operateId values posts a SelectMainPositionEvent with a main position index and closes this
 * screen. The icon shows the task description in a toast.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.circle.CircleCreateActivity
import com.zennorel.panasia.ui.main.activity.WebActivity
import com.zennorel.panasia.ui.me.adapter.TaskListAdapter
import com.zennorel.panasia.ui.me.bean.Task
import com.zennorel.panasia.ui.me.bean.TaskModel
import com.zennorel.panasia.ui.me.contract.TaskContract
import com.zennorel.panasia.ui.me.contract.impl.TaskPresenter
import com.zennorel.panasia.ui.me.event.SelectMainPositionEvent
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_task_list.*

/**
 * 泛票任务列表
 */

@LayoutRes(R.layout.activity_task_list)
@Presenter(TaskPresenter::class)
class TaskActivity : PanasiaBaseMvpActivity<TaskContract.View, TaskContract.Presenter>(),
    TaskContract.View, BaseQuickAdapter.OnItemChildClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super<PanasiaBaseMvpActivity>.onCreate(savedInstanceState)
        // The result arrives asynchronously or inline through getTaskListFinish. Rows only exist
        // once that has run, so setting the click listener after this call still comes before any
        // tap.
        mPresenter.getTaskList()
        setTitle("泛票任务")
        mAdapter.setOnItemChildClickListener(this)

        iv_new_user.setOnClickListener {
            // This screen is finished so that going back from the new-user screen does not return
            // here.
            NewUserTaskActivity.start(this)
            finish()
        }
        iv_rule_entry.setOnClickListener {
            WebActivity.start(
                this,
                "https://static.company.example/uploads/protocol/703622f22a7583373643a07d52951d53.html",
                false,
                "泛票细则"
            )
        }

    }

    override fun getTaskListFinish(model: TaskModel) {
        // isHaveNewPersonTask shows the guide views only when it equals 1. Any other value,
        // including 0, hides all five.
        tv_fanpiao_num.text = model.memberUseGold
        showNewUserTaskView(model.isHaveNewPersonTask == 1)
        rv_list.layoutManager = LinearLayoutManager(this)
        // On a repeated call, the layout manager and adapter are set again and the list data is
        // replaced.
        mAdapter.setNewData(model.taskList)
        rv_list.adapter = mAdapter
    }

    /**
     * 是否显示新手任务相关的引导View
     */
    private fun showNewUserTaskView(isShow: Boolean) {
        if (isShow) {
            tv_hint1.show()
            tv_hint2.show()
            iv_new_user.show()
            rb_join.show()
            iv_icon_new_user.show()
        } else {
            tv_hint1.hide()
            tv_hint2.hide()
            iv_new_user.hide()
            rb_join.hide()
            iv_icon_new_user.hide()

        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position whose item is not a Task is ignored.
        val item = mAdapter.getItem(position) as? Task ?: return
        when (view?.id) {
            R.id.rb_finish -> { // 去完成
                // Tapping a completed task (isCompleted not 0) does nothing.
                if (item.isCompleted == 0) {
                    goToTask(item)
                }
            }
            R.id.iv_icon -> { // 任务说明
                Toast.makeText(this, item.describe, Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * 根据不同的任务，进行相关的操作
     */
    private fun goToTask(item: Task) {
        // An operateId that is not listed falls through with no action. Several ids share a
        // branch: for example, 5 and 8 both post 3 and finish.
        when (item.operateId) {
            2, 3, 4 -> {
                // 通知主页切换到对应位置，并关闭当前页面
                SelectMainPositionEvent.post(2)
                finish()
            }
            5 -> {
                SelectMainPositionEvent.post(3)
                finish()
            }
            6 -> {
                // The creation screen is started first, then the event is posted and this screen
                // is closed behind it.
                CircleCreateActivity.start(this)
                SelectMainPositionEvent.post(1)
                finish()
            }
            7 -> {
                // This is the only branch that opens a screen and keeps this one open.
                AddUserInfoActivity.start(this, false)
            }
            8 -> {
                SelectMainPositionEvent.post(3)
                finish()
            }
            13 -> {
                SelectMainPositionEvent.post(0)
                finish()
            }
            11 -> {
                // This does not leave the screen. It points the user at another pending task in
                // the list.
                checkUnDone()
            }
        }
    }

    /**
     * 高亮列表中第一个未完成、且 operateId 不为 11 的任务
     */
    private fun checkUnDone() {
        // The search stops at the first match. For example, with [done, pending op 11, pending op
        // 5], index 2 is highlighted. If nothing matches, the highlight is left unchanged.
        mAdapter.data.forEachIndexed { index, item ->
            if (item is Task && item.isCompleted == 0 && item.operateId != 11) {
                LogUtils.d("red_wall_checkUnDone", index)
                mAdapter.highlightPosition = index
                mAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    // The adapter is created on first access, which is the listener setup in onCreate.
    val mAdapter by lazy {
        TaskListAdapter()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TaskActivity::class.java))
        }
    }
}
