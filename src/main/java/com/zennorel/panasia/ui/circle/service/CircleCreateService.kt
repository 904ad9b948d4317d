/*
 * Publishes a circle post in the background as a share, album, video or music post. Callers use
 * startPublish or startFromModel, which pack the post into Intent extras; onHandleIntent reads
 * them back and picks one publish method by which extras are present. Each publish method first
 * builds a local preview through localPublish, which queues it in CircleQueue and posts
 * CircleCreateEvent, then uploads media and calls addPublish. publish subscribes to that chain
 * and, keyed by the same createTime, removes the queued preview on success or moves it offline on
 * failure, posting CircleCreateServiceEvent either way.
 */
package com.zennorel.panasia.ui.circle.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.sendAnalyticsEvent
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.event.CircleCreateEvent
import com.zennorel.panasia.ui.circle.event.CircleCreateServiceEvent
import com.zennorel.panasia.ui.circle.ext.initContent
import com.zennorel.panasia.ui.circle.model.CircleImageModel
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.model.MemberInfoModel
import com.zennorel.panasia.ui.circle.model.NewsInfoModel
import com.zennorel.panasia.ui.circle.model.UploadModel
import com.zennorel.panasia.ui.circle.queue.CircleQueue
import com.zennorel.panasia.ui.circle.utils.FileSizeUtil
import com.zennorel.panasia.ui.circle.utils.MediaUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import top.zibin.luban.Luban

class CircleCreateService : IntentService(CircleCreateService::class.java.name) {

    /**
     * Holds only the subscription from the latest publish call; each publish method overwrites it.
     */
    private var disposable: Disposable? = null

