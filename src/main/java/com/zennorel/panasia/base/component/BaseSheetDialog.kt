/*
 * Base for title-less dialogs whose content comes from a subclass layout, styled by buttomStyle
 * and then set up by initView.
 */
package com.zennorel.panasia.base.component

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import com.zennorel.panasia.ext.buttomStyle

abstract class BaseSheetDialog ( context: Context): Dialog(context) {

    /**
     * Runs during superclass construction, so subclass property initializers have not run yet when
     * getLayoutId and initView are called.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(),null))
        buttomStyle()
        initView()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

}
