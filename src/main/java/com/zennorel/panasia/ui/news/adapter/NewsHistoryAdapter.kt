/*
 * Shows reading-history news grouped under date headers, with an edit mode in which each news row
 * gets a checkbox for choosing items to remove. addNews appends a header the first time a date
 * label is seen and then the news row, so news for one date sits under one header only when
 * callers add it grouped by date. Selection is held either as the selectAll flag or as a list of
 * row positions filled by onCheckedChanged, and convertItem reads both to set each checkbox.
 * takeSelectedNews removes the chosen rows, drops headers left with no news, refreshes the list
 * and returns the removed news.
 */
package com.zennorel.panasia.ui.news.adapter

import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.base.component.BaseHeaderAdapter
import com.zennorel.panasia.base.pinned.PinnedHeaderEntity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.utils.DateUtils
import com.chad.library.adapter.base.BaseViewHolder

class NewsHistoryAdapter : BaseHeaderAdapter(null), OnCheckedChangeListener {
    /**
     * When true, every news row is treated as selected whatever selectedPositions holds;
     * unchecking one row turns this into an explicit list of positions.
     */
    private var selectAll = false
    /** True if editing mode on, false if editing mode off */
    private var editMode = false
    /** The positions of all selected Items' */
    private val selectedPositions = ArrayList<Int>()
    /** All dates that have a header */
    private val dateList: MutableList<String> = mutableListOf()
    /** Today with date format */
    private val todayText: String

    /**
     * todayText is computed once at construction, so the "today" label is matched against the day
     * the adapter was created, not the day each item is added.
     */
    init {
        val milis = System.currentTimeMillis()
        todayText = DateUtils.formatDate(milis)
    }

    override fun registerItemTypes() {
        addItemType(TYPE_HEADER, R.layout.item_news_history_header)
        addItemType(TYPE_NEWS_SIMPLE_IMAGE, R.layout.item_history_news_simple_photo)
    }

    override fun convert(helper: BaseViewHolder, item: PinnedHeaderEntity<Any>) {
        convertItem(helper, item)
    }

    /**
     * Adds only to the backing list and does not notify, so the caller refreshes the view.
     * Example: two news read on the same day give one header followed by two rows; a date equal to
     * todayText is stored in both dateList and the header under the localized "today" label.
     */
    fun addNews(news: NewsListBean) {
        var date = DateUtils.formatDate(news.readTime)
        if (date == todayText) date = R.string.today.getString4()
        if (!dateList.contains(date)) {
            dateList.add(date)
            mData.add(PinnedHeaderEntity(date, TYPE_HEADER))
        }
        mData.add(PinnedHeaderEntity(news, TYPE_NEWS_SIMPLE_IMAGE))
    }

