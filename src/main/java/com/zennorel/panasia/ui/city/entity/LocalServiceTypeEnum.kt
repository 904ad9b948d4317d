/*
 * Maps the integer service type ids to enum constants, in both directions.
 */
package com.zennorel.panasia.ui.city.entity

/**
 * 美食、景点、旅行社、住宿的type的id 1、美食 3、景点 4、旅行社 2、住宿
 */
enum class LocalServiceTypeEnum(val type:Int){
    FOOD(1), ATTRACTIONS(3), TRAVEL(4), HOTEL(2);

    companion object{
        /**
         * Every id other than 1 to 4 falls back to FOOD, so 0 or 5 both give FOOD.
         */
        fun typeConvertEnum(type: Int):LocalServiceTypeEnum = when(type){
            FOOD.type -> FOOD
            ATTRACTIONS.type -> ATTRACTIONS
            TRAVEL.type -> TRAVEL
            HOTEL.type -> HOTEL
            else -> LocalServiceTypeEnum.FOOD
        }
    }
}
