/*
 * Lets the user compose a car post with a brand, a series, a channel, up to three cover pictures,
 * a title, a subtitle and rich content, and hands them to the presenter when a menu item is
 * tapped. Brand and series choices come back from other activities as EventBus events, which is
 * why the activity registers in onCreate and unregisters in onDestroy. Chosen brand and series ids
 * are mirrored in conditionMap, which blocks the series picker until a brand exists. Cover picture
 * paths live in listMap, keyed by the ImageView id that shows them, and forContent decides whether
 * newly picked pictures fill those slots or are uploaded into the content editor.
 */
package com.zennorel.panasia.ui.city.activity.car

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.city.activity.BrandSeriesListActivity
import com.zennorel.panasia.ui.city.activity.MoreCarBrandActivity
import com.zennorel.panasia.ui.city.contract.PostCarInformationContract
import com.zennorel.panasia.ui.city.event.BrandSeriesSelectEvent
import com.zennorel.panasia.ui.city.event.CarBrandSelectEvent
import com.zennorel.panasia.ui.city.mvp.PostCarInformationPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel
import com.zennorel.panasia.ui.city.mvp.model.ChanelUtils
import com.zennorel.panasia.ui.city.mvp.model.ChannelModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import com.zennorel.panasia.view.BottomNewDialog
import com.zennorel.panasia.view.EditTextPlus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * FileName：PostCarInformationActivity
 * Description：发布 车信息
 */
@LayoutRes(R.layout.activity_post_car_information)
@Presenter(PostCarInformationPresenterImpl::class)
class PostCarInformationActivity:PanasiaBaseMvpActivity<PostCarInformationContract.View,PostCarInformationContract.Presenter>(),View.OnClickListener,PostCarInformationContract.View{
    /**
     * Cover views over each picker row; their click listeners open the brand, series and channel
     * pickers.
     */
    private val viewSlImg by lazy { findViewById<View>(R.id.view_sl_img_cover) }//图片选择 点击框 遮盖
    private val viewSlBrand by lazy { findViewById<View>(R.id.view_sl_brand_cover) } //品牌
    private val viewSlSeries by lazy { findViewById<View>(R.id.view_sl_series_cover) } //车系
    private val viewSlChanel by lazy { findViewById<View>(R.id.view_sl_type_cover) } //发布渠道

    //显示选择的图片
    internal val ivImg1 by lazy { findViewById<AppCompatImageView>(R.id.iv_sl_img1) }
    /**
     * accpetLocalPics calls show() on ivImg2 and ivImg3 before loading into them, and operateImg
     * may hide them on delete, while ivImg1 doubles as the add tile whenever listMap holds fewer
     * than three paths.
     */
    internal val ivImg2 by lazy { findViewById<AppCompatImageView>(R.id.iv_sl_img2) }
    internal val ivImg3 by lazy { findViewById<AppCompatImageView>(R.id.iv_sl_img3) }

    private val tvCarBrand by lazy { findViewById<AppCompatTextView>(R.id.tv_car_brand) } //选择的品牌
    private val tvCarSeries by lazy { findViewById<AppCompatTextView>(R.id.tv_car_series) } //选择的品牌系列
    private val tvChannelName by lazy { findViewById<AppCompatTextView>(R.id.tv_chanel_name) } //选择的发布渠道
    private val etTitle by lazy { findViewById<EditText>(R.id.et_title) }
    private val etSubtitle by lazy { findViewById<EditText>(R.id.et_subtitle) }
    private val etContent by lazy { findViewById<EditText>(R.id.et_content) }

    /**
     * Gains "brand_id" and "series_id" as choices arrive; checkCondition treats a present key as a
     * selection being in place.
     */
    private val conditionMap: MutableMap<String,String> = LinkedHashMap() //筛选条件参数
    private var brandModel:CityPageModel.CityBrandModle? =null//选择的品牌
    private var brandSeries: BrandSeriesListModel.Brand? = null //选择的品牌系列
    private var channelModel: ChannelModel? = null //选择的发布渠道

