/*
 * Holds a list of QuestionList items with an Int flag; isHaveData is true only when the flag is 1,
 * so the default 0 means none.
 */
package com.zennorel.panasia.ui.qa.model

import com.zennorel.business.base.BaseModel
import com.zennorel.panasia.ui.qa.model.base.BaseLoadDataModel

/**
 * @description: 我的评论
 **/
data class MyCommentModel(var is_have_data:Int = 0,var list:List<QuestionList>):BaseModel(),BaseLoadDataModel{
    override fun isHaveData(): Boolean {
        return is_have_data == 1
    }
}