    /**
     * Turn on editing mode
     *
     * @param isOpen true -> open, false -> close
     */
    fun setEditMode(isOpen: Boolean) {
        // Returns early when the mode is unchanged, so repeated calls do not wipe the current
        // selection.
        if (editMode != isOpen) {
            editMode = isOpen
            selectAll = false
            selectedPositions.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Clears the explicit positions either way, so passing false leaves nothing selected.
     */
    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    protected fun convertItem(helper: BaseViewHolder, item: PinnedHeaderEntity<Any>) {
        val type = item.getData()
        // Header rows carry a String date label; every other row is cast to NewsListBean.
        if (type is String) {
            helper.setText(R.id.tv_read_date, item.getData() as String)
        } else {
            val news = item.getData() as NewsListBean
            // The tag carries the row's layout position to onCheckedChanged, and takeSelectedNews
            // later uses that stored value as an index into data.
            helper.setTag(R.id.cb_select, helper.layoutPosition)
            if (editMode) {
                helper.setVisible(R.id.cb_select, true)
                // selectAll overrides the per-position state, so every news row shows as checked.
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
                // Outside edit mode the checkbox is removed from layout, not just made invisible.
                helper.setGone(R.id.cb_select, false)
            }
            // Because this same listener stays attached when a view is rebound, the setChecked
            // calls above also reach onCheckedChanged whenever they change the state, using the
            // tag just set.
            helper.setOnCheckedChangeListener(R.id.cb_select, this)
            helper.setText(R.id.tv_news_title, news.title)
                    .setText(R.id.tv_news_date, news.issue_time.toString() + "")
                    .setText(R.id.tv_publisher, news.source)
                    .setText(R.id.tv_views, news.browse_total_str)

            /*
             * Load image with url
             */
            val covers = news.cover_img
            // Only the first cover is shown; with no covers no image load is started for this row.
            if (covers != null && !covers.isEmpty()) {
                val coverUrl = covers[0]
                val simpleImage = helper.getView<ImageView>(R.id.iv_simple)
                coverUrl.loadGlideUrl(simpleImage)
            }

            // Reset: UI
            helper.setGone(com.zennorel.core.R.id.iv_play, false)
                    .setGone(R.id.view_overlay, false)
                    .setGone(R.id.tv_multi, false)
                    .setGone(R.id.tv_duration, false) // set specific UI.
            // Type 2 shows the play icon and overlay, plus the duration when video_time is
            // non-empty; type 4 shows the overlay and the atlas image count, 0 when atlas is null;
            // types 1 and 3 keep the reset state.
            when (news.type) {
                1, 3 -> {
                }
                2 -> {
                    helper.setGone(com.zennorel.core.R.id.iv_play, true)
                            .setGone(R.id.view_overlay, true)
                    if (!TextUtils.isEmpty(news.video_time)) {
                        helper.setGone(R.id.tv_duration, true)
                                .setText(R.id.tv_duration, news.video_time)
                    }
                }
                4 -> {
                    val imageUrls = news.atlas
                    helper.setGone(R.id.tv_multi, true)
                            .setGone(R.id.view_overlay, true)
                            .setText(R.id.tv_multi, getStringFormatInt(R.string.multi_num, imageUrls?.size
                                ?: 0))
                }
            }
        }
    }

    /**
     * Example: with selectAll on and news at positions 1, 2 and 4, unchecking position 2 rebuilds
     * the list as [1, 2, 4] from data and then removes 2, leaving [1, 4]. remove here takes the
     * Int as an element, not an index.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val adapterPosition = buttonView.tag as Int
        if (isChecked) {
            if (!selectedPositions.contains(adapterPosition)) selectedPositions.add(adapterPosition)
        } else {
            if (selectAll) {
                selectAll = false
                selectedPositions.clear()
                data.forEachIndexed { index, entity ->
                    if (entity.getData() is NewsListBean) selectedPositions.add(index)
                }
            }
            selectedPositions.remove(adapterPosition)
        }
    }

    /**
     * With selectAll on, every news item is returned and all rows, headers included, are removed;
     * otherwise only the listed positions are taken. With nothing selected the list is unchanged
     * and an empty list is returned.
     */
    fun takeSelectedNews(): List<NewsListBean> {
        val historyNews: MutableList<NewsListBean> = ArrayList()
        if (selectAll) {
            val newsItems = data
            for (newsItem in newsItems) {
                if (newsItem.getData() is NewsListBean) {
                    historyNews.add(newsItem.getData() as NewsListBean)
                }
            }
            data.clear()
            notifyDataSetChanged()
        } else {
            if (selectedPositions.isNotEmpty()) {
                // Walking from the end means removing row i does not shift rows not yet visited.
                // Example: [H, a, b, H, c] with positions [2, 4] loses c, then b, giving [H, a,
                // H]; the header pass then drops the trailing H, leaving [H, a].
                var i = data.size
                while (--i >= 0) {
                    for (position in selectedPositions) {
                        if (i == position) {
                            val news = data[i]
                            // A position that points at a header is not removed, but the break
                            // still ends the search for this row.
                            if (news.getData() is NewsListBean) {
                                historyNews.add(data[i].getData() as NewsListBean)
                                data.removeAt(i)
                                // Each position is listed once, so after removing it the break
                                // stops the for loop from going on over the list it just changed.
                                selectedPositions.removeAt(selectedPositions.indexOf(position))
                            }
                            break
                        }
                    }
                }
                // Header Check: a header with no news left under it is removed with its date
                var i_header = data.size
                // Walking from the end, a header followed by another header or by the end of the
                // data has no news left and is removed.
                while (--i_header >= 0) {
                    val anything = data[i_header].getData()
                    if (anything is String) {
                        val next = data.getOrNull(i_header + 1)
                        if (next == null || next.getData() is String) {
                            data.removeAt(i_header)
                            dateList.remove(anything)
                        }
                    }
                }
                // Refreshes only when something was selected; both removal passes have finished by
                // this point.
                notifyDataSetChanged()
            }
        }
        return historyNews
    }

    companion object {
        /**
         * View type ids registered in registerItemTypes and passed as the type of each
         * PinnedHeaderEntity built in addNews.
         */
        protected const val TYPE_HEADER = 17
        protected const val TYPE_NEWS_SIMPLE_IMAGE = 18
    }
}
