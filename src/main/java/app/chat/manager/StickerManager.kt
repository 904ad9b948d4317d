/*
 * Keeps three shared sticker caches: the user's sticker sets, recently used stickers and favourite
 * stickers. Each is loaded from local storage through StickerHelper the first time its getter
 * runs. Server requests go through apiService and the transformers inherited from FileUploader.
 * Success handlers change the caches and then notify every listener from
 * LMClient.getStickerEventListener(). checkStickerVersion refetches a whole list when its cache is
 * missing or older than the server's version, and release clears all three caches so the getters
 * read storage again.
 */
package app.chat.manager

import app.api.service.FileUploader
import app.chat.helper.StickerHelper
import app.net.client.handleLmApiError
import com.eldatro.imsdk.bean.message.LMStickerBean
import com.eldatro.imsdk.bean.sticker.LMStickerFavResultBean
import com.eldatro.imsdk.bean.sticker.LMStickerSetBean
import com.eldatro.imsdk.bean.sticker.LMStickerSetFavResultBean
import com.eldatro.imsdk.bean.sticker.StickerListModel
import com.eldatro.imsdk.bean.sticker.StickerSetListModel
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * As a singleton object, the three caches below are state shared by every caller in the process.
 */
object StickerManager : FileUploader() {

    /**
     * Null means not loaded yet. onStickerSetFavRemoved and isStickerSetAdded read this field
     * directly, so they see null until a getter or setter has filled it.
     */
    private var stickerSetCache: StickerSetListModel? = null
    private var timeStickerList: StickerListModel? = null
    private var favStickerList: StickerListModel? = null

    /**
     * The caller owns the returned Disposable. Errors pass through handleLmApiError, whose block
     * sends the code and message to the callback.
     */
    fun getStickerSetDetail(set_name: String, callback: LMBeanCallback<LMStickerSetBean>?): Disposable =
        apiService.getStickerSetDetail(set_name).compose(ioToMainFlowableTransformer()).subscribe({
            callback?.gotResultSuccess(it.data)
        }, {
            it.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        })

    /**
     * Moves model to the front of the recent list, then notifies and persists. Example: [A, B, C]
     * with B used again becomes [B, A, C], because every entry with B's sticker_id is removed
     * before B is inserted at index 0.
     */
    fun addToTimeStickerList(model: LMStickerBean) {
        if (getTimeStickerList() == null) {
            timeStickerList = StickerListModel()
            timeStickerList!!.list = arrayListOf()
            timeStickerList!!.type = StickerListModel.TYPE_TIME
        }

        if (timeStickerList!!.list.isNotEmpty()) {
            timeStickerList!!.list.iterator().apply {
                while (hasNext()) {
                    val item = next()
                    // Removing through the explicit iterator lets the loop drop matches while
                    // scanning, which removing from the list itself during iteration would not
                    // allow.
                    if (item.sticker_id == model.sticker_id) {
                        remove()
                    }
                }
            }
        }

        timeStickerList!!.list.add(0, model)
        LMClient.getStickerEventListener().forEach {
            it.onStickerTimeEvent(timeStickerList!!.list)
        }
        StickerHelper.saveSticker(timeStickerList!!)
    }

    /**
     * Reads the field rather than getFavStickerList, so storage is not read. When favourites are
     * not in memory nothing changes and no event fires, and the updated list is not persisted
     * here.
     */
    fun onStickerFavAdded(bean: LMStickerFavResultBean) {
        val model = favStickerList

        if (model != null) {
            model.list.iterator().apply {
                while (hasNext()) {
                    val item = next()
                    if (item.sticker_id == bean.fav.sticker.sticker_id) {
                        remove()
                    }
                }
            }
            model.version = bean.version
            model.list.add(0, bean.fav.sticker)

            LMClient.getStickerEventListener().forEach {
                it.onStickerFavEvent(model.list)
            }
        }
    }

    /**
     * Uses the getter, so storage may be read. If the set is already present, only the version is
     * updated and nothing is saved. If it is absent, it is appended at the end and saved with the
     * old version. Listeners are notified in both cases.
     */
    fun onStickerSetFavAdded(bean: LMStickerSetFavResultBean) {
        val model = getStickerSetList()

        if (null != model) {
            var isAdded = false

            model.list.forEach {
                if (it.set_name == bean.fav.sticker_set.set_name) {
                    isAdded = true
                    model.version = bean.version
                }
            }
            if (!isAdded) {
                model.list.add(bean.fav.sticker_set)
                StickerHelper.saveStickerSet(model)
            }

            LMClient.getStickerEventListener().forEach {
                it.onStickerSetEvent(model)
            }
        }
    }

    fun setFavStickerList(model: StickerListModel) {

        favStickerList = model
        StickerHelper.saveLocalSticker(model)

    }

