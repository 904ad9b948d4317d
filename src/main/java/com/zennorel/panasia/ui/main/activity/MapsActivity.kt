/*
 * Shows a Google map with a route from the device's current location to a destination passed in
 * the launch intent, and hands that route to an external passenger app. onCreate reads the
 * destination and requests the map, then onMapReady turns on the location layer and calls
 * getLocation. getLocationSuc receives the device location, places both markers and asks the
 * presenter for the route points and for the address of the current position. The presenter
 * answers through drawableLineFinish, which draws an animated polyline and frames the camera on
 * it, and through getMapPointFinish, which stores the start address that the hand-off button
 * needs.
 */
package com.zennorel.panasia.ui.main.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.plugin.passenger.LMPassengerClient
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.scaleToPxFloat
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.circle.model.GetMapPointModel
import com.zennorel.panasia.ui.main.contract.MapContract
import com.zennorel.panasia.ui.main.impl.MapImpl
import com.zennorel.panasia.utils.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import android.location.Location as AndroidLocation

@LayoutRes(R.layout.activity_maps)
@Presenter(MapImpl::class)
class MapsActivity : PanasiaBaseMvpActivity<MapContract.View, MapContract.Presenter>(),
    MapContract.View,
    GoogleMap.OnMyLocationButtonClickListener,
    GoogleMap.OnMyLocationClickListener,
    OnMapReadyCallback {
    /**
     * Every polyline drawn by drawPolyline is kept here, and nothing in this class removes them.
     */
    var mPolyLineList = mutableListOf<Polyline>()
    /**
     * Device location delivered to getLocationSuc; it stays null until then, and while it is null
     * the hand-off button does nothing.
     */
    var location: AndroidLocation? = null
    /**
     * Destination coordinates from the intent; they are 0.0 when the extra is absent.
     */
    var lat: Double = 0.0
    var lng: Double = 0.0
    var startMarker: Marker? = null
    var endMarker: Marker? = null

    private lateinit var mMap: GoogleMap

    val latLngList = mutableListOf<LatLng>()

    /**
     * Destination address from the intent, empty if none; while it is empty the route hand-off is
     * skipped.
     */
    var endAddress: String = ""

    /**
     * Filled by the presenter's address lookup for the current location; while it is empty, a
     * button tap retries that lookup instead of starting the route.
     */
    var startAddress: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            lat = getDoubleExtra(LAT_TAG, 0.0)
            lng = getDoubleExtra(LNG_TAG, 0.0)
            endAddress = getStringExtra(END_ADDRESS_TAG) ?: ""
        }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // When the passenger app is missing, this opens its store page. Otherwise, once a location
        // exists, it first makes sure a start address is known and then starts the route. A tap
        // made before the lookup has answered only requests the address again, so a second tap is
        // needed.
        findViewById<TextView>(R.id.tv_lema).setOnClickListener {
            if (LMPassengerClient.isInstalled(this@MapsActivity)) {
                location?.run {
                    if (startAddress.isEmpty()) {
                        mPresenter.getMapPoint(latitude.toString(), longitude.toString())
                    } else if (endAddress.isNotEmpty()) {
                        // For both the start and the destination, longitude is passed before
                        // latitude.
                        LMPassengerClient.startRoute(
                            this@MapsActivity,"PanasiaLife", startAddress, longitude, latitude, endAddress, lng, lat
                        )
                    }
                }
            } else {
                Utils.openMarket(this@MapsActivity, "com.zennorel.passenger")
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // Turning on the my-location layer without fine-location permission throws a
        // SecurityException, so it is only enabled when that permission is granted. The listeners
        // and getLocation are set up either way.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mMap.isMyLocationEnabled = true
        }

        mMap.setOnMyLocationButtonClickListener(this)
        mMap.setOnMyLocationClickListener(this)
        getLocation()

    }

    /**
     * Returning false keeps the map's default behaviour of moving the camera to the user's
     * position.
     */
    override fun onMyLocationButtonClick(): Boolean {
        return false
    }

    override fun onMyLocationClick(location: AndroidLocation) {

    }

    /**
     * The end marker goes at the intent destination, which is 0.0, 0.0 when the intent carried no
     * coordinates. This one location starts both the route request and the address lookup, and
     * their results arrive later in drawableLineFinish and getMapPointFinish.
     */
    override fun getLocationSuc(location: AndroidLocation) {
        val smallMarkerIcon =  R.drawable.icon_end_location
        endMarker = addMarker(smallMarkerIcon, LatLng(lat, lng))

        location.run {
            this@MapsActivity.location = location
            val bigMarkerIcon =  R.drawable.icon_start_location
            startMarker = addMarker(bigMarkerIcon, LatLng(latitude, longitude))
            mPresenter.drawLine(LatLng(latitude, longitude), LatLng(lat, lng))
            mPresenter.getMapPoint(latitude.toString(),longitude.toString())
        }
    }

    /**
     * A null list draws nothing. The polyline is created with no points and filled afterwards,
     * either all at once or by animatePolyLine, while the camera moves to frame the route.
     */
    fun drawPolyline(
        latLngs: List<LatLng>?,
        autoZoomToSpan: Boolean = true,
        animate: Boolean = true
    ) {
        if (latLngs != null) {
            val polyline = mMap.addPolyline(PolylineOptions().apply {
                startCap(RoundCap())
                endCap(RoundCap())
                jointType(JointType.ROUND)
                color(getColorRes(R.color.drawline))
                width(5f.scaleToPxFloat().toFloat())
            })

            if (autoZoomToSpan) {
                camarBoxForList(latLngs)
            }
            polyline?.let {
                if (animate) {
                    animatePolyLine(it, latLngs)
                } else {
                    it.points = latLngs
                }

                mPolyLineList.add(it)
            }
        }
    }

    /**
     * Builds bounds that cover every point and animates the camera to them over 500 ms, in a 450
     * by 450 pixel area with 80 pixels of padding. If that call throws, the camera jumps there
     * instead, with 120 pixels of padding.
     */
    fun camarBoxForList(latLngs: List<LatLng>?) {
        latLngs?.run {
            val builder = LatLngBounds.builder()
            forEach {
                builder.include(it)
            }

            try {
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 450, 450, 80
                    ), 500, null
                )
            } catch (ex: Exception) {
                mMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 450, 450, 120
                    )
                )
            }
        }
    }

    /**
     * Grows the line from its first point over 500 ms, starting after delay. On each frame, the
     * animated fraction times the list size, truncated, gives how many points should show, and
     * only the missing points are appended. With 10 points, a fraction of 0.35 gives 3, so points
     * 0 to 2 are added to an empty line; at fraction 1.0 the whole list shows.
     */
    fun animatePolyLine(line: Polyline, latLngs: List<LatLng>, delay: Long = 500) {
        ValueAnimator.ofFloat(0f, 1f).run {
            duration = 500
            startDelay = delay
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                val newPoints = line.points
                val currentSize = newPoints.size
                val end = ((valueAnimator.animatedValue as Float) * latLngs.size).toInt()

                // This check skips frames where truncation yields no new point, and it keeps
                // subList from getting a start index past its end.
                if (currentSize < end) {
                    newPoints.addAll(latLngs.subList(currentSize, end))
                    line.points = newPoints
                }
            }


            start()
        }
    }

    /**
     * By default the icon is anchored at its centre. An info window anchor of 2.0, 0.0 places the
     * window at the icon's top, beyond its right edge. The method returns whatever the map's
     * addMarker returns, which may be null.
     */
    fun addMarker(
        @DrawableRes drawableId: Int, latlng: LatLng, title: String = "",
        snippet: String = "", anchorU: Float = 0.5f, anchorV: Float = 0.5f,
        alpha: Float = 1f, rotation: Float = 0.0f
    ): Marker? {
        val markerOptions = MarkerOptions()
        markerOptions.icon(BitmapDescriptorFactory.fromResource(drawableId))
        markerOptions.apply {
            title(title)
            alpha(alpha)
            anchor(anchorU, anchorV)
            snippet(snippet)
            infoWindowAnchor(2.0f, 0.0f)
            rotation(rotation)
        }

        markerOptions.position(latlng)
        return mMap.addMarker(markerOptions)
    }

    override fun drawableLineFinish(list: List<LatLng>) {
        drawPolyline(list)
    }

    override fun getMapPointFinish(getMapPointModel: GetMapPointModel) {
        startAddress = getMapPointModel.address
    }

    companion object {
        const val LAT_TAG = "lat_tag"

        const val LNG_TAG = "lng_tag"

        const val END_ADDRESS_TAG = "end_address_tag"


        /**
         * A coordinate of 0.0 is not put into the intent, and onCreate reads a missing extra as
         * 0.0, so the result is the same. The end address is always put.
         */
        fun start(context: Context, lat: Double = 0.0, lng:Double = 0.0, endAddress: String) {
            val starter = Intent(context, MapsActivity::class.java)
            if (lat != 0.0) {
                starter.putExtra(LAT_TAG, lat)
            }

            if (lng != 0.0) {
                starter.putExtra(LNG_TAG, lng)
            }
            starter.putExtra(END_ADDRESS_TAG, endAddress)
            context.startActivity(starter)
        }
    }
}
