package com.calnevia.wallpaper.profileimage

import android.os.Bundle
import android.view.View
import app.activityclick.SwitchClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity

/**
 * 头像页：顶部返回，下面是按分类分页的头像列表
 */
class ProfileImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_image_activity)
        findViewById<View>(R.id.backIV).setOnClickListener(SwitchClickListener(21, this))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.profileImageContainer, ProfileImageContainerFragment())
                .commit()
        }
    }
}
