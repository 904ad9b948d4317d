/*
 * Shows emojis in a six-column grid, with a header grid of recently used emojis above it. The
 * presenter's result reaches the main adapter through showEmojis. The recent list is kept in
 * SPUtils as a JSON array string under oftenEmojiKey and rebuilt after every pick. Every adapter
 * callback goes to the listener and also records the picked emoji. initRecyclerView must run
 * before loadOftenEmojis, because the header is attached to the lateinit main adapter.
 */
package com.zennorel.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.base.SwipeBackActivity
import com.zennorel.business.emoji.adapter.EmojiAdapter
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.emoji.mvp.EmojiContract
import com.zennorel.business.emoji.mvp.EmojiImpl
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.chat.R
import com.blankj.utilcode.util.SPUtils
import org.json.JSONArray
import org.json.JSONObject

class LMEmojiFragment : BaseMvpFragment<EmojiContract.View, EmojiContract.Presenter>(), EmojiContract.View {
    override var mPresenter: EmojiContract.Presenter = EmojiImpl()
    /**
     * Resolved against the current view on each use; the cast throws if the view is null or has no
     * such id.
     */
    private val recyclerViewLazy: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.emojiRecyclerView) as RecyclerView
    /**
     * Like recyclerViewLazy, this looks up the view on each call, and the cast throws if there is
     * no view or no such id.
     */
    private val ivDeleteLazy: View get() = view?.findViewById<View>(R.id.iv_delete) as View
    /**
     * Stays null until bindClickListeners runs, so updateSendButton changes nothing before then.
     */
    private var sendView: View? = null
    var listener: OnEmojiClickListener? = null
    var oftenRecyclerView: RecyclerView? = null
    /**
     * Null until a header exists; saveOftenEmoji checks this to choose between refreshing the
     * header and creating it.
     */
    var oftenAdapter: EmojiAdapter? = null
    /**
     * Assigned only when the fragment has an activity; showEmojis and addOftenHeader throw if it
     * was never set.
     */
    lateinit var adapter: EmojiAdapter
    /**
     * Both grids' layout managers read this, and the adapter's scroll callback toggles it.
     */
    private var scrollEnabled = true

    companion object {
        val oftenEmojiKey = "often_emoji"

        /**
         * The listener is stored on the instance before it is attached, so callbacks work from the
         * first click.
         */
        fun newInstance(listener: OnEmojiClickListener): LMEmojiFragment =
            LMEmojiFragment().apply { setOnEmojiClickListener(listener) }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_bc_emoji_layout
    }

    /**
     * Set the emoji view's onclick callback
     *
     * @param listener
     */
    fun setOnEmojiClickListener(listener: OnEmojiClickListener) {
        this.listener = listener
    }

    fun isScrollEnabled(): Boolean = scrollEnabled

    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }

    fun getRecyclerView() = recyclerViewLazy

    fun getIvDelete() = ivDeleteLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: loadOftenEmojis may add a header to the adapter that initRecyclerView
        // creates.
        initRecyclerView()
        bindClickListeners()
        loadOftenEmojis()
    }

    private fun bindClickListeners() {
        sendView = view?.findViewById(R.id.tv_send)
        sendView?.apply {
            setOnRxClicksListener {
                listener?.onSendClick()
            }
        }
        getIvDelete().setOnRxClicksListener {
            listener?.onDeleteClick()
        }
    }

    fun initRecyclerView() {
        activity?.let {
            getRecyclerView().layoutManager = object : GridLayoutManager(context, 6) {
                // This is asked on every scroll attempt, so setScrollEnabled takes effect without
                // rebuilding the layout manager.
                override fun canScrollVertically(): Boolean {
                    return isScrollEnabled()
                }
            }
            adapter = createAdapter()
            getRecyclerView().adapter = adapter
        }
    }

    fun loadOftenEmojis() {
        mPresenter.loadEmojis()
        val emoji = SPUtils.getInstance().getString(oftenEmojiKey)
        // A header is built only if some recent emojis were saved before.
        if (emoji.isNotEmpty()) {
            addOftenHeader()
            oftenAdapter?.setNewData(parseEmojis(emoji))
        }
    }

    /**
     * Each call inflates a new header with no parent, replaces oftenRecyclerView and oftenAdapter,
     * and adds the header to the main adapter.
     */
    fun addOftenHeader(list: List<EmojiIcon>? = null) {
        val head = LayoutInflater.from(mContext).inflate(R.layout.layout_often_emoji, null)
        head.apply {
            findViewById<View>(R.id.iv_close).setOnRxClicksListener {
                listener?.onCloseClick()
            }
            oftenRecyclerView = findViewById(R.id.rv_often_emoji)
            oftenRecyclerView?.apply {
                layoutManager = object : GridLayoutManager(this@LMEmojiFragment.context, 6) {
                    override fun canScrollVertically(): Boolean {
                        return isScrollEnabled()
                    }
                }
            }
            oftenAdapter = createAdapter()
            list?.apply { oftenAdapter?.setNewData(this) }
            oftenRecyclerView?.adapter = oftenAdapter
            adapter.addHeaderView(this)
        }
    }

    /**
     * The callbacks are, in order, single pick, pair pick, directional pick and scroll toggle. A
     * pair records icon1 at once and icon2 200 ms later, so icon2 ends up as the most recent.
     */
    fun createAdapter(): EmojiAdapter =
        EmojiAdapter({
            listener?.onEmojiSelected(it)
            saveOftenEmoji(it)
        }, { icon1, icon2 ->
            listener?.onEmojiPairSelected(icon1, icon2)
            saveOftenEmoji(icon1)
            delayFunc(200) {
                saveOftenEmoji(icon2)
            }
          }, { icon, direction ->
            saveOftenEmoji(icon)
            listener?.onEmojiSelectedAt(icon, direction)
        }, {
            // 同步列表滚动开关与侧滑返回开关
            setScrollEnabled(it)
            (activity as? SwipeBackActivity)?.setSwipeBackEnable(it)
        })

    /**
     * Keeps at most six recent emojis, oldest first. A picked emoji already in the list moves to
     * the end. With [A,B,C,D,E,F] stored, picking C gives [A,B,D,E,F,C]. Picking G gives seven
     * items, and A is dropped, leaving [B,C,D,E,F,G].
     */
    fun saveOftenEmoji(icon: EmojiIcon) {
        val emoji = SPUtils.getInstance().getString(oftenEmojiKey)
        val array = JSONArray()
        if (emoji.isNotEmpty()) {
            val jsonArray = JSONArray(emoji)
            val newList = mutableListOf<EmojiIcon>()
            for (i in 0 until jsonArray.length()) {
                val obj = JSONObject(jsonArray.get(i).toString())
                val file = obj.getString("file")
                val tag = obj.getString("tag")
                newList.add(EmojiIcon(file, tag))
            }
            if (newList.contains(icon)) newList.remove(icon)
            newList.add(icon)
            if (newList.size > 6) newList.removeAt(0)
            for (i in newList.indices) {
                val obj = JSONObject()
                obj.put("file", newList[i].file)
                obj.put("tag", newList[i].tag)
                array.put(obj)
            }
        } else {
            val obj = JSONObject()
            obj.put("file", icon.file)
            obj.put("tag", icon.tag)
            array.put(obj)
        }
        // Every backslash is removed from the serialized text, so escapes such as \/ are stored as
        // plain characters.
        val ns = array.toString().replace("\\", "")
        SPUtils.getInstance().put(oftenEmojiKey, ns)
        // Once a header exists, only its data is replaced; the first save builds the header.
        if (oftenAdapter != null) {
            oftenAdapter?.setNewData(parseEmojis(ns))
        } else {
            addOftenHeader(parseEmojis(ns))
        }
    }

    fun parseEmojis(emoji: String): MutableList<EmojiIcon> {
        val list = mutableListOf<EmojiIcon>()
        if (emoji.isNotEmpty()) {
            val jsonArray = JSONArray(emoji)
            // Reads back to front, so the most recent emoji comes first: a stored [B,C,G] is shown
            // as G, C, B.
            for (i in jsonArray.length() - 1 downTo 0) {
                val obj = JSONObject(jsonArray.get(i).toString())
                val file = obj.getString("file")
                val tag = obj.getString("tag")
                list.add(EmojiIcon(file, tag))
            }
        }
        return list
    }

    override fun showEmojis(list: List<EmojiIcon>) {
        // This replaces the main grid's data; the recent header added through addHeaderView is
        // separate from this list.
        adapter.setNewData(list)
    }

    /**
     * Listener for emoji click events
     */
    interface OnEmojiClickListener {

        /**
         * Click callback for emoticon list
         *
         * @param emojiIcon
         */
        fun onEmojiSelected(emojiIcon: EmojiIcon)

        /**
         * Click callback for emoticon list
         *
         * @param emojiIcon
         */
        fun onEmojiSelectedAt(emojiIcon: EmojiIcon, direction: Int)

        /**
         * Click callback for emoticon list
         *
         * @param emojiIcon1
         * @param emojiIcon2
         */
        fun onEmojiPairSelected(emojiIcon1: EmojiIcon, emojiIcon2: EmojiIcon)

        /**
         * 发送按钮点击
         */
        fun onSendClick()

        /**
         * 删除点击
         */
        fun onDeleteClick()

        /**
         * 常用表情关闭点击
         */
        fun onCloseClick()

    }

    fun updateSendButton(visibleCount: Int){
        // A count of 0 or less disables the send view and dims it to 0.4 alpha; any positive count
        // restores it.
        if(visibleCount>0){
            sendView?.isEnabled = true
            sendView?.alpha=1f
        }else{
            sendView?.isEnabled = false
            sendView?.alpha=0.4f
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
