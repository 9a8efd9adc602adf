/*
 * Gives activities a fixed start-up order: the subclass's binding is inflated and set as content
 * before initViews and then handleIntentAndObserve run, so both hooks can use binding.
 */
package com.telravik.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/** An activity shown through its view binding: it inflates it, shows it, then sets up its views and its data. */
abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Reading it before onCreate has run throws, since the lateinit has no value yet.
     */
    lateinit var binding: VB
        private set

    protected abstract fun inflateViewBinding(inflater: LayoutInflater): VB

    protected open fun initViews() {}

    protected open fun handleIntentAndObserve() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateViewBinding(layoutInflater)
        setContentView(binding.root)
        initViews()
        handleIntentAndObserve()
    }
}
