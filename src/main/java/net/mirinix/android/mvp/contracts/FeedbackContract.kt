/*
 * Declares the view role that receives sender, recipient, category and message text.
 */
package net.mirinix.android.mvp.contracts

interface FeedbackContract {

    interface View {
        fun sendEmail(from: String, to: String, category: String, text: String)
    }
}
