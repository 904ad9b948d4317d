/*
 * Builds a query map for a task-status request, sends it through ApiManager on network schedulers,
 * and hands the result to the attached view. The disposable is kept in mSubscriptions.
 */
package com.zennorel.panasia.ui.me.contract.impl

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.blankj.utilcode.util.LogUtils

class TaskStatusPresenter : BaseMvpBridgePresenterImpl<TaskFinishContract.View>(), TaskFinishContract.Presenter {
	override fun getTaskStatus(opId: String, newsId: String, newsType: Int) {
		val option = mutableMapOf<String, String>().apply {
			this["op_id"] = opId
			// Optional keys are left out rather than sent empty. For example, getTaskStatus("7",
			// "", 0) sends only op_id.
			if (newsId.isNotEmpty())
				this["news_id"] = newsId
			if (newsType != 0)
				this["news_type"] = "$newsType"
		}
		val disposable = ApiManager.panasiaService
				.getTaskStatus(option)
				.compose(applyNetworkSchedulers())
				.bridgeSubscribe({
					// A response whose isSuccess() is false reaches neither view method.
					if (it.isSuccess()) {
						val data = it.data
						LogUtils.d("red_wall_task", "每日任务完成状态：${data.allIsCompleted == 1}," +
								"当前任务是否完成：${data.isCompleted == 1}")
						mView?.getTaskStatusFinish(data, opId)

					}
				}, {
					mView?.getTaskStatusFail()
				}, false)
		mSubscriptions.add(disposable)
	}
}
