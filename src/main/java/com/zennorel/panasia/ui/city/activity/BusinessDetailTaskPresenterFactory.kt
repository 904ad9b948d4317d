/*
 * Singleton factory producing a new TaskStatusPresenter per call, usable wherever a () ->
 * TaskStatusPresenter is expected.
 */
package com.zennorel.panasia.ui.city.activity

import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter

internal object BusinessDetailTaskPresenterFactory : () -> TaskStatusPresenter {

    override fun invoke(): TaskStatusPresenter = createTaskPresenter()

    private fun createTaskPresenter(): TaskStatusPresenter = TaskStatusPresenter()
}
