/*
 * Sends edited resume fields and avatar uploads, and reports each result to the view: edits return
 * the reply message, while uploads return the reply data.
 */
package com.zennorel.panasia.ui.job.mvp

import android.net.Uri

import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.job.contract.JobContract

class ResumeInfoEditPresenterImpl : BaseMvpBridgePresenterImpl<JobContract.ResumeInfoEditView>(), JobContract.ResumeInfoEditPresenter {
    override fun editResumeInfo(params: Map<String, String>) {

        ApiManager.panasiaService
                .editResumeInfo(params)
                .loadingBridgeSubscribe({ mView?.editResumeInfoFinish(it.msg) }, null)
    }


   /**
    * The upload can stop quietly at several steps. A null view, a Uri that resolves to no path, or
    * a null result from upload() means no request is subscribed and no callback runs.
    */
   override fun uploadAvatar(uri: Uri) {
       mView?.let {
           // The view's context is needed to resolve the Uri into a path; the inner it is that
           // path.
           uri.resolveRealPath(it.getContext())?.let {
               it.upload()
                       ?.loadingBridgeSubscribe({ mView?.uploadAvatarFinish(it.data) }, null)
           }
       }
    }

}
