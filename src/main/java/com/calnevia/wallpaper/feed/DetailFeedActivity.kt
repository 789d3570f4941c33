/*
 * Hosts a DetailFeedFragment in fragment_container, giving it an empty arguments bundle.
 */
package com.calnevia.wallpaper.feed

import android.os.Bundle
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity

class DetailFeedActivity: BaseActivity() {
    var fragment: DetailFeedFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusSystemUI()
        setContentView(R.layout.detail_feed_activity)
        // A new fragment is made on every onCreate, and the replace call puts it over anything
        // already in the container.
        fragment = DetailFeedFragment().apply {
            arguments = Bundle()
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container,
            fragment!!).commit()
    }
}
