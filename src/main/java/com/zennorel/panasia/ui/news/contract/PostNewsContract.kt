/*
 * Declares the news-posting MVP pair. The presenter fetches channels, uploads local image paths,
 * and posts a title, subtitle, content, a nullable channel id and the uploaded media list. The
 * view has a callback for when each step finishes.
 */
package com.zennorel.panasia.ui.news.contract

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.news.model.ChannelListBean

interface PostNewsContract {

    interface View : BaseMvpView {

        fun getChannelListSucFinish(result: ResultBean<BaseListBean<ChannelListBean>>)

        fun postContentImgFinish(content: MutableList<String>, path: MutableList<String>)

        fun postSucFinish()
    }

    interface Presenter : BaseMvpPresenter<View> {

        fun loadChannelList()

        fun uploadImages(path: MutableList<String>)

        fun postNews(uploadMedias: MutableList<String>, channelId: Int?, title: String, subtitle: String, content: String)
    }
}
