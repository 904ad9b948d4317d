/*
 * Shows a two-level filter popup and reports the user's choice through SelectFilterLandListener.
 * The first list holds the landmark categories from filterInfo, and the second holds the children
 * of the highlighted landmark. filterInfo is shared state: the popup sets isSelect flags directly
 * on its Category objects and builds the adapters from them. Tapping a landmark only highlights it
 * and swaps the second list. Tapping a second-level item commits, clears or rejects the choice,
 * then dismisses the popup. When nearLocation is true, landmark 0 together with the first
 * distanceFilterType entry acts as a default selection instead of an empty no-filter slot.
 */
package com.zennorel.panasia.ui.city.popwindow

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.view.BasePopWindow
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.FilterBusinessOneAdapter
import com.zennorel.panasia.ui.city.adapter.FilterBusinessTwoAdapter
import com.zennorel.panasia.ui.city.mvp.model.BusinessFilterInfoModel
import com.zennorel.panasia.ui.city.mvp.model.Category
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * nearLocation decides what landmark index 0 means, and it is read again on every initView and
 * every click.
 */
class FilterBusinessPopWindows(val context: Context, var nearLocation: Boolean) :
    BasePopWindow(context, R.layout.dialog_business_lamark) {

    companion object {
        const val NEAR_LOCATION_TAG = "near_location_tag"
    }

    /**
     * Index of the committed landmark, and index 0 is also the default or no-filter slot.
     */
    private var selectedLandIndex = 0
    private var selectedTwoIndex = 0
    /**
     * Landmark tapped during the current showing, or -1 if none; dismiss uses it to undo a
     * highlight that was never committed.
     */
    private var selectedOldLandIndex = -1
    /**
     * Stays -1 until a second-level item is handled in the current showing, which tells dismiss
     * that the land highlight was committed.
     */
    private var selectedOldTwoIndex = -1

    private var listener: SelectFilterLandListener? = null

    private var landAdapter: FilterBusinessOneAdapter? = null
    private var twoAdapter: FilterBusinessTwoAdapter? = null

    private var selectedLand: Category? = null
    private var selectedTwo: Category? = null

    /**
     * The child list that holds selectedTwo, kept so its flag can be cleared when another item is
     * picked.
     */
    private var selectedTwoDatas: List<Category>? = null

    /**
     * Must be set before initView runs; otherwise no landmark adapter is built and rv_title gets a
     * null adapter.
     */
    var filterInfo: BusinessFilterInfoModel? = null

    override fun initView() {
        super.initView()
        val rvTitle = contentView!!.findViewById<RecyclerView>(R.id.rv_title)!!
        rvTitle.layoutManager = LinearLayoutManager(context)
        filterInfo?.let { info ->
            updateSelectedLandIndex(info.landmarks!!)
            setLandAdapter(info)
            landAdapter?.setOnItemClickListener { adapter, view, landPosition ->
                val item = adapter.data[landPosition] as Category
                setSelectLand(landPosition, info, adapter)
                // A landmark without children gets an empty second list instead of keeping the
                // previous one.
                if (item.children.isNotEmpty()) {
                    setTwoAdapter(item.children, item, landPosition)
                } else {
                    setTwoAdapter(listOf(), item, landPosition)
                }
            }
        }
        rvTitle.adapter = landAdapter
    }

    private fun setSelectLand(
        landPosition: Int,
        filterInfo: BusinessFilterInfoModel,
        adapter: BaseQuickAdapter<Any, BaseViewHolder>
    ) {
        // On the first tap in a showing, the highlight moves off the committed landmark onto the
        // tapped one. Later taps only move it between tapped landmarks, and selectedLandIndex
        // stays unchanged until a second-level item is chosen.
        if (selectedOldLandIndex == -1) {
            selectedOldLandIndex = landPosition
            filterInfo.landmarks!![this.selectedOldLandIndex].isSelect = true
            filterInfo.landmarks!![selectedLandIndex].isSelect = false
        } else {
            filterInfo.landmarks!![selectedOldLandIndex].isSelect = false
            selectedOldLandIndex = landPosition
            filterInfo.landmarks!![this.selectedOldLandIndex].isSelect = true
        }
        adapter.notifyDataSetChanged()
    }

    private fun setLandAdapter(filterInfo: BusinessFilterInfoModel) {
        // landmarks and distanceFilterType must each have at least one entry. With nearLocation,
        // index 0 is preselected with the first distance entry. Without it, index 0 and that entry
        // are unflagged.
        if (nearLocation && selectedLandIndex == 0) {
            if (selectedLand == null) {
                selectedLand = filterInfo.landmarks!![0]
            }
            if (selectedTwo == null) {
                selectedTwo = filterInfo.distanceFilterType!![0]
                filterInfo.distanceFilterType!![0].isSelect = true
            }
            filterInfo.landmarks!![0].isSelect = true
            selectedTwoDatas = filterInfo.landmarks!![0].children
        } else if (!nearLocation && selectedLandIndex == 0) {
            selectedLand = null
            selectedTwo = null
            filterInfo.landmarks!![0].isSelect = false
            filterInfo.distanceFilterType!![0].isSelect = false
            selectedTwoDatas = null
        }
        // Shows the committed landmark's children, so reopening the popup brings back the second
        // list of the last choice.
        setTwoAdapter(
            filterInfo.landmarks!![selectedLandIndex].children,
            filterInfo.landmarks!![selectedLandIndex],
            selectedLandIndex
        )
        landAdapter = FilterBusinessOneAdapter(context, filterInfo.landmarks!!)
    }

    private fun updateSelectedLandIndex(landmarks: List<Category>) {
        // Example: flags false, true, false, true give index 3. If no flag is set, the previous
        // index is kept.
        for ((index, land) in landmarks.withIndex()) {
            if (land.isSelect) {
                selectedLandIndex = index
            }
        }
    }

    private fun setTwoAdapter(
        children: List<Category>,
        select: Category,
        selectPosition: Int
    ) {
        // The RecyclerView's layout manager and adapter are recreated on each call, and each call
        // attaches a new click handler that holds this call's children, select and selectPosition.
        val rvNum = contentView!!.findViewById<RecyclerView>(R.id.rv_num)!!
        rvNum.layoutManager = LinearLayoutManager(context)
        twoAdapter = FilterBusinessTwoAdapter(context, children.toMutableList())
        twoAdapter?.setOnItemClickListener { adapter, view, position ->
            if (selectedLandIndex == 0 && !nearLocation) {
                listener?.onNoFilterSelected()
                return@setOnItemClickListener
            } else {
                if (selectedTwo != null) {
                    // Clears the old flag in the list that selectedTwo came from, which can differ
                    // from the list now shown.
                    val indexOf = selectedTwoDatas?.indexOf(selectedTwo!!)
                    if (indexOf != null) {
                        selectedTwoDatas?.get(indexOf)?.isSelect = false
                    }
                    adapter.notifyDataSetChanged()
                }
                val clickItem = adapter.data[position] as Category
                // != compares with equals, so tapping the item already chosen takes the clear
                // branch below.
                if (selectedTwo != clickItem) {
                    landAdapter?.let {
                        // Unflags the previously committed landmark in the first list before the
                        // tapped landmark is committed.
                        if (selectedLandIndex >= 0) {
                            val currentSelectLand = it.data[selectedLandIndex] as Category
                            currentSelectLand.isSelect = false
                            it.notifyItemChanged(selectedLandIndex)
                        }
                    }

                    select.isSelect = true
                    selectedLandIndex = selectPosition
                    selectedLand = select
                    clickItem.isSelect = true
                    selectedTwo = clickItem
                    selectedTwoDatas = children
                    selectedTwoIndex = position
                    // Setting this keeps dismiss from undoing the landmark highlight that is now
                    // committed.
                    selectedOldTwoIndex = position
                    listener?.onFilterSelected(
                        selectedLandIndex,
                        selectedTwoIndex, selectedLand, selectedTwo
                    )
                } else {
                    // Clicking the already selected item clears the filter
                    val clearFilterInfo = filterInfo
                    if (clearFilterInfo != null) {
                        // Landmark 0 is left to the nearLocation branch below, which sets or
                        // clears its flag itself.
                        if (selectedLandIndex != 0) {
                            select.isSelect = false
                            if (select.children.isNotEmpty()) {
                                for (item in select.children) {
                                    // Children are matched by id here, not by equals.
                                    if (selectedTwo != null && item.id == selectedTwo!!.id) {
                                        item.isSelect = false
                                    }
                                }
                            }
                        }
                        selectedTwo = null
                        selectedLand = null
                        selectedTwoIndex = 0
                        // Set to 0 rather than -1, so dismiss treats this showing as committed and
                        // does not restore the old highlight.
                        selectedOldTwoIndex = 0
                        selectedLandIndex = 0
                        // With nearLocation, clearing falls back to landmark 0 and the first
                        // distance entry and reports that through onFilterSelected. Without it,
                        // onFilterCleared is called.
                        if (nearLocation) {
                            if (selectedLand == null) {
                                selectedLand = clearFilterInfo.landmarks!![0]
                            }
                            if (selectedTwo == null) {
                                selectedTwo = clearFilterInfo.distanceFilterType!![0]
                                clearFilterInfo.distanceFilterType!![0].isSelect = true
                            }
                            clearFilterInfo.landmarks!![0].isSelect = true
                            selectedTwoDatas = clearFilterInfo.landmarks!![0].children
                            listener?.onFilterSelected(
                                selectedLandIndex,
                                selectedTwoIndex, selectedLand, selectedTwo
                            )
                        } else {
                            clearFilterInfo.landmarks!![0].isSelect = false
                            clearFilterInfo.distanceFilterType!![0].isSelect = false
                            selectedTwoDatas = null
                            listener?.onFilterCleared()
                        }
                    }
                }
            }
            // Reached after a commit or a clear; the onNoFilterSelected path has already returned.
            dismiss()
        }
        rvNum.adapter = twoAdapter
    }

    override fun dismiss() {
        super.dismiss()
        // Closed without choosing a second-level item: restore the previous land selection
        if (selectedOldTwoIndex == -1 && selectedOldLandIndex != -1) {
            filterInfo?.let {
                // Example: with index 2 committed, tapping landmark 4 and then closing flags
                // landmarks[2] again and unflags landmarks[4].
                it.landmarks!![selectedLandIndex].isSelect = true
                it.landmarks!![selectedOldLandIndex].isSelect = false
            }
        }
        // Reset so the next showing starts with no tapped landmark.
        selectedOldTwoIndex = -1
        selectedOldLandIndex = -1
    }

    /**
     * onFilterSelected receives the committed indices and categories. onFilterCleared follows a
     * second tap on the chosen item without nearLocation. onNoFilterSelected fires when the
     * committed index is 0 and nearLocation is false.
     */
    interface SelectFilterLandListener {

        fun onFilterSelected(
            selectedLandIndex: Int,
            selectedTwoIndex: Int, selectedLand: Category?, selectedTwo: Category?
        )

        fun onFilterCleared()

        fun onNoFilterSelected()
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun withListener(selectHouseTypeListener: SelectFilterLandListener): FilterBusinessPopWindows {
        this.listener = selectHouseTypeListener
        return this
    }
}
