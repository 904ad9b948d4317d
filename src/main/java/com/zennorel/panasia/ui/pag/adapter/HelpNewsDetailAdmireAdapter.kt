/*
 * Renders a single like row for a help detail page, showing model.admire_total and an icon and
 * text color that follow model.is_admire. bindPage sets the starting state through
 * updateAdmireState. A click on tv_admire first checks the network, then runs its toggle inside
 * the block passed to requireLogin. The toggle flips model.is_admire in place, so the shared model
 * object is what a later rebind reads back. The callback receives the new liked state, and no
 * request is sent from this class.
 */
package com.zennorel.panasia.ui.pag.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.circle.view.AdmireImageView
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.pag.model.HelpDetailModel
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * callback is optional; when it is null, a toggle only changes the model and the views.
 */
class HelpNewsDetailAdmireAdapter(
    val activity: Activity, val model: HelpDetailModel,
    private val callback: ((isAdmire: Boolean) -> Unit)? = null
) : SimpleVLayoutAdapter(activity, 1, LinearLayoutHelper()) {
    override fun getLayoutResId(): Int {
        return R.layout.adapter_help_news_detail_admire
    }

    /**
     * The cast means a holder of any other type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val tvAdmire = holder.itemView.findViewById<TextView>(R.id.tv_admire)
        val imgAdmire = holder.itemView.findViewById<AdmireImageView>(R.id.iv_admire)
        val tvHelpAdmireCount = holder.itemView.findViewById<CountTextView>(R.id.tv_help_admire_count)
        // The count is set from the model on every bind, but clicks only move the shown count by
        // one and leave admire_total unchanged.
        tvHelpAdmireCount.setCountView(model.admire_total)
        updateAdmireState(imgAdmire, tvHelpAdmireCount)

        tvAdmire.setOnClickListener {
            if (NetworkUtils.isConnected().not()) {
                ToastUtils.showShort(R.string.net_error_msg)
                return@setOnClickListener
            }

            PanasiaApplication.instance.requireLogin {
                // 未赞状态
                if (model.is_admire == 0) {
                    model.is_admire = 1
                    callback?.invoke(true)
                    imgAdmire.setImageResource(R.drawable.ic_help_admire)
                    tvHelpAdmireCount.incrementView()
                    tvHelpAdmireCount.setTextColor(Color.parseColor("#FF4439"))
                } else {
                    model.is_admire = 0
                    callback?.invoke(false)
                    imgAdmire.setImageResource(R.drawable.ic_help_unadmire)
                    tvHelpAdmireCount.decrementView()
                    tvHelpAdmireCount.setTextColor(Color.parseColor("#292929"))
                }
            }
        }
    }

    private fun updateAdmireState(imgAdmire: ImageView, tvHelpAdmireCount: TextView) {
        if (model.is_admire == 0) {
            imgAdmire.setImageResource(R.drawable.ic_help_unadmire)
            tvHelpAdmireCount.setTextColor(Color.parseColor("#292929"))
        } else {
            imgAdmire.setImageResource(R.drawable.ic_help_admire)
            tvHelpAdmireCount.setTextColor(Color.parseColor("#FF4439"))
        }
    }
}
