/*
 * Groups the view and presenter contracts for the job and resume screens, with each presenter
 * bound to its view type through BaseMvpPresenter. Presenter methods take ids, page numbers, a Uri
 * or string maps. Results come back through view callbacks named after the request, mostly with a
 * Finish suffix. Paged list views also receive a hasMore flag with each page.
 */
package com.zennorel.panasia.ui.job.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.UploadModel
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import com.zennorel.panasia.ui.job.mvp.model.ResumeInitModel
import com.zennorel.panasia.ui.job.mvp.model.ResumeListModel

object JobContract {
  interface MainView : BaseMvpView {
    /**
     * The two banner models arrive together as one Pair.
     */
    fun getJobBannerFinish(banners: Pair<BannerModel, BannerModel>)
  }

  interface MainPresenter : BaseMvpPresenter<MainView> {
    fun loadJobBanner()
  }

  interface JobListView : BaseMvpView {
    /**
     * Both list callbacks carry a page of items together with a hasMore flag.
     */
    fun getJobListFinish(list: List<JobListModel>, hasMore: Boolean)
    fun getViewJobList(list: List<JobListModel>, hasMore: Boolean)
  }

  interface JobListPresenter : BaseMvpPresenter<JobListView> {
    fun loadJobList(page: Int)
    fun loadViewJobList(page: Int)
  }

  interface ResumeListView : BaseMvpView {
    fun getResumeListFinish(list: List<ResumeListModel>, hasMore: Boolean)
  }

  interface ResumeListPresenter : BaseMvpPresenter<ResumeListView> {
    fun loadResumeList(page: Int)
  }

  interface HuntingJobView : BaseMvpView {
    /**
     * HuntingJobView and ResumeEditDetailView declare the same two callbacks with the same model
     * types.
     */
    fun initResumeFinish(resume: ResumeInitModel)
    fun getMyResumeDetailFinish(detail: MyResumeDetailModel)
  }

  interface HuntingJobPresenter : BaseMvpPresenter<HuntingJobView> {
    fun initResume()
    fun loadMyResumeDetail()
  }

  interface ResumeEditDetailView : BaseMvpView {
    fun initResumeFinish(resume: ResumeInitModel)
    fun getMyResumeDetailFinish(resume: MyResumeDetailModel)
    /**
     * The result of changeResumeState comes back as text through this callback, which has no
     * Finish suffix.
     */
    fun changeResumeState(txt: String)
  }

  interface ResumeEditDetailPresenter : BaseMvpPresenter<ResumeEditDetailView> {
    fun initResume()
    /**
     * The resume id is passed on to the presenter unchanged.
     */
    fun changeResumeState(resumeId: Int)
    fun loadMyResumeDetail()
  }

  interface ResumeInfoEditView : BaseMvpView {
    fun uploadAvatarFinish(model: UploadModel)
    fun editResumeInfoFinish(result: String)
  }

  interface ResumeInfoEditPresenter : BaseMvpPresenter<ResumeInfoEditView> {
    fun uploadAvatar(uri: Uri)
    /**
     * Resume fields travel as a string-to-string map, so every value must be text before this
     * call.
     */
    fun editResumeInfo(info: Map<String, String>)
  }

  interface ResumeEduInfoView : BaseMvpView {
    fun getEduInfoFinish(info: MyResumeDetailModel.EducationExpInfo)
    fun editEduInfoFinish(result: String)
  }

  interface ResumeEduInfoPresenter : BaseMvpPresenter<ResumeEduInfoView> {
    /**
     * Loads the education info of the resume with this id.
     */
    fun getEduInfo(resumeId: Int)
    fun editEduInfo(info: Map<String, String>)
  }

  interface ResumeGoodnessView : BaseMvpView {
    fun editResumeAdvantageFinish(result: String)
  }

  interface ResumeGoodnessPresenter : BaseMvpPresenter<ResumeGoodnessView> {
    /**
     * The advantage text of the resume with this id is replaced by adv.
     */
    fun editResumeAdvantage(resumeId: Int, adv: String)
  }

  interface ResumeExpView : BaseMvpView {
    fun editExpFinish(result: String)
  }

  interface ResumeExpPresenter : BaseMvpPresenter<ResumeExpView> {
    /**
     * The work experience text of the resume with this id is replaced by exp.
     */
    fun editExp(resumeId: Int, exp: String)
  }

  interface ResumeEditHopeView : BaseMvpView {
    fun editHopeFinish(result: String)
    fun addHopeFinish(result: String)
  }

  interface ResumeEditHopePresenter : BaseMvpPresenter<ResumeEditHopeView> {
    /**
     * Editing and adding a hope take the same map shape but report through separate callbacks,
     * editHopeFinish and addHopeFinish.
     */
    fun editHope(hope: Map<String, String>)
    fun addHope(hope: Map<String, String>)
  }

  interface ResumeDetailView : BaseMvpView {
    fun resumeDetailFinish(detail: MyResumeDetailModel)
  }

  interface ResumeDetailPresenter : BaseMvpPresenter<ResumeDetailView> {
    fun loadResumeDetail(resumeId: Int, type: Int)
  }
}
