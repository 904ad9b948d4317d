/*
 * Base adapter whose init gives each instance an empty list, so datas works before any assignment.
 */
package com.zennorel.core.ext

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
   // 每个适配器各自持有的数据列表，通过扩展属性 datas 访问
   internal lateinit var adapterDatas: MutableList<T>
   init {
      datas = arrayListOf()
   }
}
