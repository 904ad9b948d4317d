/*
 * A Function0 producer that never caches: each invoke constructs a fresh TaskStatusPresenter, so
 * two calls never share presenter state.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter

/**
 * Lazy factory; each call returns a new task status presenter.
 */
class TaskPresenterFactory : Function0<TaskStatusPresenter> {
    override fun invoke() = createPresenter()

    private fun createPresenter(): TaskStatusPresenter {
        return TaskStatusPresenter()
    }

}