    fun setStickerSetList(model: StickerSetListModel) {

        stickerSetCache = model
        StickerHelper.saveStickerSet(model)

    }

    /**
     * Builds the full list inside map by paging synchronously with execute(): the offset is the
     * current list size and the page size is 20. Example: pages of 20, 20 and 5 with have_next
     * false on the last one use offsets 0, 20 and 40, for a total of 45. An empty page also ends
     * the loop. A null body makes body()!! throw, and that error reaches the error handler.
     */
    fun loadStickerSets(callback: LMBeanCallback<StickerSetListModel>?) {

        Observable.just("").map {

            val stickerSetListModel = StickerSetListModel()
            stickerSetListModel.list = arrayListOf()

            var havenext = true

            // Page through the server list until no further entries come back
            while (havenext) {
                val result = apiService.listMyStickerSets(stickerSetListModel.list.size, 20).execute().body()!!
                stickerSetListModel.list.addAll(result.data.list)

                stickerSetListModel.version = result.data.version
                havenext = result.data.have_next && result.data.list.isNotEmpty()
            }

            stickerSetListModel
        }.compose(ioToMainObservableTransformer()).subscribe({

            // The callback runs before the cache is replaced and before listeners hear the new
            // list.
            callback?.gotResultSuccess(it)
            setStickerSetList(it)

            LMClient.getStickerEventListener().forEach { listener ->
                listener.onStickerSetEvent(it)
            }

        }, {
            it.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        })
    }

    /**
     * Unlike the other requests, this returns no Disposable and requires a non-null callback. The
     * result does not touch any cache.
     */
    fun searchStickerSets(keyword: String, offset: Int, limit: Int, callback: LMBeanCallback<StickerSetListModel>) {
        apiService.searchStickerSets(keyword, offset, limit).compose(ioToMainFlowableTransformer()).subscribe({
            callback.gotResultSuccess(it.data)
        }, {
            it.handleLmApiError {
                callback.gotResultFail(it.code, it.message)
            }
        })
    }

    /**
     * On success the caller gets the set first, then the result is merged into the set cache.
     */
    fun addStickerSet(set_name: String, callback: LMBeanCallback<LMStickerSetBean>?): Disposable =
        apiService.addUserStickerSet(set_name).compose(ioToMainFlowableTransformer()).subscribe({
            callback?.gotResultSuccess(it.data.fav.sticker_set)
            onStickerSetFavAdded(it.data)
        }, {
            it.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        })

    /**
     * Drops every favourite with the returned sticker_id but leaves the version and stored copy
     * unchanged. Does nothing when favourites are not in memory.
     */
    fun onStickerFavRemoved(bean: LMStickerFavResultBean) {

        val model = favStickerList

        if (model != null) {

            model.list.iterator().apply {
                while (hasNext()) {
                    val item = next()
                    if (item.sticker_id == bean.fav.sticker.sticker_id) {
                        remove()
                    }
                }
            }

            LMClient.getStickerEventListener().forEach {
                it.onStickerFavEvent(model.list)
            }
        }
    }


    /**
     * Removes only the first matching set, records the server version and persists. return@apply
     * leaves just the apply block, so listeners are still notified when no set matched; in that
     * case the version stays as it was.
     */
    fun onStickerSetFavRemoved(bean: LMStickerSetFavResultBean) {

        val model = stickerSetCache

        if (model != null) {

            model.list.iterator().apply {
                while (hasNext()) {
                    val item = next()
                    if (item.set_name == bean.fav.sticker_set.set_name) {
                        model.version = bean.version
                        remove()
                        StickerHelper.saveStickerSet(model)
                        return@apply
                    }
                }
            }

            LMClient.getStickerEventListener().forEach {
                it.onStickerSetEvent(stickerSetCache)
            }
        }
    }


    /**
     * Returns true only if the in-memory cache holds a set with that name, so it returns false
     * when the cache is not loaded yet, even if storage holds that set.
     */
    fun isStickerSetAdded(set_name: String): Boolean {

        val model = stickerSetCache

        if (model != null) {

            var isAdded = false
            model.list?.forEach {
                if (it.set_name == set_name) isAdded = true
            }
            return isAdded
        }
        return false
    }

    /**
     * On success the callback runs first, then the set is removed from the cache.
     */
    fun removeStickerSet(set_name: String, callback: LMBeanCallback<LMStickerSetBean>?): Disposable =
        apiService.removeMyStickerSet(set_name).compose(ioToMainFlowableTransformer()).subscribe({
            callback?.gotResultSuccess(it.data.fav.sticker_set)
            onStickerSetFavRemoved(it.data)
        }, {
            it.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        })

