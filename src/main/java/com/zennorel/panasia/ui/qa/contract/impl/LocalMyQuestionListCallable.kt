/*
 * Supplies the current member's locally stored questions as an Observable, so that
 * Observable.defer can run the database read separately for each subscription.
 */
package com.zennorel.panasia.ui.qa.contract.impl

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.qa.model.QuestionModel

import io.reactivex.Observable

import java.util.concurrent.Callable

internal object LocalMyQuestionListCallable : Callable<Observable<List<QuestionModel>>> {

    override fun call(): Observable<List<QuestionModel>> = queryLocalQuestions()

    private fun queryLocalQuestions(): Observable<List<QuestionModel>> {
        val dao = DatabaseHelper.questionModelDao
        // without a logged-in member the client's user id is used
        val memberId = PanasiaApplication.instance.currentMember?.id ?: RetrofitClient.getUserId()
        // The dao query runs when call() runs, and just emits the whole list once and then
        // completes, so an empty result still arrives as one empty list.
        return Observable.just(dao.getQuestions(memberId))
    }
}
