/*
 * Holds a list of QuestionModel items with an Int flag; isHaveData is true only when the flag is
 * 1, so the default 0 means none.
 */
package com.zennorel.panasia.ui.qa.model

import com.zennorel.business.base.BaseModel
import com.zennorel.panasia.ui.qa.model.base.BaseLoadDataModel

/**
 * @description: 问题-回复
 **/
data class QuestionAnswerModel(var is_have_data:Int = 0,var list:List<QuestionModel>):BaseModel(),BaseLoadDataModel{
    override fun isHaveData(): Boolean {
        return is_have_data == 1
    }
}
