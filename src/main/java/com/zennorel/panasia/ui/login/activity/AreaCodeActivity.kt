/*
 * Lets the user pick an area code from a searchable list with a letter index, and returns the
 * chosen code to the caller as an activity result. On create it sets up the recycler view, the
 * side letter bar and the search box, then asks the presenter to load the codes. The presenter
 * replies through showAreaCodes, which fills the adapter. Each search text change or submit goes
 * to the presenter's searchCountry. Tapping an item of type 0 returns its code and closes the
 * screen.
 */
package com.zennorel.panasia.ui.login.activity

import com.zennorel.panasia.ext.getColor
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.login.adapter.NewAreaCodeAdapter
import com.zennorel.panasia.ui.login.contract.AreaCodeContract
import com.zennorel.panasia.ui.login.contract.impl.AreaCodePresenterImpl
import com.zennorel.panasia.ui.login.model.AreaCodeBean
import com.zennorel.panasia.view.WaveSideBarView

class AreaCodeActivity : PanasiaBaseMvpActivity<AreaCodeContract.View, AreaCodeContract.Presenter>(), SearchView.OnQueryTextListener, AreaCodeContract.View {

    companion object {
        /**
         * Callers check for this request code in onActivityResult and read the "area_code" extra.
         */
        const val REQUEST_CODE = 98

        fun start(context: Activity) {
            context.startActivityForResult(Intent(context, AreaCodeActivity::class.java), REQUEST_CODE)
        }

        fun start(context: Fragment) {
            // The !! on activity throws if the fragment is not attached to an activity.
            context.startActivityForResult(Intent(context.activity!!, AreaCodeActivity::class.java), REQUEST_CODE)
        }
    }

    protected var presenter: AreaCodeContract.Presenter = AreaCodePresenterImpl()

    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerview)
    }

    private val adapter by lazy {
        NewAreaCodeAdapter()
    }

    private val waveSideBarView by lazy {
        findViewById<WaveSideBarView>(R.id.side_view)
    }

    private val searchView by lazy {
        findViewById<SearchView>(R.id.search_view)
    }

    /**
     * Reads and writes go through the presenter field, so the base class and this activity always
     * use the same instance.
     */
    override var mPresenter: AreaCodeContract.Presenter
        get() = presenter
        set(value) {
            this.presenter = value
        }

    override fun getLayoutResource(): Int {
        return R.layout.activity_area_code
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTitle(R.string.me_account_choose_area)
        setupViews()
        loadAreaCodes()
    }

    private fun setupViews() {
        recyclerView.applySimpleLinearLayout(this)
        recyclerView.adapter = adapter
        waveSideBarView.setOnTouchLetterChangeListener { letter ->
            val position = adapter.getPositionForLetter(letter)
            // A position of -1 means the adapter has no entry for that letter, so nothing scrolls.
            if (position != -1) {
                recyclerView.scrollToPosition(position)
                val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // An offset of 0 puts the letter's first item at the top of the list.
                // scrollToPosition alone only brings it into view.
                mLayoutManager.scrollToPositionWithOffset(position, 0)
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AreaCodeBean?

            item?.let {
                // Only items of type 0 return a result. Tapping any other type does nothing.
                if (it.type == 0) {
                    val data = Intent()
                    data.putExtra("area_code", it.code)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }

        }

        findViewById<SearchView>(R.id.search_view).run {
            // Restyles the inner AppCompat text field of the search view. The !! throws if that
            // view id is missing.
            findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!.run {
                setTextColor(R.color.main_text_color.getColor())
                setTextSize(14F)
            }

        }

        searchView.setOnQueryTextListener(this)
    }

    override fun onQueryTextSubmit(s: String?): Boolean {
        s?.let {
            presenter.searchCountry(it)
        }
        // Returning false lets SearchView carry out its default submit handling.
        return false
    }

    override fun onQueryTextChange(s: String?): Boolean {
        s?.let {
            presenter.searchCountry(it)
        }
        return false
    }

    private fun loadAreaCodes() {
        // Passes this activity as the view, and results come back through showAreaCodes.
        presenter.loadAreaCodes(this)
    }

    override fun showAreaCodes(countries: List<AreaCodeBean>) {
        adapter.setNewData(countries)
    }

    override fun showLoadError() {

    }
}
