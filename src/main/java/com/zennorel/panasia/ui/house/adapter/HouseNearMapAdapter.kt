/*
 * Shows one map row: a Google Map centred on latLng with a marker, plus an optional address line.
 * bindPage finds the SupportMapFragment with id map in the supplied FragmentManager and requests
 * the map asynchronously. This adapter is the OnMapReadyCallback, so onMapReady later moves the
 * camera and places the marker. The fragment must already be attached to that manager when the row
 * binds.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class HouseNearMapAdapter(
    val context: Context,
    val supportManagerFragment: FragmentManager,
    val latLng: LatLng,
    val address: String
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()),
    OnMapReadyCallback {

    /**
     * The zoom level that onMapReady uses when it centres the camera.
     */
    private val zoom = 15f

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val mapFragment =
            supportManagerFragment.findFragmentById(com.zennorel.panasia.R.id.map) as SupportMapFragment
        LogUtils.d("red_wall_HouseNearMapAdapter", "mapFragment:$mapFragment")
        // Drawing waits for onMapReady; nothing is placed on the map at this point.
        mapFragment.getMapAsync(this)
        holder.getView<TextView>(R.id.tv_address).apply {
            // An empty address hides the TextView instead of showing a blank line.
            if (address.isEmpty()) {
                this.gone()
            } else {
                this.visible()
                text = address
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type2)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        // The calls are null-safe, so a null map leaves the view unchanged.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        googleMap?.addMarker(MarkerOptions().position(latLng))
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_house_map
    }
}
