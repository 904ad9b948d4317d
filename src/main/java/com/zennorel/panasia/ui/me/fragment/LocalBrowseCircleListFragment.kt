/*
 * Lists circles from the local browse history on top of CircleBaseListFragment, with
 * LocalCirclePresenterImpl as presenter. It reports FROM_HISTORY_CIRCLE as its source type to the
 * base class, opens the base class's settings dialog for a row's more action, and removes a row
 * when the presenter confirms its history deletion. It also attaches a pinned header decoration to
 * the recycler view.
 */
package com.zennorel.panasia.ui.me.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ui.circle.contract.CircleContract
import com.zennorel.panasia.ui.circle.fragment.CircleBaseListFragment
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.me.contract.impl.LocalCirclePresenterImpl
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Presenter(LocalCirclePresenterImpl::class)
class LocalBrowseCircleListFragment : CircleBaseListFragment<CircleContract.View>(),
                                      CircleContract.View {

    companion object {
        const val FROM_HISTORY_CIRCLE = "from_history_circle"

        fun newInstance(): Fragment {
            return LocalBrowseCircleListFragment()
        }
    }

    override fun getEmptyView(): View {
        val view = View.inflate(activity, R.layout.widget_empty_view, null)
        (view.findViewById<View>(R.id.empty_img) as ImageView).setImageResource(
            R.drawable.ic_empty_img)
        view.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).gone()
        return view
    }

    /**
     * Sets up the shared settings dialog for this item before showing it: follow text from
     * circleModel.focus, mode 0 and the model itself.
     */
    override fun onClickMore(circleModel: CircleModel, position: Int) {
        mSettingDialog.apply {
            updateFollowText(circleModel.focus)
            mode = 0
            this.circleModel = circleModel
            show()
        }
    }

    override fun getFromType(): String {
        return FROM_HISTORY_CIRCLE
    }

    override fun deleteHistorySuc(position: Int) {
        // The position comes from the presenter's callback, and removing it from the adapter
        // updates the list at that position.
        mAdapter.remove(position)
    }

    override fun initView() {
        super.initView()
    }


    override fun addItem() {
        // Keeps section headers pinned at the top of the list while scrolling.
        mRecyclerView.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(900).create()
        )
    }

    private fun deleteRecord(circleModel: CircleModel, position: Int) {
        Observable.create<CircleModel> {
            DatabaseHelper.circleModelDao
                .deleteCircles(circleModel)
            it.onNext(circleModel)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CircleModel> {
                override fun onNext(circleModel: CircleModel) {
                }

                override fun onComplete() {
                    mAdapter.remove(position)
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    override fun addShieldMemberSuccess(member_id: String, position: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