    /*车辆图片*/
    val listMap: MutableMap<Int,String> = LinkedHashMap() //储存id和本地图片路径地址
    /**
     * True when the album button started the pick and false when the first cover slot did;
     * accpetLocalPics branches on it to route the returned pictures.
     */
    var forContent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registeEvent()
        title = "发布内容"
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_post_information, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Cover paths go in listMap's insertion order, and an unselected brand, series or channel
        // is passed as null. Returning true marks the tap as handled, whichever menu item it was.
        mPresenter.postInformation(listMap.map { it.value }, brandModel?.id, brandSeries?.id, channelModel?.type, etTitle.text.toString(),etSubtitle.text.toString(), etContent.text.toString())
        return true
    }

    override fun postInformationSuccess() {
        // Reached once the presenter reports a successful post; finishing closes the form.
        showMessage("发布成功")
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveBrandEvent(event: CarBrandSelectEvent) {
        // A repeated event for the same brand id is ignored, so the chosen series survives. A
        // different brand clears the series text, field and "series_id" key, because a series
        // belongs to one brand.
        if (brandModel == null || brandModel!!.id != event.brand.id) { //第一次选择或者选择的不是同一个
            brandModel = event.brand
            conditionMap["brand_id"] = event.brand.id.toString()
            tvCarBrand.text = brandModel!!.name
            tvCarSeries.text = null //重置车系显示
            brandSeries = null
            conditionMap.remove("series_id")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveBrandSeriesSelectEvent(event: BrandSeriesSelectEvent) {  //选择的品牌系列
        // The series picker opens only from slSeries, which requires "brand_id", so a series
        // always follows a brand here.
        brandSeries = event.brand
        conditionMap["series_id"] = event.brand.id.toString()
        tvCarSeries.text = brandSeries!!.name
    }

    private fun slBrand() {
        val context = context
        val bundle = Bundle()
        // The chosen brand does not come back as an activity result; it arrives later in
        // onReceiveBrandEvent.
        bundle.putBoolean("for_select", true) //是否是 区选择品牌
        val intent = Intent(context, MoreCarBrandActivity::class.java)
        intent.putExtra("activity_bundle", bundle)
        context.startActivity(intent)
    }

    //做车系选择
    private fun slSeries() {
        //先判断有没有选择品牌
        if (checkCondition("brand_id", R.string.secondhand_check_brand)) {
            val context = context
            val bundle = Bundle()
            // The current brandModel is passed so the list can show that brand's series; the
            // choice returns through onReceiveBrandSeriesSelectEvent.
            bundle.putParcelable("city_brand_model", brandModel)
            bundle.putBoolean("for_select", true) //是否是 区选择品牌系列
            val intent = Intent(context, BrandSeriesListActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }
    }

    /**
     * 检测条件参数中是否包含key,未包含时进行提示并返回false,包含返回true
     */
    private fun checkCondition(key: String, @StringRes warnRes: Int): Boolean {
        // For example, before any brand event "brand_id" is absent, so slSeries shows the warning
        // and opens nothing.
        if (conditionMap.containsKey(key)) return true
        Toast.makeText(this, warnRes, Toast.LENGTH_SHORT).show()
        return false
    }

    private fun setListener() {
        viewSlBrand.setOnClickListener { slBrand() }
        viewSlSeries.setOnClickListener { slSeries() }
        viewSlChanel.setOnClickListener {
            // Options come from ChanelUtils.list; a confirmed choice updates channelModel and its
            // label only, leaving conditionMap untouched.
            val dialog = BottomNewDialog<ChannelModel>()
            dialog.items.addAll(ChanelUtils.list)
            dialog.isCyclic = false
            dialog.setOnConfirm {
                channelModel = it
                tvChannelName.text = it.name
            }
            dialog.show(supportFragmentManager,"")
        }
        findViewById<ImageView>(R.id.iv_album).setOnClickListener {
            // forContent is set right after the source dialog appears, before the user can pick,
            // so the flag is ready when pictures come back.
            uploadImg()
            forContent = true
        }
        ivImg1.setOnClickListener(this)
        ivImg2.setOnClickListener(this)
        ivImg3.setOnClickListener(this)
    }



    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_sl_img1 -> {
                // With fewer than three covers the first slot acts as an add button, and picked
                // pictures fill cover slots; with three it offers delete and preview like the
                // other slots.
                if (listMap.size < 3) {
                    uploadImg()
                    forContent = false
                } else {
                    operateImg(R.id.iv_sl_img1)
                }
            }
            R.id.iv_sl_img2 -> operateImg(R.id.iv_sl_img2)
            R.id.iv_sl_img3 -> operateImg(R.id.iv_sl_img3)
            else -> {
            }
        }
    }

    /**
     * @param id 点击的图片控件id
     */
    private fun operateImg(@IdRes id: Int) {
        val dialog = ButtomSelectDialog(context)
        val items = ArrayList<String>(2).apply {
            add(getString4(R.string.delete))
            add(getString4(R.string.preview))
        }
        dialog.setItems(items)
        dialog.setOnItemSelectListener(object :ButtomSelectDialog.OnItemSelect{
            override fun onItemSelected(item: String) {
                // The chosen label is compared with the same localized string that was put into
                // the list, so both sides must come from the same resource.
                if (getString4(R.string.delete) == item) { //选择了删除
                    // Deleting from a full set compacts the rest: the two remaining paths move to
                    // img2 and img3 in their old order, and img1 returns to the add picture. E.g.
                    // img2=A, img3=B, img1=C; deleting img2 leaves B and C, giving img2=B and
                    // img3=C.
                    if (listMap.size == 3) {
                        listMap.remove(id)
                        val localPaths = listMap.map { it.value }
                        listMap.clear()
                        listMap[R.id.iv_sl_img2] = localPaths[0]
                        listMap[R.id.iv_sl_img3] = localPaths[1]
                        ivImg1.setImageResource(R.drawable.ic_upload_default)
                        localPaths[0].loadGlideUrl(ivImg2)
                        localPaths[1].loadGlideUrl(ivImg3)
                        ivImg1.setImageResource(R.drawable.ic_upload_default)
                    }else{
                        // With fewer than three covers the entry is removed and its view hidden
                        // without shifting, so a gap can remain; accpetLocalPics case 1 detects it
                        // from ivImg2's visibility.
                        listMap.remove(id)
                        when (id) {
                            R.id.iv_sl_img1 -> ivImg1.hide()
                            R.id.iv_sl_img2 -> ivImg2.hide()
                            R.id.iv_sl_img3 -> ivImg3.hide()
                            else -> {}
                        }
                    }
                }else{
                    // Preview opens the local path stored for the tapped slot.
                    ImgsPreviewActivity.startWithUrl(this@PostCarInformationActivity,listMap[id]!!)
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun uploadImg() {
        val dialog = ButtomSelectDialog(context)
        val items = ArrayList<String>(2).apply {
            add(getString4(R.string.photograph))
            add(getString4(R.string.select_from_album))
        }
        dialog.setItems(items)
        dialog.setOnItemSelectListener(object : ButtomSelectDialog.OnItemSelect{
            override fun onItemSelected(item: String) {
                if (getString4(R.string.photograph) == item) takePhoto()
                else openLocalPics(3,false)
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    override fun postContentImgFinish(localImgs: List<String>, urls: List<String>) {
        // Receives the local paths with their uploaded urls after postContentImg, and the content
        // editor inserts them together.
        findViewById<EditTextPlus>(R.id.et_content).insertImages(localImgs,urls)
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, select: Boolean) {
        if (obtainResult.isNullOrEmpty()) return
        if (forContent){
            // A URI that does not resolve becomes an empty string, so the list keeps one entry per
            // picked image.
            mPresenter.postContentImg(obtainResult.map { it.resolveRealPath(this)?:"" })
        }else{
            // Free slots are filled in the order img2, img3, img1, using only as many picked
            // images as there is room for. E.g. empty slots with two picks fill img2 and img3, and
            // img1 stays the add tile.
            when (listMap.size) {
                0 -> {
                    obtainResult.getOrNull(0)?.let {
                        val path = it.resolveRealPath(this)
                        // An unresolved path is stored as an empty string and nothing is loaded,
                        // yet the entry still counts toward listMap.size.
                        listMap[R.id.iv_sl_img2] = path ?: ""
                        ivImg2.show()
                        path?.loadGlideUrl(ivImg2, R.color.loading_color)
                    }
                    obtainResult.getOrNull(1)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img3] = path ?: ""
                        ivImg3.show()
                        path?.loadGlideUrl(ivImg3, R.color.loading_color)
                    }
                    obtainResult.getOrNull(2)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img1] = path ?: ""
                        path?.loadGlideUrl(ivImg1, R.color.loading_color)
                    }
                }
                1 -> {
                    // With one cover, a hidden ivImg2 means the remaining picture sits in img3, so
                    // the new one goes to img2; otherwise it goes to img3. A second pick then
                    // fills img1.
                    if (ivImg2.getVisibility() == View.GONE){//第一张是隐藏的
                        obtainResult.getOrNull(0)?.let {
                            val path = it.resolveRealPath(this)
                            listMap[R.id.iv_sl_img2] = path ?: ""
                            ivImg2.show()
                            path?.loadGlideUrl(ivImg2, R.color.loading_color)
                        }
                    }else{//第一张正常显示
                        obtainResult.getOrNull(0)?.let {
                            val path = it.resolveRealPath(this)
                            listMap[R.id.iv_sl_img3] = path ?: ""
                            ivImg3.show()
                            path?.loadGlideUrl(ivImg3, R.color.loading_color)
                        }
                    }
                    obtainResult.getOrNull(1)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img1] = path ?: ""
                        path?.loadGlideUrl(ivImg1, R.color.loading_color)
                    }
                }
                else -> {
                    // Only the first picked image is used, written to the img1 slot.
                    obtainResult.getOrNull(0)?.let {
                        val path = it.resolveRealPath(this)
                        listMap[R.id.iv_sl_img1] = path ?: ""
                        path?.loadGlideUrl(ivImg1, R.color.loading_color)
                    }
                }
            }
        }

    }
}
