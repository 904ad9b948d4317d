/*
 * Declares a school detail screen whose layout and presenter are set by class annotations.
 * newInstance stores the school as a parcelable under "school_model". The shown code never reads
 * that argument back and never calls the presenter.
 */
package com.zennorel.panasia.ui.city.fragment

import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.contract.EducationDetailSchoolContract
import com.zennorel.panasia.ui.city.mvp.EducationDetailSchoolPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel

@LayoutRes(R.layout.fragment_education_detail_school_layout)
@Presenter(EducationDetailSchoolPresenterImpl::class)
class EducationDetailSchoolFragment : BaseMvpFragment<EducationDetailSchoolContract.View, EducationDetailSchoolContract.Presenter>(), EducationDetailSchoolContract.View {

    companion object {
        /**
         * Uses the same "school_model" key as EducationDetailInfoFragment, so both screens can be
         * built from one School.
         */
        fun newInstance(model: EducationNewsModel.School): EducationDetailSchoolFragment {
            return EducationDetailSchoolFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("school_model", model)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
