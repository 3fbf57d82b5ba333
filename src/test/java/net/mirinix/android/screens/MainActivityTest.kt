/*
 * Robolectric tests that drive the feedback form in MainActivity through its widgets. They check
 * the title and hint text, the info panel, validation errors, toasts, and the mail intent started
 * on send. The send helper fills the chosen fields before tapping send.
 */
package net.mirinix.android.screens

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import net.mirinix.android.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.setupActivity(MainActivity::class.java)

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun send(accept: Boolean, vararg ids: Int) {
        // Each listed field gets its own hint as text, so the mail body below echoes the hints,
        // e.g. "Name: Name".
        ids.forEach { view<EditText>(it).run { setText(hint) } }
        view<CheckBox>(R.id.input_accept).isChecked = accept
        view<View>(R.id.button_send).performClick()
    }

    private val all = intArrayOf(R.id.input_name, R.id.input_phone, R.id.input_mail, R.id.input_city, R.id.input_details)

    @Test
    fun opensTheForm() {
        assertEquals("Feedback", activity.actionBar!!.title)
        assertEquals("FeedbackFragment", activity.fragmentManager.findFragmentById(R.id.container).tag)
        assertEquals("Name", view<EditText>(R.id.input_name).hint)
    }

    @Test
    fun infoShowsThePanel() {
        view<View>(R.id.button_info).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.bgInfo).visibility)
        assertEquals(activity.getString(R.string.info_feedback_description), view<TextView>(R.id.tvInfo).text.toString())
    }

    @Test
    fun sendsTheMail() {
        // Index 1 is the category expected below as the subject, "Suggestion".
        view<Spinner>(R.id.input_categories).setSelection(1)
        send(true, *all)
        // The started intent wraps the mail intent under EXTRA_INTENT, as a chooser does.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Name: Name\nPhone: Phone\nEmail: Email\nCity: City\n\nMessage\n", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun stopsAtTheFirstEmptyFieldOrWithoutConsent() {
        // Only name and phone are filled, so email is the first empty field, and city shows no
        // error.
        send(true, R.id.input_name, R.id.input_phone)
        val mail = view<EditText>(R.id.input_mail)
        assertEquals("Enter your email", mail.error)
        assertTrue(mail.hasFocus())
        assertNull(view<EditText>(R.id.input_city).error)
        // All fields are filled but consent is unchecked, so a toast appears and no activity
        // starts.
        send(false, *all)
        assertEquals("Please agree to the processing of your data", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun tellsWhenNoMailAppIsInstalled() {
        // Robolectric then resolves started intents against registered activities, and none
        // handles mail here.
        shadowOf(activity.application).checkActivities(true)
        send(true, *all)
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast())
    }
}
