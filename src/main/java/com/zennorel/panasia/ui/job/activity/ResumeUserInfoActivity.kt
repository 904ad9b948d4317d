/*
 * Lets the user edit a resume's basic details (avatar, name, sex, education, phone, email and the
 * phone_status switch) and save them through the presenter. Every edit flows into resumeParams, a
 * string map seeded from the passed ResumeInfo in initData. After that, text watchers, the switch
 * listener, the pick dialogs and the avatar upload callback keep it current. Pressing save hands
 * the whole map to editResumeInfo, and on success the screen posts ResumeUpdateEvent and closes.
 */
package com.zennorel.panasia.ui.job.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.KTextWatcher
import com.zennorel.core.ext.toEditable
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.circle.model.UploadModel
import com.zennorel.panasia.ui.job.component.JobDialogs
import com.zennorel.panasia.ui.job.contract.JobContract
import com.zennorel.panasia.ui.job.event.ResumeUpdateEvent
import com.zennorel.panasia.ui.job.mvp.ResumeInfoEditPresenterImpl
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_resume_user_info.*

@LayoutRes(R.layout.activity_resume_user_info)
@Presenter(ResumeInfoEditPresenterImpl::class)
class ResumeUserInfoActivity :
  PanasiaBaseMvpActivity<JobContract.ResumeInfoEditView, JobContract.ResumeInfoEditPresenter>(),
  View.OnClickListener, JobContract.ResumeInfoEditView {

  companion object {
    const val RESUME_INFO = "resume_info"

    /**
     * Passes the resume as a Parcelable extra under RESUME_INFO, which onCreate reads back.
     */
    fun start(context: Context, info: MyResumeDetailModel.ResumeInfo) {
      val intent = Intent(context, ResumeUserInfoActivity::class.java)
      intent.putExtra(RESUME_INFO, info)
      context.startActivity(intent)
    }
  }

  // Form values keyed by the names sent to the presenter; every value is a string, so numbers such
  // as sex and education are stored through toString.
  private var resumeParams = mutableMapOf<String, String>()

  private var resumeInfo: MyResumeDetailModel.ResumeInfo? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    autoHideKeyBoard = true
    setTitle(R.string.job_resume_user_info_title)
    // If the extra is missing, resumeInfo stays null, no resume_id is put in the map and the form
    // starts empty.
    resumeInfo = intent.getParcelableExtra(RESUME_INFO)

    // initData runs before any watcher or switch listener is attached, so filling the views
    // triggers none of them; that is why initData writes each value into resumeParams itself.
    resumeInfo?.let {
      resumeParams["resume_id"] = it.id.toString()
      initData(it)
    }

    ll_sex.setOnClickListener(this)
    ll_edu.setOnClickListener(this)
    btn_save.setOnClickListener(this)
    iv_avatar.setOnClickListener(this)

    // Each watcher copies the text on every change, so a cleared field is stored as an empty
    // string; only a null Editable is skipped.
    et_name.addTextChangedListener(KTextWatcher().apply {
      afterTextChanged {
        if (it != null) {
          resumeParams["name"] = it.toString()
        }
      }
    })
    et_call_content.addTextChangedListener(KTextWatcher().apply {
      afterTextChanged {
        if (it != null) {
          resumeParams["phone"] = it.toString()
        }
      }
    })
    et_email_content.addTextChangedListener(KTextWatcher().apply {
      afterTextChanged {
        if (it != null) {
          resumeParams["email"] = it.toString()
        }
      }
    })

    // Stores the switch as "1" or "0", the same encoding initData reads back with phone_status ==
    // 1.
    sb_message.setOnCheckedChangeListener { _, isChecked ->
      resumeParams["phone_status"] = if (isChecked) "1" else "0"
    }
  }

  private fun initData(info: MyResumeDetailModel.ResumeInfo) {
    info.avatar?.let {
      it.loadGlideUrl(iv_avatar, R.drawable.me_profile_picture, isCircle = true)
    }
    // The avatar key is always present, as an empty string when the resume has none, and changes
    // only once uploadAvatarFinish supplies a new link.
    resumeParams["avatar"] = info.avatar ?: ""

    et_name.text = info.name?.toEditable()
    resumeParams["name"] = info.name ?: ""

    // sex is used directly as an index into the sex array, so sex 0 shows the first label.
    tv_sex_content.text = R.array.job_sex_arr.getStringArray2()[info.sex]
    resumeParams["sex"] = info.sex.toString()

    // education is one-based against the array: education 1 shows the label at index 0.
    tv_edu_content.text = R.array.job_edu_limit.getStringArray2()[info.education - 1]
    resumeParams["education"] = info.education.toString()

    et_call_content.text = info.phone?.toEditable()
    resumeParams["phone"] = info.phone ?: ""

    et_email_content.text = info.email?.toEditable()
    resumeParams["email"] = info.email ?: ""

    sb_message.isChecked = info.phone_status == 1
    resumeParams["phone_status"] = info.phone_status.toString()
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.btn_save -> {
        // Sends the whole map, including untouched fields seeded by initData.
        mPresenter.editResumeInfo(resumeParams)
      }
      R.id.ll_sex -> {
        // The callback yields a pair: first is the label shown in the row, second is the value
        // stored in the map; the education dialog below works the same way.
        JobDialogs.openSexDialog(supportFragmentManager) {
          resumeParams["sex"] = it.second.toString()
          tv_sex_content.text = it.first
        }
      }
      R.id.ll_edu -> {
        JobDialogs.openEduLimitDialog(supportFragmentManager) {
          resumeParams["education"] = it.second.toString()
          tv_edu_content.text = it.first
        }
      }
      R.id.iv_avatar -> {
        openAvatarDialog()
      }
    }
  }

  private fun openAvatarDialog() {
    // The chosen label is compared with the photograph string; any other choice opens the album
    // picker for one image.
    val dialog = ButtomSelectDialog(context)
    dialog.setItems(listOf(R.string.photograph.getString4(), R.string.select_from_album.getString4()))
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

  override fun accpetLocalPics(obtainResult: List<Uri>, isOriginalImage: Boolean) {
    super.accpetLocalPics(obtainResult, isOriginalImage)

    // 更新头像
    obtainResult.getOrNull(0)?.run {
      // Only the first returned image is used and an empty list does nothing; the image is
      // previewed locally at once, before the upload result arrives.
      Glide.with(this@ResumeUserInfoActivity).load(this).apply(
        RequestOptions().centerCrop()
      ).into(iv_avatar)

      mPresenter.uploadAvatar(uri = this)
    }
  }

  // Runs after the presenter reports a successful save; the posted event tells subscribers the
  // resume changed.
  override fun editResumeInfoFinish(result: String) {
    Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT).show()
    postEvent(ResumeUpdateEvent())
    finish()
  }

  // Stores the uploaded avatar's server link so the next save sends it instead of the previous
  // value.
  override fun uploadAvatarFinish(model: UploadModel) {
    resumeParams["avatar"] = model.filelink
  }
}
