/*
 * Shows the current member's profile and lets them edit avatar, nickname, introduction, birthday,
 * from-time, profession, sex and area through dialogs and pickers that call the edit presenter.
 * userPresenter loads the profile, and getUserInfoFinish fills the views and seeds the cached
 * fields. Each edit-success callback updates its cached field and sets isRefresh, and most then
 * call check(), which sends the whole profile through addUser once every required field is
 * present. Every addUser result triggers a task-status query, whose answer may show a reward
 * dialog or open AddUserSucActivity. Area choice leaves for ChooseCountryActivity and comes back
 * as a ChooseCountryEvent on the EventBus.
 */
package com.zennorel.panasia.ui.me.fragment

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.business.view.XEditText
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.me.activity.AddUserSucActivity
import com.zennorel.panasia.ui.me.activity.ChooseCountryActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.bean.UserInfoModel
import com.zennorel.panasia.ui.me.contract.EditUserContract
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.UserInfoContract
import com.zennorel.panasia.ui.me.contract.impl.EditUserInfoImpl
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.contract.impl.UserInfoImpl
import com.zennorel.panasia.ui.me.dialog.TaskSucDialog
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import com.zennorel.panasia.ui.news.event.RefreshUserInfoEvent
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.SPUtils

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_edit_user_info.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.fragment_edit_user_info)
@Presenter(EditUserInfoImpl::class)
class EditUserInfoFragment :
    PanasiaBaseMvpFragment<EditUserContract.View, EditUserContract.Presenter>(),
    EditUserContract.View, TaskFinishContract.View, UserInfoContract.View {

    /**
     * True when the loaded profile had an empty head image and no upload has succeeded since;
     * while true, check() refuses to submit until an avatar file name exists.
     */
    private var isAvatar: Boolean = false
    /**
     * Set by every successful edit and never cleared here, so every onPause after the first edit
     * posts a refresh event.
     */
    var isRefresh: Boolean = false
    val memberInfo: MemberInfo? by lazy {
        PanasiaApplication.instance.currentMember
    }
    companion object {
        fun newInstance(): EditUserInfoFragment = EditUserInfoFragment().apply {
            arguments = Bundle()
        }
    }
    private val userPresenter: UserInfoImpl by lazy {
        UserInfoImpl()
    }
    val taskPresenter: TaskStatusPresenter by lazy {
        TaskStatusPresenter()
    }

    val configModel = PanasiaApplication.instance.configModel

    /**
     * Sex code as used by changeSex: 1 and 2 have their own labels, and any other value shows the
     * third label; check() sends it as a string.
     */
    private var sex = 0
    /**
     * First-level profession names in config order; index i must line up with twoJobList[i] for
     * the picker to pair levels correctly.
     */
    private val jobList: List<String> by lazy {
        val emptyList: ArrayList<String> = arrayListOf()
        PanasiaApplication.instance.configModel.member_profession_list.forEach {
            emptyList.add(it.name)
        }
        emptyList.toList()
    }
    /**
     * Assigned by getJobTwo during initData, before any click listener exists, so the job picker
     * never reads it uninitialised.
     */
    private lateinit var twoJobList: List<List<String>>
    /**
     * Holds the server file name from editFaceSucFinish, not the display URL, and stays empty
     * unless an avatar was uploaded in this fragment.
     */
    private var headImgUrl = ""
    private var name = ""
    private var birthday = ""
    /**
     * Filled only by the from-time picker, so check() cannot submit until that picker has been
     * used here.
     */
    private var fromTime = ""
    private var job = ""

    /**
     * EventBus registration and the job lists must be ready before the listeners are attached and
     * the profile request returns.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        EventBusCompat.register(this)
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        getJobTwo()
        userPresenter.attachView(this)
        userPresenter.getUserInfo()
        taskPresenter.attachView(this)
    }

    private fun initListener() {
        cl_face_layout.setOnClickListener {
            uploadAvatar()
        }
        cl_user_name_layout.setOnClickListener {
            showDialog("请输入昵称", 0)
        }
        cl_desc_layout.setOnClickListener {
            showDialog("请输入您要修改的简介", 1)
        }
        cl_user_birthday_layout.setOnClickListener {
            timeDialog.show()
        }
        cl_user_from_time_layout.setOnClickListener {
            fromTimeDialog.show()
        }
        cl_job_layout.setOnClickListener {
            // Both pickers levels index the same position: choosing options1 = 2 and options2 = 0
            // yields "jobList[2]-twoJobList[2][0]", which is shown, cached in job and sent as a
            // partial update with false.
            val pvOption = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    tv_job.text = "${jobList[options1]}-${twoJobList[options1][options2]}"
                    job = "${jobList[options1]}-${twoJobList[options1][options2]}"
                    mPresenter.addUser(
                        mutableMapOf(
                            "profession" to "${jobList[options1]}-${twoJobList[options1][options2]}"
                        ),
                        false
                    )
                }
            }).apply {
                setCancelColor(R.color.colorPrimary.getColor())
                setSubmitColor(R.color.colorPrimary.getColor())
            }.build<String>()
            // When the config list is null the picker is built but never shown, so the tap has no
            // visible effect.
            if (configModel.member_profession_list != null) {
                pvOption.setPicker(jobList, twoJobList.toList())
                pvOption.show()
            }
        }
        cl_user_sex_layout.setOnClickListener {
            val pvOption = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    // The picker index is passed unchanged as the sex code, so the order of
                    // edit_sex_array must match the codes changeSex expects.
                    changeSex(options1)
                    mPresenter.editSex(options1)
                }
            }).apply {
                setCancelColor(R.color.colorPrimary.getColor())
                setSubmitColor(R.color.colorPrimary.getColor())
            }.build<String>()
            pvOption.setPicker(resources.getStringArray(R.array.edit_sex_array).toList())
            pvOption.show()
        }
        cl_user_address_layout.setOnClickListener {
            // The chosen area does not come back as an activity result; it arrives later through
            // onEvent.
            ChooseCountryActivity.start(context, 0)
        }
        cl_user_potato_layout.setOnClickListener {
        }
        cl_user_wechat_layout.setOnClickListener {
        }
        cl_user_account_layout.setOnClickListener {
        }
    }

    override fun getUserInfoFinish(userInfoModel: ResultBean<UserInfoModel>) {
        // An empty head image here makes check() demand a new avatar.
        isAvatar = userInfoModel.data.headImg!!.isEmpty()
        birthday = userInfoModel.data.birthday ?: ""
        tv_user_name.text = userInfoModel.data.nickname
        sex = userInfoModel.data.sex
        job = "${userInfoModel.data.profession}"
        name = "${userInfoModel.data.nickname}"
        userInfoModel.data.headImg?.let {
            it.loadGlideUrl(iv_face, R.drawable.me_profile_picture)
        }
        changeSex(userInfoModel.data.sex)
        tv_desc.text = userInfoModel.data.introduce
        tv_job.text = userInfoModel.data.profession
        // Country alone is shown when the province is empty, "country-province" when both exist;
        // with no country the address text is left unchanged.
        if (TextUtils.isEmpty(userInfoModel.data.provinceName) && !TextUtils.isEmpty(
                userInfoModel.data.countryName
            )
        ) {
            tv_user_address.text = "${userInfoModel.data.countryName}"
        } else if (!TextUtils.isEmpty(userInfoModel.data.provinceName)
            && !TextUtils.isEmpty(userInfoModel.data.countryName)
        ) {
            tv_user_address.text =
                "${userInfoModel.data.countryName}-${userInfoModel.data.provinceName}"
        }

        val fromTimes = userInfoModel.data.from_time?.split("-")

        // Expects "year-month-day" with three numeric parts; "2015-3-9" becomes calendar.set(2015,
        // 2, 9) because Calendar months are zero-based. Only the picker's preset date and the
        // label change; the fromTime field stays as it was.
        if (!fromTimes.isNullOrEmpty() && !userInfoModel.data.from_time.isNullOrEmpty()) {
            tv_from_time.text = userInfoModel.data.from_time
            val calendar = Calendar.getInstance()
            calendar.set(fromTimes[0].toInt(), fromTimes[1].toInt() - 1, fromTimes[2].toInt())
            fromTimeDialog.setDate(calendar)
        }

        val times = userInfoModel.data.birthday?.split("-")
        // Same parsing as from-time: "1990-05-07" presets the picker to set(1990, 4, 7) and the
        // birthday field keeps the server string.
        if (times != null && times.isNotEmpty() && !userInfoModel.data.birthday.isNullOrEmpty()) {
            tv_user_birthday.text = userInfoModel.data.birthday
            val calendar = Calendar.getInstance()
            calendar.set(times[0].toInt(), times[1].toInt() - 1, times[2].toInt())
            timeDialog.setDate(calendar)
        }
    }

    /**
     * Built on first use; choosing a date only calls editBirthDay with a one-based month, and the
     * label and cached birthday update later in editBirthDaySucFinish.
     */
    private val timeDialog: TimePickerView by lazy {
        TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.setTime(date)
            mPresenter.editBirthDay(
                calendar.get(Calendar.YEAR), calendar.get(
                    Calendar.MONTH
                ) + 1, calendar.get(Calendar.DAY_OF_MONTH)
            )

        }).setSubmitColor(R.color.colorPrimary.getColor())
            .setCancelColor(R.color.colorPrimary.getColor())
            .build()
    }
    /**
     * Both range bounds are filled inside the fromTimeDialog initializer, which must run before
     * setRangDate reads them.
     */
    private val startTime: Calendar by lazy {
        Calendar.getInstance()
    }
    private val endTime: Calendar by lazy {
        Calendar.getInstance()
    }
    /**
     * Unlike the birthday picker, this one updates fromTime and the label at once, before the
     * server answers, and sends a partial addUser with false.
     */
    private val fromTimeDialog: TimePickerView by lazy {
        // Selectable range: 1980-01-01 up to today
        startTime.set(1980, 0, 1)
        // The formatted date is expected to split into exactly three numeric parts, year, month
        // and day, to set the upper bound to today.
        val calendar = DateTimeUtil.formatDayMillisCached(System.currentTimeMillis()).split("-")
        endTime.set(calendar[0].toInt(), calendar[1].toInt() - 1, calendar[2].toInt())
        TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.setTime(date)
            // Values are not zero-padded, so 9 March 2015 is stored as "2015-3-9".
            fromTime = "${
                calendar.get(Calendar.YEAR)
            }-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"

            tv_from_time.text = "${calendar.get(Calendar.YEAR)}-${
                calendar.get(
                    Calendar.MONTH
                ) + 1
            }-${calendar.get(Calendar.DAY_OF_MONTH)}"
            mPresenter.addUser(
                mutableMapOf(
                    "from_time" to fromTime
                ),
                false
            )
        }).setSubmitColor(R.color.colorPrimary.getColor())
            .setCancelColor(R.color.colorPrimary.getColor())
            .setRangDate(startTime, endTime)
            .build()
    }

    /**
     * Pairs each first-level name with the child list of the config entry at the same index, so
     * the config list must be at least as long as jobList.
     */
    private fun getJobTwo() {
        val secondLevel = ArrayList<List<String>>()
        val domains1 = PanasiaApplication.instance.configModel.member_profession_list
        jobList.forEachIndexed { index, _ ->
            secondLevel.add(domains1[index].child)
        }
        this.twoJobList = secondLevel
    }

    /**
     * The file name is kept for check() while the returned URL is only used for display; clearing
     * isAvatar lets check() go on to the other fields.
     */
    override fun editFaceSucFinish(url: String, fileName: String) {
        this.headImgUrl = fileName
        isRefresh = true
        isAvatar = false
        check()
        url.loadGlideUrl(iv_face, R.drawable.me_profile_picture)
    }

    override fun editNameSucFinish(name: String) {
        this.name = name
        isRefresh = true
        check()
        tv_user_name.text = name
    }

    override fun editSexSucFinish(sex: Int) {
        this.sex = sex
        isRefresh = true
        changeSex(sex)
        check()
    }

    private fun changeSex(sex: Int) {
        tv_user_sex.text = if (sex == 1) "男" else if (sex == 2) "女" else "未知"
    }

    /**
     * The introduction is not one of check()'s fields, so success only marks a refresh.
     */
    override fun editDescSucFinish(desc: String) {
        isRefresh = true
        tv_desc.text = desc
    }

    /**
     * Stored without zero padding, e.g. 1990, 5, 7 becomes "1990-5-7", which is also the format
     * check() submits.
     */
    override fun editBirthDaySucFinish(year: Int, month: Int, day: Int) {
        this.birthday = "$year-$month-$day"
        isRefresh = true
        tv_user_birthday.text = "$year-$month-$day"
        check()
    }

    /**
     * Area is not among check()'s fields, so success only marks a refresh.
     */
    override fun editAreaSucFinish() {
        isRefresh = true
    }

    /**
     * Runs for every addUser result, partial or complete, successful or not.
     */
    override fun addUserFinish(success: Boolean) {
        taskPresenter.getTaskStatus(7.toString(), "", 0)
    }

    /**
     * A new view is inflated on each call, so nothing typed earlier is kept; the text is passed on
     * as is, including an empty string.
     */
    private fun showDialog(hint: String, type: Int) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_update_name, null, false)
        val nameEt = view.findViewById<XEditText>(R.id.name_edit)
        nameEt.hint = hint
        val dialog = AlertDialog.Builder(activity, R.style.alertDialogStyle)
            .setPositiveButton("确定") { _, _ ->
                val result = nameEt.text.toString()
                // type picks the field: 0 edits the nickname, 1 edits the introduction. Both require
                // a network connection before calling the presenter.
                when (type) {
                    0 -> {
                        context.onNetworkConnected {
                            mPresenter.editName(result)
                        }
                    }
                    1 -> {
                        context.onNetworkConnected {
                            mPresenter.editDesc(result)
                        }
                    }
                }
            }.setNegativeButton("取消") { v, _ -> v.dismiss() }
            .create()
        dialog.setView(view)
        dialog.show()
    }

    private fun uploadAvatar() {
        // The selection is matched by its displayed text: the photograph label takes a photo, and
        // anything else opens the album for a single picture.
        val dialog = ButtomSelectDialog(context)
        val items = arrayListOf<String>()
        items.add(getString(R.string.photograph))
        items.add(getString(R.string.select_from_album))
        dialog.setItems(items)
        dialog.setOnItemSelectListener(object : ButtomSelectDialog.OnItemSelect {
            override fun onItemSelected(item: String) {
                if (R.string.photograph.getString4() == item) {
                    takePhoto()
                } else {
                    openLocalPics(1, false)
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Only the first returned Uri is uploaded; an empty result does nothing.
     */
    override fun accpetLocalPics(obtainResult: List<Uri>, fromCamera: Boolean) {
        if (obtainResult.isNotEmpty()) {
            context.onNetworkConnected {
                upload(obtainResult[0])
            }
        }
    }

    private fun upload(uri: Uri) {
        mPresenter.editFace(uri)
    }

    /**
     * The event is sent before super.onPause, so any screen listening for it can reload the
     * profile.
     */
    override fun onPause() {
        if (isRefresh)
            RefreshUserInfoEvent.send()
        super.onPause()
    }

    /**
     * Delivered on the main thread so the address label can be set directly; a blank area name
     * shows the country alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseCountryEvent) {
        if (event.areaName.isBlank()) {
            tv_user_address.text = "${event.countryName}"
        } else {
            tv_user_address.text = "${event.countryName}-${event.areaName}"
        }
        mPresenter.editArea(event.countryId, event.areaId)
    }

    /**
     * Matches the registration in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusCompat.unregister(this)
    }

    override fun getTaskStatusFail() {

    }

    override fun getConfigSuccess(configModel: ResultBean<ConfigModel>) {
    }

    override fun getTaskStatusFinish(taskStatus: TaskStatus, opId: String) {
        // The shared-preference flag makes the all-tasks dialog appear only once while everything
        // stays completed. A result that is not all-completed clears the flag, so a later full
        // completion shows the dialog again.
        if (taskStatus.allIsCompleted == 1 && !SPUtils.getInstance().getBoolean("key_finish_every_task")) {
            SPUtils.getInstance().put("key_finish_every_task", true)
            TaskSucDialog(
                context,
                getString(R.string.task_finish_every_hint),
                "+${taskStatus.allGoldNumber}"
            ).show()
        } else {
            if (taskStatus.allIsCompleted != 1) {
                SPUtils.getInstance().put("key_finish_every_task", false)
            }
            // Reached only when the all-tasks dialog was not shown, so that dialog and
            // AddUserSucActivity never open from the same result.
            if (taskStatus.isCompleted == 1) {
                AddUserSucActivity.start(context)
            }
        }
    }

    override fun editPotatoSucFinish(resultBean: ResultBean<Any>) {

    }

    private fun initView() {

    }

    /**
     * taskPresenter is released with the view, so task callbacks cannot reach the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        taskPresenter.detachView()
    }

    /**
     * Shows a toast only for the missing-avatar case; any other blank field makes it return
     * silently. Once avatar, name, job, birthday and fromTime are all set, it sends the full
     * profile with true; head_img is empty unless an avatar was uploaded in this fragment.
     */
    private fun check() {
        if (isAvatar && headImgUrl.isBlank()) {
            Toast.makeText(requireActivity(), "请上传头像", Toast.LENGTH_SHORT).show()
            return
        }
        if (name.isBlank()) return
        if (job.isBlank()) return
        if (birthday.isBlank()) return
        if (fromTime.isBlank()) return
        mPresenter.addUser(
            mutableMapOf(
                "head_img" to headImgUrl,
                "nickname" to name,
                "profession" to job,
                "birthday" to birthday,
                "from_time" to fromTime,
                "sex" to sex.toString()
            ),
            true
        )
    }
}
