/*
 * Form that adds a new job hope to a resume or edits an existing one. A Hope in the intent selects
 * edit mode and seeds params with hope_id and its current values; otherwise params gets resume_id.
 * Text watchers, the salary dialog and the location screen keep the shared params map current. The
 * location answer arrives as a ChooseCountryEvent on the event bus, not as a return value. On save
 * the map goes to editHope or addHope. Either success posts ResumeUpdateEvent and closes the
 * screen. registeEvent in onCreate must stay paired with unRegisteEvent in onDestroy.
 */
package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.job.component.JobDialogs
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.event.ResumeUpdateEvent
import com.zennorel.panasia.ui.job.mvp.ResumeEditHopePresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import com.zennorel.panasia.ui.me.activity.ChooseCountryActivity
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import kotlinx.android.synthetic.main.activity_resume_edit_hope.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.activity_resume_edit_hope)
@Presenter(ResumeEditHopePresenterImpl::class)
class ResumeEditHopeActivity : PanasiaBaseMvpActivity<JobContract.ResumeEditHopeView, JobContract.ResumeEditHopePresenter>(),
    View.OnClickListener,
    JobContract.ResumeEditHopeView {

    companion object {
        const val RESUME_HOPE = "resume_hope"
        const val RESUME_ID = "resume_id"
        /**
         * Passing a hope opens the form in edit mode; otherwise resumeId marks which resume the
         * new hope belongs to.
         */
        fun start(
            context: Context,
            hope: MyResumeDetailModel.Hope? = null,
            resumeId: Int? = null
        ) {
            Intent(context, ResumeEditHopeActivity::class.java).apply {
                hope?.let { putExtra(RESUME_HOPE, it) }
                resumeId?.let { putExtra(RESUME_ID, it) }
            }.run {
                context.startActivity(this)
            }
        }
    }

    /**
     * Non-null only in edit mode; onClick uses it to choose between editHope and addHope.
     */
    private var hopeModel: MyResumeDetailModel.Hope? = null

    /**
     * Request fields sent on save, written by initData, the listeners and the country event.
     * Possible keys are hope_id or resume_id, job_name, industry, salary, country_id, province_id
     * and city_id.
     */
    private var params: MutableMap<String, String> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering first makes sure the ChooseCountryEvent sent back by the location screen is
        // received.
        registeEvent()
        autoHideKeyBoard = true
        if (intent.hasExtra(RESUME_HOPE)) {
            hopeModel = intent.getParcelableExtra(RESUME_HOPE)
            setTitle(R.string.job_resume_hope_modify_title)
            hopeModel!!.run {
                // Edit requests name the entry by hope_id; resume_id is never added in this mode.
                params.put("hope_id", hope_id.toString())
                initData(this)
            }
        } else {
            setTitle(R.string.job_resume_hope_add_title)
            // With no resume id extra this sends "0".
            params.put("resume_id", intent.getIntExtra(RESUME_ID, 0).toString())
        }
        initListener()
    }

    private fun initListener() {
        btn_save.setOnClickListener(this)
        // The chosen place comes back through onReceiveChooseCountry.
        work_item.onItemClick = {
            ChooseCountryActivity.start(this, 0, chooseCity = true)
        }
        salary_item.onItemClick = {
            JobDialogs.openSalaryDialog(supportFragmentManager) {
                params.put("salary", it)
                salary_item.setTitle(it)
            }
        }
        // The watchers copy every text change into params, so saving reads nothing from the views.
        pos_item.textWatcher = {
            params.put("job_name", it.toString())
        }
        industry_item.textWatcher = {
            params.put("industry", it.toString())
        }
    }

    /**
     * Values go into params directly as well as onto the items, so an unchanged edit still submits
     * them.
     */
    private fun initData(hope: MyResumeDetailModel.Hope) {
        pos_item.setTitle(hope.job_name ?: "")
        params.put("job_name", hope.job_name ?: "")
        industry_item.setTitle(hope.industry ?: "")
        params.put("industry", hope.industry ?: "")
        work_item.setTitle(hope.country_name + " " + hope.province_name + " " + hope.city_name)
        // An id is sent only when its name is not blank. A hope with a country but no province or
        // city sends country_id alone.
        if (!hope.country_name.isNullOrBlank()) {
            params.put("country_id", hope.country_id.toString())
        }
        if (!hope.province_name.isNullOrBlank()) {
            params.put("province_id", hope.province_id.toString())
        }
        if (!hope.city_name.isNullOrBlank()) {
            params.put("city_id", hope.city_id.toString())
        }
        salary_item.setTitle(hope.salary ?: "")
        params.put("salary", hope.salary ?: "")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_save -> {
                // Saving stops if any item is empty. The or-chain stops at the first empty item,
                // so the items after it are not checked.
                if (pos_item.checkEmpty() || industry_item.checkEmpty()
                    || work_item.checkEmpty() || salary_item.checkEmpty()
                ) {
                    return
                }
                if (hopeModel != null) {
                    mPresenter.editHope(params)
                } else {
                    mPresenter.addHope(params)
                }
            }
        }
    }

    /**
     * The result string is unused; posting ResumeUpdateEvent lets subscribers reload before this
     * screen closes.
     */
    override fun editHopeFinish(result: String) {
        Toast.makeText(this, R.string.update_success, Toast.LENGTH_SHORT).show()
        postEvent(ResumeUpdateEvent())
        finish()
    }

    override fun addHopeFinish(result: String) {
        Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show()
        postEvent(ResumeUpdateEvent())
        finish()
    }

    /**
     * This handler must run on the main thread because it updates views. For example, areaId 12
     * and cityId 0 set province_id to "12" and remove any city_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChooseCountry(event: ChooseCountryEvent) {
        // The country id is always replaced; the province and city ids are dropped when the new
        // choice has none.
        work_item.setTitle(event.countryName + " " + event.areaName + " " + event.cityName)
        params.put("country_id", event.countryId.toString())
        if (event.areaId > 0) {
            params.put("province_id", event.areaId.toString())
        } else {
            params.remove("province_id")
        }
        if (event.cityId > 0) {
            params.put("city_id", event.cityId.toString())
        } else {
            params.remove("city_id")
        }
    }


    /**
     * Unregisters the subscriber added in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }
}
