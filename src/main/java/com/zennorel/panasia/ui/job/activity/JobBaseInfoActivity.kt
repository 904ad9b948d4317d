/*
 * Collects a job's basic details (title, experience range, education, salary range, location,
 * advantages and responsibilities) through text fields and option pickers, for either a new
 * posting or an edit of an existing one. onCreate builds the picker data, asks the presenter for
 * the advantage options and, in edit mode, fills the form from the passed model. Clicks open
 * pickers whose selections write back into the labels and position fields. The location arrives
 * later as a ChooseCountryEvent, and the advantage options arrive through getAdvantageFinish.
 * Submitting copies the form into a JobListModel, which is then committed through the presenter
 * when editing or handed to JobCompanyInfoActivity when creating.
 */
package com.zennorel.panasia.ui.job.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.RoundedButton
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.job.contract.JobBaseInfoContract
import com.zennorel.panasia.ui.job.event.PostJobSucEvent
import com.zennorel.panasia.ui.job.mvp.JobBaseInfoPresenter
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.zennorel.panasia.ui.me.activity.ChooseCountryActivity
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_input_job_info.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.activity_input_job_info)
@Presenter(JobBaseInfoPresenter::class)
class JobBaseInfoActivity : PanasiaBaseMvpActivity<JobBaseInfoContract.View, JobBaseInfoContract.Presenter>(),
    JobBaseInfoContract.View {

    private val rbPost by lazy { findViewById<RoundedButton>(R.id.rb_update_job_info) }
    private val tvWorkPlace by lazy { findViewById<TextView>(R.id.tv_work_place_choose) }
    /**
     * Read once from the launching intent; when true, initData expects the bundled model to be
     * present.
     */
    private val isEdit by lazy { intent.getBooleanExtra(IS_EDIT_TAG, false) }

    /**
     * Advantage options from the presenter, replaced in getAdvantageFinish; the advantage picker
     * is empty until that result arrives.
     */
    private var workAdvantageList = mutableListOf<JobListModel.Advantage>()
    /**
     * Advantages picked on this screen; when non-empty they replace the model's advantages on
     * submit.
     */
    private val selectWorkAdvantageList = mutableListOf<JobListModel.Advantage>()

    /**
     * Names of workAdvantageList in the same order, so a picker index maps straight back to an
     * Advantage.
     */
    private val sWorkAdvantageList = mutableListOf<String>()

    private val list: MutableList<String> by lazy {
        resources.getStringArray(R.array.work_year).toMutableList()
    }
    private val salaryList: MutableList<String> by lazy {
        resources.getStringArray(R.array.salary_list).toMutableList()
    }
    private val educationList: MutableList<String> by lazy {
        resources.getStringArray(R.array.education_limit).toMutableList()
    }

    private lateinit var salaryDialog: OptionsPickerView<String>
    private lateinit var workYearDialog: OptionsPickerView<String>
    private lateinit var advantageDialog: OptionsPickerView<String>
    private lateinit var educationDialog: OptionsPickerView<String>

    private var jobListModel: JobListModel? = null

    /**
     * Index into educationList, kept so the education picker reopens at the last choice; stays 0
     * if nothing matches in edit mode.
     */
    private var educationPosition = 0
    private var salaryPosition = 0
    /**
     * Ids from the last ChooseCountryEvent; 0 means no location has been chosen on this screen.
     */
    private var countryId = 0
    private var areaId = 0
    private var cityId = 0

    private lateinit var twoList: MutableList<MutableList<String>>
    private lateinit var twoSalaryList: MutableList<MutableList<String>>

    /**
     * Comma-joined names of the edited model's advantages, or null when it has none.
     */
    private var advantages: String? = ""

    companion object {
        private const val BUNDEL_TAG = "job_id_tag"
        private const val IS_EDIT_TAG = "is_edit_tag"
        private const val JOB_LIST_MODEL_TAG = "job_list_model_tag"

        /**
         * The model travels inside a nested bundle; calling with isEdit true and no model leaves
         * initData reading a bundle that was never added.
         */
        fun start(context: Context, isEdit: Boolean = false, model: JobListModel? = null) {
            val intent = Intent(context, JobBaseInfoActivity::class.java)
            intent.putExtra(IS_EDIT_TAG, isEdit)
            if (model != null) {
                val bundle = Bundle()
                bundle.putParcelable(JOB_LIST_MODEL_TAG, model)
                intent.putExtra(BUNDEL_TAG, bundle)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else so that location and post-success events reach this
        // screen; onDestroy unregisters it.
        EventBusCompat.register(this)
        // initData must run before initView, which reads jobListModel and educationPosition.
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        getWorkYear()
        getSalaryTwo()
        // The options come back through getAdvantageFinish, not as a return value.
        mPresenter.getAdvantageList()
        if (isEdit) {
            jobListModel = intent.getBundleExtra(BUNDEL_TAG).getParcelable(JOB_LIST_MODEL_TAG)
            // No break, so if several entries match, the last matching index wins.
            educationList.forEachIndexed { index, s ->
                if (s == jobListModel?.education_limit) {
                    educationPosition = index
                }
            }
            salaryList.forEachIndexed { index, s ->
                if (s == jobListModel?.salary) {
                    salaryPosition = index
                }
            }
        }
    }

    // Second picker column: for each salary entry the entries after it; the last entry pairs only with itself.
    private fun getSalaryTwo() {
        // For example, with salaryList a, b, c this gives [b, c], [c], [c]. The sublists are views
        // over salaryList, so it must not change after this.
        val salaryTwoList = mutableListOf<MutableList<String>>()
        for (s in salaryList.indices) {
            if (s == salaryList.size - 1) {
                salaryTwoList.add(mutableListOf(salaryList[s]))
            } else {
                salaryTwoList.add(salaryList.subList(s + 1, salaryList.size))
            }
        }
        twoSalaryList = salaryTwoList
    }

    // Second picker column: for each work year entry the entries after it; the last entry pairs only with itself.
    private fun getWorkYear() {
        val workYear = mutableListOf<MutableList<String>>()
        for (s in list.indices) {
            if (s == list.size - 1) {
                workYear.add(mutableListOf(list[s]))
            } else {
                workYear.add(list.subList(s + 1, list.size))
            }
        }
        twoList = workYear
    }

    private fun initView() {
        rbPost.text = getString(if (isEdit) R.string.job_base_update_hint else R.string.job_base_go_company_hint)
        if (isEdit) {
            cl_job_responsibility.gone()
        } else {
            cl_job_responsibility.visible()
        }

        if (isEdit) {
            tvWorkPlace.text = jobListModel?.work_place
            // Shown from the list at the matched position, not from the model's text.
            tv_education_choose.text = educationList[educationPosition]
            tv_work_experience_choose.text = jobListModel?.work_years
            et_job.setText(jobListModel?.job_name)
            tv_salary_choose.text = jobListModel?.salary
            et_job_responsibility.setText(jobListModel?.job_desc)
            advantages = jobListModel?.advantage?.let { getAdvantage(it) }
            tv_advantage_choose.text = advantages
        }
    }

    /**
     * Joins names with commas and no trailing separator, e.g. A, B, C gives "A,B,C"; an empty list
     * gives "".
     */
    private fun getAdvantage(advantageList: List<JobListModel.Advantage>): String {
        var advantages = StringBuilder()
        advantageList.forEachIndexed { index, it ->
            advantages.append(it.name)
            if (index < advantageList.size - 1) {
                advantages.append(",")
            }
        }
        return advantages.toString()
    }

    @SuppressLint("CheckResult")
    private fun initListener() {
        // throttleFirst drops further clicks within one second, so a double tap does not open a
        // screen or picker twice. The chosen place returns as a ChooseCountryEvent.
        RxView.clicks(cl_work_place)
            .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                ChooseCountryActivity.start(this, 0, chooseCity = true)
            }
        RxView.clicks(cl_education)
            .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                KeyboardUtils.hideSoftInput(this)
                // A new picker is built on each click; preselecting educationPosition reopens it
                // at the previous choice.
                educationDialog = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        tv_education_choose.text = educationList[options1]
                        educationPosition = options1
                    }
                }).build()
                educationDialog.setSelectOptions(educationPosition)
                educationDialog.setPicker(educationList)
                educationDialog.show()
            }
        RxView.clicks(cl_advantage)
            .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                KeyboardUtils.hideSoftInput(this)
                advantageDialog = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        // Each pick appends to the list, so choosing the same advantage twice adds
                        // it twice. options1 indexes workAdvantageList, which relies on
                        // sWorkAdvantageList keeping the same order.
                        selectWorkAdvantageList.add(workAdvantageList[options1])
                        tv_advantage_choose.text = getAdvantage(selectWorkAdvantageList)
                    }
                }).build()
                // No preselection is set here, so this picker opens at its first entry each time.
                advantageDialog.setPicker(sWorkAdvantageList)
                advantageDialog.show()
            }
        RxView.clicks(cl_experience)
            .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
                KeyboardUtils.hideSoftInput(this)
                workYearDialog = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        // twoList[options1] is built from entries after options1, so options2 indexes into that
                        // sublist and not into list.
                        tv_work_experience_choose.text = list[options1] + "-" + twoList[options1][options2]
                    }
                }).build()
                // The second column for each first-column entry comes from twoList, so the choices
                // offered always run from that entry onward.
                workYearDialog.setPicker(list, twoList)
                workYearDialog.show()
            }
        RxView.clicks(cl_salary).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                KeyboardUtils.hideSoftInput(this)
                salaryDialog = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        // Only the lower end's index is stored; the full range is kept only as
                        // label text.
                        salaryPosition = options1
                        // For example, with a, b, c, picking index 0 and then index 1 of [b, c]
                        // shows "a-c"; picking the last entry gives "c-c".
                        tv_salary_choose.text = salaryList[options1] + "-" + twoSalaryList[options1][options2]
                    }
                }).build()
                salaryDialog.setPicker(salaryList, twoSalaryList)
                salaryDialog.show()
            }
        RxView.clicks(rbPost).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Create mode starts from an empty model; edit mode updates the one passed in.
                if (jobListModel == null) {
                    jobListModel = JobListModel()
                }
                // Copy the form into the model; a missing advantage only shows a hint here, a missing location stops the post
                jobListModel?.let {
                    it.job_name = et_job.text.toString().trim()
                    it.work_years = tv_work_experience_choose.text.toString().trim()
                    // Stored as the one-based position as text, e.g. position 2 becomes "3".
                    it.education_limit = (educationPosition + 1).toString()
                    it.salary = tv_salary_choose.text.toString().trim()
                    it.work_place = tvWorkPlace.text.toString().trim()
                    if (selectWorkAdvantageList.size > 0) {
                        it.advantage = selectWorkAdvantageList
                    } else {
                        val advantage = it.advantage
                        if (advantage != null && advantage.isEmpty()) {
                            Toast.makeText(this, getString(R.string.job_advantage_empty_hint), Toast.LENGTH_SHORT)
                                .show()
                            // Leaves only this block, skipping location and description, so the
                            // emptiness check below still runs on the model.
                            return@let
                        }
                    }
                    // A location from the chooser needs both country and area. City is optional
                    // and is 0 when the chosen location has none.
                    if (countryId != 0 && areaId != 0) {
                        it.country_id = countryId
                        it.province_id = areaId
                        it.city_id = cityId
                    } else {
                        // With no new choice, edit mode keeps the model's own ids, and the post
                        // stops only if either of them is 0.
                        if (it.country_id == 0 || it.province_id == 0) {
                            Toast.makeText(this, getString(R.string.job_choose_country_empty_hint), Toast.LENGTH_SHORT)
                                .show()
                            return@subscribe
                        }
                    }
                    it.job_desc = et_job_responsibility.text.toString().trim()
                }
                // checkEmpty returns true when every field is filled, so the negation shows the
                // hint and stops on any blank field.
                if (jobListModel != null && !checkEmpty(jobListModel!!)) {
                    Toast.makeText(this, getString(R.string.base_info_empty_hint), Toast.LENGTH_SHORT)
                        .show()
                    return@subscribe
                }
                if (isEdit) {
                    // Edit mode commits directly and waits for commitBaseInfoFinish; create mode
                    // hands the partly filled model on to the company-info step.
                    mPresenter.commitBaseInfo(jobListModel!!)
                } else {
                    JobCompanyInfoActivity.start(this, jobListModel = jobListModel!!)
                }
            }
    }

    /**
     * Requires every text field and the advantage list to be non-empty; job_desc is included, even
     * though edit mode hides its input.
     */
    private fun checkEmpty(model: JobListModel): Boolean {
        return model.run {
            job_name.isNotEmpty() && work_years.isNotEmpty() && education_limit.isNotEmpty()
                    && salary.isNotEmpty() && work_place.isNotEmpty() && advantage!!.isNotEmpty() && job_desc.isNotEmpty()
        }
    }

    /**
     * Shows fixed success text rather than msg, then closes the editor.
     */
    override fun commitBaseInfoFinish(msg: String) {
        Toast.makeText(this, getString(R.string.update_success), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun getBaseInfoFinish(jobListModel: JobListModel) {

    }

    override fun getAdvantageFinish(list: List<JobListModel.Advantage>) {
        // The names are appended in the same order as this list, which the advantage picker's
        // index relies on.
        workAdvantageList = list.toMutableList()
        workAdvantageList.forEach {
            sWorkAdvantageList.add(it.name)
        }
    }

    /**
     * Closes this screen when a successful post is announced, so it does not stay behind the later
     * steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postJobEvent(event: PostJobSucEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChooseCountry(event: ChooseCountryEvent) {
        // Country, area and city are always replaced; cityId is 0 when no city was chosen.
        countryId = event.countryId
        areaId = event.areaId
        cityId = event.cityId
        if (event.cityId == 0) {
            // Shown as "country-area" without a city, e.g. "X-Y", or as "X-Y-Z" when a city was
            // chosen.
            tvWorkPlace.text = "${event.countryName}-${event.areaName}"
        } else {
            tvWorkPlace.text =
                "${event.countryName}-${event.areaName}-${event.cityName}"
        }
    }

    /**
     * Pairs with the registration in onCreate so the bus holds no reference to the destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusCompat.unregister(this)
    }
}
