/*
 * Shows one job posting's details and lets a logged-in owner open editors or toggle whether the
 * job is closed. onCreate registers with the event bus, reads intent extras in initData, binds
 * views in initView and wires click streams in initListener, and onDestroy unregisters. The
 * jobListModel field is the shared state. Presenter results and UpdateJobEvent replace it, and
 * EditRespinsibilityJobEvent patches its description. After each change initView runs again.
 * Numeric scale and education codes are turned into labels by checkNumber before they are shown.
 */
package com.zennorel.panasia.ui.job.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.isNumeric
import com.zennorel.panasia.ext.networkConnected
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.job.adapter.JobTagItemAdapter
import com.zennorel.panasia.ui.job.contract.JobDetailContract
import com.zennorel.panasia.ui.job.event.EditRespinsibilityJobEvent
import com.zennorel.panasia.ui.job.event.UpdateJobEvent
import com.zennorel.panasia.ui.job.mvp.JobDetailPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.zennorel.panasia.ui.job.mvp.model.JobResponsibilityModel
import com.blankj.utilcode.util.LogUtils
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_job_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <p>
 *     修改信息入口界面
 */
@LayoutRes(R.layout.activity_job_detail)
@Presenter(JobDetailPresenterImpl::class)
class JobDetailsInfoActivity : PanasiaBaseMvpActivity<JobDetailContract.View, JobDetailContract.Presenter>(), JobDetailContract.View {
	/**
	 * Reads 0 when the extra is absent and is null only if the activity has no intent, so initData
	 * treats both 0 and null as "nothing to fetch".
	 */
	private val jobId: Int? by lazy {
		intent?.getIntExtra(JOB_ID_TAG, 0)
	}
	private var showClose = false
	private var isPreview = false
	private var jobListModel: JobListModel? = null
	private var adapter: JobTagItemAdapter? = null

	companion object {
		private const val JOB_LIST_MODEL_TAG = "job_list_model_tag"
		private const val JOB_ID_TAG = "job_id"
		private const val SHOW_CLOSE_TAG = "show_close_tag"
		private const val PREVIEW_TAG = "preview_tag"
		/**
		 * jobId is written only when non-zero and model only when non-null, while preview and
		 * showClose are always written, so the receiver's hasExtra checks only matter for the
		 * first two.
		 */
		fun start(context: Context, showClose: Boolean = false, preview: Boolean = false, model: JobListModel? = null, jobId: Int = 0) {
			val intent = Intent(context, JobDetailsInfoActivity::class.java)
			model?.let {
				intent.putExtra(JOB_LIST_MODEL_TAG, it)
			}
			if (jobId != 0) {
				intent.putExtra(JOB_ID_TAG, jobId)
			}
			intent.putExtra(PREVIEW_TAG, preview)
			intent.putExtra(SHOW_CLOSE_TAG, showClose)
			context.startActivity(intent)
		}
	}

	private val scaleList : List<String> by lazy {
		resources.getStringArray(R.array.company_scale).toList()
	}

