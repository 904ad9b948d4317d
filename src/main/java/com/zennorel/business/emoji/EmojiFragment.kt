/*
 * Shows a six-column emoji grid and, once any emoji has been used, a header row of up to six
 * recent emojis. The recent emojis are kept in SharedPreferences under oftenEmojiKey as a JSON
 * array of file/tag objects. onActivityCreated builds the main grid, wires the delete button, asks
 * the presenter to load emojis, which arrive through showEmojis, and then restores the recent row
 * from the cache. Every adapter made by getAdapter forwards its events to emojiClickListener and
 * records the used emoji through saveOftenEmoji, which rewrites the cache and refreshes the recent
 * row. Both grids read the shared isScrollEnabled flag.
 */
package com.zennorel.business.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.R
import com.zennorel.business.base.SwipeBackActivity
import com.zennorel.business.emoji.adapter.EmojiAdapter
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.emoji.mvp.EmojiContract
import com.zennorel.business.emoji.mvp.EmojiImpl
import com.zennorel.business.mvp.BaseMvpFragment
import com.blankj.utilcode.util.SPUtils
import org.json.JSONArray
import org.json.JSONObject

class EmojiFragment : BaseMvpFragment<EmojiContract.View, EmojiContract.Presenter>(), EmojiContract.View {

