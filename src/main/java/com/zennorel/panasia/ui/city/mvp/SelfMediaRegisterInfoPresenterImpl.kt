/*
 * Submits or edits a self-media registration. Each public call first turns the head image, the
 * licence-or-ID images and, for non-media types, the work-proof images into uploaded file names.
 * It writes those names into the caller's parameter map, then sends that map to the matching
 * service call. Both submit paths share toUploadObservable, which needs the view attached because
 * it resolves local Uris through the view's context. Success posts an audit-state event and
 * notifies the view; loading is shown on subscribe and cleared on either outcome.
 */
package com.zennorel.panasia.ui.city.mvp

import android.net.Uri
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.removeLastChar
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.city.contract.SelfMediaRegisgerInfoContract
import com.zennorel.panasia.ui.city.event.SelfMediaAuditStateChangeEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 *  生活号信息presenter
 *
 */
class SelfMediaRegisterInfoPresenterImpl : BaseMvpBridgePresenterImpl<SelfMediaRegisgerInfoContract.View>(), SelfMediaRegisgerInfoContract.Presenter {

    override fun applySelfMedia(params: MutableMap<String, String>, avar: Pair<String, Uri?>, licenseOrId: List<Pair<String, Uri?>>, workProofImg: List<Pair<String, Uri?>>?) {
        // The loading hook sits before subscribeOn(mainThread), so it runs on the main thread, and
        // results are observed there, so view callbacks run on the main thread too. The request
        // itself runs on io through the inner subscribeOn.
        toUploadObservable(params, avar, licenseOrId, workProofImg)
                .flatMap { bodyMap -> ApiManager.panasiaService.applySelfMedia(bodyMap).toObservable().subscribeOn(Schedulers.io()) }
                .doOnSubscribe {mView?.loading(R.string.uploading.getString4())}
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .bridgeSubscribe({ result ->
                    mView?.unloading()
                    // The audit-state event is posted before the view's finish callback, so
                    // listeners see the change first.
                    SelfMediaAuditStateChangeEvent.post()
                    mView?.applySelfMediaFinish(result.msg)
                }, { mView?.unloading() })
    }

    /**
     * Same pipeline as applySelfMedia, but it sends to the edit endpoint and reports through
     * editSelfMediaFinish.
     */
    override fun editSelfMedia(params: MutableMap<String, String>, avar: Pair<String, Uri?>, licenseOrId: List<Pair<String, Uri?>>, workProofImg: List<Pair<String, Uri?>>?) {
        toUploadObservable(params, avar, licenseOrId, workProofImg)
                .flatMap { bodyMap -> ApiManager.panasiaService.editSelfMedia(bodyMap).toObservable().subscribeOn(Schedulers.io()) }
                .doOnSubscribe {mView?.loading(R.string.uploading.getString4())}
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .bridgeSubscribe({ result ->
                    mView?.unloading()
                    SelfMediaAuditStateChangeEvent.post()
                    mView?.editSelfMediaFinish(result.msg)
                }, { mView?.unloading() })
    }

