/*
 * Wraps an AppCompat AlertDialog.Builder in a chainable builder. Most setters forward their
 * argument to the held builder and return this wrapper. The dim amount and button text colour are
 * instead kept in fields and only applied when show() creates the dialog. dismiss() and
 * isShowing() act on the dialog made by the last show(), so before any show() they do nothing and
 * return false. Click callbacks are adapted so callers get only the DialogInterface or the tapped
 * item position.
 */
package com.zennorel.core.commonext

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.widget.ListAdapter
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.zennorel.core.R
import com.zennorel.core.ext.getColorRes

class KAlertDialogBuilder(val ctx: Context) {
    /**
     * Null until show(); each show() builds a new dialog from the same builder and replaces this
     * reference.
     */
    var dialog: AlertDialog? = null
    val builder = AlertDialog.Builder(ctx)
    /**
     * Zero means no colour was set; the value goes through getColorRes, so it is used as a colour
     * resource id, not an ARGB value.
     */
    private var buttonTextColor = 0
    private var dimAmount = 0.5f

    fun dismiss() = dialog?.dismiss()

    fun isShowing() = dialog?.isShowing ?: false

    /**
     * The dim amount is set on the window before showing, but the button colour only after show(),
     * because AlertDialog.getButton has no buttons until the dialog has been shown; only the
     * negative button is recoloured.
     */
    fun show(): KAlertDialogBuilder {
        dialog = builder.create()
        dialog?.window?.setDimAmount(dimAmount)
        dialog!!.show()
        if (buttonTextColor != 0) {
            dialog!!.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColorRes(buttonTextColor))
        }
        return this
    }

    fun setButtonTextColor(color: Int): KAlertDialogBuilder {
        buttonTextColor = color
        return this
    }

    fun setDimAmount(amount: Float): KAlertDialogBuilder {
        dimAmount = amount
        return this
    }

    fun setTitle(title: CharSequence): KAlertDialogBuilder {
        builder.setTitle(title)
        return this
    }

    fun setView(view: View): KAlertDialogBuilder {
        builder.setView(view)
        return this
    }

    fun setLayoutRes(@LayoutRes layoutRes: Int): KAlertDialogBuilder {
        builder.setView(layoutRes)
        return this
    }

    fun setTitleRes(@StringRes titleRes: Int): KAlertDialogBuilder {
        builder.setTitle(titleRes)
        return this
    }

    fun setOnDismissListener(listener: () -> Unit): KAlertDialogBuilder {
        builder.setOnDismissListener { listener.invoke() }
        return this
    }

    fun setMessage(title: CharSequence): KAlertDialogBuilder {
        builder.setMessage(title)
        return this
    }

    fun setMessageRes(@StringRes messageRes: Int): KAlertDialogBuilder {
        builder.setMessage(messageRes)
        return this
    }

    fun setIconRes(@DrawableRes iconRes: Int): KAlertDialogBuilder {
        builder.setIcon(iconRes)
        return this
    }

    fun setIcon(icon: Drawable): KAlertDialogBuilder {
        builder.setIcon(icon)
        return this
    }

    fun setCustomTitle(title: View): KAlertDialogBuilder {
        builder.setCustomTitle(title)
        return this
    }

    /**
     * Does the same as setView.
     */
    fun setCustomView(view: View): KAlertDialogBuilder {
        builder.setView(view)
        return this
    }

    fun setCancelable(state: Boolean = true): KAlertDialogBuilder {
        builder.setCancelable(state)
        return this
    }

    fun setOnCancelListener(f: () -> Unit): KAlertDialogBuilder {
        builder.setOnCancelListener { f() }
        return this
    }

    /**
     * Returns Unit, unlike most setters here, so it cannot be chained; the listener's Boolean
     * result tells the dialog whether the key event was consumed.
     */
    fun setOnKeyListener(f: (Int, KeyEvent) -> Boolean) {
        builder.setOnKeyListener { _, keyCode, keyEvent -> f(keyCode, keyEvent) }
    }

    /**
     * Resolves the string resource through ctx and delegates; with no arguments it gives a button
     * labelled with R.string.string_ok that only dismisses the dialog.
     */
    fun setNeutralButtonRes(@StringRes textResource: Int = R.string.string_ok, f: (dialog: DialogInterface) -> Unit = { it.dismiss() }): KAlertDialogBuilder =
        setNeutralButton(ctx.getString(textResource), f)

    fun setNeutralButton(title: String, f: (dialog: DialogInterface) -> Unit = { it.dismiss() }): KAlertDialogBuilder {
        builder.setNeutralButton(title) { dialog, _ -> f(dialog) }
        return this
    }

    /**
     * Unlike the neutral and negative variants, the click action has no default and must be
     * passed.
     */
    fun setPositiveButtonRes(@StringRes textResource: Int = R.string.string_ok, f: (dialog: DialogInterface) -> Unit): KAlertDialogBuilder =
        setPositiveButton(ctx.getString(textResource), f)

    fun setPositiveButton(title: String, f: (dialog: DialogInterface) -> Unit): KAlertDialogBuilder {
        builder.setPositiveButton(title) { dialog, _ -> f(dialog) }
        return this
    }

    /**
     * Defaults to R.string.string_no with a click that just dismisses the dialog.
     */
    fun setNegativeButtonRes(@StringRes textResource: Int = R.string.string_no, f: (dialog: DialogInterface) -> Unit = { it.dismiss() }): KAlertDialogBuilder =
        setNegativeButton(ctx.getString(textResource), f)

    fun setNegativeButton(title: String, f: (dialog: DialogInterface) -> Unit = { it.dismiss() }): KAlertDialogBuilder {
        builder.setNegativeButton(title) { dialog, _ -> f(dialog) }
        return this
    }

    /**
     * getTextArray keeps any styled text in the array; the !! throws if resources is null.
     */
    fun setItemsRes(@ArrayRes items: Int, f: (position: Int) -> Unit): KAlertDialogBuilder {
        setItemsArray(ctx.resources!!.getTextArray(items), f)
        return this
    }

    /**
     * This and the list setters below return Unit, so they end a call chain.
     */
    fun setItems(items: List<CharSequence>, f: (position: Int) -> Unit) {
        setItemsArray(items.toTypedArray(), f)
    }

    /**
     * The click adapter drops the DialogInterface and passes f only the index of the tapped entry,
     * for example 2 for the third item.
     */
    fun setItemsArray(items: Array<CharSequence>, f: (position: Int) -> Unit) {
        builder.setItems(items) { _, position -> f(position) }
    }

    fun setAdapter(adapter: ListAdapter, f: (position: Int) -> Unit) {
        builder.setAdapter(adapter) { _, position -> f(position) }
    }

    /**
     * labelColumn names the cursor column whose values are shown as the item labels.
     */
    fun setCursor(cursor: Cursor, labelColumn: String, f: (position: Int) -> Unit) {
        builder.setCursor(cursor, { _, position -> f(position) }, labelColumn)
    }

}
