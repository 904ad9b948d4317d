package com.zennorel.panasia.ui.qa.model

/**
 * @description: 添加提问返回值
 **/
data class AddQuestionResultModel(var id:String)
