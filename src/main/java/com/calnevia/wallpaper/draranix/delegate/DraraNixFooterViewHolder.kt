package com.calnevia.wallpaper.draranix.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 壁纸包列表底部的提示，不绑定数据
 */
class DraraNixFooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
