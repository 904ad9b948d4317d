/*
 * Lets a user publish or edit a secondhand car listing, and also sends a sale phone code and loads
 * car colours and series for the view. The publish and modify methods share one flow. They drop
 * the first picture entry, resolve each remaining new Uri to a local path, and upload each path.
 * They collect the returned file names into a comma-separated string, merge it with the kept names
 * into info["car_img"], then submit. The caller's info map is changed in place, and mView must be
 * attached while the file list is built, because mView!! is dereferenced there.
 */
package com.zennorel.panasia.ui.city.mvp

import android.net.Uri
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.removeLastChar
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.circle.model.UploadModel
import com.zennorel.panasia.ui.city.contract.SecondhandSellContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SecondhandSellPresenterImpl : BaseMvpBridgePresenterImpl<SecondhandSellContract.View>(
), SecondhandSellContract.Presenter {

    /**
     * The response body is not used; the view only gets a callback with no data.
     */
    override fun getSalePhoneCode(phone_city_id: Int, phone: String) {
        ApiManager.panasiaService
            .getSaleSendCode(phone_city_id, phone)
            .simpleBridgeSubscribe {
                mView?.getSalePhoneCodeFinish()
            }
    }

    override fun getCarColorList() {
        ApiManager.panasiaService
            .getCarColorList()
            .simpleBridgeSubscribe {
                mView?.getCarColorListFinish(it.data)
            }
    }

    /**
     * groupBy keeps categories in the order each cate_name first appears, because it builds a
     * LinkedHashMap.
     */
    override fun getCarSeriesList(id: Int) {
        ApiManager.panasiaService
            .getBrandSeriesList(id, 0)
            .map { it.data.list.groupBy { data -> data.cate_name } }
            .simpleBridgeSubscribe {
                mView?.getCarSeriesListFinish()
            }
    }

    /**
     * Used with flatMap, so uploads are merged as they finish, and the order of names follows
     * completion order rather than picture order.
     */
    class ModifyImageUploader : io.reactivex.functions.Function<String, Observable<ResultBean<UploadModel>>> {
        override fun apply(t: String): Observable<ResultBean<UploadModel>> {
            return t.upload()
        }
    }

    /**
     * Each result adds its name plus a separator, so two uploads "a.jpg" and "b.jpg" leave
     * "a.jpg,b.jpg," in the buffer.
     */
    class ModifyFilenameAppender : BiConsumer<StringBuffer, ResultBean<UploadModel>> {
        override fun accept(t: StringBuffer, u: ResultBean<UploadModel>) {
            t.append(u.data.filename).append(",")
        }
    }

    /**
     * Passes the buffer through removeLastChar(",") to drop the separator left after the last
     * name, giving "a.jpg,b.jpg".
     */
    class ModifyFilenameJoiner : io.reactivex.functions.Function<StringBuffer, String> {
        override fun apply(t: StringBuffer): String {
            return t.removeLastChar(",")
        }
    }

    /**
     * Runs once, after all uploads are collected. It writes car_img into the caller's map, which
     * is then the body of the modify request.
     */
    class ModifyWithImages(
        private val list: List<Pair<String, Uri?>>,
        private val info: MutableMap<String, String>
    ) : Function<String, Observable<ResultBean<Unit>>> {
        override fun apply(t: String): Observable<ResultBean<Unit>> {
            // entries without a Uri keep their existing file names
            val filenames =
                list.filter { it.second == null }.map { it.first }.joinToString(",")
            if (filenames.isNotBlank()) {
                // New upload names come first, then kept names, e.g. "a.jpg,b.jpg" and "old.jpg"
                // give "a.jpg,b.jpg,old.jpg". Kept names are joined with "," like uploaded ones.
                info["car_img"] = "$t,$filenames"
            } else {
                // With no kept names, car_img is just the uploaded names.
                info["car_img"] = t
            }

            // The request is subscribed on the io scheduler, so the network call stays off the
            // main thread.
            return ApiManager.panasiaService
                .modifySecondhandCar(info)
                .toObservable()
                .subscribeOn(Schedulers.io())
        }
    }

    override fun modifySecondhandInfo2(
        info: MutableMap<String, String>,
        pics: List<Pair<String, Uri?>>
    ) {
        // Skips the first entry. An empty pics list throws IndexOutOfBoundsException, because
        // subList(1, 0) has fromIndex greater than toIndex.
        val realPicsUri = pics.subList(1, pics.size)
        // Only entries with a Uri are resolved. mapNotNull drops any Uri whose path resolves to
        // null, so that picture is neither uploaded nor counted as kept.
        val realFileList =
            realPicsUri.filter { it.second != null }
                .mapNotNull { resolveRealPath(it.second!!, mView!!.getContext()) }
        // When nothing is uploaded, info is sent unchanged, so car_img is not rewritten from the
        // kept names in this branch.
        val req = if (realFileList.isEmpty()) {
            ApiManager.panasiaService
                .modifySecondhandCar(info)
                .toObservable()
                .subscribeOn(Schedulers.io())
        } else {
            Observable.fromIterable(realFileList)
                .flatMap(ModifyImageUploader())
                .collectInto(StringBuffer(), ModifyFilenameAppender())
                .subscribeOn(Schedulers.io())
                .map(ModifyFilenameJoiner())
                .toObservable()
                .flatMap(ModifyWithImages(realPicsUri, info))
        }

        // The later subscribeOn(mainThread) makes the loading call run on the main thread. The
        // inner subscribeOn(io) still governs the uploads and the request. Both onNext and onError
        // hide the loading indicator.
        req.doOnSubscribe {
            mView?.loading(R.string.uploading.getString4())
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .bridgeSubscribe(
                onNext = {
                    mView?.unloading()
                    mView?.modifySecondhandInfo(it.msg)
                },
                onError = {
                    mView?.unloading()
                }
            )
    }

    /**
     * Same role as ModifyImageUploader, feeding the publish chain.
     */
    class PublishImageUploader : io.reactivex.functions.Function<String, Observable<ResultBean<UploadModel>>> {
        override fun apply(t: String): Observable<ResultBean<UploadModel>> {
            return t.upload()
        }
    }

    /**
     * Appends each uploaded name followed by a comma.
     */
    class PublishFilenameAppender : BiConsumer<StringBuffer, ResultBean<UploadModel>> {
        override fun accept(t: StringBuffer, u: ResultBean<UploadModel>) {
            t.append(u.data.filename).append(",")
        }
    }

    /**
     * Drops the trailing separator before the names reach PublishWithImages.
     */
    class PublishFilenameJoiner : io.reactivex.functions.Function<StringBuffer, String> {
        override fun apply(t: StringBuffer): String {
            return t.removeLastChar(",")
        }
    }

    /**
     * Unlike ModifyWithImages, this also runs when nothing was uploaded, so t can be empty.
     */
    class PublishWithImages(
        private val list: List<Pair<String, Uri?>>,
        private val info: MutableMap<String, String>
    ) : Function<String, Observable<ResultBean<Unit>>> {
        override fun apply(t: String): Observable<ResultBean<Unit>> {
            // entries without a Uri keep their existing file names
            val filenames =
                list.filter { it.second == null }.map { it.first }.joinToString(",")
            if (filenames.isNotBlank()) {
                // With t empty and a kept name "old.jpg", car_img becomes "old.jpg" rather than
                // ",old.jpg".
                info["car_img"] = if (t.isEmpty()) filenames else "$t,$filenames"
            } else {
                info["car_img"] = t
            }

            // Submits the listing with the merged car_img on the io scheduler.
            return ApiManager.panasiaService
                .publishSecondhandCar(info)
                .toObservable()
                .subscribeOn(Schedulers.io())
        }
    }

    override fun publishCarSellInfo(info: MutableMap<String, String>, pics: List<Pair<String, Uri?>>) {
        // Same rule as modify: pics must hold at least one entry, and the first is never uploaded
        // or kept.
        val realPicUri = pics.subList(1, pics.size)
        val realFileList =
            realPicUri.filter { it.second != null }
                .mapNotNull { resolveRealPath(it.second!!, mView!!.getContext()) }

        // With no new images, fromIterable emits nothing, the buffer stays empty, and the joiner
        // gets an empty string, so car_img holds only the kept names. Unlike modify, there is no
        // branch that skips the upload chain.
        Observable.fromIterable(realFileList)
            .flatMap(PublishImageUploader())
            .collectInto(StringBuffer(), PublishFilenameAppender())
            .subscribeOn(Schedulers.io())
            .map(PublishFilenameJoiner())
            .toObservable()
            .flatMap(PublishWithImages(realPicUri, info))
            .doOnSubscribe {
                // Shown on the main thread for the same reason as in modifySecondhandInfo2; both
                // outcomes hide it again.
                mView?.loading(R.string.uploading.getString4())
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .bridgeSubscribe(
                onNext = {
                    mView?.unloading()
                    mView?.publishCarSellInfoFinish(it.msg)
                },
                onError = {
                    mView?.unloading()
                }
            )
    }
}
