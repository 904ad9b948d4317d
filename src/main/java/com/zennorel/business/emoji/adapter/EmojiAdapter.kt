package com.zennorel.business.emoji.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.business.R
import com.zennorel.business.emoji.model.EmojiIcon

/**
 * The emoji grid. A tap picks one emoji (onClick). A long press starts a combo: while the finger
 * stays down the count grows every BATTER_INTERVAL ms; let go on the same emoji and it is picked
 * that many times (onBatter), let go on another emoji and the two are picked as a pair
 * (onLongClick). During a long press the list may not scroll (onScrollEnable(false), then true).
 */
class EmojiAdapter(
    private val onClick: (EmojiIcon) -> Unit,
    private val onLongClick: (EmojiIcon, EmojiIcon) -> Unit,
    private val onBatter: (EmojiIcon, Int) -> Unit,
    private val onScrollEnable: (Boolean) -> Unit
) : BaseQuickAdapter<EmojiIcon, BaseViewHolder>(R.layout.item_emoji) {

    /**
     * Main looper, because the ticks change batter, which the touch handler reads on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pressed: EmojiIcon? = null
    private var batter = 0
    private val batterTick = object : Runnable {
        override fun run() {
            // Reschedules itself until endLongPress removes it. Held one second after the long
            // press, batter becomes 1 + 3 = 4.
            batter++
            handler.postDelayed(this, BATTER_INTERVAL)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: EmojiIcon) {
        val image = helper.getView<ImageView>(R.id.iv_emoji)
        image.setImageDrawable(item.drawable ?: EmojiIcon.loadDrawable(image.context, item.file))
        // The long click listener returns true, so a long press does not also fire onClick on
        // release.
        helper.itemView.setOnClickListener { onClick(item) }
        helper.itemView.setOnLongClickListener {
            pressed = item
            // The long press itself counts as the first pick.
            batter = 1
            onScrollEnable(false)
            handler.postDelayed(batterTick, BATTER_INTERVAL)
            true
        }
        helper.itemView.setOnTouchListener { _, event ->
            if (pressed != null && (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)) {
                endLongPress(if (event.actionMasked == MotionEvent.ACTION_UP) iconUnder(event) else null)
            }
            // False so the click and long click detection still get the events.
            false
        }
    }

    private fun iconUnder(event: MotionEvent): EmojiIcon? {
        val recyclerView = getRecyclerView() ?: return null
        val location = IntArray(2)
        recyclerView.getLocationOnScreen(location)
        // Raw screen coordinates are made relative to the RecyclerView, because event x and y are
        // relative to the pressed item.
        val child: View = recyclerView.findChildViewUnder(event.rawX - location[0], event.rawY - location[1]) ?: return null
        // Subtracts the header count to turn the adapter position into a data index.
        return getItem(recyclerView.getChildAdapterPosition(child) - headerLayoutCount)
    }

    private fun endLongPress(releasedOn: EmojiIcon?) {
        // Does nothing unless a long press is in progress, so a second release is ignored.
        val first = pressed ?: return
        handler.removeCallbacks(batterTick)
        pressed = null
        // A release on the same emoji, outside the grid or by cancel ends as a combo of batter
        // picks.
        if (releasedOn != null && releasedOn != first) onLongClick(first, releasedOn) else onBatter(first, batter)
        onScrollEnable(true)
    }

    companion object {
        const val BATTER_INTERVAL = 300L
    }
}
