/*
 * Hosts either a country list or an area list picker, depending on the type that start puts in the
 * launching intent. start packs the type, an optional CountryInfoBean and the choose-city flag
 * into the intent. initView then reads the type, and initData places the matching fragment into
 * content_layout. The screen stays registered on EventBusCompat from initView until onDestroy, so
 * any ChooseCountryEvent posted meanwhile closes it.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.event.EventBusCompat
import com.zennorel.panasia.ui.me.base.BaseMeUnMvpActivity
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import com.zennorel.panasia.ui.me.fragment.ChooseAreaListFragment
import com.zennorel.panasia.ui.me.fragment.ChooseCountryListFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.activity_choose_country_list)
class ChooseCountryActivity : BaseMeUnMvpActivity() {


    companion object {
        /**
         * The bean is stored even when null; area mode needs it. For example, start(ctx,
         * TYPE_AREA) without a bean commits an empty transaction and content_layout stays empty.
         */
        fun start(context: Context, type: Int, bean: CountryInfoBean? = null, chooseCity: Boolean = false) {
            val intent = Intent(context, ChooseCountryActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_COUNTRY_TAG, bean)
            intent.putExtra(EXTRA_CHOOSE_CITY, chooseCity)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        const val EXTRA_TYPE = "type"
        const val EXTRA_COUNTRY_TAG = "country_tag"
        const val EXTRA_CHOOSE_CITY = "choose_city"
        /**
         * 选择 国家
         */
        const val TYPE_COUNTRY = 0
        /**
         * 选择 区
         */
        const val TYPE_AREA = 1
    }

    var type = TYPE_COUNTRY
    /**
     * Resolved on first access, which happens in initData only when the type is not TYPE_COUNTRY.
     */
    private val countryInfoModel by lazy {
        intent?.extras?.getParcelable<CountryInfoBean>(EXTRA_COUNTRY_TAG)
    }

    override fun initListener() {

    }

    override fun initView() {
        EventBusCompat.register(this)
        // initData branches on this value, so initView must run before it. A missing extra falls
        // back to TYPE_COUNTRY; any other value, such as 2, takes the area branch.
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_COUNTRY)
    }


    override fun initData() {
        toolbar_title?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        val beginTransaction = supportFragmentManager.beginTransaction()

        if (type == TYPE_COUNTRY) {
            beginTransaction.replace(
                R.id.content_layout,
                ChooseCountryListFragment.newInstance(type, intent.getBooleanExtra(EXTRA_CHOOSE_CITY, false))
            )
        } else {
            countryInfoModel?.let { bean ->
                val fragment = ChooseAreaListFragment.newInstance(type, bean, intent.getBooleanExtra(EXTRA_CHOOSE_CITY, false))
                // newInstance returns a nullable fragment; when it is null, no replace is queued.
                fragment?.let {
                    beginTransaction.replace(R.id.content_layout, it)
                }
            }
        }
        // Lets the commit go ahead even if state has already been saved; the change is then not
        // kept across a restore.
        beginTransaction.commitAllowingStateLoss()
    }

    /**
     * 关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseCountryEvent) {
        // Runs on the main thread for every ChooseCountryEvent received while registered.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the finished activity no longer receives
        // events.
        EventBusCompat.unregister(this)
    }
}
