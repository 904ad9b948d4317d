/*
 * A DialogFragment base whose show commits its add transaction with commitAllowingStateLoss, so
 * showing after the host has saved its state does not throw. It also keeps a lookup cache of views
 * by id, which is emptied in onDestroyView.
 */
package com.zennorel.panasia.ui.circle.widget.dialog

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class FixDialogFragment : DialogFragment() {
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    // views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    open fun getCachedView(resId: Int): View? {
        viewCache ?: kotlin.run { viewCache = hashMapOf() }
        // Null lookups are not stored, so a missing id, or a call made before the view exists, is
        // searched again on the next call.
        return viewCache!![resId] ?: run {
            view?.findViewById<View>(resId)?.apply { viewCache!![resId] = this }
        }
    }
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
