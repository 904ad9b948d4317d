/*
 * Shows a likes entry whose badge count comes from the MessageViewModel shared with the hosting
 * activity. Tapping the entry opens MessageClassifyListActivity for the "like" category. All setup
 * runs in onActivityCreated, after both the view and the activity exist, so the view lookups and
 * the activity-scoped view model are available.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.networkConnected
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.me.activity.MessageClassifyListActivity
import com.zennorel.panasia.ui.me.contract.MessageClassifyContract
import com.zennorel.panasia.ui.me.contract.impl.MessageClassifyImpl
import com.zennorel.panasia.ui.me.viewmodel.MessageViewModel
import q.rorbin.badgeview.QBadgeView

@Presenter(MessageClassifyImpl::class)
@LayoutRes(R.layout.fragment_praise_msg_classify)
class PraiseMessageClassifyFragment :
    PanasiaBaseMvpFragment<MessageClassifyContract.View, MessageClassifyContract.Presenter>(),
    MessageClassifyContract.View {

    private lateinit var viewModel: MessageViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping the view model to the activity makes this fragment read the same instance as the
        // activity and any sibling fragments.
        viewModel = ViewModelProvider(requireActivity()).get(MessageViewModel::class.java)

        val badgeView = QBadgeView(context).bindTarget(view?.findViewById<View>(R.id.view_like_badger))
        // The badge is drawn centred on its target, without a shadow, and with 10 as its text
        // size.
        badgeView.setShowShadow(false)
        badgeView.setBadgeGravity(Gravity.CENTER)
        badgeView.setBadgeTextSize(10f, true)

        requireView().findViewById<ConstraintLayout>(R.id.cl_praise).setOnClickListener {
            // Taps for which Utils.isFastClick(1000) returns true are ignored, and the list screen
            // opens only inside the networkConnected block.
            if (!Utils.isFastClick(1000)) {
                context.networkConnected {
                    MessageClassifyListActivity.start(requireActivity(), "like")
                }
            }
        }
        // Observed with the fragment's view lifecycle as owner, so the badge stops updating when
        // this fragment's view is destroyed.
        viewModel.allMessage.observe(viewLifecycleOwner, Observer {
            // Each new allMessage value replaces the badge number with its like total.
            badgeView.setBadgeNumber(it.like.total)//点赞
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
