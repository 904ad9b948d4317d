/*
 * Edits a member's profile (avatar, nickname, sex, birthday, profession and arrival date) in a
 * form fragment. The form is prefilled from the server, and the fragment can submit a single field
 * or the whole form. onViewCreated attaches UserInfoImpl and requests the profile.
 * getUserInfoFinish then fills only those fields the user has not already set. Each picker and
 * dialog sends its own partial edit through mPresenter right away. The save button checks every
 * field and sends them all in one map flagged true. When addUserFinish receives that flag, it
 * reports a task, opens the success screen and finishes the activity.
 */
package com.zennorel.panasia.ui.me.fragment

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.view.XEditText
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.me.activity.AddUserSucActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.bean.UserInfoModel
import com.zennorel.panasia.ui.me.contract.EditUserContract
import com.zennorel.panasia.ui.me.contract.TaskFinishContract
import com.zennorel.panasia.ui.me.contract.UserInfoContract
import com.zennorel.panasia.ui.me.contract.impl.EditUserInfoImpl
import com.zennorel.panasia.ui.me.contract.impl.TaskStatusPresenter
import com.zennorel.panasia.ui.me.contract.impl.UserInfoImpl
import com.zennorel.panasia.ui.me.dialog.DoubleDialogEnsureClickListener
import com.zennorel.panasia.ui.me.dialog.EnsureDialog
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar

/**
 * Implements three view contracts. mPresenter (EditUserInfoImpl, created from the annotation)
 * handles edits, userPresenter loads the profile and taskPresenter reports task status. The last
 * two are attached by hand in this class.
 */
