/*
 * Shows the activity layout and, on first creation only, adds a FeedbackFragment to the container
 * under the fragment's TAG.
 */
package net.mirinix.android.screens

import android.app.Activity
import android.os.Bundle

import net.mirinix.android.R
import net.mirinix.android.screens.fragments.FeedbackFragment

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = FeedbackFragment()
            fragmentManager.beginTransaction().add(R.id.container, fragment, fragment.TAG).commit()
        }
    }
}
