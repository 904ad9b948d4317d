/*
 * A feed item that uses the share-card layout. Besides the base header and footer, it looks up a
 * cover image and a content text view. Binding is passed to the base class, which fills the header
 * and the footer.
 */
package com.zennorel.panasia.ui.circle.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.CircleModel

class DynamicCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : DynamicBaseContentView(context, attrs) {

    private lateinit var coverImage: ImageView
    private lateinit var contentText: TextView

    override fun getLayoutResource(): Int {
        return R.layout.view_of_dynamic_share_card
    }

    override fun initViews() {
        // Must run first so the base header and footer fields are assigned before anything reads
        // contentView.
        super.initViews()
        coverImage = findViewById(R.id.iv_cover)
        contentText = findViewById(R.id.tv_content)
    }

    override fun initViewData(model: CircleModel, parentPos: Int, viewMode: Int) {
        // Header and footer are filled by the base class.
        super.initViewData(model, parentPos, viewMode)

    }
}
