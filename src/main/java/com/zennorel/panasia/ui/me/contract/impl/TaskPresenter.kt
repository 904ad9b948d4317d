/*
 * Presenter for the task page. Two endpoints, getTaskHome and getNewTaskHome, feed the same
 * getTaskListFinish callback, so the view cannot tell which request produced the data.
 * Subscription handling is left to loadingBridgeSubscribe.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.TaskContract

class TaskPresenter : BaseMvpBridgePresenterImpl<TaskContract.View>(),
    TaskContract.Presenter {


    /**
     * 获取任务添加的数据
     */
    override fun getTaskList() {
        ApiManager.panasiaService.getTaskHome()
            .loadingBridgeSubscribe({
                mView?.getTaskListFinish(it.data)
            })
    }

    override fun getNewTaskList() {
        ApiManager.panasiaService.getNewTaskHome()
            .loadingBridgeSubscribe({
                mView?.getTaskListFinish(it.data)
            })
    }
}
