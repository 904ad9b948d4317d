/*
 * Binds each school card in a horizontal list: cover image, name, location, four stat values, up
 * to three colored tags and a divider. Tapping a card opens the school's detail screen. Tag views
 * are set or cleared, and the divider is toggled, on every bind so recycled cards show only the
 * current school. The click handler looks up the school by the card's current layout position in
 * the list given to the constructor.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createFilledRoundRectDrawable
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.activity.EducationDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class EducationInfoItemAdapter(val context: Context, val schools: List<EducationNewsModel.School>)
    : BaseQuickAdapter<EducationNewsModel.School, BaseViewHolder>(R.layout.adapter_education_info_item_layout, schools) {

    /**
     * 填充学校信息
     */
    override fun convert(helper: BaseViewHolder, item: EducationNewsModel.School) {
        //大图
        item.cover_img.getOrNull(0)?.let { it ->
            it.loadGlideUrl(
                    helper.getView<ImageView>(R.id.iv_edu), R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4)
            )
        }
        helper.getView<TextView>(R.id.tv_edu).text = item.school_name
        // Location joins country and province with a spaced dot, for example "Canada . Ontario".
        helper.getView<TextView>(R.id.tv_location).text = item.country_name + " . " + item.province_name
        helper.getView<TextView>(R.id.tv_tuition_value).text = item.tuition//学费
        helper.getView<TextView>(R.id.tv_enroll_value).text = item.enroll_rate//录取率
        helper.getView<TextView>(R.id.tv_tea_stu_rate_value).text = item.tea_stu_rate//师生比
        helper.getView<TextView>(R.id.tv_lesson_value).text = item.ap_course//AP课程
        //标签
        val label0 = item.label.getOrNull(0)
        // A missing first label clears the text and background so a recycled card does not keep an
        // earlier school's tag; the text color is left as it was.
        label0?.let {
            helper.getView<TextView>(R.id.tv_tag1).apply {
                this.text = it.title
                // One color string tints both the text and the background, and parseColor throws
                // on a value it cannot parse.
                this.setTextColor(Color.parseColor(it.color))
                this.background = createFilledRoundRectDrawable(Color.parseColor(it.color), 2F, 0.2F)
            }
        } ?: helper.getView<TextView>(R.id.tv_tag1).apply {
            this.text = ""
            this.background = null
        }
        val label1 = item.label.getOrNull(1)
        label1?.let {
            helper.getView<TextView>(R.id.tv_tag2).apply {
                this.text = it.title
                this.setTextColor(Color.parseColor(it.color))
                this.background = createFilledRoundRectDrawable(Color.parseColor(it.color), 2F, 0.2F)
            }
        } ?: helper.getView<TextView>(R.id.tv_tag2).apply {
            this.text = ""
            this.background = null
        }
        item.label.getOrNull(2)?.let {
            helper.getView<TextView>(R.id.tv_tag3).apply {
                this.text = it.title
                this.setTextColor(Color.parseColor(it.color))
                this.background = createFilledRoundRectDrawable(Color.parseColor(it.color), 2F, 0.2F)
            }
        } ?: helper.getView<TextView>(R.id.tv_tag3).apply {
            this.text = ""
            this.background = null
        }

        //分割线处理
        helper.getView<View>(R.id.divider).apply {
            // Even positions show the divider and odd ones hide it. In the two-row horizontal
            // grid, that puts it on the top card of each column.
            if (helper.layoutPosition % 2 == 0)
                this.show()
            else
                this.hide()
        }
        val itemView = helper.itemView
        // Taps within 500 ms of the first one are dropped, so a quick double tap opens the detail
        // screen once.
        RxView.clicks(itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    val intent = Intent(context, EducationDetailActivity::class.java).apply {
                        this.putExtra("activity_bundle", Bundle().apply {
                            // The school is read at click time by layout position rather than
                            // taken from item. It is passed as a Parcelable inside a bundle stored
                            // under activity_bundle.
                            this.putParcelable("school_model", schools[helper.layoutPosition])
                        })
                    }
                    context.startActivity(intent)
                }
    }

    override fun getItemViewType(i: Int): Int {
        // All cards share one view type read from a resource integer.
        return context.resources.getInteger(R.integer.city_education_holder_view_type1)

    }
}
