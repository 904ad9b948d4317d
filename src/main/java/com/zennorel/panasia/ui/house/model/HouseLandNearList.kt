/*
 * Holds a replaceable list of listing records, each a flat set of text and integer fields such as
 * area, price and room counts.
 */
package com.zennorel.panasia.ui.house.model

data class HouseLandNearList(var list: List<HouseLandNearModel>){
    /**
     * Every field is a non-null val without a default, so each record needs all fifteen values at
     * construction.
     */
    data class HouseLandNearModel(
        val id: String,
        val title: String,
        val area: Int,
        val price: Int,
        val rooms: Int,
        val livingrooms: Int,
        val toilets: Int,
        val direction: Int,
        val decoreation: Int,
        val community_name: String,
        val house_status: Int,
        val create_time: Int,
        val direction_name: String,
        val decoreation_name: String,
        val cover_pic: String,
    )
}
