/*
 * Makes a ViewGroup's direct children usable in a for loop: each iterator() call builds a fresh
 * inner iterator that starts at index 0, rechecks group.childCount on every hasNext and reads
 * children in index order.
 */
package com.zennorel.panasia.ui.city.fragment

import android.view.View
import android.view.ViewGroup

class ChildViewIterable(private val group: ViewGroup) : Iterable<View> {

    override fun iterator(): Iterator<View> {
        return createIterator()
    }

    private fun createIterator(): Iterator<View> {
        return ChildViewIterator()
    }

    private inner class ChildViewIterator : Iterator<View> {

        private var index: Int = 0

        override fun hasNext(): Boolean {
            return index < group.childCount
        }

        override fun next(): View {
            return nextChild()
        }

        fun nextChild(): View {
            return group.getChildAt(index++)
        }
    }
}
