/*
 * Lists circle posts that match a search keyword. search stores the keyword and asks the base
 * class to refresh, which leads to getList. getList passes the keyword to a search presenter that
 * the fragment creates itself. With an empty keyword no request is sent.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.commonext.hideView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.contract.CircleBaseContract
import com.zennorel.panasia.ui.circle.contract.CircleSearchContract
import com.zennorel.panasia.ui.circle.contract.impl.CircleSearchPresenterImpl
import com.zennorel.panasia.ui.circle.model.CircleModel

class CircleSearchListFragment : CircleBaseListFragment<CircleSearchContract.View>(),CircleSearchContract.View {

    companion object {
        fun newInstance() : CircleSearchListFragment{
            return CircleSearchListFragment()
        }
    }

    /**
     * The list starts without a first load, because there is no keyword until search is called.
     */
    override var loadFirst: Boolean = false

    /**
     * The presenter is created here rather than through the annotation; it is the base class's
     * mPresenter.
     */
    override var mPresenter: CircleBaseContract.Presenter<CircleModel,CircleSearchContract.View> = CircleSearchPresenterImpl()

    /**
     * Renamed on the JVM so this private getter does not take the name getPresenter.
     */
    @get:JvmName("getCirclePresenter")
    private val presenter: CircleBaseContract.Presenter<CircleModel,CircleSearchContract.View>
        get() = mPresenter

    private var keyword:String = ""

    override fun getEmptyView(): View {
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)
        emptyView.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).hideView()
        return emptyView
    }

    override fun getList(lastTs: Int) {
        // An empty keyword sends no request. Otherwise lastTs is passed on together with the
        // keyword.
        if(keyword.length > 0) presenter.getList(lastTs,keyword)
    }

    fun search(keyword:String){
        this.keyword = keyword
        // The keyword must be stored before the refresh, because getList reads it.
        refreshList(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
