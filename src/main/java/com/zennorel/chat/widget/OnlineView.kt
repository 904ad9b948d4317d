/*
 * Circular status dot whose selector background reflects the selected state, set from an integer
 * code through isOnline.
 */
package com.zennorel.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zennorel.chat.R
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible

class OnlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(R.drawable.selector_circle_online)
    }

    fun isOnline(online: Int){
        // Code 2 hides the view; code 1 shows it selected; any other code shows it unselected.
        if(online == 2) gone() else{
            isSelected = online == 1
            visible()
        }
    }
}
