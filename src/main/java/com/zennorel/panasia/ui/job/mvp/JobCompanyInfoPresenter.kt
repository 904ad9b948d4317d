/*
 * Creates new job postings and edits or loads a job's company info. postNewJob sends the company
 * fields plus the same base fields JobBaseInfoPresenter builds, except job_id, and on success
 * posts PostJobSucEvent. commitCompanyInfo sends only the company fields keyed by job_id and on
 * success posts UpdateJobEvent with the model. Every result is passed to the view's finish
 * callback and is dropped if no view is attached.
 */
package com.zennorel.panasia.ui.job.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.job.contract.JobCompanyInfoContract
import com.zennorel.panasia.ui.job.event.PostJobSucEvent
import com.zennorel.panasia.ui.job.event.UpdateJobEvent
import com.zennorel.panasia.ui.job.mvp.model.JobListModel

class JobCompanyInfoPresenter : BaseMvpBridgePresenterImpl<JobCompanyInfoContract.View>(), JobCompanyInfoContract.Presenter {

    override fun postNewJob(jobListModel : JobListModel) {
        val params = HashMap<String, String>()
        params["company_name"] = jobListModel.company_name
        params["scale"] = jobListModel.scale.toString()
        params["address"] = jobListModel.address
        params["contact"] = jobListModel.contact
        params["phone"] = jobListModel.phone
        params["job_desc"] = jobListModel.job_desc
        params["job_name"] = jobListModel.job_name
        params["work_years"] = jobListModel.work_years
        params["country_id"] = jobListModel.country_id.toString()
        params["province_id"] = jobListModel.province_id.toString()
        // As in the base-info edit, a city_id of 0 leaves the key out.
        if (jobListModel.city_id != 0) {
            params["city_id"] = jobListModel.city_id.toString()
        }
        params["education_limit"] = jobListModel.education_limit
        params["salary"] = jobListModel.salary
        // Joins the advantage ids with commas, e.g. [2, 5] becomes "2,5"; a null list leaves an
        // empty value.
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
                ApiManager.panasiaService.postNewJob(params)
        // PostJobSucEvent carries no data, so listeners only learn that a post succeeded; the view
        // gets the server message.
        observable.simpleBridgeSubscribe {
            PostJobSucEvent.postEvent()
            mView?.getPostNewJobFinish(it.msg)
        }
    }

    /**
     * Sends only the company fields of an existing job, identified by job_id; the base fields are
     * not included.
     */
    override fun commitCompanyInfo(jobListModel: JobListModel) {
        val params = HashMap<String, String>()
        params["job_id"] = jobListModel.id.toString()
        params["company_name"] = jobListModel.company_name
        params["scale"] = jobListModel.scale
        params["address"] = jobListModel.address
        params["contact"] = jobListModel.contact
        params["phone"] = jobListModel.phone

        val observable =
                ApiManager.panasiaService.editCompanyInfo(params)
        observable.simpleBridgeSubscribe {
            UpdateJobEvent.postEvent(jobListModel)
            mView?.commitCompanyInfoFinish(it.msg)
        }
    }

    override fun getCompanyInfo(jobId: Int) {
        val observable =
                ApiManager.panasiaService.getCompanyInfo(jobId)
        observable.simpleBridgeSubscribe { t -> mView?.getCompanyInfoFinish(t.data) }
    }

}