@LayoutRes(R.layout.fragment_add_user_info)
@Presenter(EditUserInfoImpl::class)
class AddUserInfoFragment : PanasiaBaseMvpFragment<EditUserContract.View, EditUserContract.Presenter>(),
    EditUserContract.View,
    TaskFinishContract.View,
    UserInfoContract.View {

    companion object {
        /**
         * showSkip reads this flag lazily and treats missing arguments as false, which hides the
         * skip hint and button.
         */
        fun newInstance(showSkipTag: Boolean): AddUserInfoFragment {
            val args = Bundle()
            args.putBoolean("show_skip_tag", showSkipTag)
            val fragment = AddUserInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read once from the application singleton on first access, so later changes to currentMember
     * are not reflected here.
     */
    val memberInfo: MemberInfo? by lazy {
        PanasiaApplication.instance.currentMember
    }
    /**
     * Set when an avatar upload starts. Once it is non-null, later profile loads stop overwriting
     * the shown avatar and isAvatar.
     */
    private var uri: Uri? = null
    private val userPresenter by lazy { UserInfoImpl() }

    /**
     * Sex code as changeSex maps it: 0, 1 or 2. It is sent as text in the final map.
     */
    private var sex = 0
    private var name: String = ""
    private var job: String = ""
    private var birthday: String = ""
    /**
     * Becomes true once the user picks a sex, so a profile reload does not replace that choice
     * with the server value.
     */
    private var sexUpdate: Boolean = false
    /**
     * Holds the file name returned by the upload callback, not the display URL. It is sent as
     * head_img.
     */
    private var headImgUrl: String = ""
    /**
     * True when the server profile had no head image; only then does check() require an upload.
     */
    private var isAvatar: Boolean = false
    private val showSkip by lazy {
        arguments?.getBoolean("show_skip_tag", false) ?: false
    }
    val taskPresenter by lazy { TaskStatusPresenter() }

    //配置信息
    val configModel: ConfigModel = PanasiaApplication.instance.configModel

    //职业
    private val jobList by lazy {
        // Builds the first-level profession names in config order. Index i here matches
        // twoJobList[i], and toList gives a read-only snapshot.
        mutableListOf<String>().apply {
            PanasiaApplication.instance.configModel.member_profession_list.forEach {
                add(it.name)
            }
        }.toList()

    }
    /**
     * Filled by getJobTwo during initData, before any job-picker click can read it.
     */
    private lateinit var twoJobList: List<List<String>>

    private var fromTime: String = ""
    /**
     * On confirm, formats the date as year-month-day without zero padding and stores it. For
     * example, 5 March 1990 becomes "1990-3-5". It then sends editBirthDay with a 1-based month
     * and updates the label.
     */
    private val timeDialog by lazy {
        TimePickerBuilder(context) { date, _ ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            val pass =
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
            birthday = pass
            mPresenter.editBirthDay(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            requireView().findViewById<TextView>(R.id.tv_user_birthday).text = pass

        }
            .setSubmitColor(R.color.colorPrimary.getColor())
            .setCancelColor(R.color.colorPrimary.getColor())
            .build()
    }
    private val startTime by lazy {
        Calendar.getInstance()
    }
    private val endTime by lazy {
        Calendar.getInstance()
    }
    /**
     * Limits the arrival picker to 1 January 1980 through today. Today comes from a formatted
     * string split on "-", with its month shifted to 0-based. The range is fixed at first access,
     * either from a click or from setDate in getUserInfoFinish.
     */
    private val fromTimeDialog by lazy {
        startTime.set(1980, 0, 1)
        val currentStr =
            com.zennorel.business.utils.DateTimeUtil.formatDayMillisCached(System.currentTimeMillis())
        val times = currentStr.split("-")
        endTime.set(
            times[0].toInt(), times[1].toInt() - 1, times[2].toInt()
        )

        TimePickerBuilder(context) { date, _ ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            val pass =
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
            // Unlike the birthday, this value is only stored locally; it reaches the server only
            // through check().
            fromTime = pass
            requireView().findViewById<TextView>(R.id.tv_from_time).text = pass

        }
            .setSubmitColor(R.color.colorPrimary.getColor())
            .setCancelColor(R.color.colorPrimary.getColor())
            .setRangDate(startTime, endTime)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initListener()
        // Attached here but detached in onDestroy, so it outlives the view.
        taskPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        taskPresenter.detachView()
    }

    private fun initData() {
        // Runs again on every onRefresh, re-attaching userPresenter before the profile request.
        userPresenter.attachView(this)
        userPresenter.getUserInfo()
        // Depends on jobList and the config's profession list having the same order and size.
        getJobTwo()
    }

    private fun initView() {

    }

    private fun initListener() {
        //头像
        requireView().findViewById<ConstraintLayout>(R.id.cl_face_layout)
            .setOnClickListener {
                uploadAvatar()

            }
        //名字
        requireView().findViewById<ConstraintLayout>(R.id.cl_user_name_layout)
            .setOnClickListener {
                // Type 0 tells showDialog to also update the local name and label.
                showDialog("请输入昵称",0)
            }
        //生日
        requireView().findViewById<ConstraintLayout>(R.id.cl_user_birthday_layout)
            .setOnClickListener {
                timeDialog.show()

            }
        requireView().findViewById<ConstraintLayout>(R.id.cl_user_from_time_layout)
            .setOnClickListener {
                fromTimeDialog.show()

            }
        //性别
        requireView().findViewById<ConstraintLayout>(R.id.cl_user_sex_layout)
            .setOnClickListener {
                // The selected index is used directly as the sex code, so the order of
                // edit_sex_array must match the codes in changeSex.
                val pickerView: OptionsPickerView<String> = OptionsPickerBuilder(context) { i, _, _, _ ->
                    requireView().findViewById<TextView>(R.id.tv_user_sex).text = changeSex(i)
                    sex = i
                    sexUpdate = true
                    mPresenter.editSex(sex)
                }
                    .setCancelColor(R.color.colorPrimary.getColor())
                    .setSubmitColor(R.color.colorPrimary.getColor())
                    .build()
                val sexArray = resources.getStringArray(R.array.edit_sex_array)
                pickerView.setPicker(sexArray.toList())
                pickerView.show()
            }
        //职业
        requireView().findViewById<ConstraintLayout>(R.id.cl_job_layout)
            .setOnClickListener {
                // Builds "first-second" from both picker indexes and keeps it as job. It is sent
                // at once with flag false, so addUserFinish does not navigate away.
                val pickerView: OptionsPickerView<String> = OptionsPickerBuilder(context) { options1, options2, _, _ ->
                    requireView().findViewById<TextView>(R.id.tv_job).text =
                        "${jobList[options1]}-${twoJobList[options1][options2]}"
                    job = "${jobList[options1]}-${twoJobList[options1][options2]}"
                    val changeJob = LinkedHashMap<String, String>()
                    changeJob["profession"] = "${jobList[options1]}-${twoJobList[options1][options2]}"
                    mPresenter.addUser(changeJob,false)
                }
                    .setCancelColor(R.color.colorPrimary.getColor())
                    .setSubmitColor(R.color.colorPrimary.getColor())
                    .build()
                val theConfigModel = configModel
                // The picker appears only when the config has a profession list; otherwise the
                // click does nothing.
                if (theConfigModel.member_profession_list != null) {
                    pickerView.setPicker(jobList, twoJobList.toList())
                    pickerView.show()
                }
            }
        //跳过
        requireView().findViewById<TextView>(R.id.tv_jump)
            .setOnClickListener {
                val dialog = EnsureDialog.show(
                    childFragmentManager,
                    "跳过就不能获取泛票哦～",
                    "残忍拒绝",
                    "继续填写"
                )
                // The left button finishes the host activity without saving anything more; the
                // right button just closes the dialog so the user can keep editing.
                dialog.setDoubleClickListener(object : DoubleDialogEnsureClickListener {
                    override fun onLeftClick() {
                        dialog.activity?.finish()
                    }

                    override fun onRightClick() {
                        dialog.dismiss()
                    }
                })
            }
        //保存
        requireView().findViewById<Button>(R.id.bt_save)
            .setOnClickListener {
                check()
            }

    }

    /**
     * Pairs each jobList index with the child list of the same-index config entry. This gives a
     * two-level list for the picker's second column.
     */
    private fun getJobTwo() {
        val list = mutableListOf<List<String>>()
        val memberProfessionList =
            PanasiaApplication.instance.configModel.member_profession_list

        jobList.forEachIndexed { index, _ ->
            list.add(memberProfessionList[index].child)
        }
        twoJobList = list
    }

    /**
     * Checks the fields in this order: avatar (only when isAvatar is true), name, job, birthday,
     * arrival date. The first blank one shows a toast and stops. Sex is not checked; its current
     * code, 0 by default, is sent.
     */
    private fun check() {
        if (isAvatar && headImgUrl.isBlank()) {
            Toast.makeText(requireActivity(), "请上传头像", Toast.LENGTH_SHORT).show()
            return
        }
        if (name.isBlank()) {
            Toast.makeText(requireActivity(), "请添加姓名", Toast.LENGTH_SHORT).show()
            return
        }
        if (job.isBlank()) {
            Toast.makeText(requireActivity(), "请选择职业", Toast.LENGTH_SHORT).show()
            return
        }
        if (birthday.isBlank()) {
            Toast.makeText(requireActivity(), "请填写生日信息", Toast.LENGTH_SHORT).show()
            return
        }
        if (fromTime.isBlank()) {
            Toast.makeText(requireActivity(), "请填写到柬时间", Toast.LENGTH_SHORT).show()
            return
        }
        val map = LinkedHashMap<String, String>()
        map["head_img"] = headImgUrl
        map["nickname"] = name
        map["profession"] = job
        map["birthday"] = birthday
        map["from_time"] = fromTime
        map["sex"] = sex.toString()
        // The true flag marks a full submission; addUserFinish uses it to decide whether to report
        // the task and leave.
        mPresenter.addUser(map,true)

    }

    override fun getUserInfoFinish(userInfoModel: ResultBean<UserInfoModel>) {
        // Skip visibility is reapplied on every profile load, including loads from onRefresh.
        if (showSkip) {
            requireView().findViewById<TextView>(R.id.tv_hint).visible()
            requireView().findViewById<TextView>(R.id.tv_jump).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_hint).gone()
            requireView().findViewById<TextView>(R.id.tv_jump).gone()

        }
        // The server avatar and isAvatar are applied only until the user starts an upload.
        if (uri == null) {
            isAvatar = userInfoModel.data.headImg.isNullOrEmpty()
            userInfoModel.data.headImg?.let {
                it.loadGlideUrl(
                    requireView().findViewById<CircleImageView>(R.id.iv_face),
                    R.drawable.me_profile_picture
                )
            }
        }
        // Local values win over server values, so a reload keeps edits already made. A null server
        // value becomes "" in the field.
        if (!sexUpdate) {
            sex = userInfoModel.data.sex
            requireView().findViewById<TextView>(R.id.tv_user_sex).text =
                changeSex(userInfoModel.data.sex)
        }
        if (birthday.isEmpty() || birthday == "") {
            birthday = userInfoModel.data.birthday?:""
            requireView().findViewById<TextView>(R.id.tv_user_birthday).text =
                userInfoModel.data.birthday
        }

        if (job.isEmpty() || job == "") {
            job = userInfoModel.data.profession?:""
            requireView().findViewById<TextView>(R.id.tv_job).text = job
        }
        if (name.isEmpty() || name == "") {
            name = userInfoModel.data.nickname?:""
            requireView().findViewById<TextView>(R.id.tv_user_name).text =
                userInfoModel.data.nickname
        }

        // The hint shows the reward count edit_info_gold_number from the same response.
        requireView().findViewById<TextView>(R.id.tv_hint).text = "填写资料完善后即可获得${userInfoModel.data.edit_info_gold_number}泛票"
        // The server birthday is expected as "year-month-day"; an empty string is skipped, and any
        // other string with fewer than three parts, or a non-numeric part, throws here. The month
        // is 1-based in the text and 0-based in Calendar, so "1990-5-3" becomes set(1990, 4, 3).
        var times = userInfoModel.data.birthday?.split("-")
        if (times != null && times.isNotEmpty() && !userInfoModel.data.birthday.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.set(
                times[0].toInt(),
                times[1].toInt() - 1,
                times[2].toInt()
            )
            timeDialog.setDate(calendar)
        }
        // Parsed the same way as the birthday. The label and fromTime are filled only when empty,
        // but the picker's date is always reset to the server value.
        times = userInfoModel.data.from_time?.split("-")
        if (times != null && times.isNotEmpty()) {
            if (userInfoModel.data.from_time != null && userInfoModel.data.from_time.isNotEmpty()){
                if (fromTime.isEmpty() || fromTime =="") {
                    fromTime = userInfoModel.data.from_time?:""
                    requireView().findViewById<TextView>(R.id.tv_from_time).text =
                        userInfoModel.data.from_time
                }
                val calendar = Calendar.getInstance()
                calendar.set(
                    times[0].toInt(),
                    times[1].toInt() - 1,
                    times[2].toInt()
                )
                fromTimeDialog.setDate(calendar)
            }

        }

    }

    override fun editFaceSucFinish(url: String, fileName: String) {
        // Keeps the file name for the save map and uses the URL only for display.
        headImgUrl = fileName
        url.loadGlideUrl(
            requireView().findViewById<CircleImageView>(R.id.iv_face),
            R.drawable.me_profile_picture
        )
    }

    override fun editNameSucFinish(name: String) {
        requireView().findViewById<TextView>(R.id.tv_user_name).text = name
    }

    override fun editDescSucFinish(desc: String) {

    }

    override fun editSexSucFinish(sex: Int) {
        changeSex(sex)
    }

    override fun editBirthDaySucFinish(year: Int, month: Int, day: Int) {
        requireView().findViewById<TextView>(R.id.tv_user_birthday).text =
            "${year}-${month}-${day}"
    }

    override fun editAreaSucFinish() {

    }

    override fun editPotatoSucFinish(resultBean: ResultBean<Any>) {

    }

    override fun addUserFinish(third: Boolean) {
        if (third) {
            // After a full save, reports task id "7", opens the success screen and closes this
            // activity. A partial edit with false does nothing here.
            taskPresenter.getTaskStatus(7.toString(), "", 0)
            AddUserSucActivity.start(context)
            activity?.finish()
        }
    }

    override fun getConfigSuccess(configModel: ResultBean<ConfigModel>) {
    }

    /**
     * The positive button sends the raw text through editName. For type 0, the local name and
     * label change only when the onNetworkConnected block runs.
     */
    private fun showDialog(hint: String,type:Int) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_update_name, null, false)
        val nameEt = view.findViewById<XEditText>(R.id.name_edit)
        nameEt.hint = hint
        val builder = AlertDialog.Builder(activity, R.style.alertDialogStyle)
            .setPositiveButton("确定") { dialog, _ ->
                val name = nameEt.text.toString()
                mPresenter.editName(name)
                if (type == 0) {
                    context.onNetworkConnected {
                        this.name = name
                        requireView().findViewById<TextView>(R.id.tv_user_name).text = this.name
                    }
                }
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .create()
        builder.setView(view)
        builder.show()
    }

    /**
     * Any code other than 1 or 2 gets the same label as 0.
     */
    private fun changeSex(sex: Int = 0): String {
        return when (sex) {
            0 -> {
                "未知"
            }
            1 -> {
                "男"
            }
            2 -> {
                "女"
            }
            else -> "未知"
        }
    }

    private fun uploadAvatar() {
        val buttomSelectDialog = ButtomSelectDialog(context)
        val items: MutableList<String> = ArrayList(2)
        items.add(getString(R.string.photograph))
        items.add(getString(R.string.select_from_album))
        buttomSelectDialog.setItems(items)
        // Compares the picked text with the photograph string. Any other choice opens the local
        // picker with the arguments 1 and false.
        buttomSelectDialog.setOnItemSelectListener { s: String? ->
            if (R.string.photograph.getString4() == s) {
                takePhoto()
            } else {
                openLocalPics(1, false)
            }
            buttomSelectDialog.dismiss()
        }
        buttomSelectDialog.show()
    }

    /**
     * Re-runs initData, which re-attaches userPresenter, fetches the profile again and rebuilds
     * twoJobList.
     */
    fun onRefresh() {
        initData()
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, flag: Boolean) {
        // Only the first returned Uri is uploaded; an empty result is ignored.
        if (obtainResult.isNotEmpty()) {
            context.onNetworkConnected {
                upload(obtainResult[0])
            }
        }
    }

    private fun upload(uri: Uri) {
        // Stores the Uri before the upload, so later profile loads keep the new avatar instead of
        // the server one.
        this.uri = uri
        mPresenter.editFace(uri)
    }

    override fun getTaskStatusFinish(taskStatus: TaskStatus, opId: String) {

    }

    override fun getTaskStatusFail() {

    }

}
