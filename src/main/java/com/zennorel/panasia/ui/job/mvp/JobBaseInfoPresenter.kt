/*
 * Loads advantage tags and a job's base info for the view, and submits edited base info as a flat
 * string map built from a JobListModel. On a successful submit it posts an UpdateJobEvent carrying
 * that same model and then hands the server message to the view. Each result goes to the view's
 * finish callback and is dropped if no view is attached.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobBaseInfoContract
import com.zennorel.panasia.ui.job.event.UpdateJobEvent
import com.zennorel.panasia.ui.job.mvp.model.JobListModel

class JobBaseInfoPresenter : BaseMvpBridgePresenterImpl<JobBaseInfoContract.View>(), JobBaseInfoContract.Presenter {

    override fun getAdvantageList() {
        val observable =
                ApiManager.panasiaService.getAdvantageTag()
        observable.simpleBridgeSubscribe { t -> mView?.getAdvantageFinish(t.data) }

    }

    override fun getBaseInfo(jobId: Int) {
        val observable =
                ApiManager.panasiaService.getJobBaseInfo(jobId)
        observable.simpleBridgeSubscribe { t -> mView?.getBaseInfoFinish(t.data) }
    }

    override fun commitBaseInfo(jobListModel: JobListModel) {
        val params = HashMap<String, String>()
        params["job_id"] = jobListModel.id.toString()
        params["job_name"] = jobListModel.job_name
        params["work_years"] = jobListModel.work_years
        params["country_id"] = jobListModel.country_id.toString()
        params["province_id"] = jobListModel.province_id.toString()
        // A city_id of 0 means no city, so the key is left out of the request.
        if (jobListModel.city_id != 0) {
            params["city_id"] = jobListModel.city_id.toString()
        }
        params["education_limit"] = jobListModel.education_limit
        params["salary"] = jobListModel.salary
        // Joins the advantage ids with commas, e.g. ids 3, 7 and 9 give "3,7,9"; a null or empty
        // list gives an empty string, which is still sent.
        val sAdvantage = StringBuilder("")
        var i = 0
        jobListModel.advantage?.forEach {
            if (i > 0) {
                sAdvantage.append(",")
            }
            sAdvantage.append(it.id)
            i ++
        }
        params["advantage"] = sAdvantage.toString()


        val observable =
                ApiManager.panasiaService.editJobBaseInfo(params)
        // Runs only on success; the event goes out before the view is told.
        observable.simpleBridgeSubscribe {
            UpdateJobEvent.postEvent(jobListModel)
            mView?.commitBaseInfoFinish(it.msg)
        }
    }

}
