/*
 * Caches the SimpleDraweeView with id workWeekDetailImageView, found once per holder so binding
 * needs no repeated lookups.
 */
package com.calnevia.wallpaper.draranix.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R

class ExamPackageDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val detailImageView: SimpleDraweeView = view.findViewById(R.id.workWeekDetailImageView)
}
