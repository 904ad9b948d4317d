/*
 * Loads a TaskModel through two presenter calls. The contract declares two views, View with
 * getTaskListFinish and NewView with showTask, but the presenter is typed to View only.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.me.bean.TaskModel

interface TaskContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getTaskList()
        fun getNewTaskList()
    }

    interface View : BaseMvpView {
        fun getTaskListFinish(task: TaskModel)
    }

    interface NewView : BaseMvpView {
        fun showTask(task: TaskModel)
    }
}
