/*
 * Fragment where the user types a question and submits it through the presenter. On success it
 * clears the input and posts UpdateDataEvent(1) so other listeners can refresh their questions.
 * Both views are looked up lazily from the fragment's root view, and click handling is wired once
 * that view exists.
 */
package com.zennorel.panasia.ui.qa.fragment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.qa.contract.AddQuestionContract
import com.zennorel.panasia.ui.qa.contract.impl.AddQuestionPresenterImpl
import com.zennorel.panasia.ui.qa.event.UpdateDataEvent
import com.zennorel.panasia.ui.qa.model.AddQuestionResultModel
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

@LayoutRes(R.layout.fragment_ask_question)
@Presenter(AddQuestionPresenterImpl::class)
class AskQuestionFragment : BaseMvpFragment<AddQuestionContract.View, AddQuestionContract.Presenter>(),
        AddQuestionContract.View {

    /**
     * Read only after the root view exists, because a null view makes the cast throw; lazy keeps
     * the first lookup.
     */
    val etContent: AppCompatEditText by lazy { view?.findViewById<View>(R.id.et_content) as AppCompatEditText }
    val btnSubmit: AppCompatButton by lazy { view?.findViewById<View>(R.id.btn_submit) as AppCompatButton }

    companion object {

        fun newInstance() = AskQuestionFragment()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the lazy button lookup finds a view.
        initEvent()
    }

    private fun initEvent() {
        // Ignore repeated taps within 500 ms
        RxView.clicks(btnSubmit)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                mPresenter.addQuestion(describe = etContent.text.toString())
            }
    }

    override fun addQuestionSuccess(resultModel: AddQuestionResultModel) {
        etContent.setText(null)
        // Type 1 means the question data should be updated, per the event's own doc.
        postEvent(UpdateDataEvent(1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
