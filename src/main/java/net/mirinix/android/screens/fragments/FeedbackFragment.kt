/*
 * Shows a feedback form inside MainActivity and turns its input into an email request handed to an
 * installed mail app. The info button writes a description into the activity's tvInfo view, then
 * shows the bgInfo panel and fades it in. The send button reads five text fields and the category
 * spinner, and checks them in a fixed order. If any check fails it stops there, sets an error and
 * focus on the first failing field, or shows a toast when the consent box is unchecked. If every
 * check passes, it builds a plain-text body and passes it to sendEmail, which opens a chooser for
 * ACTION_SEND.
 */
package net.mirinix.android.screens.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import net.mirinix.android.R
import net.mirinix.android.extensions.visible
import net.mirinix.android.mvp.contracts.FeedbackContract
import net.mirinix.android.mvp.presenters.FeedbackPresenter
import net.mirinix.android.screens.MainActivity
import net.mirinix.android.skeleton.fragment.BaseFragment

class FeedbackFragment : BaseFragment<MainActivity, FeedbackPresenter>(), FeedbackContract.View {

    override val TAG: String
        get() = FeedbackFragment::class.java.simpleName

    /**
     * BaseFragment calls this to get the presenter that goes with this view.
     */
    override fun createPresenter(): FeedbackPresenter = FeedbackPresenter(this)

    override fun getLayoutId(): Int = R.layout.fragment_feedback

    override fun initViews(rootView: View) {

        requireView()
            .findViewById<Button>(R.id.button_info)
            .setOnClickListener {
                // tvInfo and bgInfo live in the host activity's layout, not in this fragment's
                // layout, so they are looked up through activity.
                activity!!.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.info_feedback_description)
                val anim = AnimationUtils.loadAnimation(activity!!, R.anim.alpha_show)
                // The panel is made visible before the animation starts, so the fade-in is shown
                // on a view that is on screen.
                activity!!.findViewById<LinearLayout>(R.id.bgInfo).visible()
                activity!!.findViewById<LinearLayout>(R.id.bgInfo).startAnimation(anim)
            }



        requireView()
            .findViewById<Button>(R.id.button_send)
            .setOnClickListener {
                // Text is used as entered, so a field holding only spaces counts as filled in the
                // empty checks below.
                val name: String = requireView().findViewById<EditText>(R.id.input_name).text.toString() // Имя
                val phone: String = requireView().findViewById<EditText>(R.id.input_phone).text.toString() // Телефон
                val mail: String = requireView().findViewById<EditText>(R.id.input_mail).text.toString() // Эл. почта
                val city: String = requireView().findViewById<EditText>(R.id.input_city).text.toString() // Город
                val details: String =
                    requireView().findViewById<EditText>(R.id.input_details).text.toString() // Сообщение

                val category: String =
                    requireView().findViewById<Spinner>(R.id.input_categories).selectedItem.toString() // Тема сообщения


                // The checks run top to bottom and the first empty field ends the click. With both
                // name and phone empty, only input_name gets an error and focus.
                if (name.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.input_name).error = getString(R.string.input_name_error)
                    requireView().findViewById<EditText>(R.id.input_name).requestFocus()
                    return@setOnClickListener
                }

                if (phone.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.input_phone).error = getString(R.string.input_phone_error)
                    requireView().findViewById<EditText>(R.id.input_phone).requestFocus()
                    return@setOnClickListener
                }

                if (mail.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.input_mail).error = getString(R.string.input_mail_error)
                    requireView().findViewById<EditText>(R.id.input_mail).requestFocus()
                    return@setOnClickListener
                }

                if (city.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.input_city).error = getString(R.string.input_city_error)
                    requireView().findViewById<EditText>(R.id.input_city).requestFocus()
                    return@setOnClickListener
                }

                if (details.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.input_details).error =
                        getString(R.string.input_details_error)
                    requireView().findViewById<EditText>(R.id.input_details).requestFocus()
                    return@setOnClickListener
                }

                // The consent box is checked only after every text field is filled, so its toast
                // never shows while a field error is still pending.
                val isAccepted = requireView().findViewById<CheckBox>(R.id.input_accept)
                if (!isAccepted.isChecked) {
                    Toast.makeText(activity, R.string.accept_error, Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                // With name Ann, phone 123, mail a@b, city Oslo and details Hi, the body is five
                // labelled and blank lines followed by Hi. These are Name: Ann, Phone: 123, Email:
                // a@b, City: Oslo, then an empty line. Each line ends with appendln's line
                // separator.
                val text = StringBuilder()
                text.append("Name: $name").appendln()
                text.append("Phone: $phone").appendln()
                text.append("Email: $mail").appendln()
                text.append("City: $city").appendln()
                text.appendln()
                text.append(details).appendln()

                // The recipient comes from a string resource and the spinner's category becomes
                // the subject.
                sendEmail(mail, getString(R.string.feedback_email), category, text.toString())
            }
    }

    override fun sendEmail(from: String, to: String, category: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        // This MIME type narrows the chooser toward apps that handle email messages.
        intent.type = "message/rfc822" // установка типа с email
        // EXTRA_EMAIL expects an array of addresses, even when there is only one recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to)) // получатель
        intent.putExtra(Intent.EXTRA_SUBJECT, category) // заголовок
        intent.putExtra(Intent.EXTRA_TEXT, text) // текст письма
        try {
            // The chooser lists each app that can take the intent. If none exists, startActivity
            // throws the exception caught below, which becomes a short toast instead of a crash.
            startActivity(Intent.createChooser(intent, "Send mail..."))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }
}
