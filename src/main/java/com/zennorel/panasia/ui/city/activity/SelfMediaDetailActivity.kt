/*
 * Shows one self-media verification record as a stack of rows in a single RecyclerView. onCreate
 * sets up the layout manager and the shared DelegateAdapter, shows a loading state and asks the
 * presenter for the record. The presenter answers through getSelfMediaInfoFinish, which rebuilds
 * every row from the model. A failed review keeps the model and shows a modify menu that hands it
 * to the register screen. A pending review adds a cancel button, and cancelAuditFinish then closes
 * the screen.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.common.adapter.SimpleCustomDivider
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.city.adapter.carnew.register.RegisterTextItemAdapter
import com.zennorel.panasia.ui.city.adapter.carnew.register.SelfMediaHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.carnew.register.SelfMediaImageListAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellSubmitAdapter
import com.zennorel.panasia.ui.city.contract.SelfMediaDetailContract
import com.zennorel.panasia.ui.city.mvp.SelfMediaDetailPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.SelfMediaInfoModel
import com.zennorel.panasia.ui.me.bean.MemberInfo

import kotlinx.android.synthetic.main.activity_simple_recycler_layout.*

import java.util.LinkedList

/**
 * @Description:自媒体认证详情
 **/

@LayoutRes(R.layout.activity_simple_recycler_layout)
@Presenter(SelfMediaDetailPresenterImpl::class)
class SelfMediaDetailActivity:PanasiaBaseMvpActivity<SelfMediaDetailContract.View,SelfMediaDetailContract.Presenter>(),
                                SelfMediaDetailContract.View{

    private val vlayout by lazy { VirtualLayoutManager(this)  }
    private lateinit var delegateAdapter: DelegateAdapter


    /**
     * Reused on every callback. It is cleared first, so a second result replaces the rows instead
     * of appending to them.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    /**
     * Caps view type 0 at 20 recycled holders. Other view types keep the pool's default limit.
     */
    private val viewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(0,20) }

    /**
     * Set only in the failed-review branch, and read only by the modify menu's click handler.
     */
    private var model:SelfMediaInfoModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.self_media_panasia_title)
        initUI()
        loading()
        // The loading state stays on until a presenter callback calls unloading.
        mPresenter.getSelfMediaInfo()
    }

    private fun initUI(){
        rv_content.layoutManager = vlayout
        rv_content.setRecycledViewPool(viewPool)

        delegateAdapter = DelegateAdapter(vlayout,false)
        rv_content.adapter = delegateAdapter

    }

    override fun getSelfMediaInfoFinish(model: SelfMediaInfoModel) {
        unloading()
        // Both lists are cleared before rebuilding, so repeated results never stack duplicate
        // rows.
        adapters.clear()
        delegateAdapter.clear()
        // Status 3 is a failed review. It shows a coloured state row, the fail reason and a
        // divider instead of the header image.
        if(model.media_status == 3){//审核失败，有修改按钮
            this.model = model
            showRightMenu()
            adapters.add(RegisterTextItemAdapter(this,getString4(R.string.self_media_panasia_vertify_state), getString4(R.string.self_media_panasia_vertify_fail),com.zennorel.panasia.ext.getColor(R.color.colorPrimary)))
            adapters.add(RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_vertify_fail_reason), model.audit_fail_reason))
            adapters.add(SimpleCustomDivider(this))
        }else{
            adapters.add(SelfMediaHeaderAdapter(this,model.media_head_img))
        }

        //1=个体，2=公司，3=其他
        adapters.add(
            RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_type), when(model.media_type){
                // Any type other than 2 or 3 shows as personal, so a type of 5 would also read as
                // personal.
                2->getString4(R.string.self_media_panasia_type_company)
                3->getString4(R.string.self_media_panasia_other)
                else->getString4(R.string.self_media_panasia_type_personal)
            }))
        adapters.add(RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_name), model.media_name))
        adapters.add(RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_domain), model.scope_name))
        adapters.add(RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_location),
            if(model.province_name.isNotBlank()){ "${model.country_name}-${model.province_name}" }else{ model.country_name }))
        adapters.add(RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_intro), model.media_desc))
        adapters.add(RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_data), model.auxiliary_information))

        // Types 2 and 3 show licence images, operator name, contact and work-proof images. Type 1
        // or lower shows only the ID photo list.
        if(model.media_type>1){
            // Empty image entries are filtered out so no blank image cell is shown.
            adapters.add(SelfMediaImageListAdapter(this, getString4(R.string.self_media_panasia_license),model.business_licence_img.filter { it.isNotEmpty() } ))

            adapters.add(RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_runner_name), model.operator_name))

            adapters.add(RegisterTextItemAdapter(this, getString4(R.string.self_media_panasia_contact), model.operator_contact))

            adapters.add(SelfMediaImageListAdapter(this, getString4(R.string.self_media_panasia_work_prove),model.work_proof_img.filter { it.isNotEmpty() }))
        }else{
            adapters.add(SelfMediaImageListAdapter(this, getString4(R.string.self_media_panasia_id_photo),model.identity_card_img.filter { it.isNotEmpty() })) //  证件照
        }

        // Only status 1 gets the cancel button. Its click shows loading until cancelAuditFinish
        // runs.
        if(model.media_status == 1){ // 审核中，有取消申请按钮
            adapters.add(SecondhandSellSubmitAdapter(this,"",getString4(R.string.self_media_panasia_cancel_vertify),false,{
                loading()
                mPresenter.cancelAudit()
            }))
        }

        // Replaces whatever sub-adapters the DelegateAdapter held before with the freshly built
        // list.
        delegateAdapter.setAdapters(adapters)
    }

    /**
     * Looks up menu_text by id on the activity, makes it visible and labels it with the modify
     * string.
     */
    private fun showRightMenu(){
        with(findViewById<TextView>(R.id.menu_text)){
            visible()
            text = getString4(R.string.modify)
            setOnClickListener {
                // If model was never stored, the click does nothing.
                model?.apply {
                    Bundle().let {
                        it.putInt("media_type",media_type)
                        // Passes the whole model as a Parcelable, along with its type, under the
                        // same bundle key the type screen uses.
                        it.putParcelable("self_media_model",this)
                        startActivity(Intent(this@SelfMediaDetailActivity,SelfMediaRegisterInfoActivity::class.java).apply {
                            putExtra("activity_bundle",it)
                        })
                        // Closing the detail screen means returning from the register screen does
                        // not land on stale data.
                        finish()
                    }
                }
            }
        }
    }

    override fun cancelAuditFinish(info: MemberInfo, msg: String) {
        unloading()
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        // The screen closes after showing the server message, whatever the message says.
        finish()
    }
}
