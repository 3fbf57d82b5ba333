/*
 * Gives fragments a common setup: the subclass supplies a layout id, which onCreateView inflates
 * without attaching it. Then onViewCreated creates the presenter before calling initViews, so
 * initViews can already use presenter.
 */
package net.mirinix.android.skeleton.fragment

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseFragment<A : Activity, P : Any> : Fragment() {

    abstract val TAG: String

    /**
     * Read it only after onViewCreated has run, or lateinit throws.
     */
    lateinit var presenter: P

    abstract fun createPresenter(): P

    abstract fun getLayoutId(): Int

    abstract fun initViews(rootView: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = createPresenter()
        initViews(view)
    }

    /**
     * Throws when called before onCreateView or after the view is destroyed.
     */
    fun requireView(): View = view!!
}
