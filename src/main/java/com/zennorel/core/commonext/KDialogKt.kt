/*
 * Builds alert, progress and list-selection dialogs from a Context, with Fragment variants that
 * forward to the Context versions through the hosting activity. Most Fragment variants return null
 * when no activity is attached, while buildAlertFragment throws instead. The alert helpers set the
 * title, then the message, then run the caller's block, and return the builder without calling
 * show. The progress helpers resolve optional strings and all pass through createProgressDialog,
 * which configures the dialog and shows it before returning it. The selection helper shows its
 * list at once and returns nothing.
 */
package com.zennorel.core.commonext

import android.app.ProgressDialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Fragment.alertFragment(
  message: String,
  title: String? = null,
  configure: (KAlertDialogBuilder.() -> Unit)? = null
): KAlertDialogBuilder? = activity?.alertContext(message, title, configure)

fun Context.alertContext(
  message: String,
  title: String? = null,
  configure: (KAlertDialogBuilder.() -> Unit)? = null
): KAlertDialogBuilder {
  val builder = KAlertDialogBuilder(this)
  // A null title skips setTitle entirely, so only the message is applied.
  if (title != null) builder.setTitle(title)

  builder.setMessage(message)

  // Runs after the title and message are set, so the caller's block can override either of them.
  configure?.invoke(builder)
  return builder
}

fun Fragment.alertFragmentRes(
  @StringRes messageRes: Int,
  @StringRes titleRes: Int? = null,
  configure: (KAlertDialogBuilder.() -> Unit)? = null
): KAlertDialogBuilder? =
  activity?.alertContextRes(messageRes, titleRes, configure)

fun Context.alertContextRes(
  @StringRes messageRes: Int,
  @StringRes titleRes: Int? = null,
  configure: (KAlertDialogBuilder.() -> Unit)? = null
): KAlertDialogBuilder {
  val builder = KAlertDialogBuilder(this)
  if (titleRes != null) builder.setTitleRes(titleRes)

  builder.setMessageRes(messageRes)

  configure?.invoke(builder)
  return builder
}

/**
 * Uses requireActivity, so a detached fragment throws rather than yielding null as alertFragment
 * does.
 */
fun Fragment.buildAlertFragment(
  configure: KAlertDialogBuilder.() -> Unit
) : KAlertDialogBuilder = requireActivity().buildAlertContext(configure)

fun Context.buildAlertContext(
  configure: KAlertDialogBuilder.() -> Unit
) : KAlertDialogBuilder {
  val builder = KAlertDialogBuilder(this)
  builder.configure()
  return builder
}

fun Fragment.progressDialogFragmentRes(
  @StringRes messageRes: Int? = null,
  @StringRes titleRes: Int? = null,
  configure: (ProgressDialog.() -> Unit)? = null
): ProgressDialog? =
  activity?.progressDialogContextRes(messageRes, titleRes, configure)

/**
 * Each resource id is resolved with getString only when it is non-null. A null id stays null, and
 * createProgressDialog then skips that setter.
 */
fun Context.progressDialogContextRes(
  @StringRes messageRes: Int? = null,
  @StringRes titleRes: Int? = null,
  configure: (ProgressDialog.() -> Unit)? = null
) = createProgressDialog(
    this,
    false,
    messageRes?.let(this::getString),
    titleRes?.let(this::getString),
    configure)

fun Fragment.indeterminateProgressDialogFragmentRes(
  @StringRes messageRes: Int? = null,
  @StringRes titleRes: Int? = null,
  configure: (ProgressDialog.() -> Unit)? = null
): ProgressDialog? =
  activity?.indeterminateProgressDialogContextRes(messageRes, titleRes, configure)

fun Context.indeterminateProgressDialogContextRes(
  @StringRes messageRes: Int? = null,
  @StringRes titleRes: Int? = null,
  configure: (ProgressDialog.() -> Unit)? = null
) = createProgressDialog(
    this,
    true,
    messageRes?.let(this::getString),
    titleRes?.let(this::getString),
    configure)

fun Fragment.progressDialogFragmentText(
  message: String? = null,
  title: String? = null,
  configure: (ProgressDialog.() -> Unit)? = null
): ProgressDialog? =
  activity?.progressDialogContextText(message, title, configure)

fun Context.progressDialogContextText(
  message: String? = null,
  title: String? = null,
  configure: (ProgressDialog.() -> Unit)? = null
) = createProgressDialog(this, false, message, title, configure)

fun Fragment.indeterminateProgressDialogFragmentText(
  message: String? = null,
  title: String? = null,
  configure: (ProgressDialog.() -> Unit)? = null
): ProgressDialog? =
  activity?.indeterminateProgressDialogContextText(message, title, configure)

fun Context.indeterminateProgressDialogContextText(
  message: String? = null,
  title: String? = null,
  configure: (ProgressDialog.() -> Unit)? = null
) = createProgressDialog(this, true, message, title, configure)

@Suppress("DEPRECATION")
private fun createProgressDialog(
  context: Context,
  indeterminate: Boolean,
  message: String? = null,
  title: String? = null,
  ap: (ProgressDialog.() -> Unit)? = null
) = ProgressDialog(context).also {
  // Indeterminate dialogs get no style here, while determinate ones switch to the horizontal bar.
  // For example, progressDialogContextRes passes false and so gets STYLE_HORIZONTAL.
  it.isIndeterminate = indeterminate
  if (!indeterminate) {
    it.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
  }
  if (message != null)
    it.setMessage(message)
  if (title != null)
    it.setTitle(title)
  // The caller's block runs last before show, so it may override the style, message or title set
  // above.
  ap?.invoke(it)
  it.show()
}

fun Fragment.selectFromFragment(
  sequence: CharSequence? = null,
  items: List<CharSequence>,
  onClick: (index: Int) -> Unit
) = activity?.selectFromContext(sequence, items, onClick)

fun Context.selectFromContext(
  sequence: CharSequence? = null,
  items: List<CharSequence>,
  onClick: (index: Int) -> Unit
) {
  val builder = KAlertDialogBuilder(this)
  if (sequence != null) {
    builder.setTitle(sequence)
  }
  // onClick receives the position of the tapped entry in items.
  builder.setItems(items, onClick)
  // The dialog is shown immediately and no builder is returned, so callers cannot configure it
  // further.
  builder.show()
}
