package com.calnevia.wallpaper.wallpaper.island

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log

/** 壁纸里小动物兴奋转圈动画结束时记一笔日志 */
class IslandAnimListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        Log.d("IslandWallpaperService", "Excitement spin ended")
    }
}
