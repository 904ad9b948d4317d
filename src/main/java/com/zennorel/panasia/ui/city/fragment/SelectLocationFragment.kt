/*
 * Presents a full-screen dialog where the user picks a country from a vertical list and then an
 * area from a three-column grid, reporting the choice through optional callbacks before
 * dismissing. onActivityCreated reads the house flag from the arguments and requests the country
 * list. getCountryListFinish fills the country list, preselects a country and requests its areas,
 * and getAreaListFinish replaces the grid. selectedCountry is shared by the country tap, the
 * preselection and the area tap, so the area callback receives the most recently selected country.
 * The presenter defaults to ChooseCountryImpl and can be swapped through setPresenter.
 */
package com.zennorel.panasia.ui.city.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpDialogFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.adapter.AreaItemAdapter
import com.zennorel.panasia.ui.city.adapter.CountryItemAdapter
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.zennorel.panasia.ui.me.contract.ChooseCountryContract
import com.zennorel.panasia.ui.me.contract.impl.ChooseCountryImpl

class SelectLocationFragment : BaseMvpDialogFragment<ChooseCountryContract.View, ChooseCountryContract.Presenter>(), ChooseCountryContract.View {

    /**
     * getPresenter returns this same field through getCountryPresenter, so a presenter passed to
     * setPresenter is used for every later request.
     */
    private var presenter: ChooseCountryContract.Presenter = ChooseCountryImpl()

    override fun setPresenter(presenter: ChooseCountryContract.Presenter) {
        this.presenter = presenter
    }

    override fun getPresenter(): ChooseCountryContract.Presenter {
        return this.getCountryPresenter()
    }

    private lateinit var countryAdapter: CountryItemAdapter
    private lateinit var areaAdapter: AreaItemAdapter
    private var selectedCountry: CountryInfoBean? = null
    private var areaSelectListener: ((AreaInfoModel) -> Unit)? = null
    /**
     * Both listeners are optional, and an area tap invokes whichever are set. The second also
     * receives selectedCountry, which may be null.
     */
    private var countrySelectListener: ((CountryInfoBean?, AreaInfoModel) -> Unit)? = null

    /**
     * 是否是为房屋添加地址
     */
    private var houseTag: Boolean = false

    fun setAreaSelectListener(l: ((AreaInfoModel) -> Unit)?) {
        areaSelectListener = l
    }

    fun getAreaSelectListener(): ((AreaInfoModel) -> Unit)? = areaSelectListener

    fun setCountrySelectListener(l: ((CountryInfoBean?, AreaInfoModel) -> Unit)?) {
        countrySelectListener = l
    }

    fun getCountrySelectListener(): ((CountryInfoBean?, AreaInfoModel) -> Unit)? = countrySelectListener

    protected fun getCountryPresenter(): ChooseCountryContract.Presenter {
        return presenter
    }

    fun setHouseTag(houseTag: Boolean) {
        this.houseTag = houseTag
    }

    fun isHouseTag(): Boolean {
        return this.houseTag
    }

    companion object {

        /**
         * The flag travels in the arguments because onActivityCreated reloads houseTag from them,
         * overwriting any earlier setHouseTag call.
         */
        fun newInstance(houseTag: Boolean = false): SelectLocationFragment {
            val fragment = SelectLocationFragment()
            val args = Bundle()
            args.putBoolean(HOUSE_TAG_KEY, houseTag)
            fragment.arguments = args

            return fragment
        }

        const val HOUSE_TAG_KEY = "is_house_tag"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_location_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.rv_country).run {
            layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            // A country tap records the country first so that a later area tap reports it, then
            // requests that country's areas.
            countryAdapter = CountryItemAdapter(mutableListOf()) {
                selectedCountry = it
                getCountryPresenter().getAreaList(it.id.toString())
            }
            adapter = countryAdapter
        }

        view.findViewById<RecyclerView>(R.id.rv_area).run {
            layoutManager = GridLayoutManager(view.context, 3)
            // Reports the area to each listener that is set, then closes the dialog.
            areaAdapter = AreaItemAdapter(mutableListOf()) {
                areaSelectListener?.invoke(it)
                countrySelectListener?.invoke(selectedCountry, it)

                dismiss()
            }
            adapter = areaAdapter
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return Dialog(requireActivity(), R.style.customDialog).also { dialog ->

            dialog.setCancelable(true)

            dialog.window?.let {
                // Any touch reaching the decor view dismisses the dialog, and returning false
                // leaves the event unconsumed.
                it.decorView.setOnTouchListener { v, event ->
                    dismiss()
                    false
                }

                it.setWindowAnimations(R.style.alert_anim);
                // The window fills the screen but is padded at the top by actionBarSize over a
                // transparent background, so the strip above the content stays see-through.
                it.decorView.setPadding(0, resources.getDimensionPixelSize(R.dimen.actionBarSize), 0, 0)
                it.decorView.setBackgroundColor(Color.TRANSPARENT)
                it.attributes = it.attributes.also {
                    it.width = WindowManager.LayoutParams.MATCH_PARENT
                    it.height = WindowManager.LayoutParams.MATCH_PARENT
                    it.gravity = Gravity.BOTTOM

                }
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments fall back to false, so a fragment not built by newInstance lists all
        // countries.
        houseTag = arguments?.getBoolean(HOUSE_TAG_KEY, false) ?: false
        getCountryPresenter().getCountryList()
    }

    override fun getCountryListFinish(countryInfoModel: ResultBean<BaseListBean<CountryInfoBean>>) {
        // In house mode only countries whose code equals "855" are added. Each match becomes
        // selectedCountry and triggers an area request, so with several matches the last one stays
        // selected, and with none the area grid stays empty.
        if (houseTag) {
            countryInfoModel.data.list.forEach {
                if (it.code == "855") {
                    countryAdapter.addData(it)
                    selectedCountry = it
                    getCountryPresenter().getAreaList(it.id.toString())
                }
            }
        } else {
            // Otherwise every country is listed and the first is preselected, which needs a
            // non-empty list because index 0 is read.
            countryAdapter.addData(countryInfoModel.data.list)
            selectedCountry = countryInfoModel.data.list[0]
            getCountryPresenter().getAreaList(countryInfoModel.data.list[0].id.toString())
        }
    }

    override fun getAreaListFinish(areaInfoModel: ResultBean<BaseListBean<AreaInfoModel>>) {
        // Replacing rather than appending keeps the grid limited to the latest country's areas.
        areaAdapter.replaceData(areaInfoModel.data.list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
