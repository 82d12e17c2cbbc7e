/*
 * Identifies views in a hierarchy. It builds a class-and-index path up from a view, parses digit
 * runs into indexes, follows indexes down from a window's decor view, and finds the first text
 * shown under a view.
 */
package ui.view

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

object ViewUtils {
    /**
     * Builds the path leaf first: each view's class name, then its index in its parent. A parent
     * that is not a View ends the walk with its class name appended. A null view gives null.
     */
    fun getViewPath(view: View?): String? {
        var current: View? = view ?: return null
        val sb = StringBuilder()
        while (current != null) {
            sb.append(current.javaClass.name)
            val currentParent = current.parent
            if (currentParent is ViewGroup) {
                for (j in 0 until currentParent.childCount) if (currentParent.getChildAt(j) === current) sb.append(j)
            }
            if (currentParent is View) {
                current = currentParent
            } else {
                current = null
                if (currentParent != null) sb.append(currentParent.javaClass.name)
            }
        }
        return sb.toString()
    }

    /**
     * Searches depth first, trying children before the view itself. A TextView with empty text
     * still returns "" and stops the search.
     */
    fun findFirstText(view: View): String? {
        if (view is ViewGroup) {
            val numChildren = view.childCount
            for (i in 0..numChildren - 1) {
                val child = view.getChildAt(i)
                val childText = findFirstText(child)
                if (childText != null) {
                    return childText
                }
            }
        }

        if (view is TextView) {
            if (view.text != null) {
                return view.text.toString()
            }
        }
        return null
    }

    fun findViewByPath(path: IntArray?, window: Window?): View? {
        if (path == null || window == null) return null
        var view = window.decorView
        for (j in path) {
            // An index past the last child returns null. Where the current view is not a
            // ViewGroup, its index is skipped and the walk stays on that view.
            if (view is ViewGroup) {
                if (j > view.childCount - 1) return null
                view = view.getChildAt(j)
            }
        }
        return view
    }

    fun parseIndexPath(indexPath: String?): IntArray? {
        return indexPath?.let {
            val pattern = "[0-9]+".toRegex()
            // Digit runs too large for Int are dropped, so "a0b12c" gives [0, 12]. Null input
            // gives null.
            pattern.findAll(it).map { it.value.toIntOrNull() }?.filterNotNull()?.toList()?.toIntArray()
        }
    }
}
