package com.zennorel.panasia.ui.news.model

/**
 * The country lookup (?ct=index&ac=get_country) answers with the same single country field that
 * CountryCodeBean holds, so both names stand for that one model.
 */
typealias CountryBean = CountryCodeBean
