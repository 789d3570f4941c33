package com.calnevia.wallpaper.profileimage.detail

import android.os.Bundle
import android.view.View
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.model.ProfileImageModel
import com.calnevia.wallpaper.utils.MediaUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 头像大图：显示列表里点中的头像（MessengerUtil 的 messenger_profile_detail_data），可保存到相册
 */
class ProfileImageDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_image_detail_activity)
        val model = MessengerUtil["messenger_profile_detail_data"] as? ProfileImageModel
        findViewById<SimpleDraweeView>(R.id.profileImageView).setImageURI(model?.imageUrl)
        findViewById<View>(R.id.profileImageDetailBackIV).setOnClickListener { finish() }
        findViewById<View>(R.id.saveProfileLL).setOnClickListener {
            model?.imageUrl?.let { MediaUtil.saveImageToAlbum(this, it) }
        }
    }
}
