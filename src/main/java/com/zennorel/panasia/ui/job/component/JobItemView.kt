/*
 * A labelled form row whose content field either takes typed input or, outside arrow mode, serves
 * as a tap target that forwards to onItemClick. Label, hint and arrow mode are read from styled
 * attributes at construction. Callers then fill the field with setTitle, listen through
 * textWatcher and validate with checkEmpty. getChildView keeps child lookups until clearCache
 * empties them.
 */
package com.zennorel.panasia.ui.job.component

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennorel.core.commonext.KTextWatcher
import com.zennorel.core.commonext.beVisible
import com.zennorel.core.ext.toEditable
import com.zennorel.panasia.R
import com.blankj.utilcode.util.ToastUtils

class JobItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private var label: String = ""
  private var hint: String = ""
  private var useArrow: Boolean = false
  private var viewCache: HashMap<Int, View>? = null

  /**
   * This is read at click time, so it may be assigned after construction.
   */
  var onItemClick: (() -> Unit)? = null

  // Every assignment registers an additional listener on the content field
  var textWatcher: ((Editable) -> Unit)? = null
    set(value) {
      // Assigning null throws at this line.
      val block = value!!
      findViewById<EditText>(R.id.et_content).addTextChangedListener(KTextWatcher().apply {
        afterTextChanged { block(it!!) }
      })
      field = value
    }

  init {
    inflate(context, R.layout.job_item_layout, this)
    context.obtainStyledAttributes(attrs, R.styleable.JobItemView).also {
      // The attributes are read by index: 0 is arrow mode, 1 is the hint and 2 is the label.
      useArrow = it.getBoolean(0, false)
      hint = it.getString(1) ?: ""
      label = it.getString(2) ?: ""
      it.recycle()
    }
    findViewById<TextView>(R.id.tv_sex).text = label
    if (useArrow) {
      findViewById<View>(R.id.iv_right).beVisible()
      findViewById<EditText>(R.id.et_content).also {
        it.hint = hint
      }
    } else {
      // Without arrow mode the field cannot take focus, so a tap runs onItemClick instead of
      // starting text entry.
      findViewById<EditText>(R.id.et_content).also {
        it.isFocusable = false
        it.isFocusableInTouchMode = false
        it.hint = hint
        it.setOnClickListener {
          onItemClick?.invoke()
        }
      }
    }
    setOnClickListener {
      onItemClick?.invoke()
    }
  }

  fun setTitle(title: String) {
    findViewById<EditText>(R.id.et_content).also {
      it.text = title.toEditable()
    }
  }

  fun checkEmpty(): Boolean {
    findViewById<EditText>(R.id.et_content).also {
      if (it.text.isEmpty()) {
        // The toast text is the hint followed directly by the label, with no separator.
        ToastUtils.showLong(it.hint.toString() + label)
        return true
      }
      return false
    }
  }

  fun getChildView(id: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    // A cached view is returned directly. Otherwise the lookup result is stored under its id and
    // reused on later calls.
    return viewCache!![id] ?: findViewById<View>(id).apply {
      viewCache!![id] = this
    }
  }

  fun clearCache() {
    viewCache?.clear()
  }
}
