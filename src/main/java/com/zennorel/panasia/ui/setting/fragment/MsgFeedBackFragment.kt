/*
 * Shows one feedback entry and its reply. newInstance stores a FeedbackDetailModel as a parcelable
 * argument, and onActivityCreated reads it back. It then fills the content, the reply and two
 * relative-time texts, and either shows the image URLs in a four-column grid or hides the list.
 * Views are looked up through getters on every access, so binding has to run after the layout is
 * inflated. FeedbackDetailAdapter binds each URL to its row's ImageView.
 */
package com.zennorel.panasia.ui.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseUnMvpFragment
import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.applySimpleGridLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.model.FeedbackDetailModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MsgFeedBackFragment : BaseUnMvpFragment() {

    override fun getLayoutResource(): Int = R.layout.fragment_msg_feed_back

    /**
     * These resolve from the current inflated view on each read, so after a new onCreateView they
     * return views from the current layout. Reading one before the view exists casts null to
     * TextView and throws.
     */
    private val tvContent: TextView get() = view?.findViewById<View>(R.id.tv_content) as TextView
    private val tvTime: TextView get() = view?.findViewById<View>(R.id.tv_time) as TextView
    private val tvFeedbackTime: TextView get() = view?.findViewById<View>(R.id.tv_feedback_time) as TextView
    private val tvReply: TextView get() = view?.findViewById<View>(R.id.tv_reply) as TextView
    private val recyclerView: RecyclerView get() = view?.findViewById<View>(R.id.recycler_view) as RecyclerView

    /**
     * lateinit, so reading it before onActivityCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFeedbackDetailModel : FeedbackDetailModel


    companion object {

        /**
         * newInstance writes the model under this key and onActivityCreated reads it back, so both
         * must use the same key.
         */
        const val feedbackModelKey = "feedback_model"

        fun newInstance(model: FeedbackDetailModel) = MsgFeedBackFragment().apply {
            this.arguments = Bundle().apply {
                putParcelable(feedbackModelKey, model)
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! below throws NullPointerException if the fragment was built without newInstance
        // or the arguments lack this key.
        val fmodel = arguments?.getParcelable<FeedbackDetailModel>(feedbackModelKey)
        //保存为数据
        mFeedbackDetailModel = fmodel!!

        mFeedbackDetailModel.let {
            //文本内容
            tvContent.text = it.content

            //留言日期
            tvTime.text = DateTimeUtil.formatRelativeTime(it.create_time)
            //回复日期
            tvFeedbackTime.text = DateTimeUtil.formatRelativeTime(it.reply_time)

            //回复内容
            tvReply.text = it.reply

            // An empty img list takes the hide branch, so the grid only appears with at least one
            // URL; activity!! throws if the fragment is detached at this point.
            if(it.img.isNotEmpty()){
                //说明有图片
                recyclerView.applySimpleGridLayout(activity!!, 4, false, 0, false)
                // One grid cell per URL, in list order.
                recyclerView.adapter = FeedbackDetailAdapter(it.img)
                recyclerView.showView()
            }else{
                hideView(recyclerView)
            }
        }

    }



    class FeedbackDetailAdapter(list: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_detail_image, list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            convertImage(helper,item)
        }

        /**
         * convert delegates here for every item, so all image binding goes through this method.
         */
        protected fun convertImage(helper: BaseViewHolder, item: String) {
            item.loadGlideUrl(helper.getView<ImageView>(R.id.image_view), R.color.loading_color, false, 0, false, true, 2, 0.5f, 0, false, 0, false, null, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
