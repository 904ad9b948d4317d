/*
 * Shows the header of one circle post (avatar, name, time, content and action buttons) and turns
 * taps on it into callbacks on one OnHeaderClickListener. The layout is inflated and its views
 * bound in the constructor, but the post itself arrives later through initData, which stores the
 * CircleModel that every click handler reads. So initData must run before any tap, or reading the
 * lateinit model throws. Taps are throttled with RxJava, and follow, more and delete also pass
 * through login, network or confirmation checks before the listener is called.
 */
package com.zennorel.panasia.ui.circle.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.visibleIf
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.replaceCircle
import com.zennorel.panasia.ui.circle.CircleReportActivity
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.widget.CircleFollowButton
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DynamicHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  /**
   * Set only by initData; any handler that runs before that call throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mCircleModel: CircleModel

  //圈子动态
  lateinit var rlContentLayout: ExpandableTextView
  lateinit var tvContent: TextView

  //头像
  private lateinit var ivAvatar: ImageView

  private lateinit var tvUserName: TextView
  private lateinit var nameLayout: View
  private lateinit var tvPostTime: TextView

  //删除
  private lateinit var tvDelete: TextView

  //跟随
  private lateinit var tvFollow: CircleFollowButton
  private lateinit var ivMore: ImageView
  private lateinit var tvShowAllText: TextView
  /**
   * Clicks on the expandable content are pushed here so they can be throttled like the RxView
   * streams.
   */
  private val expandSubject: PublishSubject<Int> = PublishSubject.create()



  init {
    initViews()
  }

  private fun initViews() {
    LayoutInflater.from(context)
        .inflate(R.layout.include_crm_dynamic_header_item_of_layout, this)
    ivAvatar = findViewById(R.id.iv_avatar)
    tvUserName = findViewById(R.id.tv_user_name)
    nameLayout = findViewById(R.id.name_layout)
    tvPostTime = findViewById(R.id.tv_time)
    tvDelete = findViewById(R.id.tv_delete)
    tvFollow = findViewById(R.id.tv_follow)
    ivMore = findViewById(R.id.iv_more)
    tvContent = findViewById(R.id.tv_content)
    rlContentLayout = findViewById(R.id.rl_content_layout)
    tvShowAllText = findViewById(R.id.tv_friend_circle_all_text)
    // throttleFirst passes the first click and drops the rest for 500 ms, so taps at 0, 200 and
    // 600 ms fire twice (0 and 600).
    RxView.clicks(ivAvatar).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
      mOnAvatarClickListner?.onAvatarClick(
          ivAvatar,
          tvUserName,
          tvFollow,
          mCircleModel.member_id,
          mCircleModel.member_info.nickname
      )
    }
    // Tapping the name area sends the same avatar callback with the same arguments, so both spots
    // act alike.
    RxView.clicks(nameLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
      mOnAvatarClickListner?.onAvatarClick(
          ivAvatar,
          tvUserName,
          tvFollow,
          mCircleModel.member_id,
          mCircleModel.member_info.nickname
      )
    }
    // The confirmation dialog opens only when runIfValid finds both id and copy_url set.
    RxView.clicks(tvDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
      runIfValid {
        showDeleteDialog()
      }
    }

    RxView.clicks(tvFollow).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
      follow()
    }

    RxView.clicks(ivMore).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
      clickItemMore()
    }
    //长按
    tvContent.setOnLongClickListener {
      mOnAvatarClickListner?.onContentLongClick(mCircleModel)
      // Returning true consumes the long press, so Android does not also send a click to
      // tvContent.
      true
    }
    //点击事件
    RxView.clicks(tvContent)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .subscribe {
          mOnAvatarClickListner?.onContentClick(mCircleModel)
        }

    rlContentLayout.setmTweentyListener(object : ExpandableTextView.onTweentyLineClickListener {
       override fun onTweentyLineClick(view: TextView?) {
        // The emitted value is ignored; only the timing of each event matters to the subscription
        // below.
        expandSubject.onNext(0)
      }
    })

    expandSubject.throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
      mOnAvatarClickListner?.onShowAllClick(mCircleModel)
    }

  }

  private fun clickItemMore() {
    PanasiaApplication.instance
        .requireLogin {
          context.onNetworkConnected {
            // The listener is reached only from inside both nested lambdas, so it runs only if
            // both the login and the network blocks call their lambdas.
            mOnAvatarClickListner?.onMoreClick(mCircleModel)
          }
        }

  }

  //仅在动态 id 与分享链接都存在时执行
  private fun runIfValid(function: () -> Unit) {
    // Both must be non-empty; with id "12" and copy_url "" the function is skipped.
    if (mCircleModel.id.isNotEmpty() && mCircleModel.copy_url.isNotEmpty()) {
      function()
    }
  }

  private fun follow() {
    PanasiaApplication.instance
        .requireLogin {
          context.onNetworkConnected {
            mOnAvatarClickListner?.onFollowClick(mCircleModel)
          }
        }

  }

  /**
   * Sets only the button's enabled flag and the model's focus (1 or 0); tvFollow's visibility is
   * computed only in initData.
   */
  fun setFollow(isEnable: Boolean) {
    tvFollow.isEnabled = isEnable
    mCircleModel.focus = if (isEnable) 1 else 0
  }

  private fun reportCircle() {
    CircleReportActivity.start(context, mCircleModel.id, mCircleModel.content)
  }

  private fun showDeleteDialog() {
    context.buildAlertContext {
      setTitleRes(R.string.circle_cpnfirm_delete_this_circle)
      setPositiveButtonRes {
        context.onNetworkConnected {
          // The delete callback runs only after the positive button is pressed and the network
          // block calls its lambda.
          mOnAvatarClickListner?.onDeleteClick(mCircleModel)
        }
      }
      setNegativeButtonRes()
      show()
    }

  }

  /**
   * While this is null, every handler's safe call does nothing, so taps are silently ignored.
   */
  var mOnAvatarClickListner: OnHeaderClickListener? = null
  fun setOnHeaderClickListener(listener: OnHeaderClickListener) {
    mOnAvatarClickListner = listener
  }
  interface OnHeaderClickListener {
    fun onAvatarClick(
      avatar: View,
      userName: View,
      follow: View,
      memberId: String,
      userNickName:String
    )

    //圈子详情的点击
    fun onContentClick(circleModel: CircleModel)

    //圈子点击查看全部
    fun onShowAllClick(circleModel: CircleModel)

    //点击更多
    fun onMoreClick(circleModel: CircleModel)

    //点击删除
    fun onDeleteClick(circleModel: CircleModel)

    //点击关注
    fun onFollowClick(circleModel: CircleModel)

    //长按圈子
    fun onContentLongClick(circleModel: CircleModel)
  }


  /**
   * Rebinds every field on each call, so a recycled view shows the new post with no state left
   * from the last one. isShowTyp is not read in this method.
   */
  fun initData(mCircleModel: CircleModel, isShowTyp: Boolean) {
    this.mCircleModel = mCircleModel
    val publisherAvatarUrl = mCircleModel.member_info.head_img

    //加载头像
    publisherAvatarUrl.loadGlideUrl(
        ivAvatar,
        R.drawable.me_profile_picture,
        isCircle = true,
    ) {
      // The value passed back by the image loader is written into the model, then replaceCircle is
      // called on it.
      mCircleModel.member_info.head_img = it
      mCircleModel.replaceCircle()
    }

    tvUserName.text = mCircleModel.member_info.nickname
    tvPostTime.text = mCircleModel.createTimeStr
    // Reset to hidden on every bind.
    tvShowAllText.visibility = View.GONE

    //动态内容
    if (TextUtils.isEmpty(mCircleModel.content)) {
      rlContentLayout.visibility = View.GONE
    } else {
      rlContentLayout.visibility = View.VISIBLE
    }
    val currentUser = PanasiaApplication.instance
        .currentMember
    // With no member signed in the id is "", which never equals a real member_id, so the viewer
    // counts as someone other than the publisher.
    val currentId = currentUser?.id ?: ""
    //可以删除的状态
    tvDelete.visibleIf(
      currentId == mCircleModel.member_id && !mCircleModel.is_history
    )
    //可以显示关注的状态
    tvFollow.visibleIf(
      (currentId.isEmpty() || currentId != mCircleModel.member_id) && !mCircleModel.isFocus()
    )
    //可以显示举报时发布者为其他用户
    ivMore.visibleIf(currentId.isEmpty() || currentId != mCircleModel.member_id)
    //设置关注状态
    tvFollow.setFollowState(mCircleModel.isFocus(), mCircleModel.focus)
  }


}
