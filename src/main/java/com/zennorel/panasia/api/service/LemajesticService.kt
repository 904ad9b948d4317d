/*
 * Suspending registration POST whose nullable ResultBean carries a WebSockModel.
 */
package com.zennorel.panasia.api.service

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.WebSockModel
import retrofit2.http.POST

interface LemajesticService {

    @POST("registration/index")
    suspend fun register(): ResultBean<WebSockModel>?

}