    private fun toUploadObservable(params: MutableMap<String, String>, avar: Pair<String, Uri?>, licenseOrId: List<Pair<String, Uri?>>, workProofImg: List<Pair<String, Uri?>>?): Observable<Map<String, String>> {
        // A media_type of "1" selects the ID-card branch with two sources. Any other value,
        // including a missing key, requires workProofImg to be non-null and adds a third source.
        val isMedia = params["media_type"] == "1"
        val observables = ArrayList<Observable<*>>()
        val local_head_path = avar.second
        // A null Uri keeps the existing head path. An unresolvable local path emits an error,
        // which stops the whole submission.
        val ob:Observable<String>  =  if (local_head_path == null) {
            Observable.just(avar.first)
        } else {
            // The view must be attached here, or this throws before any Observable is built.
            val path = local_head_path.resolveRealPath(mView!!.getContext())
            if (path != null) {
                // The filename from the upload response replaces the local path in the request.
                path.upload().map { it.data.filename }
            } else Observable.error<String>(IllegalStateException("Head image path cannot be resolved"))
        }
        observables.add(ob)
        // The first entry of licenseOrId is skipped, and the list must hold at least one entry,
        // since subList(1, 0) throws.
        val businessOrCard = licenseOrId.subList(1, licenseOrId.size)
        // Entries with a Uri are local files to upload. Those whose path can't be resolved are
        // dropped by mapNotNull, unlike the head image, which errors.
        val notLocal = businessOrCard.filter { it.second != null }.mapNotNull { it.second!!.resolveRealPath(mView!!.getContext()) }
        // Entries without a Uri already hold a remote path in first, and these are kept as one
        // comma-joined string.
        val basePath = businessOrCard.filter { it.second == null }.map { it.first }.joinToString(",")
        observables.add(if (notLocal.isEmpty()) {
            Observable.just(basePath)
        }  else {
            // Uploads are merged with flatMap, so filenames are appended in completion order, not
            // list order. Each name gets a trailing comma that is removed afterwards: uploads
            // returning x and y give "x,y," and then "x,y".
            Observable.fromIterable(notLocal)
                    .flatMap { it.upload() }
                    .collectInto(StringBuffer(), { t, u ->
                        t.append(u.data.filename)
                        t.append(",")
                    })
                    .map { it.removeLastChar(",") }
                    .subscribeOn(Schedulers.io()).toObservable()
        })
        if (!isMedia) {
            // Throws if workProofImg is null for a non-media type.
            workProofImg!!
            // Splits the work-proof list the same way as the licence images, skipping its first
            // entry.
            val hander = workProofImg.subList(1,workProofImg.size)
            val notLocal2 = hander.filter { it.second != null }.mapNotNull { it.second!!.resolveRealPath(mView!!.getContext()) }
            val basePath2= hander.filter { it.second == null }.map { it.first }.joinToString(",")
            observables.add(if (notLocal2.isEmpty()) {
                Observable.just(basePath2)
            }  else {
                Observable.fromIterable(notLocal2)
                        .flatMap { it.upload() }
                        .collectInto(StringBuffer(), { t, u ->
                            t.append(u.data.filename)
                            t.append(",")
                        })
                        .map { it.removeLastChar(",") }
                        .subscribeOn(Schedulers.io()).toObservable()
            })
        }
        // Sources are combined by index: 0 is the head image, 1 is the licence or ID images, and 2
        // is the work proof images (added only when isMedia is false). If any source never emits,
        // or any source fails, no request body is built and no request is sent.
        return Observable.combineLatest(observables, Function<Array<Any>, Map<String, String>> {
                    //照片上传地址绑定
                    val headImg = it[0] as String
                    params["media_head_img"] = headImg
                    if (isMedia) {
                        val businessOrCard = it[1] as String
                        // When there are both uploads and kept paths, uploaded names come first:
                        // uploads x and y plus kept a.jpg give "x,y,a.jpg". If nothing was
                        // uploaded, it[1] already equals basePath.
                        params["identity_card_img"] = if (notLocal.isNotEmpty() && basePath.isNotBlank()) {
                            "$businessOrCard,$basePath"
                        } else businessOrCard
                    } else {
                        val businessOrCard = it[1] as String
                        params["business_licence_img"] = if (notLocal.isNotEmpty() && basePath.isNotBlank()) {
                            "$businessOrCard,$basePath"
                        } else businessOrCard
                        val workProof = it[2] as String
                        workProofImg!!
                        val hander = workProofImg.subList(1,workProofImg.size)
                        // Recomputes the work-proof split inside the combiner, resolving the Uris
                        // again with the view's context.
                        val notLocal2 = hander.filter { it.second != null }.mapNotNull { it.second!!.resolveRealPath(mView!!.getContext()) }
                        val basePath2= hander.filter { it.second == null }.map { it.first }.joinToString(",")
                        params["work_proof_img"] = if (notLocal2.isNotEmpty() && basePath2.isNotBlank()){
                            "$workProof,${basePath2}"
                        } else { workProof }
                    }
                    // Returns the caller's own map, mutated in place, as the request body.
                    params
                }).subscribeOn(Schedulers.io())
    }

    override fun getSelfMediaScope() {
        // Fetches the domain scope and passes its data to the view, with no loading indicator.
        ApiManager.panasiaService.getSelfMediaDomainScope()
                .simpleBridgeSubscribe { result ->
                    mView?.getSelfMediaScopeFinish(result.data)
                }
    }

}
