/*
 * Presenter that sends each profile edit to the panasia service and reports the outcome to the
 * view, treating a response code of 0 as success and showing the server message for any other
 * code. The avatar edit is a chain: the Uri is resolved to a file path, the file is uploaded, and
 * the uploaded filename is then sent to the head-image endpoint. Avatar, nickname and sex edits
 * also write the accepted value into the application's cached member and save it. The other edits
 * only notify the view. All results reach the view through the bridge subscribe helpers.
 */
package com.zennorel.panasia.ui.me.contract.impl

import android.net.Uri

import com.zennorel.core.ext.resolveRealPath
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.upload
import com.zennorel.panasia.ui.me.contract.EditUserContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditUserInfoImpl : BaseMvpBridgePresenterImpl<EditUserContract.View>(),
    EditUserContract.Presenter {
    override fun editFace(uri: Uri) {
        // If the Uri cannot be resolved to a path, the let block is skipped and nothing is
        // uploaded or reported.
        resolveRealPath(uri, UIUtil.getContext())?.let {
            // upload() can return null, in which case the safe-call chain stops and no request is
            // made.
            it.upload()
                ?.observeOn(Schedulers.io())
                ?.flatMap { bean ->
                    //请求修改头像接口
                    ApiManager.panasiaService
                        .editHeadImg(bean.data.filename, bean.data.filename)
                        .map { any ->
                            // The cached member takes the new head image only when the server
                            // accepted it with code 0.
                            if (any.code == 0) {
                                // With no cached member the local update is skipped, but the view
                                // is still told of success.
                                PanasiaApplication.instance.currentMember?.apply {
                                    headImg = bean.data.filelink
                                    PanasiaApplication.instance.saveMemberInfo(this)
                                }
                            }
                            // The response is passed on unchanged so the filter below can decide
                            // whether to continue.
                            any
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        //执行下一步，将上传的文件路径信息返回
                        .filter {
                            // Only a code of 0 passes the upload bean on; any other code is shown
                            // as an error.
                            if (it.code != 0) {
                                // A failed response is dropped here, so the subscriber gets no
                                // item and editFaceSucFinish is not called.
                                mView?.showError(it.msg)
                            }
                            it.code == 0
                        }
                        .map { bean }
                }
                ?.simpleBridgeSubscribe {
                    // Here it is the upload bean from map { bean }, so the view gets the link and
                    // filename produced by the upload.
                    mView?.editFaceSucFinish(it.data.filelink, it.data.filename)
                }
        }
    }

    /* 修改昵称 */
    override fun editName(name: String) {
        // A blank name such as "  " is rejected before any request is sent.
        if (name.isNullOrBlank()) {
            mView?.showError("内容不能为空！")
            return
        }
        ApiManager.panasiaService
            .editNickname(name)
            .map {
                // The cache is updated in map, before the subscriber runs, so the saved member
                // already holds the new nickname when editNameSucFinish is called.
                if (it.code == 0) {
                    PanasiaApplication.instance.currentMember?.apply {
                        nickname = name
                        PanasiaApplication.instance.saveMemberInfo(this)
                    }
                }
                it
            }
            .simpleBridgeSubscribe {
                if (it.code == 0) {
                    mView?.editNameSucFinish(name)
                } else {
                    mView?.showError(it.msg)
                }
            }
    }

    /* 修改性别 */
    override fun editSex(sex: Int) {
        ApiManager.panasiaService
            .editGender(sex)
            .map {
                if (it.code == 0) {
                    PanasiaApplication.instance.currentMember?.apply {
                        // this is needed because the parameter sex shadows the member's property.
                        this.sex = sex
                        PanasiaApplication.instance.saveMemberInfo(this)
                    }
                }
                it
            }
            .simpleBridgeSubscribe {
                if (it.code == 0) {
                    mView?.editSexSucFinish(sex)
                } else {
                    mView?.showError(it.msg)
                }
            }

    }

    /* 修改介绍 */
    override fun editDesc(introduce: String) {
        if (introduce.isNullOrBlank()) {
            mView?.showError("内容不能为空！")
            return
        }
        // Unlike the nickname edit, a successful description edit leaves the cached member
        // untouched.
        ApiManager.panasiaService
            .editDesc(introduce)
            .simpleBridgeSubscribe {
                if (it.code == 0) {
                    mView?.editDescSucFinish(introduce)
                } else {
                    mView?.showError(it.msg)
                }
            }
    }

    /* 修改生日 */
    override fun editBirthDay(year: Int, month: Int, day: Int) {
        // The parts are not zero-padded, so month 3 and day 7 are sent as "3" and "7".
        ApiManager.panasiaService
            .editBirthday("$year-$month-$day")
            .simpleBridgeSubscribe {
                if (it.code == 0) {
                    mView?.editBirthDaySucFinish(year, month, day)
                } else {
                    mView?.showError(it.msg)
                }
            }
    }

    /* 修改地区 */
    override fun editArea(provinceId: Int, cityId: Int) {
        ApiManager.panasiaService
            .editArea(provinceId, cityId)
            .simpleBridgeSubscribe {
                if (it.code == 0) {
                    mView?.editAreaSucFinish()
                } else {
                    mView?.showError(it.msg)
                }
            }
    }

    /* 修改土豆 */
    override fun editPotato(accessToken: String) {
        ApiManager.panasiaService
            .editPotato(accessToken)
            .simpleBridgeSubscribe {
                if (it.code == 0) {
                    // The whole response is handed to the view rather than a single field.
                    mView?.editPotatoSucFinish(it)
                } else {
                    mView?.showError(it.msg)
                }
            }
    }

    /**
     * The response code is not checked here; flag is not sent to the server and is only echoed
     * back to addUserFinish.
     */
    override fun addUser(map: Map<String, String>, flag: Boolean) {
        ApiManager.panasiaService
            .addUser(map)
            .loadingBridgeSubscribe({ mView?.addUserFinish(flag) })
    }
}
