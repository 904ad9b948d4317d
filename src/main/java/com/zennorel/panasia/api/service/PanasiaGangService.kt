/*
 * Declares Observable-returning Retrofit calls for the help-news section, all under ct=help_news:
 * the paged channel list for the main page, one channel's details by id, the paged items of a
 * channel, and a keyword search, with paging sent as page_size and page_no.
 */
package com.zennorel.panasia.api.service

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.pag.model.PagDetailModel
import com.zennorel.panasia.ui.pag.model.PanasiaGangModel
import com.zennorel.panasia.ui.pag.model.PanasiaMainListModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * In getSearchPagList the parameter named channelId is sent as keyword and page_size defaults to
 * Global.pageSize, while the other paged calls need both values given.
 */
interface PanasiaGangService {


    /**
     * Panasia港首页列表获取
     */
    @GET("?ct=help_news&ac=channel_list")
    fun getMainPagList(
        @Query("page_size") pageSize: Int,
        @Query("page_no") pageNo: Int
    ):
            Observable<ResultBean<PanasiaMainListModel>>


    /**
     * Panasia港频道详情
     */


    @GET("?ct=help_news&ac=channel_detail")
    fun getPagDetail(@Query("id") id: String):
            Observable<ResultBean<PagDetailModel>>


    /**
     * Panasia港频道主要内容列表获取
     */
    @GET("?ct=help_news&ac=get_list")
    fun getPagList(
        @Query("channel_id") channelId: String,
        @Query("page_size") pageSize: Int,
        @Query("page_no") pageNo: Int
    ):
            Observable<ResultBean<PanasiaGangModel>>

    /**
     * get 搜索列表内容
     * params
     * keyword 搜索关键词
     * page_no 分页
     * page_size 分页size
     */
    @GET("?ct=help_news&ac=search_list")
    fun getSearchPagList(
        @Query("keyword") channelId: String,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ):
            Observable<ResultBean<PanasiaGangModel>>
}
