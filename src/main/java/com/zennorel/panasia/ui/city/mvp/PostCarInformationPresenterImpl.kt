/*
 * Publishes a car post for the attached view: one flow uploads picked images, the other checks the
 * form, uploads images and sends the post. Both are RxJava chains kept in the base presenter's
 * subscription holders, and every path that shows loading also calls unloading, whether it
 * succeeds or fails.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.city.contract.PostCarInformationContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostCarInformationPresenterImpl :
    BaseMvpBridgePresenterImpl<PostCarInformationContract.View>(),
    PostCarInformationContract.Presenter {

    /**
     * Each path goes through upload(), and each response's filelink is gathered into one list.
     * Because flatMap merges results as they arrive, the list follows completion order, not the
     * order of imgs. The view receives both the original paths and the links.
     */
    override fun postContentImg(imgs: List<String>) {
        mSubscriptions.add(
            Observable.fromIterable(imgs).flatMap {
                it.upload()
            }.subscribeOn(Schedulers.io())
                .collectInto(arrayListOf<String>()) { acc, t -> acc.add(t.data.filelink) }
                .doOnSubscribe { mView?.loading(getStringRes(R.string.loading_opt_image_hint)) }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyNetworkSchedulersS())
                .bridgeSubscribe({
                    mView?.unloading()
                    mView?.postContentImgFinish(imgs, it)
                }, {
                    // A failure only hides the loading state; no message is shown.
                    mView?.unloading()
                })
        )
    }


    /**
     * Fields are checked in a fixed order, and only the first failing rule's message is shown. For
     * example, with a title set and the subtitle "Red sedan" (9 characters), it stops at the
     * length check before looking at content or ids.
     */
    override fun postInformation(
        listImg: List<String>,
        brandId: Int?,
        seriesId: Int?,
        channelId: Int?,
        title: String,
        subtitle: String,
        content: String,
    ) {
        when {
            title.isEmpty() -> {
                mView?.showMessage(R.string.publish_car_input_title)
                return
            }
            subtitle.isEmpty() -> {
                mView?.showMessage(R.string.publish_car_input_sub_title)
                return
            }
            subtitle.length < 10 -> {
                mView?.showMessage(R.string.publish_car_title_sub_length)
                return
            }
            content.isEmpty() -> {
                mView?.showMessage(R.string.publish_car_input_content)
                return
            }
            channelId == null -> {
                mView?.showMessage(R.string.publish_car_input_channel)
                return
            }
            brandId == null -> {
                mView?.showMessage(R.string.publish_car_input_brand)
                return
            }
            seriesId == null -> {
                mView?.showMessage(R.string.publish_car_input_series)
                return
            }
            // Image count rule: 0 and 2 are rejected, so 1, 3 or more pass.
            listImg.isEmpty() -> {
                mView?.showMessage(R.string.publish_car_select_at_least_one)
                return
            }
            listImg.size == 2 -> {
                mView?.showMessage(R.string.publish_car_select_one_or_three)
                return
            }
            else -> {
                // Each stage calls loading with its own hint: publishing, then image upload, then
                // posting.
                mView?.loading(getStringRes(R.string.publish_car_publishing))
                val observer = if (listImg.isNotEmpty()) {
                    mView?.loading(getStringRes(R.string.loading_opt_image_hint))
                    // The upload result is observed on the main thread so that doOnNext can update
                    // the view. It is then moved back to the network scheduler for the request.
                    listImg.upload().observeOn(defaultMainThreadScheduler())
                        .doOnNext {
                            mView?.loading(getStringRes(R.string.loading_opt_dialog_hint))
                        }
                        .observeOn(defaultNetworkScheduler())
                        .flatMap {
                            // Each upload emission triggers one postInformation call, with that
                            // emission passed as the image argument.
                            ApiManager.panasiaService
                                .postInformation(it, brandId, seriesId, channelId, title, subtitle, content)
                        }
                } else {
                    mView?.loading(getStringRes(R.string.loading_opt_dialog_hint))
                    ApiManager.panasiaService
                        .postInformation(null, brandId, seriesId, channelId, title, subtitle, content)
                }
                addSubscription(
                    observer
                        .compose(applyNetworkSchedulers())
                        .subscribe({
                            // On success the view is notified before loading is hidden. Errors
                            // show the throwable's toString text.
                            mView?.postInformationSuccess()
                            mView?.unloading()
                        }, {
                            mView?.showMessage(it.toString())
                            mView?.unloading()
                        })
                )
            }
        }
    }
}
