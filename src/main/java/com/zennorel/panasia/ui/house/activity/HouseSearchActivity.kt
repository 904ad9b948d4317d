/*
 * Hosts one of four house-search list fragments in the fg_show container, chosen by an int extra,
 * and forwards what the user types to it. onCreate reads the type, adds the matching fragment on a
 * fresh start, then subscribes to text changes on et_search. Each settled text is passed to
 * dispatchSearchKey, which finds the fragment currently in the container and calls its searchKey.
 * The subscription is kept in searchDisposable and released in onDestroy.
 */
package com.zennorel.panasia.ui.house.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.view.XEditText
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.house.fragment.HouseSearchCommunityListFragment
import com.zennorel.panasia.ui.house.fragment.HouseSearchLandListFragment
import com.zennorel.panasia.ui.house.fragment.HouseSearchRentListFragment
import com.zennorel.panasia.ui.house.fragment.HouseSearchSecondHandListFragment
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@LayoutRes(value = R.layout.activity_house_search)
class HouseSearchActivity : PanasiaBaseUnMvpActivity() {


    companion object {
        /**
         * Intent extra key read by onCreate; start writes it.
         */
        const val EXTRA_SEARCH_TYPE = "search_type"

        const val TYPE_COMMUNITY = 17
        const val TYPE_LAND = 18
        const val TYPE_RENT = 19
        const val TYPE_SECOND_HAND = 20
        /**
         * showFragmentForType has no branch for this value, so starting with it leaves the
         * container empty and no search is dispatched.
         */
        const val TYPE_FIFTH = 21

        /**
         * 启动自身
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, HouseSearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TYPE, type)
            context.startActivity(intent)
        }
    }

    private var searchDisposable: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to the community list.
        val type = intent.getIntExtra(EXTRA_SEARCH_TYPE, TYPE_COMMUNITY);
        // After recreation the fragment manager restores the existing fragment, so adding again
        // here would stack a second one in fg_show.
        if (savedInstanceState == null) showFragmentForType(type)
        // textChanges emits the field's current text on subscription and on each edit; debounce
        // keeps only the last value after 300 ms of quiet, so typing "abc" quickly yields one
        // dispatch of "abc". debounce delivers on a background scheduler, hence observeOn before
        // touching the fragment manager.
        searchDisposable = RxTextView.textChanges(findViewById<XEditText>(R.id.et_search))
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap({ v -> Observable.just(v.toString()) })
                .subscribe { t ->
                    val fragment = supportFragmentManager.findFragmentById(R.id.fg_show)
                    // The fragment is looked up on every emission, so keys go to whatever the
                    // container holds at that moment.
                    t?.apply {
                        dispatchSearchKey(fragment, t.toString()
                        )
                    }
                }

    }


    /**
     * 显示不同的fragment
     */
    private fun showFragmentForType(type: Int) {
        when (type) {
            TYPE_COMMUNITY -> supportFragmentManager.beginTransaction().add(R.id.fg_show, HouseSearchCommunityListFragment.newInstance()).commit()
            TYPE_LAND -> supportFragmentManager.beginTransaction().add(R.id.fg_show, HouseSearchLandListFragment.newInstance()).commit()
            TYPE_RENT ->
                supportFragmentManager.beginTransaction().add(R.id.fg_show, HouseSearchRentListFragment.newInstance()).commit()
            TYPE_SECOND_HAND ->
                supportFragmentManager
                        .beginTransaction()
                        .add(R.id.fg_show, HouseSearchSecondHandListFragment.newInstance())
                        .commit()
        }
    }

    /**
     * 分发搜索关键字
     */
    private fun dispatchSearchKey(fragment: Fragment?, key: String) {
        // Smart casts pick the matching searchKey; a null fragment or any other type is ignored.
        when {
            fragment is HouseSearchCommunityListFragment -> {
                fragment.searchKey(key)
            }
            fragment is HouseSearchLandListFragment -> {
                fragment.searchKey(key)
            }
            fragment is HouseSearchRentListFragment -> {
                fragment.searchKey(key)
            }
            fragment is HouseSearchSecondHandListFragment -> {
                fragment.searchKey(key)
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending debounced value from reaching fragments after the activity is
        // gone.
        searchDisposable?.dispose()
    }


}
