/*
 * Builds and shows bottom picker dialogs for job forms. Each dialog is filled from a string array
 * resource, gets the caller's callback as its confirm action, and is shown on the given
 * FragmentManager with an empty tag. Sex and education return a label paired with a number; salary
 * returns one composed string.
 */
package com.zennorel.panasia.ui.job.component

import androidx.fragment.app.FragmentManager
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.view.BottomDialog
import com.zennorel.panasia.view.BottomLinkedWheelDialog

object JobDialogs {
  fun openSexDialog(fm: FragmentManager, onClick: (Pair<String, Int>) -> Unit) {
    val dialog = BottomDialog<Int>()
    // Each label is paired with its zero-based position, so the second entry confirms as (label,
    // 1).
    dialog.items.addAll(R.array.job_sex_arr.getStringArray2().mapIndexed { index, it ->
      it to index
    })
    dialog.setOnConfirm(onClick)
    dialog.show(fm, "")
  }

  fun openEduLimitDialog(fm: FragmentManager, onClick: (Pair<String, Int>) -> Unit) {
    val dialog = BottomDialog<Int>()

    // Unlike the sex list, numbering here starts at one: the first entry yields 1 and the third
    // yields 3.
    dialog.items.addAll(R.array.job_edu_limit.getStringArray2().mapIndexed { index, it ->
      it to index + 1
    })
    dialog.setOnConfirm(onClick)
    dialog.show(fm, "")
  }

  fun openSalaryDialog(fm: FragmentManager, onClick: (String) -> Unit) {
    val dialog = BottomLinkedWheelDialog<String, String>()
    dialog.firstItems.addAll(R.array.salary_list1.getStringArray2().map {
      it to it
    })
    dialog.secondItems.addAll(R.array.salary_list2.getStringArray2().map {
      it to it
    })
    // If the second wheel has no pick, or the first pick is one of two fixed labels, only the
    // first label is passed on. Otherwise both are joined, so picks A and B arrive as "A - B".
    dialog.setOnConfirm { item1, item2 ->
      if ((item1.first == "面议" || item1.first == "10K以上") || item2 == null) {
        onClick.invoke(item1.first)
      } else {
        onClick.invoke(item1.first + " - " + item2.first)
      }
    }
    dialog.show(fm, "")
  }
}
