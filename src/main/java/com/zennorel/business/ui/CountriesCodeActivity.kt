/*
 * Shows a list of country codes and returns the one the user picks to the screen that opened it,
 * as an activity result. The start helpers launch it from an Activity or a Fragment with
 * REQUEST_CODE. onCreate sets up the list and the letter side bar, then asks the presenter to load
 * data, which comes back through showCountries and replaces the adapter contents. Touching a
 * letter jumps the list to that letter's first entry. Tapping a type-2 entry returns its code
 * under EXTRA_COUNTRIES_CODE with RESULT_OK and closes the screen.
 */
package com.zennorel.business.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.R
import com.zennorel.business.model.CountriesCodeBean
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.business.ui.adapter.CountriesCodeAdapter
import com.zennorel.business.ui.contract.CountriesCodeContract
import com.zennorel.business.ui.contract.CountriesCodeImpl
import com.zennorel.business.view.WaveSideBarView
import com.zennorel.core.ext.toSimpleLinearLayout

class CountriesCodeActivity : BaseMvpActivity<CountriesCodeContract.View, CountriesCodeContract.Presenter>(), CountriesCodeContract.View {

    companion object {

        /**
         * Callers compare against this value in onActivityResult and then read
         * EXTRA_COUNTRIES_CODE from the returned intent.
         */
        const val REQUEST_CODE = 17
        const val EXTRA_COUNTRIES_CODE = "countries_code"

        fun start(context: Activity) {
            context.startActivityForResult(Intent(context, CountriesCodeActivity::class.java), REQUEST_CODE)
        }

        /**
         * This overload sends the result to the fragment's own onActivityResult rather than only
         * to its host activity's.
         */
        fun start(fragment: Fragment) {
            fragment.startActivityForResult(
                Intent(
                    fragment.requireActivity(),
                    CountriesCodeActivity::class.java
                ), REQUEST_CODE
            )
        }
    }

    override var mPresenter: CountriesCodeContract.Presenter = CountriesCodeImpl()

    override fun getLayoutResource() = R.layout.activity_countires_code

    /**
     * These lazy view lookups first run in initViews, after super.onCreate.
     */
    val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerview) }
    val mAdapter by lazy { CountriesCodeAdapter() }
    val mWaveSideBarView: WaveSideBarView by lazy {
        findViewById<WaveSideBarView>(R.id.side_view)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The adapter is attached before loading starts, so data delivered to showCountries has a
        // list to fill.
        initViews()
        loadCountries()
    }

    private fun initViews() {
        setWhiteStatus()
        mRecyclerView.toSimpleLinearLayout(this)
        mRecyclerView.adapter = mAdapter
        mWaveSideBarView.setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener {
            override fun onLetterChange(s: String) {
                val position = mAdapter.getPositionForLetter(s)
                // A result of -1 means no entry matches the letter, and the list stays where it
                // is.
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position)
                    val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    // An offset of 0 pins the matched entry to the top, whereas scrollToPosition
                    // alone only brings it into view.
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        })
        mAdapter.setOnItemClickListener { _, _, position ->
            val countriesCodeBean: CountriesCodeBean? = (mAdapter.getItem(position)) ?: return@setOnItemClickListener
            // only entries of type 2 are selectable countries
            if (countriesCodeBean!!.type != 2) return@setOnItemClickListener
            // The caller gets the selected entry's code together with RESULT_OK; pressing back
            // instead leaves no result set.
            val result = Intent()
            result.putExtra(EXTRA_COUNTRIES_CODE, countriesCodeBean.code)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    private fun loadCountries() {
        mPresenter.loadCountries()
    }

    override fun showCountries(countries: List<CountriesCodeBean>) {
        mAdapter.setNewData(countries)
    }

    override fun showCountriesError() {

    }
}
