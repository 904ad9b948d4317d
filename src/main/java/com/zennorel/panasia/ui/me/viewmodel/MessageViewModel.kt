/*
 * Holds one MutableLiveData of AllMessageModel, created on first access and kept as long as this
 * ViewModel lives.
 */
package com.zennorel.panasia.ui.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zennorel.panasia.ui.me.bean.AllMessageModel

class MessageViewModel : ViewModel() {

    val allMessage by lazy {
        MutableLiveData<AllMessageModel>()
    }

}
