/*
 * Wraps a JobListModel in an event and posts it through EventBusCompat so subscribers receive the
 * changed job.
 */
package com.zennorel.panasia.ui.job.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.job.mvp.model.JobListModel

class UpdateJobEvent(val jobListModel: JobListModel) {
    companion object {
        fun postEvent(jobListModel: JobListModel) {
            EventBusCompat.post(UpdateJobEvent(jobListModel))
        }
    }
}
