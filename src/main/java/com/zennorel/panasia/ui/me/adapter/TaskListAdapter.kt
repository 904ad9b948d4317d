/*
 * Binds task rows with a title, coin reward, progress text or finished label, a finish button, a
 * daily gift count and a progress bar. It can also flash the background of one highlighted row.
 * When the bound row's adapter position matches highlightPosition, bindTask runs a one-off colour
 * animation and resets the field to -1, so later rebinds do not flash again. The finish button and
 * the whole row are child click targets for the adapter's listener.
 */
package com.zennorel.panasia.ui.me.adapter

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.me.bean.Task
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TaskListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_task_list) {
    /**
     * -1 means no row is highlighted; any other value is an adapter position to flash on its next
     * bind.
     */
    var highlightPosition = -1

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Non-null cast: a null or non-Task item throws here.
        bindTask(helper, item as Task)

    }

    protected fun bindTask(helper: BaseViewHolder, item: Task) {
        val conRoot = helper.itemView.findViewById<ConstraintLayout>(R.id.con_root)
        //有高亮的Item
        LogUtils.d("red_wall_checkUnDone", "convert--->>" + highlightPosition)
        if (highlightPosition != -1 && helper.adapterPosition == highlightPosition) {
            // The background animates from gray to window background to white over 3000 ms.
            // ArgbEvaluator blends these values as colours rather than as plain integers.
            val colorAnim = ObjectAnimator.ofInt(
                conRoot,
                "backgroundColor", R.color.gray_view.getColor(),
                R.color.windowBackGround.getColor(),
                R.color.white.getColor()
            )
            colorAnim.duration = 3000
            colorAnim.setEvaluator(ArgbEvaluator())
            colorAnim.start()
            colorAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    colorAnim.cancel()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            highlightPosition = -1
        }

        // The progress percent is completedCount divided by statNumber, times 100, truncated, so 3
        // of 7 gives 42.857 and then 42. The bar shows only for operateId 11. The button is hidden
        // for operateId 12 or once isCompleted is 1.
        helper.setText(R.id.tv_task, item.title)
            .setVisible(R.id.tv_num, item.goldNumber.toInt() != 0)
            .setText(R.id.tv_num, "+${item.goldNumber}")
            .setText(
                R.id.tv_schedule, "进度${item.completedCount}/${item.statNumber}"
            )
            .setVisible(R.id.tv_schedule, item.isCompleted != 1)
            .setVisible(R.id.tv_finish_text, item.isCompleted == 1)
            .setText(R.id.rb_finish, if (item.isCompleted == 1) "已完成" else "去完成")
            .setVisible(R.id.rb_finish, item.operateId != 12 && item.isCompleted != 1)
            .setText(R.id.tv_daily_gift, "+${item.drawNumber}")
            .setVisible(R.id.pb_finish_task, item.operateId == 11)
            .setVisible(R.id.tv_daily_gift, item.drawNumber != 0)
            //计算出正常区间的百分比
            .setProgress(
                R.id.pb_finish_task,
                (item.completedCount.toFloat() / item.statNumber.toFloat() * 100f).toInt()
            )
            .addOnClickListener(R.id.rb_finish)
            .addOnClickListener(R.id.con_root)

    }

}
