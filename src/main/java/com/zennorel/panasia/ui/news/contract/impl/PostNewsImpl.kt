/*
 * Presenter for publishing a news post: it checks the form fields, uploads images through the
 * `upload` extension and sends the post through `ApiManager.panasiaService`, reporting progress
 * and results to the nullable `mView`. `uploadImages` turns each local path into an upload and
 * gathers the returned file links. `postNews` stops at the first failed check, then chains the
 * cover upload into the post request. `loadChannelList` fetches the channels to choose from.
 */
package com.zennorel.panasia.ui.news.contract.impl

import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.news.contract.PostNewsContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostNewsImpl : BaseMvpBridgePresenterImpl<PostNewsContract.View>(), PostNewsContract.Presenter {


    /**
     * Uploads run concurrently under `flatMap`, so links are collected in the order the uploads
     * finish, which is not tied to the order of `imgs`.
     */
    override fun uploadImages(imgs: MutableList<String>) {
        Observable.fromIterable(imgs)
                .flatMap {
                    it.upload()
                }.subscribeOn(Schedulers.io())
                .collectInto(ArrayList<String>(), { list, result -> list.add(result.data.filelink) })
                .doOnSubscribe { mView?.loading(getStringRes(R.string.loading_opt_image_hint)) }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyNetworkSchedulersS()).bridgeSubscribe({
                    mView?.unloading()
                    // The view gets both the original paths and the collected links.
                    mView?.postContentImgFinish(imgs, it)
                }, {
                    mView?.unloading()
                })
    }

    override fun postNews(cover_img: MutableList<String>, channelId: Int?, title: String, subtitle: String, content: String) {
        if (title.isNullOrEmpty()) {
            mView?.showMessage(R.string.publish_car_input_title)
            return
        }
        if (subtitle.isEmpty()){
            mView?.showMessage(R.string.publish_car_input_sub_title)
            return
        }
        // A subtitle of 1 to 9 characters stops here; for example "short" (5) shows the length
        // message.
        if (subtitle.length < 10){
            mView?.showMessage(R.string.publish_car_title_sub_length)
            return
        }

        if (content.isEmpty()){
            mView?.showMessage(R.string.publish_car_input_content)
            return
        }
        if (channelId == null) {
            mView?.showMessage(R.string.publish_car_input_channel)
            return
        }
        if (cover_img.isEmpty()) {
            mView?.showMessage(R.string.publish_car_select_at_least_one)
            return
        }
        // One cover, or three or more, passes; exactly two shows the one-or-three message.
        if (cover_img.size == 2) {
            mView?.showMessage(R.string.publish_car_select_one_or_three)
            return
        }

        mView?.loading(getStringRes(R.string.publish_car_publishing))
        val post = (if (!cover_img.isNullOrEmpty()) {
            mView?.loading(getStringRes(R.string.loading_opt_image_hint))
            // The upload result is passed as the first argument of `postNews`. It moves to the
            // main thread to change the dialog text, then back to the network scheduler for the
            // request.
            cover_img.upload()
                    .observeOn(defaultMainThreadScheduler())
                    .doOnNext { mView?.loading(getStringRes(R.string.loading_opt_dialog_hint)) }
                    .observeOn(defaultNetworkScheduler()).flatMap {
                        ApiManager.panasiaService.postNews(it,
                                channelId,
                                title,
                                subtitle,
                                content)
                    }
        } else {
            mView?.loading(getStringRes(R.string.loading_opt_dialog_hint))
            ApiManager.panasiaService.postNews(null,
                    channelId,
                    title,
                    subtitle,
                    content)
        }).compose(applyNetworkSchedulers())


        // Any error, from either the upload or the post, shows the same upper-limit message.
        addSubscription(post.subscribe({
            mView?.postSucFinish()
            mView?.unloading()
        }, {
            mView?.showMessage(R.string.publish_news_upper_limit)
            mView?.unloading()
        }))
    }


    override fun loadChannelList() {
        val post = ApiManager.panasiaService.getPostNewsChannel()
        // The result goes to `getChannelListSucFinish`, and no error handler is passed here.
        post.simpleBridgeSubscribe { mView?.getChannelListSucFinish(it) }
    }

}
