package com.calnevia.wallpaper.profileimage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 头像列表项的 ViewHolder；列表项的绑定在 app.wallpaper.profile.ProfileImageDelegate
 */
object ProfileImageDelegate {
    class ProfileImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: SimpleDraweeView = view.findViewById(R.id.profileImageView)
    }
}
