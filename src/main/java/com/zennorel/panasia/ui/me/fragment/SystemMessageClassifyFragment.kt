/*
 * Shows the system-message total as a badge and opens the system message list when its row is
 * tapped. The MessageViewModel comes from the host activity, so it is shared with anything else in
 * that activity that updates allMessage. Each new value replaces the badge number with
 * system.total. Taps pass a 1000 ms repeat guard and a network check before
 * MessageClassifyListActivity starts with the "system" category.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.Gravity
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
import kotlinx.android.synthetic.main.fragment_system_msg_classify.*
import q.rorbin.badgeview.QBadgeView

@Presenter(MessageClassifyImpl::class)
@LayoutRes(R.layout.fragment_system_msg_classify)
class SystemMessageClassifyFragment :PanasiaBaseMvpFragment<MessageClassifyContract.View, MessageClassifyContract.Presenter>(), MessageClassifyContract.View {

    private lateinit var viewModel: MessageViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so the same instance and its data are reached from every
        // fragment the activity hosts.
        viewModel = ViewModelProvider(requireActivity()).get(MessageViewModel::class.java)

        // The badge is drawn on view_system_badger, with no shadow and its text centred.
        val badge = QBadgeView(context).bindTarget(view_system_badger)
        badge.setShowShadow(false)
        badge.setBadgeGravity(Gravity.CENTER)
        badge.setBadgeTextSize(10f, true)

        // ignore repeated clicks within 1000 ms
        cl_system.setOnClickListener { if (!Utils.isFastClick(1000L)) { requireContext().networkConnected { MessageClassifyListActivity.start(requireActivity(), "system") } } }

        // The activity is the lifecycle owner here, so delivery follows the activity's lifecycle
        // rather than this fragment's view.
        viewModel.allMessage.observe(requireActivity(), Observer { allMessageModel ->
            badge.setBadgeNumber(allMessageModel.system.total)
        })
    }
}
