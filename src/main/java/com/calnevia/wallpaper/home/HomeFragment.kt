/*
 * Supplies the home screen's view by inflating home_fragment, adding nothing beyond what
 * BaseFragment provides.
 */
package com.calnevia.wallpaper.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment

class HomeFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.home_fragment, container, false)
    }
}
