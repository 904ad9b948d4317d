/*
 * Binds each channel of an entertainment ranking into an item_entertainment row. Each row gets the
 * channel title and the names of up to the first three entries of its rank_list. Only the first
 * entry's head image is loaded, cropped to a circle.
 */
package com.zennorel.panasia.ui.news.adapter

import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.news.model.EntertainmentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class EntertainmentAdapter(list: List<EntertainmentBean.ChannelListBean>?) : BaseQuickAdapter<EntertainmentBean.ChannelListBean, BaseViewHolder>(R.layout.item_entertainment, list) {
    override fun convert(holder: BaseViewHolder, item: EntertainmentBean.ChannelListBean) {
        bindChannel(holder, item)
    }

    protected fun bindChannel(helper: BaseViewHolder, item: EntertainmentBean.ChannelListBean) {
        helper.setText(R.id.tv_title, item.title)
        // A null rank_list leaves every name and the image untouched. With two entries, for
        // example, tv_name_1 and tv_name_2 are set and tv_name_3 is not.
        val rank_list = item.rank_list
        if (rank_list != null) {
            if (rank_list.size > 0) {
                val bean = rank_list[0]
                helper.setText(R.id.tv_name_1, bean.name)
                val headImg = bean.head_img
                headImg.loadGlideUrl(helper.getView<ImageView>(R.id.iv_head), isCircle = true)
            }
            if (rank_list.size > 1) {
                val rank2 = rank_list[1]
                helper.setText(R.id.tv_name_2, rank2.name)
            }
            if (rank_list.size > 2) {
                val rank3 = rank_list[2]
                helper.setText(R.id.tv_name_3, rank3.name)
            }
        }
    }
}
