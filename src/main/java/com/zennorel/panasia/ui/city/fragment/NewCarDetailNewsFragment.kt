/*
 * Shows the news list for one new car, filtered by a category chosen with a radio group.
 * newInstance places the car in the arguments. onActivityCreated reads it back, sets up the list
 * and loads category 0. Each radio change asks the presenter for the same car id with a category
 * code from 0 to 3. Each result replaces the recycler's adapter.
 */
package com.zennorel.panasia.ui.city.fragment

import android.os.Bundle
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.adapter.CityCarNewsListAdapter
import com.zennorel.panasia.ui.city.contract.CarNewsDetailListContract
import com.zennorel.panasia.ui.city.mvp.CarNewsDetailListPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList
import com.zennorel.panasia.ui.city.mvp.model.NewCarDetail
import kotlinx.android.synthetic.main.fragment_new_car_detail_news_layout.*

@LayoutRes(R.layout.fragment_new_car_detail_news_layout)
@Presenter(CarNewsDetailListPresenterImpl::class)
class NewCarDetailNewsFragment: BaseMvpFragment<CarNewsDetailListContract.View,CarNewsDetailListContract.Presenter>() ,
RadioGroup.OnCheckedChangeListener,CarNewsDetailListContract.View{

    var carDetail : NewCarDetail? = null

    companion object{
        const val CAR_DETAIL = "car_detail"

        /**
         * Creating the fragment through this method ensures onActivityCreated finds the car under
         * CAR_DETAIL.
         */
        fun newInstance(newCarDetail: NewCarDetail):NewCarDetailNewsFragment{
            val frg = NewCarDetailNewsFragment()
            val bundle = Bundle()
            bundle.putParcelable(CAR_DETAIL,newCarDetail)
            frg.arguments = bundle
            return frg
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This stays null if the fragment was created without newInstance.
        carDetail = arguments?.getParcelable(CAR_DETAIL)

        rg_selected.setOnCheckedChangeListener(this)
        // With no car in the arguments, the layout manager is not set and nothing is loaded.
        carDetail?.run {
            rv_news.layoutManager = LinearLayoutManager(activity!!)
            mPresenter.getCarNewsList(car_info.id,0)//默认显示全部

        }
    }


    // The ids map to codes as follows: ib_all is 0, ib_buy is 1, ib_news is 2 and ib_comment is 3.
    // Other ids are ignored. carDetail!! requires the car argument to be present.
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        group.check(checkedId)
        when(checkedId){
            R.id.ib_all->{//全部
                mPresenter.getCarNewsList(carDetail!!.car_info.id,0)
            }
            R.id.ib_buy->{//购车
                mPresenter.getCarNewsList(carDetail!!.car_info.id,1)
            }

            R.id.ib_news->{//新闻
                mPresenter.getCarNewsList(carDetail!!.car_info.id,2)
            }
            R.id.ib_comment->{//评论
                mPresenter.getCarNewsList(carDetail!!.car_info.id,3)
            }
        }
    }

    override fun getCarNewsListFinish(carNewsList: CarNewsList) {
        // A new adapter is built for each result, so the previous category's rows are dropped
        // rather than merged.
        rv_news.adapter = CityCarNewsListAdapter(context = activity!!,news = carNewsList.list.toMutableList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
