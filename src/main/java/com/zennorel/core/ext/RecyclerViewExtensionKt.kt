/*
 * Sets up a RecyclerView with a linear, horizontal or grid layout manager and optional decoration.
 * It also pauses Glide image loads while the list scrolls. It gives RecyclerViewAdapter a datas
 * property and a call operator that replaces the adapter's items.
 */
package com.zennorel.core.ext

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.core.R
import com.zennorel.core.util.SpaceItemDecoration
import com.bumptech.glide.Glide
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * Current only supply
 * 1. Linear List Layout
 * 2. Grid Layout
 */
fun RecyclerView.toSimpleLinearLayout(context: Context, withDivider: Boolean = false, fixedSize: Boolean = false) {
   layoutManager = LinearLayoutManager(context)
   if (withDivider) {
      addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
              .color(getColorRes(R.color.list_divider)).build())
   }
   if (fixedSize) {
      this.setHasFixedSize(true)
   }
}

fun RecyclerView.toHorizontal(context: Context) {
   layoutManager = LinearLayoutManager(context).apply { this.orientation = LinearLayoutManager.HORIZONTAL }
}

fun RecyclerView.toSimpleGridLayout(context: Context, columnCount: Int, withDecoration: Boolean = false, spacing: Int = 1, includeEdge: Boolean = false) {
   layoutManager = GridLayoutManager(context, columnCount)
   if (withDecoration) {
      // spacing is given unscaled and goes through scaleToPxInt before it reaches
      // SpaceItemDecoration.
      addItemDecoration(SpaceItemDecoration(columnCount, spacing.scaleToPxInt(), includeEdge))
   }
}

/**
 * 用于使图片滚动展示到更流畅
 */
fun RecyclerView.scrollPerformance(context: Context) {
   // Each call adds another listener. Glide resumes loading when scrolling goes idle and pauses in
   // any other state; the resume runs while the WithData value is built, so its branch below only
   // reads data.
   addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
         super.onScrollStateChanged(recyclerView, newState)
         val state = when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> WithData(Glide.with(context).resumeRequests())
            else -> Otherwise
         }
         when (state) {
            is WithData -> state.data
            is Otherwise -> Glide.with(context).pauseRequests()
         }
      }
   })
}

operator fun <E, VH : RecyclerView.ViewHolder> RecyclerViewAdapter<E, VH>.invoke(list: List<E>) {
   // Items are copied into the adapter's existing list in place, then the whole list is redrawn.
   datas.clear()
   datas.addAll(list)
   this.notifyDataSetChanged()
}

/**
 * Assigning a new list swaps the backing list without notifying the adapter.
 */
var <E, VH : RecyclerView.ViewHolder> RecyclerViewAdapter<E, VH>.datas: MutableList<E>
   get() = adapterDatas
   set(value) {
      adapterDatas = value
   }
