/*
 * Holds a FeedbackContract.View as its only state and defines no methods.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.mvp.contracts.FeedbackContract

class FeedbackPresenter(val view: FeedbackContract.View)
