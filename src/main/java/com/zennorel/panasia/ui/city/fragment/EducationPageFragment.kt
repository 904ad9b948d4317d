/*
 * Shows an education page as one RecyclerView split into stacked sections by a vlayout
 * DelegateAdapter. When the activity is created, the fragment wires the layout manager, shared
 * view pool and delegate adapter, shows a placeholder section, and asks the presenter to load
 * data. The presenter then calls getEducationPageDataFinish with news and banner models. That
 * callback rebuilds the shared adapters list, replacing the placeholder with the real sections.
 * Click lambdas passed into the section adapters open the banner target, the news list or the
 * hot-school list.
 */
package com.zennorel.panasia.ui.city.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.common.adapter.SimpleDividerAdapter
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsListActivity
import com.zennorel.panasia.ui.city.activity.HotSchoolActivity
import com.zennorel.panasia.ui.city.adapter.CityChannelBannerAdapter
import com.zennorel.panasia.ui.city.adapter.EducationInfoAdaptet
import com.zennorel.panasia.ui.city.adapter.EducationNewsAdapter
import com.zennorel.panasia.ui.city.adapter.LocalServiceHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.VLayoutEmptyAdapter
import com.zennorel.panasia.ui.city.contract.EducationPageContract
import com.zennorel.panasia.ui.city.mvp.EducationPagePresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel
import kotlinx.android.synthetic.main.fragment_education_page_layout.*
import java.util.LinkedList

@Presenter(value = EducationPagePresenterImpl::class)
@LayoutRes(value = R.layout.fragment_education_page_layout, attachToParent = true)
class EducationPageFragment:BaseMvpFragment<EducationPageContract.View,EducationPageContract.Presenter>(),EducationPageContract.View{

    /**
     * Built lazily on first access in onActivityCreated, when the fragment is attached and
     * activity can be read.
     */
    private val vlayout by lazy{VirtualLayoutManager(activity!!)}
    /**
     * The banner adapter receives this same pool, so its views are recycled alongside the main
     * list's.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()

    private lateinit var delegateAdapter:DelegateAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        rv_edu.layoutManager = vlayout
        rv_edu.setRecycledViewPool(viewPool)
        // Allows up to 20 recycled views of view type 0 to be held in the shared pool.
        viewPool.setMaxRecycledViews(0,20)
        delegateAdapter = DelegateAdapter(vlayout,false)

        rv_edu.adapter = delegateAdapter

        // Shows a placeholder section until the presenter's callback replaces it.
        loading()

        mPresenter.loadEducationPage()
    }

    private fun loading(){
        // Adds to the shared list that getEducationPageDataFinish later clears, which removes this
        // placeholder.
        adapters.add(VLayoutEmptyAdapter(activity!!))
        delegateAdapter.setAdapters(adapters)
    }

    override fun onDestroyView() {
        rv_edu.layoutManager = null
        super.onDestroyView()
    }

    override fun getEducationPageDataFinish(models: Pair<EducationNewsModel, BannerModel>) {
        // Both the local list and the delegate adapter are cleared, so a repeated callback does
        // not duplicate sections.
        adapters.clear()
        delegateAdapter.clear()

        // With no banners the banner section is left out, so the page starts at the hot-school
        // header.
        if (models.second.list.isNotEmpty()){
            adapters.add(CityChannelBannerAdapter(activity!!,viewPool,models.second.list.toMutableList(),bannerClick))
        }

        adapters.add(LocalServiceHeaderAdapter(activity!!,getStringRes(R.string.edu_hot_school),
                getStringRes(R.string.local_service_all),false,onRightClick))

        adapters.add(SimpleDividerAdapter(activity!!))

        adapters.add(EducationInfoAdaptet(activity!!,models.first.school_list))

        adapters.add(SimpleCustomDivider(activity!!))

        adapters.add(LocalServiceHeaderAdapter(activity!!,getStringRes(R.string.edu_news_list),
                getStringRes(R.string.local_service_all),false,openNewsList))

        adapters.add(SimpleDividerAdapter(activity!!))


        adapters.add(EducationNewsAdapter(activity!!,models.first.news_list.toMutableList()))

        delegateAdapter.setAdapters(adapters)

        ArrayList(models.first.news_list)
    }

    /**
     * Passed to the news header as its right-side click action.
     */
    private val openNewsList:()->Unit = {
        val context: Context = activity!!
        val intent = Intent(context, EducationNewsListActivity::class.java)
        intent.putExtra("activity_bundle", null as Bundle?)
        context.startActivity(intent)
    }

    /**
     * Content starting with "http" (which also matches "https") is opened as a web page; any other
     * content is treated as a news id.
     */
    private val bannerClick:(ad:BannerModel.Banner)->Unit = {
        if(it.content.startsWith("http")){
            // Web links open in the browser
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(Uri.parse(it.content), "text/html")
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            startActivity(intent)
        }else{
            val context: Context = activity!!
            val bundle = Bundle()
            // The detail screen receives the id under "id_news", inside the "activity_bundle"
            // extra.
            bundle.putString("id_news", it.content)
            val intent = Intent(context, EducationNewsDetailActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Passed to the hot-school header as its right-side click action; it starts the screen with a
     * null "activity_bundle" extra.
     */
    private val onRightClick:()->Unit = {
        val context: Context = activity!!
        val intent = Intent(context, HotSchoolActivity::class.java)
        intent.putExtra("activity_bundle", null as Bundle?)
        context.startActivity(intent)
    }
}
