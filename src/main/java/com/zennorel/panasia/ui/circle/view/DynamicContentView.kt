/*
 * A feed item whose single grid view shows at most one kind of media, chosen in priority order. A
 * news item with a non-empty id becomes a share card. Otherwise the order is video, then a
 * non-empty music string, then a non-empty image list; if none applies, the grid is hidden. Video
 * and music taps go to the OnClickMediaListener set by the caller.
 */
package com.zennorel.panasia.ui.circle.view

import android.content.Context
import android.util.AttributeSet
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.CircleModel

class DynamicContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : DynamicBaseContentView(context, attrs) {

    /**
     * Assigned in initViews during the base constructor, which is why it is lateinit.
     */
    private lateinit var multi_image: LinearLayoutGridView

    override fun getLayoutResource(): Int {
        return R.layout.view_of_dynamic_normal
    }

    override fun initViews() {
        super.initViews()
        multi_image = findViewById(R.id.multi_image)
    }

    override fun initViewData(model: CircleModel, parentPos: Int, viewMode: Int) {
        super.initViewData(model, parentPos, viewMode)

        // 有资讯信息时按分享卡片展示
        val newItem = model.news_info
        // News takes priority: when it is present, any video, music or images on the model are not
        // shown.
        if (newItem != null && newItem.id.isNotEmpty()) {
            multi_image.visible()
            // The cover is the first cover_img entry, or an empty string when the list is null or
            // empty.
            multi_image.addShareItem(
                newItem.id,
                newItem.title,
                if(newItem.cover_img != null && newItem.cover_img!!.size > 0) newItem.cover_img!![0] else "",
                newItem.describe,
                viewMode,
                parentPos,
                newItem.type,
                newItem.share_type

            )
        } else {
            if (model.isVideoType) {
                multi_image.visible()
                // The listener reads mediaListener at click time, so a listener set after binding
                // still receives clicks.
                multi_image.setOnClickVideoLinestener(object : LinearLayoutGridView.onClickVideoLinestener {
                    override fun onVideoClick() {
                        mediaListener?.onVideoClick()
                    }

                })
                multi_image.setVideoContent(model.video, model.video_cover, model.video_length, viewMode, parentPos)
            } else if (model.music.isNullOrEmpty().not()) {
                // Reached only for non-video models whose music string is neither null nor empty.
                multi_image.visible()
                multi_image.setOnClickMusicLinestener(object : LinearLayoutGridView.onClickMusicLinestener {
                    override fun onMusicClick() {
                        mediaListener?.onMusicClick()
                    }
                })
                multi_image.setMusicContent(model.music, model.music_name, model.musicSinger, viewMode, parentPos)
            } else if (model.image.isNotEmpty()) {
                multi_image.visible()
                // The mode argument turns any viewMode other than normalMode into detailMode; for
                // example, 0 becomes 2.
                multi_image.setImageModels(
                    model.image
                    , parentPos, if (viewMode == normalMode) normalMode else detailMode
                )
                multi_image.setFeedId(model.id)
            } else {
                // Hidden when the model has no news, video, music or images.
                multi_image.gone()
            }
        }
    }


    /**
     * Null until setOnClickMediaListener is called; media taps before then are ignored by the safe
     * calls.
     */
    private var mediaListener: OnClickMediaListener? = null
    interface OnClickMediaListener{
        fun onVideoClick()
        fun onMusicClick()
    }
    fun setOnClickMediaListener(listener: OnClickMediaListener) {
        this.mediaListener = listener
    }

    /**
     * The image grid's modes: in the list (normal mode) more than 9 images fold into 9 cells, the
     * last with the hidden count; the detail mode shows them all.
     */
    object LayoutConfig {
        @JvmStatic
        fun getDefaultMode() = normalMode

        /**
         * Returns the same value as getDefaultMode, normalMode (1).
         */
        @JvmStatic
        fun getFoldMode() = normalMode
    }



}
