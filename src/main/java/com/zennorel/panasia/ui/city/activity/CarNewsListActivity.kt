/*
 * Shows car news as tabs backed by a ViewPager and lets a logged-in user start publishing. The
 * opening tab comes from the channel_type value in the launch bundle. A publish tap requires
 * login, then asks the presenter for the member's self-media state; the answer arrives in
 * getMemberSelfMediaStateFinish, which chooses the next screen by status.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.alertContextRes
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.city.activity.car.PostCarInformationActivity
import com.zennorel.panasia.ui.city.adapter.CarNewsListPageAdapter
import com.zennorel.panasia.ui.city.contract.SelfMediaContract
import com.zennorel.panasia.ui.city.mvp.SelfMediaPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState

import kotlinx.android.synthetic.main.activity_car_news_list_layout.*

@LayoutRes(R.layout.activity_car_news_list_layout)
@Presenter(SelfMediaPresenterImpl::class)
class CarNewsListActivity : PanasiaBaseMvpActivity<SelfMediaContract.View, SelfMediaContract.Presenter>(), SelfMediaContract.View {
    // Bundle key read in onCreate; its int value is used directly as the ViewPager page index.
    companion object {
        const val CHANNEL_TYPE = "channel_type"
    }

    override fun onCreate(bd: Bundle?) {
        super.onCreate(bd)
        setTitle(R.string.title_car_news_list)
        vp_car_news.adapter = CarNewsListPageAdapter(supportFragmentManager)
        tab_news.setIndicatorWidth(20)
        tab_news.setupWithViewPager(vp_car_news)
        intent.getBundleExtra("activity_bundle")?.let {
            // Without the key the first page, index 0, is shown.
            val channelType = it.getInt(CHANNEL_TYPE, 0)
            vp_car_news.currentItem = channelType
        }
    }

    fun onPublishClick(v: View) {
        PanasiaApplication.instance.requireLogin {
            // The loading state shown here is cleared in getMemberSelfMediaStateFinish.
            loading()
            mPresenter.getMemberSelfMediaState()
        }
    }

    override fun getMemberSelfMediaStateFinish(state: MemberSelfMediaState) {
        unloading()
        // Statuses 1 and 3 both open the detail screen; any value outside 0 to 4 only clears
        // loading and opens nothing.
        when(state.selfmedia_status) {
            0 -> {
                // Status 0 asks first, and only the apply button opens registration; no action is
                // attached to the neutral button here.
                alertContextRes(R.string.self_media_dialog_tip, R.string.self_media_dialog_title) {
                    setNeutralButtonRes(R.string.self_media_dialog_think)
                    setPositiveButtonRes(R.string.self_media_dialog_apply) {
                        // The qualified this is needed because inside this block the receiver is
                        // the dialog builder.
                        startActivity(Intent(this@CarNewsListActivity, SelfMediaRegisterTypeActivity::class.java)
                                .putExtra("activity_bundle", null as Bundle?))
                    }
                }.show()
            }
            1 -> {
                startActivity(Intent(this, SelfMediaDetailActivity::class.java)
                        .putExtra("activity_bundle", null as Bundle?))
            }
            // Only status 2 leads to posting car information.
            2 -> {
                startActivity(Intent(this, PostCarInformationActivity::class.java)
                        .putExtra("activity_bundle", null as Bundle?))
            }
            3 -> {
                startActivity(Intent(this, SelfMediaDetailActivity::class.java)
                        .putExtra("activity_bundle", null as Bundle?))
            }
            4 -> {
                // Status 4 opens registration directly, with no dialog.
                startActivity(Intent(this, SelfMediaRegisterTypeActivity::class.java)
                        .putExtra("activity_bundle", null as Bundle?))
            }
        }
    }
}
