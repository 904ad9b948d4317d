package com.zennorel.business.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the country code list: a title row (type 1, only a title), or a country row (type 2)
 * with its name and dialling code, titled by the name's first letter.
 */
class CountriesCodeBean private constructor(
    val title: String,
    val countries: String,
    val code: String,
    val type: Int
) : MultiItemEntity {

    /**
     * A title row has an empty name and code.
     */
    constructor(title: String) : this(title, "", "", 1)

    constructor(countries: String, code: String) :
        this(countries.trim().take(1).uppercase(), countries, code, 2)

    override fun getItemType(): Int = type
}
