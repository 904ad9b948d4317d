/*
 * Validates a house post form and submits it through ApiManager.panasiaService, with selected
 * pictures uploaded first and the upload result passed into the post request. A second entry point
 * uploads content images and hands their file links back to the view. Both paths show a loading
 * message on the view and clear it on success or on error.
 */
package com.zennorel.panasia.ui.house.presenter

import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.house.contract.PostHouseInformationContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostHouseInformationPresenter : BaseMvpBridgePresenterImpl<PostHouseInformationContract.View>(), PostHouseInformationContract.Presenter {
    /**
     * The checks run in order and stop at the first failure, so the view shows one message at a
     * time. The subtitle must have at least 10 characters, so a 9-character subtitle stops at the
     * length check.
     */
    override fun postInformation(title: String, subtitle: String, picture: List<String>, content: String) {
        if (title.isEmpty()) {
            mView?.showMessage(R.string.publish_house_input_title)
            return
        }

        if (subtitle.isEmpty()) {
            mView?.showMessage(R.string.publish_house_input_sub_title)
            return
        }

        if (subtitle.length < 10) {
            mView?.showMessage(R.string.publish_house_title_sub_length)
            return
        }

        if (content.isEmpty()) {
            mView?.showMessage(R.string.publish_house_input_content)
            return
        }

        if (picture.isEmpty()) {
            mView?.showMessage(R.string.publish_house_select_at_most_one)
            return
        }

        mView?.loading(getStringRes(R.string.publish_house_publishing))
        if (picture.isNotEmpty()) {
            mView?.loading(getStringRes(R.string.loading_opt_image_hint))
        }
        mView?.loading(getStringRes(R.string.publish_car_publishing))
        val obb: Observable<ResultBean<Any>>

        if (picture.isNotEmpty()) {
            mView?.loading(getStringRes(R.string.loading_opt_image_hint))
            // The chain moves to the main scheduler to update the loading text, then back to the
            // network scheduler before flatMap sends the post request with the upload result.
            obb = picture.upload()
                    .observeOn(defaultMainThreadScheduler())
                    .doOnNext { mView?.loading(getStringRes(R.string.loading_opt_dialog_hint)) }
                    .observeOn(defaultNetworkScheduler())
                    .flatMap {
                        ApiManager.panasiaService.postInformation(it, title, subtitle, content)
                    }
        } else {
            mView?.loading(getStringRes(R.string.loading_opt_dialog_hint))
            obb = ApiManager.panasiaService.postInformation(null, title, subtitle, content)
        }
        // Both the success and the error handler call unloading, so the loading indicator is
        // dismissed either way. Errors are shown using their toString text.
        addSubscription(obb.compose(applyNetworkSchedulers())
                .subscribe({
                    mView?.postInformationSuccess()
                    mView?.unloading()
                }, {
                    mView?.showMessage(it.toString())
                    mView?.unloading()
                }))
    }

    /**
     * flatMap runs the uploads without keeping their order, so the collected links may not line up
     * with imgs. postContentImgFinish receives both the original paths and the links.
     */
    override fun uploadImages(imgs: List<String>) {
        Observable
                .fromIterable(imgs)
                .flatMap { it.upload() }
                .subscribeOn(Schedulers.io())
                .collectInto(ArrayList<String>()) { list, bean -> list.add(bean.data.filelink) }
                .doOnSubscribe { mView?.loading(getStringRes(R.string.loading_opt_image_hint)) }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyNetworkSchedulersS()).bridgeSubscribe({
            mView?.unloading()
            mView?.postContentImgFinish(imgs, it)
        }, {
            mView?.unloading()
        })
    }

}
