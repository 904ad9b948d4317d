/*
 * Holds a search keyword and a flag saying whether the search started from news, each in a
 * LiveData that is created on first access. The keyword and isFromNews getters return the same
 * objects as keywordLiveData and isFromNewsLiveData, so observers of either name see the same
 * updates.
 */
package com.zennorel.panasia.ui.news.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchViewModel() : ViewModel(), Parcelable {
    /**
     * The LiveData is built on first read of keywordLiveData, so either a setter or an observer
     * can be the first to create it.
     */
    private val keywordLazy = lazy { MutableLiveData<String>() }
    private val isFromNewsLazy = lazy { MutableLiveData<Boolean>() }

    val keyword get() = keywordLiveData

    /**
     * This assigns value directly, which LiveData allows only on the main thread, and active
     * observers get the word before the call returns.
     */
    fun setKeyword(word: String) {
        keywordLiveData.value = word
    }

    val isFromNews get() = isFromNewsLiveData

    fun setIsFromNews(isFromNews: Boolean) {
        isFromNewsLiveData.value = isFromNews
    }

    val keywordLiveData get() = keywordLazy.value

    val isFromNewsLiveData get() = isFromNewsLazy.value

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchViewModel> =
            object : Parcelable.Creator<SearchViewModel> {
                override fun createFromParcel(source: Parcel): SearchViewModel {
                    return SearchViewModel(source)
                }

                override fun newArray(size: Int): Array<SearchViewModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    constructor(source: Parcel) : this() {
    }

}
