/*
 * Loads the details of one school and shows its video in a JZVideoPlayer. newInstance stores the
 * school under "school_model", and onActivityCreated reads it back to ask the presenter for
 * details by the school's id. The result arrives in getEducationDetailInfoFinish. That method sets
 * up the player only when a video URL is present, and always puts the first cover image in the
 * thumbnail. Back handling and pausing are passed to JZVideoPlayer's static calls.
 */
package com.zennorel.panasia.ui.city.fragment

import android.os.Bundle
import android.view.View
import cn.jzvd.JZVideoPlayer
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.contract.EducationDetailInfoContract
import com.zennorel.panasia.ui.city.mvp.EducationDetailInfoPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.EducationDetailInfoModel
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_education_detail_info_layout.*

@LayoutRes(R.layout.fragment_education_detail_info_layout)
@Presenter(EducationDetailInfoPresenterImpl::class)
class EducationDetailInfoFragment : BaseMvpFragment<EducationDetailInfoContract.View, EducationDetailInfoContract.Presenter>(), EducationDetailInfoContract.View {

    companion object {
        fun newInstance(model: EducationNewsModel.School): EducationDetailInfoFragment {
            return EducationDetailInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("school_model", model)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.run {
            // This key must match the one written in newInstance; if the school is missing, no
            // request is made.
            val model = getParcelable<EducationNewsModel.School>("school_model")
            model?.run {
                mPresenter.loadEducationDetailInfo(model.id)
            }
        }
    }


    override fun getEducationDetailInfoFinish(info: EducationDetailInfoModel) {

        // A blank video_url skips all player setup, leaving only the cover image below.
        if (info.video_url.isNotBlank()) {
            jz_video.run {
                setType(1)
                // visibility of the player's controls (8 = gone, 0 = visible)
                setAllControlsVisiblity(8, 8, 0, 8, 0, 0, 8)
                // getOrNull(0) avoids an index error when cover_img is empty.
                info.cover_img.getOrNull(0)?.loadGlideUrl(thumbImageView)
                setState(0)
                resetProgressAndTime()
                tinyBackImageView.visibility = View.GONE
                setUp(info.video_url, 1, "")
                // 视频时长
                setDuration(info.video_time)
                // 视频大小
                setVideoSize("${info.video_size}${info.video_size_unit}")
            }
        }
        // Runs whether or not a video exists, so a school without video still shows its first
        // cover image.
        if (info.cover_img.isNotEmpty()) {
            Glide.with(this).load(info.cover_img[0]).into(jz_video.thumbImageView)
        }

    }


    // Returns true when the static JZVideoPlayer.backPress() call reports true, and false otherwise.
    fun onBackPressed(): Boolean {
        return if (JZVideoPlayer.backPress()) {
            true
        } else {
            false
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases every JZVideoPlayer instance when the fragment pauses, so playback does not
        // continue off screen.
        JZVideoPlayer.releaseAllVideos()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
