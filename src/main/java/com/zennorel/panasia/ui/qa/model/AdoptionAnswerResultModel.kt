package com.zennorel.panasia.ui.qa.model

/**
 * @description: 采纳回复返回值
 **/
data class AdoptionAnswerResultModel(var answer_id:String, var question_id:String)
