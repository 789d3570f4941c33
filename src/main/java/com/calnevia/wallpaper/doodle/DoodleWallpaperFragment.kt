/*
 * Fragment that inflates R.layout.doodle_fragment without attaching it to the container and keeps
 * the inflated view in rootView.
 */
package com.calnevia.wallpaper.doodle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment

class DoodleWallpaperFragment : BaseFragment() {

    // 根视图
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // also stores the same view that is returned, so rootView is set as soon as onCreateView
        // runs.
        return inflater.inflate(R.layout.doodle_fragment, container, false).also { rootView = it }
    }

}