	private val educationList : List<String> by lazy {
		resources.getStringArray(R.array.education_limit).toList()
	}


	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		EventBusCompat.register(this)
		initData()
		initView()
		initListener()
	}

	private fun initData() {
		if (intent.hasExtra(JOB_LIST_MODEL_TAG)) {
			jobListModel = intent.getParcelableExtra(JOB_LIST_MODEL_TAG)
		}
		if (intent.hasExtra(SHOW_CLOSE_TAG)) {
			showClose = intent.getBooleanExtra(SHOW_CLOSE_TAG, false)
		}
		if (intent.hasExtra(PREVIEW_TAG)) {
			isPreview = intent.getBooleanExtra(PREVIEW_TAG, false)
		}
		// A real id triggers a presenter fetch. Any model passed in the intent is shown meanwhile
		// and is replaced in getJobDetailFinish.
		if (jobId != 0 && jobId != null) {
			jobId?.let { mPresenter.getJobDetail(it) }
		}
		jobListModel?.let {
			checkNumber(it)
		}
		val jobTabLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
		// Stays null when there is no model or no advantage list. A later presenter result or
		// update event can create it, and initView then attaches it.
		adapter = jobListModel?.advantage?.let { JobTagItemAdapter(it) }
		rv_job_tab.layoutManager = jobTabLayoutManager
	}

	private fun initView() {
		tv_job_title.text = jobListModel?.job_name
		tv_company_name.text = jobListModel?.company_name
		tv_job_loc.text = jobListModel?.work_place
		tv_job_year.text = jobListModel?.work_years
		tv_job_edu.text = jobListModel?.education_limit
		tv_job_responsibility.text = jobListModel?.job_desc
		tv_job_content.text = jobListModel?.company_name
		tv_company_scene.text = jobListModel?.scale
		tv_company_address.text = jobListModel?.address
		tv_contact.text = jobListModel?.contact
		tv_phone_scene.text = jobListModel?.phone
		rv_job_tab.adapter = adapter
		tv_price.text = jobListModel?.salary
		// The switch is checked exactly when the model's visible field equals 0. A null model
		// gives false.
		sb_close_job.isChecked = jobListModel?.visible == 0
		// Unlike the edit icons below, which follow showClose directly, the close row's visibility
		// is set only inside the block given to requireLogin.
		PanasiaApplication.instance.requireLogin(false) {
			if (showClose) {
				rl_close_job.show()
			} else {
				rl_close_job.hide()
			}
		}
		if (showClose) {
			iv_update_base_info.show()
			tv_update_job_responsibility.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_job_detail_edit, 0)
			tv_update_company_info.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_job_detail_edit, 0)
		} else {
			iv_update_base_info.hide()
			tv_update_job_responsibility.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
			tv_update_company_info.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
		}
		checkTextLine()

	}

	private fun checkTextLine() {
		// post defers the check until after layout, when lineCount reflects the wrapped text.
		// Outside preview, a title that wraps is cut to one line.
		tv_job_title.post {
			tv_job_title.maxLines = if (tv_job_title.lineCount > 1 && !isPreview) {
				1
			} else {
				Integer.MAX_VALUE
			}
		}
		tv_company_name.post {
			tv_company_name.maxLines = if (tv_company_name.lineCount > 1 && !isPreview) {
				1
			} else {
				Integer.MAX_VALUE
			}
		}
		tv_job_responsibility.post {
			LogUtils.d("red_wall_job", "tv_job_responsibility.lineCount:${tv_job_responsibility.lineCount}")
			// Descriptions longer than three lines are clipped to 3 and the tv_all control
			// appears. Its click handler restores unlimited lines and hides it again.
			if (tv_job_responsibility.lineCount > 3) {
				tv_job_responsibility.maxLines = 3
				tv_all.show()
			} else {
				tv_all.hide()
			}
		}
	}

	@SuppressLint("CheckResult")
	private fun initListener() {
		// The editing and closing listeners are attached once, at creation, and only when logged
		// in and not previewing. tv_all is wired in every case.
		if (PanasiaApplication.instance.isLoggedIn() && !isPreview) {
			RxView.clicks(cl_update_base)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe {
					PanasiaApplication.instance.requireLogin {
						jobListModel?.let { it ->
							JobBaseInfoActivity.start(this, true, it)
						}
					}
				}
			RxView.clicks(tv_update_company_info)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe {
					PanasiaApplication.instance.requireLogin {
						jobListModel?.let { it ->
							JobCompanyInfoActivity.start(this, true, it)
						}
					}
				}
			RxView.clicks(rl_close_job)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe {
					networkConnected {
						// Tapping the surrounding row flips the switch by hand before sending
						// closeJob. Tapping the switch itself (below) relies on its own toggle and
						// only sends the request.
						sb_close_job.isChecked = !sb_close_job.isChecked
						jobListModel?.let { model ->
							mPresenter.closeJob(model.id)
						}
					}
				}
			RxView.clicks(sb_close_job)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe {
					networkConnected {
						jobListModel?.let { model ->
							mPresenter.closeJob(model.id)
						}
					}
				}
			RxView.clicks(tv_update_job_responsibility)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe {
					PanasiaApplication.instance.requireLogin {
						jobListModel?.let { model->
							JobResponsibilityActivity.start(this, model.job_desc, model.id)
						}
					}
				}
		}
		RxView.clicks(tv_all)
			.throttleFirst(1000, TimeUnit.MILLISECONDS)
			.subscribe {
				tv_all.hide()
				tv_job_responsibility.maxLines = Integer.MAX_VALUE
			}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onUpdateDetailsEvent(event: UpdateJobEvent) {
		jobListModel = event.jobListModel
		// An existing adapter is refilled with replaceData, otherwise one is created. A new
		// adapter is only attached when initView sets rv_job_tab.adapter.
		jobListModel?.advantage?.let { if (adapter == null) adapter = JobTagItemAdapter(it) else adapter?.replaceData(it) }
		jobListModel?.let {
			checkNumber(it)
		}
		initView()
	}


	/**
	 * Rewrites the model in place. Codes are 1-based, so scale "3" becomes scaleList[2]. Values
	 * that are already labels fail isNumeric and stay unchanged, so calling this twice on one
	 * model is harmless.
	 */
	private fun checkNumber(model : JobListModel){
		model.scale?.let {
			if (it.isNumeric()){
				model.scale = scaleList[it.toInt()-1]
			}
		}

		model.education_limit?.let {
			if (it.isNumeric()){
				model.education_limit = educationList[it.toInt()-1]
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onUpdateDetailsEvent(event: EditRespinsibilityJobEvent) {
		// Only the description changes. If no model is loaded yet, nothing is stored, but the
		// views are still re-bound.
		jobListModel?.job_desc = event.content
		initView()
	}

	override fun getJobDetailFinish(jobListModel: JobListModel) {
		this.jobListModel = jobListModel
		checkNumber(jobListModel)
		// A fresh adapter is built from each result. A null advantage list leaves adapter null and
		// the tag list without an adapter.
		adapter = jobListModel.advantage?.let { JobTagItemAdapter(it) }
		jobListModel.advantage?.let {
			adapter?.replaceData(it)
		}
		initView()
	}

	override fun editJobResponsibilityFinish() {
	}

	override fun closeJobFinish(msg: String) {
		// The toast text comes from the job_close_hint resource.
		val toast = Toast.makeText(this, getString(R.string.job_close_hint), Toast.LENGTH_SHORT)
		toast.show()
	}

	override fun getJobResponsibilityFinish(jobResponsibilityModel: JobResponsibilityModel) {
	}


	override fun onDestroy() {
		super.onDestroy()
		// Pairs with the register call in onCreate so bus events stop reaching this activity once
		// it is destroyed.
		EventBusCompat.unregister(this)
	}
}
