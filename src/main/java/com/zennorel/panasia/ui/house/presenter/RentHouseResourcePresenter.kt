/*
 * Publishes a rental listing after uploading any new images, and requests SMS verification codes.
 * New image URIs upload in parallel, and the returned filenames are joined with the names of
 * images that have no URI into the body's house_img field before publishing. The view shows a
 * loading state from subscription until the publish request succeeds or fails.
 */
package com.zennorel.panasia.ui.house.presenter

import android.net.Uri

import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ext.removeLastChar
import com.zennorel.panasia.ui.house.contract.RentHouseResourceContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.Pair

class RentHouseResourcePresenter : BaseMvpBridgePresenterImpl<RentHouseResourceContract.View>(),
        RentHouseResourceContract.Presenter {

    override fun sendVerifyCode(i: Int, phone: String) {
        // Only success notifies the view; errors are left to simpleBridgeSubscribe.
        ApiManager.panasiaService.getSaleSendCode(i, phone).toObservable()
                .simpleBridgeSubscribe {
                    mView?.getSendVerifyCodeFinish()
                }
    }


    /**
     * files must hold at least one entry, since the sublist below starts at index one.
     */
    override fun uploadRentHouseResources(body: Map<String, String>, files: List<Pair<String, Uri>>) {
        val info = body.toMutableMap()
        val pics: List<Pair<String, Uri?>> = files
        // The first entry is skipped; entries without a Uri are already-uploaded images
        val uploadPics = pics.subList(1, pics.size)
        // The filter makes the non-null assertion hold; each entry becomes a local path for
        // upload.
        val uploads = uploadPics.filter { it.second != null }
                .map { resolveRealPath(it.second!!, PanasiaApplication.instance) }
        Observable.fromIterable(uploads)
                .flatMap {
                    it.upload()
                }
                .collectInto(StringBuffer()) { t1, t2 ->
                    t1.append(t2.data.filename).append(",")
                }
                .subscribeOn(Schedulers.io())
                .map {
                    // Drops the trailing comma, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg"; with no
                    // uploads the result is empty.
                    it.removeLastChar(",")
                }
                .toObservable()
                .flatMap { url ->
                    val oldPics = uploadPics.filter { it.second == null }.map { it.first }.joinToString(",")
                    if (!oldPics.isNullOrBlank())
                        // Uploaded names come first, e.g. "a.jpg" and old "x.jpg" give
                        // "a.jpg,x.jpg"; an empty url keeps just "x.jpg".
                        info.put("house_img", if (url.isEmpty()) oldPics else "$url,$oldPics")
                    else
                        info.put("house_img", url)
                    ApiManager.panasiaService
                            .publishRentHouse(info).toObservable().subscribeOn(Schedulers.io())
                }
                .doOnSubscribe {
                    // Runs on the main thread because of the subscribeOn just below.
                    mView?.loading(getString4(R.string.uploading))
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .bridgeSubscribe({
                    mView?.unloading()
                    mView?.publishRentHouseInfoFinish(it.msg)
                }, {
                    // On failure only the loader is hidden, and no result reaches the view.
                    mView?.unloading()
                })
    }
}
