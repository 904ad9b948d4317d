/*
 * Builds a form for applying for, or editing, a self-media profile as a stack of vlayout
 * sub-adapters in one RecyclerView. Field values live in paramsMap, which is seeded from the
 * optional model in the launch bundle, handed to the text-input rows, and updated by the location
 * and domain pickers. Image rows open a camera/album dialog and record the pending slot in
 * selectImage, so accpetLocalPics can send the result to the header at index 0, the photo row at 6
 * or the work-proof row at 9. On submit, the checkable rows are validated, then the presenter's
 * edit or apply call runs depending on whether a model was given. Its finish callback shows a
 * success alert.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.alertContext
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.city.adapter.carnew.register.RegisterHeaderAdapter
import com.zennorel.panasia.ui.city.adapter.carnew.register.RegisterLicenseAndProveAdapter
import com.zennorel.panasia.ui.city.adapter.carnew.register.RegisterMultiInputItemAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellInputItemAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellSelectItemAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SecondhandSellSubmitAdapter
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SimpleCheckContentAdapter
import com.zennorel.panasia.ui.city.contract.SelfMediaRegisgerInfoContract
import com.zennorel.panasia.ui.city.event.SelfMediaSucEvent
import com.zennorel.panasia.ui.city.mvp.SelfMediaRegisterInfoPresenterImpl
import com.zennorel.panasia.ui.city.mvp.model.DomainScopeModel
import com.zennorel.panasia.ui.city.mvp.model.SelfMediaInfoModel
import com.zennorel.panasia.ui.me.activity.ChooseCountryActivity
import com.zennorel.panasia.ui.me.event.ChooseCountryEvent
import com.zennorel.panasia.ui.me.view.ButtomSelectDialog
import com.zennorel.panasia.view.BottomDialog
import kotlinx.android.synthetic.main.activity_simple_recycler_layout.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList

/**
 * The annotated layout supplies rv_content, the single RecyclerView that every form row is drawn
 * into.
 */
