/*
 * Turns the fragment's resume, pause and hidden changes into one visibility signal. comeIntoView
 * and leaveView share the inView flag, so each fires only on a real change. The other lifecycle
 * calls forward to the abstract hooks after the platform's own work.
 */
package com.tools.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment that tells when it comes into view and leaves it (resume and pause, shown and hidden), and the first
 * time it is seen, so that it does its work only once it is looked at.
 */
abstract class LazyAbstractFragment : Fragment() {
    /**
     * Set once per instance, so onVisibleFirst runs a single time however often the fragment is
     * shown and hidden.
     */
    private var seen = false
    private var inView = false

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding
    abstract fun onCreateLazy()
    abstract fun onDestroyLazy()
    abstract fun onAttachLazy()
    abstract fun onDetachLazy()

    open fun onVisibleFirst() {}
    open fun onVisible() {}
    open fun onInvisible() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachLazy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateLazy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createViewBinding(inflater, container).root

    override fun onResume() {
        super.onResume()
        // A hidden fragment still resumes; it counts as in view only once it is shown.
        if (!isHidden) comeIntoView()
    }

    override fun onPause() {
        super.onPause()
        leaveView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Being shown while paused counts for nothing; onResume reports it later.
        if (hidden) leaveView() else if (isResumed) comeIntoView()
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyLazy()
    }

    override fun onDetach() {
        super.onDetach()
        onDetachLazy()
    }

    private fun comeIntoView() {
        // Repeated calls report only once. Example: first resume gives onVisibleFirst then
        // onVisible; hide gives onInvisible; showing again gives only onVisible.
        if (inView) return
        inView = true
        if (!seen) {
            seen = true
            onVisibleFirst()
        }
        onVisible()
    }

    private fun leaveView() {
        if (!inView) return
        inView = false
        onInvisible()
    }
}
