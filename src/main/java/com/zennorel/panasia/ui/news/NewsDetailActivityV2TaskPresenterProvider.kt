/*
 * Function object that builds a fresh TaskStatusPresenter on every invoke, so successive calls
 * never return the same instance.
 */
package com.zennorel.panasia.ui.news

import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import kotlin.jvm.internal.Lambda

internal object NewsDetailActivityV2TaskPresenterProvider : Lambda<TaskStatusPresenter>(0), Function0<TaskStatusPresenter> {
    override fun invoke(): TaskStatusPresenter {
        return TaskStatusPresenter()
    }
}
