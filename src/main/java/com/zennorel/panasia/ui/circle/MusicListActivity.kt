/*
 * Lists the songs found on the device in a pull-to-refresh, pageable list, and when a song is
 * tapped it posts it as a ChooseMusicEvent and closes. Songs are read through AudioUtils into
 * musicList, and that list goes to the presenter together with listPosition. The presenter answers
 * through getMusicListFinish or loadMoreMusicListFinish, and both of these pass the result to
 * loadData. loadData saves the returned position and decides whether load-more stays on.
 */
package com.zennorel.panasia.ui.circle

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.core.ext.requestPermission
import com.zennorel.panasia.ui.circle.adapter.MusicListAdapter
import com.zennorel.panasia.ui.circle.contract.MusicContract
import com.zennorel.panasia.ui.circle.contract.impl.MusicImpl
import com.zennorel.panasia.ui.circle.event.ChooseMusicEvent
import com.zennorel.panasia.ui.circle.model.Song
import com.zennorel.panasia.ui.circle.utils.AudioUtils
import com.zennorel.panasia.ui.news.widget.SimpleDividerItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_music_list.*

@LayoutRes(R.layout.activity_music_list)
@Presenter(MusicImpl::class)
class MusicListActivity :
    PanasiaBaseMvpActivity<MusicContract.View, MusicContract.Presenter>(),
    MusicContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    MusicListActivity::class.java
                )
            )
        }
    }

    // Every song read from the device: the presenter gets this whole list on each call, and
    // loadData compares its size with each returned list.
    private var musicList: ArrayList<Song> = ArrayList()

    val mAdapter by lazy { MusicListAdapter() }

    // Page position shared with the presenter: it is sent with each request, reset to 1 on
    // refresh, and replaced by the position each finish callback returns.
    var listPosition = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData runs before initView so that the adapter is attached to rv_list before the
        // permission callback can request data.
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        // Read before the permission prompt, so on a first launch this may come back empty until the
        // grant reads it again.
        musicList = AudioUtils.getAllSongs(this)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.addItemDecoration(
            SimpleDividerItemDecoration(
                10,
                10,
                0,
                0
            )
        )
        rv_list.adapter = mAdapter
        scroll_back_layout.setup()
    }

    private fun initView() {
        // Songs are read again and the first page is requested only when the permission is
        // granted; on denial nothing is requested.
        Manifest.permission.READ_EXTERNAL_STORAGE.requestPermission(this) {
            if (it) {
                musicList = AudioUtils.getAllSongs(this)
                mPresenter.getMusicList(listPosition, musicList)
            }
        }
    }

    private fun initListener() {
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            if (adapter.data.size > 0) {
                val data = adapter.data[position]
                when (data) {
                    is Song -> {
                        ChooseMusicEvent.post(data)
                        finish()
                    }
                }
            }
        }
        // A refresh rescans storage and reads the songs again, then asks again from position 1.
        news_refreshLayout.setOnRefreshListener {
            refreshMusicList()
            listPosition = 1
            mPresenter.getMusicList(listPosition, musicList)
        }
        news_refreshLayout.setOnLoadMoreListener {
            // Load-more sends the listPosition stored by the previous finish callback.
            mPresenter.loadMoreMusicList(listPosition, musicList)
        }
    }

    private fun refreshMusicList() {
        // Asks the media scanner to scan the external storage root so that newly added files can
        // show up in later queries.
        MediaScannerConnection.scanFile(this, arrayOf(Environment.getExternalStorageDirectory().absolutePath), null, null)
        musicList = AudioUtils.getAllSongs(this)
    }

    override fun getMusicListFinish(listPosition: Int, list: MutableList<Song>) {
        news_refreshLayout.finishRefresh()
        loadData(listPosition, list)
    }

    override fun loadMoreMusicListFinish(listPosition: Int, list: MutableList<Song>) {
        news_refreshLayout.finishLoadMore()
        loadData(listPosition, list)
    }

    private fun loadData(listPosition: Int, list: List<Song>) {
        // Load-more stays on while the returned list is shorter than all songs: with 25 songs, a
        // list of 10 turns it on and a list of 25 turns it off.
        news_refreshLayout.setEnableLoadMore(this.musicList.size > list.size)
        this.listPosition = listPosition
        // The clear is skipped for an empty result; setNewData then receives the list either way.
        if (list.isNotEmpty()) {
            mAdapter.data.clear()
        }
        mAdapter.setNewData(list)
    }
}
