/*
 * Saves the HTML header and footer from a config response into shared preferences, and is used as
 * a side effect inside an Rx chain.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.utils.SPUtils

import io.reactivex.functions.Consumer

object CheckConfigConsumer : Consumer<ResultBean<ConfigModel>> {

    override fun accept(response: ResultBean<ConfigModel>) {
        saveHtmlConfig(response)
    }

    private fun saveHtmlConfig(bean: ResultBean<ConfigModel>) {
        // Each value is stored only when it is non-blank, so a null or empty field leaves any
        // value saved earlier in place.
        if (!bean.data.html_header.isNullOrBlank()) {
            SPUtils.put(PanasiaApplication.instance,
                    "key_html_config_header", bean.data.html_header)
        }
        if (!bean.data.html_footer.isNullOrBlank()) {
            SPUtils.put(PanasiaApplication.instance,
                    "key_html_config_footer", bean.data.html_footer)
        }
    }
}
