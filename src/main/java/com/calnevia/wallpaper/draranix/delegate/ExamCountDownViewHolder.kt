/*
 * Caches the SimpleDraweeView with id workWeekImageView, found once by id when the holder is
 * built.
 */
package com.calnevia.wallpaper.draranix.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R

class ExamCountDownViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: SimpleDraweeView = view.findViewById(R.id.workWeekImageView)
}
