/*
 * Edits the user's profile one field at a time, and each presenter edit method has a matching view
 * callback ending in SucFinish. The name, description, sex and birthday callbacks receive values
 * of the same shape that was sent. editFace takes an image Uri, but its callback receives a key
 * and a baseUrl instead. editPotato returns a ResultBean, and editArea's callback carries nothing.
 * addUser sends a whole params map and reports back only a success flag.
 */
package com.zennorel.panasia.ui.me.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.base.mvp.ResultBean

interface EditUserContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun editName(newName: String)
        fun editFace(uri: Uri)
        fun editDesc(desc: String)
        fun editPotato(potato: String)
        fun editSex(sex: Int)
        fun editBirthDay(year: Int, month: Int, day: Int)
        fun editArea(provinceId: Int, cityId: Int)
        fun addUser(params: Map<String, String>, isEdit: Boolean)
    }

    interface View : BaseMvpView {
        fun editNameSucFinish(newName: String)
        fun editFaceSucFinish(key: String, baseUrl: String)
        fun editDescSucFinish(desc: String)
        fun editPotatoSucFinish(result: ResultBean<Any>)
        fun editSexSucFinish(sex: Int)
        fun editBirthDaySucFinish(year: Int, month: Int, day: Int)
        fun editAreaSucFinish()
        fun addUserFinish(success: Boolean)
    }
}
