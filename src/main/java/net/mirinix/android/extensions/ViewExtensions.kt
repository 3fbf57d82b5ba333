/*
 * Makes any View visible by setting its visibility to VISIBLE.
 */
package net.mirinix.android.extensions

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}
