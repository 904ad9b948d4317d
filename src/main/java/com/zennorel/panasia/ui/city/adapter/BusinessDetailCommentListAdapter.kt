/*
 * Binds one business comment per list row: author, time, rich-text body, up to three image
 * thumbnails, a reply-count label and a like toggle. BaseQuickAdapter calls convert for each row,
 * and convert hands off to fillComment. That method sets every view it touches in both branches,
 * so a reused row never keeps the previous comment's state. A like is flipped in place on the
 * model and the views, and the changed model is then passed to admireListener.
 */
package com.zennorel.panasia.ui.city.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennorel.business.view.RoundedButton
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.invisible
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.circle.view.AdmireImageView
import com.zennorel.panasia.ui.city.mvp.model.BusinessCommentModel
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.news.ext.toRichText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Every row uses the item_business_detail_comment layout, and the list data is held by
 * BaseQuickAdapter.
 */
class BusinessDetailCommentListAdapter() :
    BaseQuickAdapter<BusinessCommentModel, BaseViewHolder>(R.layout.item_business_detail_comment) {

    /**
     * Receives the comment after its is_admire flag has already been flipped, so the handler sees
     * the new state; when null, a tap only changes the row's views and the model.
     */
    var admireListener: ((BusinessCommentModel) -> Unit)? = null
    override fun convert(helper: BaseViewHolder?, item: BusinessCommentModel?) {
        fillComment(helper, item)
    }

    protected fun fillComment(holder: BaseViewHolder?, newBean: BusinessCommentModel?) {
        // A null holder or model leaves the row untouched, so it keeps whatever the reused views
        // last showed.
        newBean ?: return
        holder ?: return
        val admirePopImageView = holder.itemView.findViewById<AdmireImageView>(R.id.iv_admire)
        val admireTextView = holder.itemView.findViewById<CountTextView>(R.id.tv_admire_count)
        // The icon and counter are set from the model on every bind, before the click handler
        // below is attached.
        updateAdmireIcon(admirePopImageView, admireTextView, newBean)
        admireTextView.setCount(newBean.admire_num)
        //点赞图标点击事件
        admirePopImageView.setOnClickListener {
            // Nothing below runs unless requireLogin invokes this block.
            PanasiaApplication.instance.requireLogin {
                // A value of 0 means not liked, and any other value counts as liked, as in
                // updateAdmireIcon; so tapping a liked comment sets it to 0, swaps to the unlike
                // icon and lowers the counter by one.
                if (newBean.is_admire == 0) {
                    newBean.is_admire = 1
                    admireListener?.invoke(newBean)
                    admirePopImageView.setImageResource(R.drawable.icon_comment_liked)
                    admireTextView.increment()
                } else {
                    newBean.is_admire = 0
                    admireListener?.invoke(newBean)
                    admirePopImageView.setImageResource(R.drawable.icon_comment_unlike)

                    admireTextView.decrement()
                }
            }
        }

        val bottomLine = holder.getView<View>(R.id.bottom_line)
        // The divider is hidden only when the holder's adapter position equals data.size; both
        // branches set visibility because the holder may be reused.
        if (holder.adapterPosition == data.size) {
            bottomLine.invisible()
        } else {
            bottomLine.visible()
        }
        holder.setText(R.id.tv_name, newBean.member_nickname)
        // Taps on the row root, each thumbnail and the reply label reach the adapter's item-child
        // click listener, which can tell them apart by view id.
        holder.addOnClickListener(R.id.ll_item_root_view)

        newBean.member_head_img.loadGlideUrl(
            holder.getView<ImageView>(R.id.iv_avatar),
            R.drawable.me_profile_picture,
            isCircle = true
        )
        holder.setText(R.id.tv_time, newBean.create_date)
        // toRichText may return null, and then the raw content string is shown unformatted.
        val richTxt = toRichText(newBean.content)
        holder.setText(R.id.tv_content, richTxt ?: newBean.content)


        val layoutImageContent = holder.getView<RelativeLayout>(R.id.rl_image_list)
        val imageView1 = holder.getView<ImageView>(R.id.iv_img1)
        val imageView2 = holder.getView<ImageView>(R.id.iv_img2)
        val imageView3 = holder.getView<ImageView>(R.id.iv_img3)
        holder.addOnClickListener(R.id.iv_img1)
        holder.addOnClickListener(R.id.iv_img2)
        holder.addOnClickListener(R.id.iv_img3)
        // With no images the whole strip is set to gone, so it takes no space in the row.
        if (newBean.image.isEmpty()) {
            layoutImageContent.gone()
        } else {
            layoutImageContent.visible()
            val moreImageFlag = holder.getView<RoundedButton>(R.id.rb_image_count)
            // More than three images shows only the first three thumbnails plus a badge with the
            // total; for example, five images fill all three slots and the badge reads 5.
            if (newBean.image.size > 3) {
                moreImageFlag.visible()
                moreImageFlag.setText(newBean.image.size.toString())
                imageView1.visible()
                newBean.image[0]!!.thumb_url.loadGlideUrl(
                    imageView1,
                    R.drawable.ic_default_img_new,
                    cornerRadiusDp = scaleByConfig(5)
                )
                imageView2.visible()
                newBean.image[1]!!.thumb_url.loadGlideUrl(
                    imageView2,
                    R.drawable.ic_default_img_new,
                    cornerRadiusDp = scaleByConfig(5)
                )
                imageView3.visible()
                newBean.image[2]!!.thumb_url.loadGlideUrl(
                    imageView3,
                    R.drawable.ic_default_img_new,
                    cornerRadiusDp = scaleByConfig(5)
                )

            } else {
                moreImageFlag.gone()
                // For one to three images the badge is hidden, and unused slots are made invisible
                // rather than gone, so they still hold their space; with two images, slots one and
                // two load and slot three stays empty.
                when (newBean.image.size) {
                    3 -> {
                        imageView1.visible()
                        newBean.image[0]!!.thumb_url.loadGlideUrl(
                            imageView1,
                            R.drawable.ic_default_img_new,
                            cornerRadiusDp = scaleByConfig(5)
                        )
                        imageView2.visible()
                        newBean.image[1]!!.thumb_url.loadGlideUrl(
                            imageView2,
                            R.drawable.ic_default_img_new,
                            cornerRadiusDp = scaleByConfig(5)
                        )
                        imageView3.visible()
                        newBean.image[2]!!.thumb_url.loadGlideUrl(
                            imageView3,
                            R.drawable.ic_default_img_new,
                            cornerRadiusDp = scaleByConfig(5)
                        )
                    }
                    2 -> {
                        imageView1.visible()
                        newBean.image[0]!!.thumb_url.loadGlideUrl(
                            imageView1,
                            R.drawable.ic_default_img_new,
                            cornerRadiusDp = scaleByConfig(5)
                        )
                        imageView2.visible()
                        newBean.image[1]!!.thumb_url.loadGlideUrl(
                            imageView2,
                            R.drawable.ic_default_img_new,
                            cornerRadiusDp = scaleByConfig(5)
                        )
                        imageView3.invisible()
                    }
                    1 -> {
                        imageView1.visible()
                        newBean.image[0]!!.thumb_url.loadGlideUrl(
                            imageView1,
                            R.drawable.ic_default_img_new,
                            cornerRadiusDp = scaleByConfig(5)
                        )
                        imageView2.invisible()
                        imageView3.invisible()
                    }
                }

            }
        }

        val tvReplyCount = holder.getView<TextView>(R.id.tv_reply_count)
        holder.addOnClickListener(R.id.tv_reply_count)
        // A reply_total of 0 or less removes the label; otherwise the total is shown in brackets,
        // so 4 gives a text ending in (4).
        if (newBean.reply_total > 0) {
            tvReplyCount.visible()
            tvReplyCount.text = "全部回复(${newBean.reply_total})"
        } else {
            tvReplyCount.gone()
        }
    }

    /**
     * Picks the unlike icon only when is_admire equals 0; a null model gets the liked icon,
     * because null?.is_admire is null, not 0.
     */
    private fun updateAdmireIcon(
        admirePopImageView: ImageView,
        admireTextView: TextView,
        newBean: BusinessCommentModel?
    ) {
        if (newBean?.is_admire == 0) {
            admirePopImageView.setImageResource(R.drawable.icon_comment_unlike)
        } else {
            admirePopImageView.setImageResource(R.drawable.icon_comment_liked)
        }
    }


}