    /**
     * Looked up again from the fragment's view on every access, so it can only be used while that
     * view exists.
     */
    val recyclerView: RecyclerView get() = view?.findViewById<View>(R.id.emojiRecyclerView) as RecyclerView
    val mIvDelete: View get() = view?.findViewById<View>(R.id.iv_delete_emoji) as View
    override var mPresenter: EmojiContract.Presenter = EmojiImpl()
    lateinit var mAdapter: EmojiAdapter
    var emojiClickListener: OnEmojiClickListener? = null
    var isScrollEnabled: Boolean = true
    var oftenEmojiRecyclerView: RecyclerView? = null
    var oftenEmojiAdapter: EmojiAdapter? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_emoji_layout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initDeleteListener()
        // Must run after initView, because showOftenEmojis adds its header to mAdapter, which
        // initView assigns.
        loadOftenEmojis()
    }

    fun initView() {
        if (activity != null) {
            // Vertical scrolling follows isScrollEnabled, which the adapter's toggle callback
            // flips; the recent-emoji grid uses the same flag.
            recyclerView.setLayoutManager(object : GridLayoutManager(context, 6) {
                override fun canScrollVertically(): Boolean {
                    return isScrollEnabled
                }
            })
            mAdapter = getAdapter()
            recyclerView.setAdapter(mAdapter)
        }
    }

    fun initDeleteListener() {
        mIvDelete.setOnClickListener {
            emojiClickListener?.onEmojiDelete()
        }
    }

    // 初始化常用表情图标
    fun loadOftenEmojis() {
        mPresenter.loadEmojis()

        // 尝试从本地缓存加载常用表情图标
        val emojisString = SPUtils.getInstance().getString(oftenEmojiKey)
        if (emojisString.isNotEmpty()) {
            // 缓存中有数据，显示常用表情图标列表
            showOftenEmojis()
            oftenEmojiAdapter?.setNewData(parseEmojis(emojisString))
        }
    }

    // 显示常用表情图标列表
    fun showOftenEmojis(list: List<EmojiIcon>? = null) {
        // Each call inflates a new header and adds it to mAdapter; saveOftenEmoji calls this only
        // while oftenEmojiAdapter is still null.
        val emojiLayout = LayoutInflater.from(mContext).inflate(R.layout.view_often_emoji, null)
        oftenEmojiRecyclerView = emojiLayout.findViewById(R.id.rv_often_emoji)
        oftenEmojiRecyclerView?.setLayoutManager(object : GridLayoutManager(context, 6) {
            override fun canScrollVertically(): Boolean {
                return isScrollEnabled
            }
        })
        // The recent row gets the same callbacks as the main grid, so picking from it also moves
        // that emoji to the newest slot.
        oftenEmojiAdapter = getAdapter()
        list?.let { oftenEmojiAdapter?.setNewData(it) }
        oftenEmojiRecyclerView?.setAdapter(oftenEmojiAdapter)
        mAdapter.addHeaderView(emojiLayout)
    }

    fun getAdapter(): EmojiAdapter {
        return EmojiAdapter({ icon: EmojiIcon ->
            emojiClickListener?.onEmojiClick(icon)
            // 缓存常用表情
            saveOftenEmoji(icon)
        }, { emoji1: EmojiIcon, emoji2: EmojiIcon ->
            emojiClickListener?.onEmojiLongClick(emoji1, emoji2)
            // 缓存常用表情
            saveOftenEmoji(emoji1)
            // emoji2 is saved through delayFunc after emoji1, so it ends up as the newest entry.
            delayFunc(200) { saveOftenEmoji(emoji2) }
        }, { emoji: EmojiIcon, batter: Int ->
            // 缓存常用表情
            saveOftenEmoji(emoji)
            emojiClickListener?.onEmojiBatter(emoji, batter)
        }) { enable: Boolean ->
            isScrollEnabled = enable
            val activity = activity
            if (activity is SwipeBackActivity) {
                activity.setSwipeBackEnable(enable)
            }
        }
    }

    // 缓存常用表情图标
    fun saveOftenEmoji(icon: EmojiIcon) {
        val actualCache: String

        // 从本地缓存中读取常用表情图标列表
        val emojisString = SPUtils.getInstance().getString(oftenEmojiKey)
        if (emojisString.isNotEmpty()) {
            // 缓存中有数据，将其转换为 JSONArray 对象
            val jsonArray = JSONArray(emojisString)
            // 将 JSONArray 对象转换为 EmojiIcon 对象列表
            val emojiList = mutableListOf<EmojiIcon>()
            for (i in 0 until jsonArray.length()) {
                val emojiObject = jsonArray.get(i).toString()
                // Each element is converted to text and parsed again as an object; a missing file
                // or tag key throws JSONException.
                val singleJsonArray = JSONObject(emojiObject)
                val file = singleJsonArray.getString("file") // 图标文件名
                val tag = singleJsonArray.getString("tag") // 图标标签
                emojiList.add(EmojiIcon(file, tag))
            }
            // 判断该图标是否在列表中，如果存在则移除
            if (emojiList.contains(icon)) {
                emojiList.remove(icon)
            }
            // 将该图标添加到列表末尾
            emojiList.add(icon)
            // 如果列表长度大于最大值，则移除最早的表情图标
            if (emojiList.size > 6) {
                emojiList.removeAt(0) // 最早的表情在列表开头
            }
            // 将表情图标列表转换为 JSONArray 对象并存入缓存
            val newJsonArray = JSONArray()
            for (emoji in emojiList) {
                val emojiObject = JSONObject().apply {
                    put("file", emoji.file)
                    put("tag", emoji.tag)
                }
                newJsonArray.put(emojiObject)
            }
            actualCache = newJsonArray.toString()
        } else { // 缓存中没有数据，将新的表情图标添加到列表中
            val emojiObject = JSONObject().apply {
                put("file", icon.file)
                put("tag", icon.tag)
            }
            val jsonArray = JSONArray()
            jsonArray.put(emojiObject)
            // 缓存表情图标列表
            actualCache = jsonArray.toString()
        }
        // Removes every backslash from the JSON text, including those org.json writes before
        // forward slashes; the stripped text is both stored and parsed for display.
        val _cache = actualCache.replace("\\", "")
        SPUtils.getInstance().put(oftenEmojiKey, _cache)
        // 更新常用表情图标列表
        if (oftenEmojiAdapter != null) {
            oftenEmojiAdapter?.setNewData(parseEmojis(_cache))
        } else {
            showOftenEmojis(parseEmojis(_cache))
        }
    }

    /**
     * Returns entries newest first by reading the stored oldest-first array from its end. Example:
     * stored [A,B,C] yields [C,B,A]. An empty string gives an empty list, and malformed JSON
     * throws JSONException.
     */
    fun parseEmojis(emojis: String): MutableList<EmojiIcon> {
        val emojiList = mutableListOf<EmojiIcon>()
        if (emojis.isNotEmpty()) {
            val emojiArray = JSONArray(emojis)
            // 01、先更新，把刚刚点击的表情,放到数组的第一个位置
            for (i in emojiArray.length() - 1 downTo 0) {
                val emojiObject = emojiArray.get(i).toString()
                val singleJsonArray = JSONObject(emojiObject)
                val file = singleJsonArray.getString("file") // 图标文件名
                val tag = singleJsonArray.getString("tag") // 图标标签
                emojiList.add(EmojiIcon(file, tag))
            }
        }
        return emojiList
    }

    fun setOnEmojiClickListener(listener: OnEmojiClickListener) {
        emojiClickListener = listener
    }

    interface OnEmojiClickListener {
        fun onEmojiClick(icon: EmojiIcon)
        fun onEmojiLongClick(emoji: EmojiIcon, singleEmoji: EmojiIcon)
        fun onEmojiDelete()
        fun onEmojiBatter(emoji: EmojiIcon, batter: Int)
    }

    companion object {
        // 声明缓存的 SharedPreferences key
        val oftenEmojiKey = "often_emoji"

        fun newInstance(listener: OnEmojiClickListener): EmojiFragment {
            val fragment = EmojiFragment()
            fragment.setOnEmojiClickListener(listener)
            return fragment
        }
    }
    /**
     * View callback that replaces the main grid's data with the given list.
     */
    override fun showEmojis(list: List<EmojiIcon>) {
        mAdapter.setNewData(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
