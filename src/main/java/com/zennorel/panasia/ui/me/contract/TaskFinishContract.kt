/*
 * Queries a task's status from its id, type and current status. Success returns a TaskStatus with
 * a message, while the failure callback carries no details.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.me.bean.TaskStatus

interface TaskFinishContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun getTaskStatus(taskId: String,taskType:String,taskStatus:Int)
    }

    interface View : BaseMvpView {
        fun getTaskStatusFinish(status: TaskStatus,message:String)
        fun getTaskStatusFail()
    }
}