    /**
     * The argument is sent to the favourite endpoint as it stands. On success the returned sticker
     * goes to the front of the in-memory favourites.
     */
    fun addStickerFav(set_name: String, callback: LMBeanCallback<LMStickerBean>?): Disposable =
        apiService.addStickerFav(set_name).compose(ioToMainFlowableTransformer()).subscribe({
            callback?.gotResultSuccess(it.data.fav.sticker)
            onStickerFavAdded(it.data)
        }, {
            it.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        })


    /**
     * On success the returned sticker is removed from the in-memory favourites after the callback
     * runs.
     */
    fun removeStickerFav(set_name: String, callback: LMBeanCallback<LMStickerBean>?): Disposable =
        apiService.removeStickerFav(set_name).compose(ioToMainFlowableTransformer()).subscribe({
            callback?.gotResultSuccess(it.data.fav.sticker)
            onStickerFavRemoved(it.data)
        }, {
            it.handleLmApiError {
                callback?.gotResultFail(it.code, it.message)
            }
        })

    /**
     * After the caches are cleared, the next getter call reloads each list from local storage.
     */
    override fun release() {
        super.release()
        stickerSetCache = null
        timeStickerList = null
        favStickerList = null
    }

    /**
     * For each list, a refetch runs when the getter finds no cache in memory or storage, or when
     * the cached version is strictly lower than the server's. Example: cached 3 against server 5
     * refetches, while 5 against 5 does not. Failures are only logged.
     */
    fun checkStickerVersion() {

        apiService.getMyConfig().compose(ioToMainFlowableTransformer()).subscribe({
            val data_version = it.data.data_version

            if (getStickerSetList() != null) {
                if (getStickerSetList()!!.version < data_version.sticker_set_list_version) {
                    fetchStickerSetList()
                }
            } else {
                fetchStickerSetList()
            }

            if (getFavStickerList() != null) {
                if (getFavStickerList()!!.version < data_version.sticker_fav_list_version) {
                    fetchFavStickerList()
                }
            } else {
                fetchFavStickerList()
            }

        }, {
            it.handleLmApiError {
                LMLogUtils.d("lm_sticker", "checkStickerVersion faile ${it.message}")
            }
        })
    }

    /**
     * Storage is read only while the field is null. If storage has nothing, the result stays null
     * and the next call tries storage again.
     */
    fun getStickerSetList(): StickerSetListModel? {

        if (null == stickerSetCache) {
            val localCache = StickerHelper.findStickerSets()
            if (localCache != null) {
                stickerSetCache = localCache
            }
        }
        return stickerSetCache
    }

    /**
     * Assigns the storage result even when it is null, so later calls keep retrying storage until
     * a list exists.
     */
    fun getTimeStickerList(): StickerListModel? {

        if (null == timeStickerList) {
            timeStickerList = StickerHelper.findStickerList()
        }

        return timeStickerList
    }

    fun getFavStickerList(): StickerListModel? {

        if (null == favStickerList) {
            favStickerList = StickerHelper.findStickerRecord()
        }

        return favStickerList
    }

    /**
     * Pages favourites with an offset that advances by the size of each returned page, stopping
     * when have_next is false. setFavStickerList runs inside map, so the cache and storage are
     * written there. Listeners are not notified, and both subscribe handlers are empty, so errors
     * are dropped.
     */
    fun fetchFavStickerList() {
        Observable.just("").map {

            val model = StickerListModel()
            val stickerList = arrayListOf<LMStickerBean>()
            var currentOffset = 0
            var havenext = true

            while (havenext) {
                val result = apiService.listFavStickers(currentOffset).execute().body()!!
                model.version = result.data.version
                stickerList.addAll(result.data.list)
                havenext = result.data.have_next
                currentOffset += result.data.list.size
            }

            model.list = stickerList
            model.type = StickerListModel.TYPE_FAV
            setFavStickerList(model)
        }.compose(ioToMainObservableTransformer()).subscribe({
        }, {
        })
    }

    /**
     * Uses the same paging as loadStickerSets but without a callback. On success the cache is
     * replaced and persisted, then listeners are notified; errors are dropped.
     */
    fun fetchStickerSetList() {

        Observable.just("").map {
            val stickerSetListModel = StickerSetListModel()
            stickerSetListModel.list = arrayListOf()

            var havenext = true

            // Page through the server list until no further entries come back
            while (havenext) {

                val result = apiService.listMyStickerSets(stickerSetListModel.list.size, 20)
                    .execute().body()!!
                stickerSetListModel.list.addAll(result.data.list)

                stickerSetListModel.version = result.data.version
                havenext = result.data.have_next && result.data.list.isNotEmpty()

            }
            stickerSetListModel
        }.compose(ioToMainObservableTransformer())
            .subscribe({
                setStickerSetList(it)

                LMClient.getStickerEventListener().forEach { listener ->
                    listener.onStickerSetEvent(it)
                }
            }, {
            })
    }

}
