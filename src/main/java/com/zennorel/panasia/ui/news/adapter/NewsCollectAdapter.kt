/*
 * Shows collected news items and lets the user pick some of them in edit mode. The selection is
 * either the selectAll flag, meaning every item, or an explicit list of positions. bindNews draws
 * the checkboxes from that state, onCheckedChanged updates it, and getSelectedCollectIds turns it
 * into collect ids. removeCollected drops those ids and resets the positions.
 */
package com.zennorel.panasia.ui.news.adapter

import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.model.event.NewsCollectEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewsCollectAdapter : BaseQuickAdapter<NewsListBean, BaseViewHolder>(R.layout.item_history_news_simple_photo), CompoundButton.OnCheckedChangeListener {
    private var editMode = false
    fun setEditMode(editMode: Boolean) {
        // Only a real change of mode resets the selection, so repeated calls keep what the user
        // has picked.
        if (this.editMode != editMode) {
            this.editMode = editMode
            selectAll = false
            selectedPositions.clear()
            notifyDataSetChanged()
        }
    }

    private var selectAll = false
    /**
     * Holds adapter positions, not ids, so its entries only match rows until the data changes;
     * removeCollected clears it.
     */
    private val selectedPositions: ArrayList<Int> = ArrayList<Int>()
    fun getSelectedCollectIds(): List<Int> {
        val selectedIds: MutableList<Int> = ArrayList()
        // With selectAll on, the positions are ignored and every item's id is returned in list
        // order. Otherwise the ids follow the order in which the boxes were checked.
        if (selectAll) {
            val list = data
            for (bean in list) {
                selectedIds.add(bean.collect_id)
            }
        } else {
            for (position in selectedPositions) {
                val bean = data[position]!!
                selectedIds.add(bean.collect_id)
            }
        }
        return selectedIds
    }

    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: NewsListBean) {
        bindNews(holder, item)
    }

    protected fun bindNews(helper: BaseViewHolder, news: NewsListBean) {
        //选择
        helper.setTag(R.id.cb_select, helper.layoutPosition)
        helper.getView<CompoundButton>(R.id.cb_select).setOnCheckedChangeListener(null)
        if (editMode) {
            helper.setVisible(R.id.cb_select, true)
            if (selectAll) {
                helper.setChecked(R.id.cb_select, true)
            } else {
                if (selectedPositions.contains(helper.layoutPosition)) {
                    helper.setChecked(R.id.cb_select, true)
                } else {
                    helper.setChecked(R.id.cb_select, false)
                }
            }
        } else {
            helper.setGone(R.id.cb_select, false)
        }
        helper.setOnCheckedChangeListener(R.id.cb_select, this)
        helper.setText(R.id.tv_title, news.title).setText(R.id.tv_news_date, news.issue_time.toString() + "").setText(R.id.tv_publisher, news.source)
        val coverImg = news.cover_img
        if (coverImg != null && !coverImg.isEmpty()) {
            val img = coverImg[0]
            img.loadGlideUrl(helper.getView<ImageView>(R.id.iv_simple), cornerRadiusDp = Global.imageRadius)
        }
        // Every optional view is hidden first because rows are recycled. Type 2 then shows the
        // play icon, the overlay and, when present, the duration. Type 4 shows the overlay and an
        // image count taken from atlas, which is 0 when atlas is null.
        helper.setGone(com.zennorel.core.R.id.iv_play, false).setGone(R.id.view_overlay, false).setGone(R.id.tv_multi, false).setGone(R.id.tv_duration, false).setText(R.id.tv_views, news.browse_total_str)
        when (news.type) {
            2 -> {
                helper.setGone(com.zennorel.core.R.id.iv_play, true).setGone(R.id.view_overlay, true)
                if (!TextUtils.isEmpty(news.video_time)) {
                    helper.setGone(R.id.tv_duration, true).setText(R.id.tv_duration, news.video_time)
                }
            }
            4 -> {
                val atlas = news.atlas
                helper.setGone(R.id.tv_multi, true).setGone(R.id.view_overlay, true).setText(R.id.tv_multi, getStringFormatInt(R.string.multi_num, atlas?.size
                        ?: 0))
            }
            else -> {
            }
        }
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val position = compoundButton.tag as Int
        if (isChecked) {
            selectedPositions.add(position)
        } else {
            // Unchecking a row while select-all is on turns the selection into an explicit list of
            // all other positions. With five items, unchecking 2 leaves 0, 1, 3 and 4.
            if (selectAll) {
                selectAll = false
                for (i in data.indices) {
                    if (i != position) selectedPositions.add(i)
                }
            } else {
                selectedPositions.remove(position)
            }
        }
    }

    fun removeCollected(ids: List<Int>) {
        // When the number of ids equals the item count, the list is cleared in one step. Otherwise
        // each id removes its first matching item, and removing a type 2 item also posts
        // NewsCollectEvent with its newsId.
        if (ids.size != itemCount) {
            for (id in ids) {
                val iterator = data.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.collect_id == id) {
                        if (next.type == 2) {
                            NewsCollectEvent.post(next.newsId)
                        }
                        iterator.remove()
                        break
                    }
                }
            }
        } else {
            data.clear()
        }
        selectedPositions.clear()
        notifyDataSetChanged()
    }
}
