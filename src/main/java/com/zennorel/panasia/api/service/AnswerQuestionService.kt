/*
 * Declares the Retrofit endpoints of the question-and-answer feature, each chosen by ct=qa plus an
 * ac action name. There are paged lists of questions, of answers to one question, of the user's
 * comments and of the user's questions, plus form-encoded posts that add, edit, delete and adopt.
 * Every call returns an RxJava Observable emitting a ResultBean around its model, so no request
 * goes out until the caller subscribes. Defaults fill page_no with 1 and page_size with 30 or
 * Global.pageSize where declared, but getAnswerList has no defaults.
 */
package com.zennorel.panasia.api.service

import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.qa.model.AddQuestionResultModel
import com.zennorel.panasia.ui.qa.model.AdoptionAnswerResultModel
import com.zennorel.panasia.ui.qa.model.MyCommentModel
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import com.zennorel.panasia.ui.qa.model.QuestionReplyModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * addQuestion sends have_reward as 1 unless told otherwise, and getMyQuestionList sends member_id
 * "0" by default. Form posts carry their values in the request body, while GET calls append them
 * to the query after the ct and ac pair.
 */
interface AnswerQuestionService {
    /**
     * 问答列表
     */
    @GET("?ct=qa&ac=main_list")
    fun getAnswerList(@Query("page_size") pageSize: Int,
                      @Query("page_no") pageNo: Int):
            Observable<ResultBean<QuestionAnswerModel>>


    /**
     * 问题回答列表 page_size:分页大小
     * page_no:页码
     * id：父类问题ID
     */
    @GET("?ct=qa&ac=detail_list")
    fun getQuestionAnswerList(@Query("id") id: String,
                              @Query("page_size") pageSize: Int = 30,
                              @Query("page_no") pageNo: Int = 1):
            Observable<ResultBean<QuestionReplyModel>>


    /**
     * 添加问题
     */
    @FormUrlEncoded
    @POST("?ct=qa&ac=add_qa")
    fun addQuestion(@Field("have_reward") haveReward: Int = 1,
                    @Field("describe") describe: String): Observable<ResultBean<AddQuestionResultModel>>


    /**
     * 添加回答
     */
    @FormUrlEncoded
    @POST("?ct=qa&ac=add_answer")
    fun addAnswer(@Field("id") id: String,
                  @Field("describe") describe: String): Observable<ResultBean<AddQuestionResultModel>>


    /**
     * 删除问题
     */
    @FormUrlEncoded
    @POST("?ct=qa&ac=del_question")
    fun deleteQuestion(@Field("id") questionId: String): Observable<ResultBean<Any>>

    /**
     * 编辑回答
     */
    @FormUrlEncoded
    @POST("?ct=qa&ac=edit_answer")
    fun editAnswer(@Field("id") id: String,
                   @Field("describe") describe: String): Observable<ResultBean<Any>>

    /**
     * 我的评论
     */
    @GET("?ct=qa&ac=my_comment")
    fun getMyComment(@Query("page_size") pageSize: Int = 30,
                     @Query("page_no") pageNo: Int = 1):
            Observable<ResultBean<MyCommentModel>>

    /**
     *
     * 我的问答
     */
    @GET("?ct=qa&ac=my_question")
    fun getMyQuestionList(
        @Query("member_id") memberId: String = "0",
        @Query("page_size") pageSize: Int = Global.pageSize,
        @Query("page_no") pageNo: Int = 1):
        Observable<ResultBean<QuestionAnswerModel>>


    /**
     * 采纳
     */
    @FormUrlEncoded
    @POST("?ct=qa&ac=adoption")
    fun adoptionAnswer(@Field("id") id: String): Observable<ResultBean<AdoptionAnswerResultModel>>

}