    /**
     * Runs on the IntentService worker thread, so localPublish and its Luban compression run here
     * synchronously before the network chain is subscribed. Extras come back as platform-typed
     * strings that are handed to non-null parameters, so every extra the chosen branch reads has
     * to be present; startPublish and startFromModel put the whole set for each branch.
     */
    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            val content = it.getStringExtra(CONTENT_TAG)
            val address = it.getStringExtra(ADDRESS_TAG)
            val lat = it.getStringExtra(LAT_TAG)
            val lng = it.getStringExtra(LNG_TAG)
            // Absent or zero means a new post, and resolveTimestamp then substitutes the current
            // time in seconds.
            val reDealCreateTime = it.getLongExtra(IS_CREATE_ITEM_TAG, 0)
            val share_title = it.getStringExtra(SHARE_TITLE_TAG)
            val share_content = it.getStringExtra(SHARE_CONTENT_TAG)
            val share_url = it.getStringExtra(SHARE_URL_TAG)
            val share_id = it.getStringExtra(SHARE_ID_TAG)
            val share_type = it.getStringExtra(SHARE_TYPE_TAG)
            // Branch order matches startPublish: share first, then image list, then video, with
            // music as the fallback when none of those extras is set.
            if (intent.hasExtra(SHARE_URL_TAG)){
                publishShare(content, share_title, share_url, share_content, share_id, share_type)
            }else if(it.hasExtra(IMAGE_LIST_TAG))  {
                val imageList = it.getStringArrayListExtra(IMAGE_LIST_TAG)
                LogUtils.d("red_wall_post_circle", "imageList------>>>" + imageList.size)
                // Location is passed on only when the address extra is non-empty; startPublish and
                // startFromModel write address, lat and lng together or not at all.
                if (address.isNullOrEmpty()) {
                    publishAlbum(content, imageList, dealCreateTime = reDealCreateTime)
                } else {
                    publishAlbum(content, imageList, address, lng, lat, reDealCreateTime)
                }
            }else if(it.hasExtra(VIDEO_URL_TAG)) {
                val videoUrl = it.getStringExtra(VIDEO_URL_TAG)
                val videoTime = it.getStringExtra(VIDEO_TIME_TAG)
                val videoFirstFrame = it.getStringExtra(VIDEO_FRAME_TAG)
                LogUtils.d("red_wall_post_circle", "videoUrl------>>>" + videoUrl)
                LogUtils.d("red_wall_post_circle", "videoTime------>>>" + videoTime)
                LogUtils.d("red_wall_post_circle", "videoFirstFrame------>>>" + videoFirstFrame)

                if (address.isNullOrEmpty()) {
                    publishVideo(content, videoFirstFrame, videoTime, videoUrl,
                        dealCreateTime = reDealCreateTime)
                } else {
                    publishVideo(content, videoFirstFrame, videoTime, videoUrl, address, lng, lat, reDealCreateTime)
                }
            }else {
                // Reached for any intent without share, image or video extras, including one whose
                // music fields are empty strings.
                val musicUrl = it.getStringExtra(MUSIC_URL_TAG)
                val musicName = it.getStringExtra(MUSIC_NAME_TAG)
                val musicSinger = it.getStringExtra(MUSIC_SINGER_TAG)
                LogUtils.d("red_wall_post_circle", "music------>>>" + musicUrl)
                LogUtils.d("red_wall_post_circle", "musicName------>>>" + musicName)
                LogUtils.d("red_wall_post_circle", "musicSinger------>>>" + musicSinger)
                if (address.isNullOrEmpty()) {
                    publishMusic(content, musicName, musicUrl, musicSinger,
                        dealCreateTime = reDealCreateTime)
                } else {
                    publishMusic(content, musicName, musicUrl, musicSinger, address, lng, lat, reDealCreateTime)
                }
            }
        }

    }

    /**
     * Builds a share preview with no images, then posts only content, share_id and share_type to
     * addPublish, so the title, url and content appear only in the preview. Share posts always get
     * a fresh timestamp because the intent's create time is not passed in.
     */
    private fun publishShare(
        content: String,
        shareTitle: String,
        shareUrl: String,
        shareContent: String,
        shareId: String,
        shareType: String
    ) {
        val createTime = resolveTimestamp(0L)
        val tempImages = arrayListOf<CircleImageModel>()
        // Note the argument mapping: shareContent feeds share_thumb, which is also what selects
        // the share branch in localPublish, and shareTitle feeds share_content.
        val observable = localPublish(
            content,
            createTime,
            share_thumb = shareContent, share_content = shareTitle, share_url = shareUrl
        ){ tempImages }.flatMap {
            val map = hashMapOf<String, String>()
            if (content.isNotEmpty()) {
                map["content"] = content
            }
            map["share_id"] = shareId
            map["share_type"] = shareType
            ApiManager.panasiaService.addPublish(map)
        }
        disposable = publish(observable, createTime, content, "", "", "")
    }

    /**
     * Runs the given chain on the io scheduler and handles the result on the main thread. On
     * success it stamps the returned CircleModel with the createTime the preview was queued under,
     * runs initContent as localPublish did for the preview, removes the queued preview, sends the
     * analytics event and posts a success event with the server data. On error it shows a toast,
     * moves the queued entry offline and posts a failure event. When the chain is empty because no
     * member is logged in, neither callback runs.
     */
    private fun publish(
        observable: Observable<ResultBean<CircleModel>>,
        createTime: Long,
        content: String,
        address: String = "",
        lng: String = "",
        lat: String = "",
        placeId: String = ""
    ): Disposable {
        return observable.doOnNext {
            it.data.create_time = createTime
            LogUtils.d(
                "red_wall_post_circle",
                "publish-----content->>>" + content
            )
            it.data.initContent()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.d("azhansy", "服务成功发表======")
                CircleQueue.removeByCreateTime(createTime)
                "D0102_Cricle_Submit".sendAnalyticsEvent()
                CircleCreateServiceEvent.post(true, createTime, it.data)
                stopSelf()
            }, {
                LogUtils.d("red_wall_post_circle", "error------>>>" + it)
                ToastUtils.showShort("圈子发表失败，请稍后重试！")
                CircleQueue.moveToOffline(createTime)
                CircleCreateServiceEvent.post(false, createTime)
                it.printStackTrace()
                stopSelf()
            })
    }

    /**
     * Uploads the image paths and publishes the result as the image field. An empty path list
     * skips the upload and sends an empty string for image, so a text-only post also goes through
     * this method.
     */
    private fun publishAlbum(
        content: String,
        path: List<String>,
        address: String = "",
        lng: String = "",
        lat: String = "",
        dealCreateTime: Long = 0L
    ) {
        val createTime = resolveTimestamp(dealCreateTime)
        val observable = localAlbumPublish(content, path, createTime, address, lng, lat)
            .flatMap {
                if (path.isEmpty()) {
                    Observable.just("")
                } else {
                    path.upload()
                }
            }
            .flatMap { images ->
                val map = hashMapOf<String, String>()
                if (content.isNotEmpty()) {
                    map["content"] = content
                }
                map["image"] = images
                // All three location values must be non-empty; if any one is missing, none of them
                // is sent.
                if (lng.isNotEmpty() && lat.isNotEmpty() && address.isNotEmpty()) {
                    map["lng"] = lng
                    map["lat"] = lat
                    map["address"] = address
                }
                ApiManager.panasiaService.addPublish(map)
            }
        disposable = publish(observable, createTime, content, address, lng, lat)
    }

    /**
     * Shows the preview with the compressed first frame, then hands off to uploadVideoFiles, which
     * uploads the original video and frame files.
     */
    private fun publishVideo(
        content: String,
        videoFrame: String,
        videoTime: String,
        videoUrl: String,
        address: String = "",
        lng: String = "",
        lat: String = "",
        dealCreateTime: Long = 0L
    ) {
        val createTime = resolveTimestamp(dealCreateTime)
        val observable = localVideoPublish(
            content, videoFrame, videoUrl, createTime,
            videoTime, address, lng, lat
        ).flatMap {
            uploadVideoFiles(videoUrl, content, videoFrame, videoTime, address, lng, lat)
        }
        disposable = publish(observable, createTime, content, address, lng, lat)
    }

    /**
     * Uploads the local music file with Global.mediaUploadType and publishes the returned filename
     * together with the name and singer. The preview gets an empty image list.
     */
    private fun publishMusic(
        content: String,
        musicName: String,
        musicUrl: String,
        singer: String,
        address: String = "",
        lng: String = "",
        lat: String = "",
        dealCreateTime: Long = 0L
    ) {
        val createTime = resolveTimestamp(dealCreateTime)
        val tempImages = arrayListOf<CircleImageModel>()
        val observable = localPublish(
            content,
            createTime,
            music = musicName, musicUrl = musicUrl, musicSinger = singer,
            address = address, lng = lng, lat = lat
        ) { tempImages }.flatMap {
            // The upload result carries the server filename that becomes the music field below.
            musicUrl.upload(Global.mediaUploadType)
        }.flatMap {
            val map = hashMapOf<String, String>()
            if (content.isNotEmpty()) {
                map["content"] = content
            }
            map["music"] = it.data.filename
            map["music_name"] = musicName
            map["music_singer"] = singer
            if (lng.isNotEmpty() && lat.isNotEmpty() && address.isNotEmpty()) {
                map["lng"] = lng
                map["lat"] = lat
                map["address"] = address
            }
            ApiManager.panasiaService.addPublish(map)
        }
        disposable = publish(observable, createTime, content, address, lng, lat)
    }

    /**
     * Turns a zero create time into the current time in whole seconds and keeps any other value.
     * For example, 1234567 ms since the epoch becomes 1234, while a passed 98765 is returned
     * unchanged, so a re-published post keeps the key its queue entry is stored under.
     */
    private fun resolveTimestamp(dealCreateTime: Long): Long {
        var createTime = dealCreateTime
        if (createTime.toString() == "0") {
            createTime = System.currentTimeMillis() / 1000
        }
        return createTime
    }

    //对视频文件进行压缩，低于20M视频直接上传
    private fun compressVideoIfNeeded(videoUrl: String): Observable<String> {
        // Dividing the size in bytes by 1048576 gives mebibytes: a 31457280-byte file is 30 and
        // gets compressed, while one of exactly 20 does not. Compression runs lazily inside
        // fromCallable on whichever scheduler subscribes, and the Observable emits the compressed
        // file's path.
        return if (FileSizeUtil.readFileLength(File(videoUrl)) / 1048576f > 20) {
            Observable.fromCallable {
                val config = LocalMediaConfig.Buidler()
                    .setVideoPath(videoUrl)//视频地址
                    .doH264Compress(
                        AutoVBRMode()//视频压缩模式
                    )
                    .setFramerate(15)//视频帧率
                    .setScale(1.0f)//尺寸模式.
                    .build()
                val onlyCompressOverBean = LocalMediaCompress(config).startCompress()
                onlyCompressOverBean.videoPath
            }
        } else {
            Observable.just(videoUrl)
        }
    }

    //分两步：1.上传文件；2.发表圈子
    private fun uploadVideoFiles(
        videoUrl: String,
        content: String,
        videoFrame: String,
        videoTime: String,
        address: String = "",
        lng: String = "",
        lat: String = ""
    ): Observable<ResultBean<CircleModel>> {
        // Uploads the video with Global.mediaUploadType and the first frame with the default type
        // in parallel, each on the io scheduler; zip waits for both and pairs them as video first,
        // then cover. If either upload fails, zip fails and no post is sent. The resolution is
        // read from the local video file, not from the upload result.
        return Observable.zip(
            videoUrl.upload(Global.mediaUploadType).subscribeOn(Schedulers.io())
                .map { it.data },
            videoFrame.upload().subscribeOn(Schedulers.io()).map { it.data },
            BiFunction<UploadModel, UploadModel, Pair<UploadModel, UploadModel>> { t1, t2 ->
                return@BiFunction Pair(t1, t2)
            }).flatMap {
            val map = hashMapOf<String, String>()
            if (content.isNotEmpty()) {
                map["content"] = content
            }
            map["video_resolution"] = MediaUtil.getVideoResolution(videoUrl)
            map["video"] = it.first.filename
            map["video_cover"] = it.second.filename
            map["video_length"] = videoTime
            if (lng.isNotEmpty() && lat.isNotEmpty() && address.isNotEmpty()) {
                map["lng"] = lng
                map["lat"] = lat
                map["address"] = address
            }
            ApiManager.panasiaService.addPublish(map)
        }

    }

    //视频预展示
    private fun localVideoPublish(
        content: String,
        videoFrame: String,
        videoUrl: String,
        createTime: Long,
        videoTime: String,
        address: String = "",
        lng: String = "",
        lat: String = ""
    ): Observable<Unit> {
        // videoUrl and videoTime are passed positionally into video and videoTime, and a non-empty
        // video makes localPublish take the first image as the cover.
        return localPublish(
            content,
            createTime, videoUrl,
            videoTime, address = address, lng = lng, lat = lat) {
            // The first frame is compressed with Luban and then measured, so the preview has real
            // dimensions. The result always holds one element, which localPublish relies on when
            // it reads image[0] for a video.
            val tempVideoFrameFile = Luban.with(UIUtil.getContext())
                .load(File(videoFrame))
                .get(videoFrame)
            val tempImage = tempVideoFrameFile.path
            val bitmap = BitmapFactory.decodeFile(tempImage)
            val height = bitmap.height
            val width = bitmap.width
            val model = CircleImageModel(height, width, tempImage)
            bitmap.recycle()
            listOf(model)
        }
    }

    //相册预展示
    private fun localAlbumPublish(
        content: String,
        path: List<String>,
        createTime: Long,
        address: String = "",
        lng: String = "",
        lat: String = ""
    ): Observable<Unit> {
        // A single image is compressed with Luban and measured so the preview has its size, while
        // two or more images keep their original paths with no size. For example, one path gives
        // one model with height and width, and three paths give three url-only models. The upload
        // in publishAlbum uses the original paths in both cases.
        return localPublish(
            content,
            createTime,
            address = address, lng = lng, lat = lat
        ) {
            if (path.size == 1) {
                path.map { filePath ->
                    val updateFile = Luban.with(UIUtil.getContext())
                        .load(File(filePath))
                        .get(filePath)
                    val tempImage = updateFile.path
                    val bitmap = BitmapFactory.decodeFile(tempImage)
                    val height = bitmap.height
                    val width = bitmap.width
                    val model = CircleImageModel(height, width, tempImage)
                    // The bitmap is decoded only to read its size, so it is recycled right after.
                    bitmap.recycle()
                    model
                }
            } else {
                path.map {
                    CircleImageModel(url = it)
                }
            }
        }
    }

    /**
     * Builds a pending CircleModel for the preview, initialises its content, adds it to
     * CircleQueue as a temporary entry and posts CircleCreateEvent, all at call time rather than
     * on subscription. The model kind is chosen in this order: music when musicUrl is non-empty,
     * then share when share_thumb is non-empty, otherwise video or images. It returns an
     * Observable that emits one Unit, so the caller's flatMap runs once. When no member is logged
     * in, it returns an empty Observable with nothing queued, which skips the whole upload.
     */
    private fun localPublish(
        content: String,
        createTime: Long,
        video: String = "",
        videoTime: String = "",
        music: String = "",
        musicUrl: String = "",
        musicSinger: String = "",
        address: String = "",
        lng: String = "",
        lat: String = "",
        share_thumb: String = "",
        share_content: String = "",
        share_url: String = "",
        imageModel: () -> List<CircleImageModel>
    ): Observable<Unit> {
        if (PanasiaApplication.instance.currentMember == null) {
            //如果没有登录
            return Observable.empty()//不作任何操作
        }
        val loginInfo = PanasiaApplication.instance.currentMember
        loginInfo?.let {
            // imageModel is invoked only for a logged-in member, so no compression runs when
            // publishing is skipped.
            val image = imageModel().toMutableList()
            val memberModel = MemberInfoModel(
                it.id, it.levelId, it.sex,
                it.nickname ?: "", it.headImg ?: ""
            )

            val circleModel = if (musicUrl.isNotEmpty()) {
                CircleModel(
                    "", it.id,
                    video, content, "", "0", 0, image, 0, createTime
                    , 0, 0, 0, memberModel, "",
                    music = musicUrl, music_name = music, musicSinger = musicSinger,
                    address = address, lat = lat, lng = lng
                )
            } else if (share_thumb.isNotEmpty()) {
                val id = it.id
                val newsInfo = NewsInfoModel("", share_content, 1, 1, arrayListOf<String>(), content)
                CircleModel(
                    "", id,
                    "", content, "", "0", 0, image, 0, createTime
                    , 0, 0, 0, memberModel,
                    news_info = newsInfo
                )
            } else {
                val id = it.id
                // For a video post, the cover is the compressed first frame from
                // localVideoPublish. Image posts leave the cover empty.
                val img = if (video.isNotEmpty()) image[0].url else ""
                CircleModel(
                    "", id,
                    video, content, "", "0", 0, image, 0, createTime
                    , 0, 0, 0, memberModel,
                    video_cover = img, video_length = videoTime,
                    address = address, lat = lat, lng = lng
                )
            }
            circleModel.initContent()
            CircleQueue.addTemp(circleModel)
            CircleCreateEvent.post(circleModel)
        }
        return Observable.fromCallable { Unit }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("azhansy", "服务发表 onDestroy======")
    }

    /**
     * onHandleIntent reads the tag constants, but startPublish and startFromModel write the same
     * keys as string literals, so a renamed key must be changed in both places.
     */
    companion object {
        private const val CONTENT_TAG = "content"
        private const val IMAGE_LIST_TAG = "image_list"
        private const val VIDEO_TIME_TAG = "video_time"
        private const val VIDEO_FRAME_TAG = "video_frame"
        private const val VIDEO_URL_TAG = "video_url"
        private const val MUSIC_URL_TAG = "music_url"
        private const val MUSIC_NAME_TAG = "music_name"
        private const val MUSIC_SINGER_TAG = "music_singer"
        private const val ADDRESS_TAG = "address_tag"
        private const val LAT_TAG = "lat_tag"
        private const val LNG_TAG = "lng_tag"
        private const val SHARE_TITLE_TAG = "share_title_tag"
        private const val SHARE_CONTENT_TAG = "share_content_tag"
        private const val SHARE_URL_TAG = "share_url_tag"
        private const val SHARE_ID_TAG = "share_id_tag"
        private const val SHARE_TYPE_TAG = "share_type_tag"
        private const val PLACE_ID_TAG = "place_id"
        private const val IS_CREATE_ITEM_TAG = "is_create_item"//是否重新发表，用于重新发表需要修改时间，如果这里为0，则服务中会重新赋值

        /**
         * 统一收集类型，外部只需要调用这个方法
         */
        fun startPublish(
            context: Context,
            content: String,
            list: List<String>? = null,
            videoUrl: String = "",
            videoFirstFrame: String = "",
            videoTime: String = "",
            musicUrl: String = "",
            singer: String = "",
            musicName: String = "",
            lng: String = "",
            lat: String = "",
            address: String,
            shareContent: String = "",
            shareTitle: String = "",
            shareUrl: String = "",
            shareId: String = "",
            shareType: String = ""
        ) {
            // Packs one post into extras. A share needs both title and url non-empty. Otherwise a
            // non-null list, even an empty one, makes an album, a non-empty videoUrl makes a
            // video, and anything else is sent as music. The list is cast to ArrayList, so callers
            // must pass one. Location extras are written only when lng, lat and address are all
            // non-empty.
            val intent = Intent(context, CircleCreateService::class.java)
            intent.putExtra("content", content)
            if (shareTitle.isNotEmpty() && shareUrl.isNotEmpty()){ //转发
                intent.putExtra("share_title_tag", shareTitle)
                intent.putExtra("share_content_tag", shareContent)
                intent.putExtra("share_url_tag", shareUrl)
                intent.putExtra("share_id_tag", shareId)
                intent.putExtra("share_type_tag", shareType)
            }else if (list != null) {//图文
                intent.putStringArrayListExtra("image_list", list as ArrayList<String>)
            } else if (videoUrl.isNotEmpty()) {//视频
                intent.putExtra("video_url", videoUrl)
                intent.putExtra("video_time", videoTime)
                intent.putExtra("video_frame", videoFirstFrame)
            } else {
                intent.putExtra("music_url", musicUrl)
                intent.putExtra("music_singer", singer)
                intent.putExtra("music_name", musicName)
            }

            //地址
            if (lng.isNotEmpty() && lat.isNotEmpty() && address.isNotEmpty()) {
                intent.putExtra("address_tag", address)
                intent.putExtra("lat_tag", lat)
                intent.putExtra("lng_tag", lng)
            }

            context.startService(intent)
        }

        /**
         * Re-sends a stored post and passes its create_time, so resolveTimestamp keeps it and the
         * queue entry with that key is the one removed or moved offline. It chooses video, then
         * music, then images, and never the share branch. music, lng, lat and address must be
         * non-null because of the non-null assertions.
         */
        fun startFromModel(context: Context, circleModel: CircleModel) {
            val intent = Intent(context, CircleCreateService::class.java)
            intent.putExtra("content", circleModel.content)
            intent.putExtra("is_create_item", circleModel.create_time)
            if (circleModel.video.isNotEmpty()) {
                intent.putExtra("video_url", circleModel.video)
                intent.putExtra("video_time", circleModel.video_length)
                // The stored cover becomes the frame to upload; for a preview built by
                // localVideoPublish, that is the compressed frame path.
                intent.putExtra("video_frame", circleModel.video_cover)
            } else if (circleModel.music!!.isNotEmpty()) {
                intent.putExtra("music_url", circleModel.music)
                intent.putExtra("music_singer", circleModel.musicSinger)
                intent.putExtra("music_name", circleModel.music_name)
            } else {
                val imageList = arrayListOf<String>()
                circleModel.image.forEach {
                    // Each image contributes its url, which for a single-image preview built by
                    // localAlbumPublish is the compressed file path.
                    imageList.add(it.url)
                }
                intent.putStringArrayListExtra("image_list", imageList)
            }

            //地址
            if (circleModel.lng!!.isNotEmpty() && circleModel.lat!!.isNotEmpty() && circleModel.address!!.isNotEmpty()) {
                intent.putExtra("address_tag", circleModel.address)
                intent.putExtra("lat_tag", circleModel.lat)
                intent.putExtra("lng_tag", circleModel.lng)
            }
            context.startService(intent)
        }
    }
}
