/*
 * Fills a two-column vlayout grid with hot search keywords, one cell per model. Each cell is set
 * to a height of scaleToPxInt(40), shows the keyword name with a left icon picked by its type, and
 * for some types a right badge; tapping a cell passes the name to the listener. The item count is
 * taken from models at construction.
 */
package com.zennorel.panasia.ui.news.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.news.model.KeywordListBean

/**
 * GridLayoutHelper gets 2 columns and models.size as its item count, so the grid is sized for the
 * list as passed in.
 */
class SearchHotGridAdapter(context: Context, models: List<KeywordListBean>, mListener: OnKeywordClickListener) : SimpleVLayoutAdapter(context, models.size, GridLayoutHelper(2, models.size)) {
    val context: Context
    val models: List<KeywordListBean>
    val listener: OnKeywordClickListener

    init {
        this.context = context
        this.models = models
        this.listener = mListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        // The cell height is fixed here on every bind, overriding whatever the layout file sets.
        holder.itemView.setLayoutParams(VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleToPxInt(40))))
        val tvKeyword: TextView = holder.itemView.findViewById<TextView?>(R.id.tv_keyword)
        val ivRight: ImageView = holder.itemView.findViewById<ImageView?>(R.id.iv_right)
        tvKeyword.setText(models.get(position).getName())
        // The lambda looks up the name by the position captured at bind time.
        holder.itemView.setOnClickListener(View.OnClickListener { view -> listener.onKeywordClick(models.get(position).getName()) })
        // Types 1 and 2 show the right badge; type 3 sets its fire image but hides the view; type
        // 0 hides it and uses the plain left icon. Any other type changes neither icon.
        when (models.get(position).getType()) {
            2 -> {
                show(ivRight)
                ivRight.setImageResource(R.drawable.ic_main_search_hot)
                setPointIcon(ContextCompat.getDrawable(context, R.drawable.icon_point_hot), tvKeyword)
            }
            3 -> {
                hide(ivRight)
                ivRight.setImageResource(R.drawable.ic_main_search_fire)
                setPointIcon(ContextCompat.getDrawable(context, R.drawable.icon_point_fire), tvKeyword)
            }
            1 -> {
                show(ivRight)
                ivRight.setImageResource(R.drawable.ic_main_search_new)
                setPointIcon(ContextCompat.getDrawable(context, R.drawable.icon_point_new), tvKeyword)
            }
            0 -> {
                hide(ivRight)
                setPointIcon(ContextCompat.getDrawable(context, R.drawable.ic_main_news_search_left), tvKeyword)
            }
        }
    }

    private fun setPointIcon(drawable: Drawable?, textView: TextView) {
        // Places the drawable at the left of the text at its intrinsic size, with no other
        // compound drawables; a null drawable leaves no left icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun getLayoutResId(): Int = R.layout.item_search_keyword

    /**
     * Receives the tapped keyword's name from each cell's click handler.
     */
    interface OnKeywordClickListener {
        fun onKeywordClick(keyword: String)
    }
}
