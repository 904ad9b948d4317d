/*
 * Groups a has-data flag, a keyword list and a list of SelfMediafoBean entries.
 */
package com.zennorel.panasia.ui.news_v2.mvp

data class SelfMediafoModel(val is_have_data:Int,//是否有数据
                            val key_word_list:List<String>,//关键词
                            val list:List<SelfMediafoBean>)