@LayoutRes(R.layout.activity_simple_recycler_layout)
@Presenter(SelfMediaRegisterInfoPresenterImpl::class)
class SelfMediaRegisterInfoActivity :
    PanasiaBaseMvpActivity<SelfMediaRegisgerInfoContract.View, SelfMediaRegisgerInfoContract.Presenter>(),
    SelfMediaRegisgerInfoContract.View {

    companion object {
        /**
         * Keys read from inside the "activity_bundle" extra: MEDIA_TYPE picks the field set (1
         * gives the ID-photo variant, any other value the licence/operator variant) and
         * SELF_MEDIA_MODEL carries an existing profile to edit.
         */
        const val MEDIA_TYPE = "media_type"
        const val SELF_MEDIA_MODEL = "self_media_model"

        /**
         * Tags stored in the selectImage field before a picker opens, so accpetLocalPics can route
         * the returned images; SELECT_IMAGE_ID and SELECT_IMAGE_LICENSE share one branch because
         * both rows sit at adapter index 6.
         */
        const val SELECT_IMAGE_AVAR = 1
        const val SELECT_IMAGE_LICENSE = 2
        const val SELECT_IMAGE_PROVE = 3
        const val SELECT_IMAGE_ID = 4
    }


    /**
     * Assigned in initAdapter and again in fillAdapter; every index lookup later in the class goes
     * through the instance that fillAdapter creates.
     */
    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * Insertion order here defines the indices used by findAdapterByIndex: 0 header, 1–3 text
     * inputs, 4 location, 5 domain, 6 photos, and for non-1 types 7–8 operator fields and 9 work
     * proof.
     */
    private val adapters = LinkedList<DelegateAdapter.Adapter<*>>()
    private val vlayout by lazy { VirtualLayoutManager(this) }
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Holds the SELECT_IMAGE_* tag of the row whose picker is open; 0 means no image row has been
     * tapped yet, which matches no branch in accpetLocalPics.
     */
    private var selectImage = 0
    private var mediaType = 0
    /**
     * Null means a new application, so submit calls applySelfMedia; non-null means editing, so it
     * calls editSelfMedia and prefills every row.
     */
    private var model: SelfMediaInfoModel? = null
    /**
     * Request fields keyed by server parameter name; input rows receive this same map along with
     * their key, and the pickers write country, province and scope ids into it.
     */
    private val paramsMap = mutableMapOf<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes this activity so ChooseCountryEvent reaches onReceiveChooseCountryEvent; the
        // matching unregister is in onDestroy.
        registeEvent()
        setTitle(R.string.self_media_choose_type_2)
        // Without the bundle, mediaType stays 0 and model stays null, so the form is built with
        // the licence/operator rows and empty values.
        intent.getBundleExtra("activity_bundle")?.let {
            mediaType = it.getInt(MEDIA_TYPE)
            model = it.getParcelable(SELF_MEDIA_MODEL)
        }
        // Order matters: the layout manager must be on rv_content before adapters are attached,
        // and initData must fill paramsMap before fillAdapter reads initial text from it.
        initAdapter()
        initData()
        fillAdapter()
    }

    /**
     * Copies the editable model fields into paramsMap as strings so the request can be sent
     * unchanged when the user edits nothing.
     */
    private fun initData() {
        paramsMap["media_type"] = mediaType.toString()
        model?.run {
            paramsMap["member_id"] = member_id
            paramsMap["scope_id"] = scope_id.toString()
            paramsMap["media_name"] = media_name
            paramsMap["media_desc"] = media_desc
            paramsMap["media_head_img"] = media_head_img
            paramsMap["auxiliary_information"] = auxiliary_information
            paramsMap["media_country_id"] = media_country_id.toString()
            paramsMap["media_province_id"] = media_province_id.toString()
            // joinToString uses ", " as the separator, so a list ["a.jpg", "b.jpg"] is stored as
            // "a.jpg, b.jpg".
            paramsMap["identity_card_img"] = identity_card_img.joinToString()
            // Licence and operator fields are copied only when mediaType is greater than 1, while
            // fillAdapter shows those rows whenever mediaType is not 1.
            if (mediaType > 1) {
                paramsMap["business_licence_img"] = business_licence_img.joinToString()
                paramsMap["operator_name"] = operator_name
                paramsMap["operator_contact"] = operator_contact
                paramsMap["work_proof_img"] = work_proof_img.joinToString()
            }
        }
    }

    /**
     * Rebuilds the whole row list from scratch; clearing both lists first keeps indices from
     * doubling if it is ever called again.
     */
    private fun fillAdapter() {
        delegateAdapter = DelegateAdapter(vlayout, false)
        delegateAdapter.clear()
        adapters.clear()
        adapters.add(
            RegisterHeaderAdapter(this,
                model?.run { Pair(this.media_head_img, null) }) {
                selectImage = SELECT_IMAGE_AVAR
                selectImage(SELECT_IMAGE_AVAR)
            })
        // Each input row gets its display label plus the paramsMap key it edits, and starts from
        // the value currently in the map or an empty string.
        adapters.add(
            RegisterMultiInputItemAdapter(this,
                Pair(getString4(R.string.self_media_panasia_name), "media_name"),
                paramsMap,
                paramsMap["media_name"] ?: "",
                getString4(R.string.self_media_panasia_name_tip)
            )
        )
        adapters.add(
            RegisterMultiInputItemAdapter(this,
                Pair(getString4(R.string.self_media_panasia_intro), "media_desc"),
                paramsMap,
                paramsMap["media_desc"] ?: "",
                getString4(R.string.self_media_panasia_intro_tip)
            )
        )
        adapters.add(
            RegisterMultiInputItemAdapter(this,
                Pair(getString4(R.string.self_media_panasia_data), "auxiliary_information"),
                paramsMap,
                paramsMap["auxiliary_information"] ?: "",
                getString4(R.string.self_media_panasia_data_tip)
            )
        )
        // Shows the stored place as "country-province", for example "Japan-Tokyo"; with no model
        // the row starts blank. Taps go to onSelect.
        adapters.add(
            SecondhandSellSelectItemAdapter(
                this, getString4(R.string.self_media_panasia_location),
                model?.let { "${it.country_name}-${it.province_name}" } ?: "", onSelect
            )
        )
        adapters.add(
            SecondhandSellSelectItemAdapter(
                this, getString4(R.string.self_media_panasia_domain),
                model?.run { this.scope_name } ?: "", onSelect
            )
        )
        // Type 1 gets an ID-photo row at index 6; every other type gets a licence row there plus
        // operator name, contact and work-proof rows at 7, 8 and 9.
        if (mediaType == 1) {
            // Blank URLs are dropped from the stored list; with no model the row starts with one
            // ("icon_default", null) entry instead.
            val data = model?.run {
                identity_card_img.filter { it.isNotBlank() }.map { Pair<String, Uri?>(it, null) }.toMutableList()
            } ?: mutableListOf(Pair<String, Uri?>("icon_default", null))
            adapters.add(
                RegisterLicenseAndProveAdapter(
                    this, getString4(R.string.self_media_panasia_id_photo),
                    getString4(R.string.self_media_panasia_id_photo_tip), data
                ) {
                    selectImage = SELECT_IMAGE_ID
                    selectImage()
                })
        } else {
            val data = model?.run {
                business_licence_img.filter { it.isNotBlank() }.map { Pair<String, Uri?>(it, null) }.toMutableList()
            } ?: mutableListOf(Pair<String, Uri?>("icon_default", null))
            adapters.add(
                RegisterLicenseAndProveAdapter(
                    this, getString4(R.string.self_media_panasia_license),
                    getString4(R.string.self_media_panasia_license_tip), data
                ) {
                    selectImage = SELECT_IMAGE_LICENSE
                    selectImage()
                })

            // The false argument and the "necessary" hint string are passed through to the input
            // adapter; how it uses them is decided there.
            adapters.add(SecondhandSellInputItemAdapter(
                this, Pair(getString4(R.string.self_media_panasia_runner_name), "operator_name"),
                paramsMap, paramsMap["operator_name"] ?: "", false,
                getString4(R.string.self_media_panasia_necessary)
            ))
            adapters.add(
                SecondhandSellInputItemAdapter(
                    this,
                    Pair(getString4(R.string.self_media_panasia_contact), "operator_contact"),
                    paramsMap,
                    paramsMap["operator_contact"] ?: "",
                    false,
                    getString4(R.string.self_media_panasia_necessary)
                )
            )

            val workProofImages = model?.run {
                work_proof_img.filter { it.isNotBlank() }.map { Pair<String, Uri?>(it, null) }.toMutableList()
            } ?: mutableListOf(Pair<String, Uri?>("icon_default", null))
            adapters.add(
                RegisterLicenseAndProveAdapter(
                    this, getString4(R.string.self_media_panasia_work_prove),
                    getString4(R.string.self_media_panasia_work_prove_tip), workProofImages
                ) {
                    selectImage = SELECT_IMAGE_PROVE
                    selectImage()
                })
        }

        // The submit row reads images straight from the adapters at fixed indices, so reordering
        // rows above it means updating those indices and the ones in accpetLocalPics and the
        // pickers.
        adapters.add(
            SecondhandSellSubmitAdapter(this,
                getString4(R.string.self_media_panasia_profile),
                getString4(R.string.self_media_panasia_submit_str),
                onSubmit = {
                    // Adapter positions: 0 = header, 6 = id/license photos, 9 = work proof photos
                    val avatar = (delegateAdapter.findAdapterByIndex(0) as RegisterHeaderAdapter).avatar
                    val licenseImg =
                        (delegateAdapter.findAdapterByIndex(6) as RegisterLicenseAndProveAdapter).images
                    val worldImg = if (mediaType != 1)
                        (delegateAdapter.findAdapterByIndex(9) as RegisterLicenseAndProveAdapter).images
                    else null
                    if (checkContent()) {
                        // Both presenter calls receive the same map and image lists; worldImg is
                        // null for type 1 because no row exists at index 9.
                        if (model != null) {
                            mPresenter.editSelfMedia(paramsMap, avatar!!, licenseImg, worldImg)
                        } else {
                            mPresenter.applySelfMedia(paramsMap, avatar!!, licenseImg, worldImg)
                        }
                    }
                })
        )
        delegateAdapter.setAdapters(adapters)
        rv_content.adapter = delegateAdapter
    }

    /**
     * Offers two choices: "photograph" calls takePhoto; any other choice opens the local album
     * with requesetCode (9 unless the caller passes one). The dialog closes after either choice.
     */
    private fun selectImage(requesetCode: Int = 9) {
        val dialog = ButtomSelectDialog(context)
        val data = ArrayList<String>(2)
        data.add(getString4(R.string.photograph))
        data.add(getString4(R.string.select_from_album))
        dialog.setItems(data)
        dialog.setOnItemSelectListener(object : ButtomSelectDialog.OnItemSelect {
            override fun onItemSelected(s: String?) {
                if (getString4(R.string.photograph) == s) {
                    takePhoto()
                } else {
                    openLocalPics(requesetCode, false)
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Attaches the layout manager and a shared view pool; the pool keeps up to 20 recycled views
     * of view type 0.
     */
    private fun initAdapter() {
        rv_content.setLayoutManager(vlayout)
        rv_content.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 20)
        delegateAdapter = DelegateAdapter(vlayout, false)
        rv_content.adapter = delegateAdapter
    }

    /**
     * Routes picked Uris by the pending tag: the avatar takes only the first Uri, while photo rows
     * append all of them to their existing list.
     */
    override fun accpetLocalPics(obtainResult: List<Uri>, compress: Boolean) {
        when (selectImage) {
            SELECT_IMAGE_AVAR -> {
                val adapter = delegateAdapter.findAdapterByIndex(0) as RegisterHeaderAdapter
                // The pair holds the Uri's string form for display and the Uri itself, unlike
                // server images, whose second value is null.
                adapter.avatar = Pair(obtainResult[0].toString(), obtainResult[0])
                adapter.notifyDataSetChanged()
                // The sub-adapter is refreshed and the outer item at the same index is marked
                // changed, so vlayout redraws that block.
                delegateAdapter.notifyItemChanged(0)
            }
            SELECT_IMAGE_ID, SELECT_IMAGE_LICENSE -> {
                val adapter = delegateAdapter.findAdapterByIndex(6) as RegisterLicenseAndProveAdapter
                adapter.images.addAll(obtainResult.map { Pair(it.toString(), it) })
                adapter.notifyDataSetChanged()
                delegateAdapter.notifyItemChanged(6)
            }
            SELECT_IMAGE_PROVE -> {
                val adapter = delegateAdapter.findAdapterByIndex(9) as RegisterLicenseAndProveAdapter
                adapter.images.addAll(obtainResult.map { Pair(it.toString(), it) })
                adapter.notifyDataSetChanged()
                delegateAdapter.notifyItemChanged(9)
            }
        }
    }

    /**
     * Checks the rows in order and returns false at the first SimpleCheckContentAdapter whose
     * validate() fails; rows of other types are never checked.
     */
    private fun checkContent(): Boolean {
        val count = delegateAdapter.getAdaptersCount()
        for (i in 0 until count) {
            val item = delegateAdapter.findAdapterByIndex(i)
            if (item is SimpleCheckContentAdapter) {
                if (item.validate().not()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * If the row at position is not a select row, its content is left as is, but the item is still
     * marked changed.
     */
    private fun notifySelectedAdapter(position: Int, value: String) {
        (delegateAdapter.findAdapterByIndex(position) as? SecondhandSellSelectItemAdapter)?.content = value
        delegateAdapter.notifyItemChanged(position)
    }

    /**
     * Matches the label passed to each select row: location opens the country chooser, whose
     * answer arrives as ChooseCountryEvent; domain asks the presenter for scopes, which arrive in
     * getSelfMediaScopeFinish. Any other value does nothing.
     */
    private val onSelect: (String) -> Unit = { value: String ->
        when {
            value == getString4(R.string.self_media_panasia_location) -> {
                ChooseCountryActivity.start(this, 0, chooseCity = true)
            }
            value == getString4(R.string.self_media_panasia_domain) -> {
                mPresenter.getSelfMediaScope()
            }
        }
    }

    /**
     * Delivered on the main thread because it changes paramsMap and redraws row 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChooseCountryEvent(event: ChooseCountryEvent) {
        paramsMap["media_country_id"] = event.countryId.toString()
        // A zero or negative areaId drops the previous province id from paramsMap.
        if (event.areaId > 0) {
            paramsMap["media_province_id"] = event.areaId.toString()
        } else {
            paramsMap.remove("media_province_id")
        }
        // A blank area name shows the country alone, for example "Japan"; otherwise it shows
        // "Japan-Tokyo".
        notifySelectedAdapter(
            4,
            if (event.areaName.isBlank()) event.countryName else "${event.countryName}-${event.areaName}"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the event bus after the base class's teardown, pairing with
        // registeEvent in onCreate.
        unRegisteEvent()
    }

    /**
     * Lists scopes by name in a bottom dialog; confirming stores the chosen id as scope_id and
     * writes its name into the domain row at index 5.
     */
    override fun getSelfMediaScopeFinish(models: List<DomainScopeModel>) {
        val dialog = BottomDialog<DomainScopeModel>()
        dialog.items.addAll(models.map { Pair(it.name, it) })
        dialog.setOnConfirm {
            paramsMap["scope_id"] = it.second.id.toString()
            notifySelectedAdapter(5, it.second.name)
        }
        dialog.show(supportFragmentManager, "")
    }

    override fun applySelfMediaFinish(result: String) {
        // Posts SelfMediaSucEvent before the alert appears; the negative button just closes the
        // form, and the positive button opens SelfMediaDetailActivity and then closes it.
        SelfMediaSucEvent.post()
        alertContext(
            getString4(R.string.self_media_panasia_submit_success_message),
            getString4(R.string.self_media_panasia_submit_success_title)
        ) {
            setNegativeButtonRes(R.string.self_media_panasia_submit_success_back) {
                finish()
            }
            setPositiveButtonRes(R.string.self_media_panasia_submit_success_check) {
                val intent = Intent(this@SelfMediaRegisterInfoActivity, SelfMediaDetailActivity::class.java)
                // The detail screen is started with an explicit null "activity_bundle" extra.
                intent.putExtra("activity_bundle", null as Bundle?)
                this@SelfMediaRegisterInfoActivity.startActivity(intent)
                finish()
            }
        }.show()
    }

    /**
     * Same success flow as applySelfMediaFinish, for the edit path.
     */
    override fun editSelfMediaFinish(result: String) {
        SelfMediaSucEvent.post()
        alertContext(
            getString4(R.string.self_media_panasia_submit_success_message),
            getString4(R.string.self_media_panasia_submit_success_title)
        ) {
            setNegativeButtonRes(R.string.self_media_panasia_submit_success_back) {
                finish()
            }
            setPositiveButtonRes(R.string.self_media_panasia_submit_success_check) {
                val intent = Intent(this@SelfMediaRegisterInfoActivity, SelfMediaDetailActivity::class.java)
                intent.putExtra("activity_bundle", null as Bundle?)
                this@SelfMediaRegisterInfoActivity.startActivity(intent)
                finish()
            }
        }.show()
    }
}
