/*
 * Read-only fields describing one apartment listing. As a plain class rather than a data class, it
 * compares by reference and gets no generated copy or toString.
 */
package com.zennorel.panasia.ui.house.model

class HouseCommunityApartmentDetailModel(
    val id: Int,
    val house_id: String,
    val type: String,
    val title: String,
    val tags: List<String>,
    val livingrooms: Int,
    val rooms: Int,
    val direction_name: String,
    val area: Float,
    val direction: Int,
    val toilets: Int,
    val distance: Int,
    val distribution: String,
    val house_status: Int,
    val create_time: Int,
    val price: String,
    val contact: String,
    val community_name: String,
    val picture: List<String>,
    val banner_img: List<String>
)
