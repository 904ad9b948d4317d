/*
 * Collects a job listing's company details (name, address, contact, phone and scale) and either
 * submits them as an edit or posts them as a new job through the presenter. The start helper puts
 * the edit flag and a parcelable JobListModel into the intent. onCreate reads them, pre-fills the
 * fields in edit mode and wires the click streams. The scale picker updates scalePosition, which
 * is written back into the model, together with the trimmed field text, on submit and on preview.
 * The presenter's finish callbacks show a toast and close the screen.
 */
package com.zennorel.panasia.ui.job.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.RoundedButton
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.job.contract.JobCompanyInfoContract
import com.zennorel.panasia.ui.job.mvp.JobCompanyInfoPresenter
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

@LayoutRes(R.layout.activity_input_company_info)
@Presenter(JobCompanyInfoPresenter::class)
class JobCompanyInfoActivity : PanasiaBaseMvpActivity<JobCompanyInfoContract.View, JobCompanyInfoContract.Presenter>(), JobCompanyInfoContract.View {

    companion object {
        private const val JOB_LIST_MODEL_TAG: String = "job_list_model_tag"
        /**
         * The model travels inside a nested Bundle stored under this key, and the model itself
         * sits under JOB_LIST_MODEL_TAG within that bundle.
         */
        private const val JOB_LIST_BUNDEL_TAG = "job_list_bundel_tag"
        private const val IS_EDIT_TAG = "is_edit_tag"

        /**
         * isEdit has a default but jobListModel does not, so a call that skips the flag must name
         * the model, as in start(ctx, jobListModel = m), which opens the screen in new-post mode.
         */
        fun start(context: Context, isEdit: Boolean = false, jobListModel: JobListModel) {
            val intent = Intent(context, JobCompanyInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(JOB_LIST_MODEL_TAG, jobListModel)
            intent.putExtra(IS_EDIT_TAG, isEdit)
            intent.putExtra(JOB_LIST_BUNDEL_TAG, bundle)
            context.startActivity(intent)
        }
    }

    private val rbPost: RoundedButton by lazy { findViewById<RoundedButton>(R.id.rb_post_job) }

    /**
     * If the extra is absent, the screen runs in new-post mode.
     */
    private val isEdit: Boolean by lazy { intent.getBooleanExtra(IS_EDIT_TAG, false) }
    private val scaleList: List<String> by lazy { resources.getStringArray(R.array.company_scale).toList() }
    // Index into scaleList; the model stores it one-based
    private var scalePosition: Int = 0
    /**
     * This is assigned only inside the scale-row click handler, so reading it before the first tap
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var scaleDialog: OptionsPickerView<String>
    /**
     * This stays null when the intent carries no bundle, and then submit and preview both do
     * nothing.
     */
    private var jobListModel: JobListModel? = null

    override fun getCompanyInfoFinish(jobListModel: JobListModel) {

    }

    /**
     * initData must run before initView, because initView reads jobListModel and scalePosition.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initData()
        initView()
        initListener()

    }

    private fun initData() {
        val bundle = intent?.getBundleExtra(JOB_LIST_BUNDEL_TAG)
        jobListModel = bundle?.getParcelable(JOB_LIST_MODEL_TAG)
        // Every entry is compared, so if several match, the last one wins. With no match,
        // scalePosition stays 0 and the first entry is shown.
        scaleList.forEachIndexed { index, strScale ->
            if (strScale.equals(jobListModel?.scale)) {
                scalePosition = index
            }
        }
    }

    private fun initView() {
        rbPost.text = getString(if (isEdit) R.string.job_company_bt_hint else R.string.job_company_post_new_hint)
        if (isEdit) {
            findViewById<EditText>(R.id.et_company_name_label)
                    .setText(jobListModel?.company_name)
            findViewById<EditText>(R.id.et_company_address)
                    .setText(jobListModel?.address)
            findViewById<EditText>(R.id.et_contact)
                    .setText(jobListModel?.contact)
            findViewById<EditText>(R.id.et_phone)
                    .setText(jobListModel?.phone)
            // The index is always in range, because it is either 0 or an index found in scaleList.
            findViewById<TextView>(R.id.tv_company_scene_choose)
                    .text = scaleList[scalePosition]
        }

    }

    @SuppressLint("CheckResult")
    private fun initListener() {
        // throttleFirst drops any tap within 1000 ms of the last accepted one, so a double tap
        // sends one request.
        RxView.clicks(findViewById<RoundedButton>(R.id.rb_post_job))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    // The trimmed text is written into the same model instance read from the
                    // intent, changing it in place.
                    jobListModel?.let { jobListModel ->
                        jobListModel.company_name = findViewById<EditText>(R.id.et_company_name_label)
                                .text.toString().trim()
                        // For example, picker position 2 is stored as "3".
                        jobListModel.scale = (scalePosition + 1).toString()
                        jobListModel.address = findViewById<EditText>(R.id.et_company_address)
                                .text.toString().trim()
                        jobListModel.contact = findViewById<EditText>(R.id.et_contact)
                                .text.toString().trim()
                        jobListModel.phone = findViewById<EditText>(R.id.et_phone)
                                .text.toString().trim()
                    }
                    // Edit mode calls commitCompanyInfo and new-post mode calls postNewJob. Both
                    // calls are skipped when the model is null.
                    if (isEdit) {
                        jobListModel?.let {
                            mPresenter.commitCompanyInfo(it)
                        }
                    } else {
                        jobListModel?.let {
                            mPresenter.postNewJob(it)
                        }
                    }
                })
        RxView.clicks(findViewById<ConstraintLayout>(R.id.cl_scale))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    // The keyboard is hidden first so it does not cover the picker.
                    KeyboardUtils.hideSoftInput(this)
                    // A new picker is built on every tap. A selection updates scalePosition and
                    // the label only, and the model changes only on submit or preview.
                    scaleDialog = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                        override fun onOptionsSelect(position: Int, option2: Int, option3: Int, v: View?) {
                            scalePosition = position
                            findViewById<TextView>(R.id.tv_company_scene_choose)
                                    .text = scaleList[position]
                        }
                    }).build()
                    // Preselects the current choice so the wheel opens on it.
                    scaleDialog.setSelectOptions(scalePosition)
                    scaleDialog.setPicker(scaleList)
                    scaleDialog.show()
                })
    }

    /**
     * msg is not used, and a fixed success string is shown instead.
     */
    override fun commitCompanyInfoFinish(msg: String) {
        Toast.makeText(this, getString(R.string.update_success), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getPostNewJobFinish(msg: String) {
        Toast.makeText(this, getString(R.string.string_post_job_success_hint), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            // Adds one preview action that always shows in the app bar.
            menu.add(0, 291, 0, getString(R.string.preview_hint))
            menu.getItem(0)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * No item id is checked, so every selection copies the fields into the model and opens
     * JobDetailsInfoActivity, passing false and true as its two flags.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
            jobListModel?.let { jobListModel ->
                jobListModel.company_name = findViewById<EditText>(R.id.et_company_name_label)
                        .text.toString().trim()
                jobListModel.scale = (scalePosition + 1).toString()
                jobListModel.address = findViewById<EditText>(R.id.et_company_address)
                        .text.toString().trim()
                jobListModel.contact = findViewById<EditText>(R.id.et_contact)
                        .text.toString().trim()
                jobListModel.phone = findViewById<EditText>(R.id.et_phone)
                        .text.toString().trim()
                JobDetailsInfoActivity.start(this, false, true, jobListModel)
            }
        // Returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

}
