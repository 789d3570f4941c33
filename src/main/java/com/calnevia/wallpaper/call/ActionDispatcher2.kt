/*
 * Runs one of fifteen fixed actions against a single target, chosen by the integer kind given at
 * construction, so one Function0 class can serve as many small callbacks. Each branch casts target
 * to the type its kind expects, and a mismatched pair fails with ClassCastException when invoked,
 * not when built. Kinds 0, 4, 9, 12 and any value outside 0 to 13 return whether their activity is
 * neither finishing nor destroyed; the others run a side effect and return its result, which may
 * be Unit.
 */
package com.calnevia.wallpaper.call

import android.content.Context
import app.callback.FunctionDelegateObserver
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.charge.ChargingFloatActivity
import com.calnevia.wallpaper.compass.CompassDetailActivity
import com.calnevia.wallpaper.dialog.CommonDialog
import com.calnevia.wallpaper.my.wallpaper.MyWallpaperCardFragment
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.profileimage.ProfileImageFragment
import com.calnevia.wallpaper.profileimage.ProfileImageViewModel
import com.calnevia.wallpaper.service.SlideshowLiveWallpaperService
import com.calnevia.wallpaper.wallpaper.island.HappyIslandFragment
import com.calnevia.wallpaper.webview.WebViewActivity
import com.calnevia.wallpaper.webview.core.PureWebView
import navigation.VipNavigator
import app.wallpaper.profile.ProfileImageResponseHandler

class ActionDispatcher2(
    val kind: Int,
    val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> (target as CallFloatActivity).let { !it.isFinishing && !it.isDestroyed }
        1 -> (target as SlideshowLiveWallpaperService.SlideshowEngine).startFadeOut()
        2 -> {
            // Nothing to do for this callback beyond the type check
            target as HappyIslandFragment
            Unit
        }
        3 -> {
            val fragment = target as MyWallpaperCardFragment
            fragment.reloadWallpapers()
        }
        4 -> {
            target as AIDetailActivity
            (!target.isFinishing && !target.isDestroyed)
        }
        5 -> {
            VipNavigator.open(target as Context)
        }
        6 -> {
            // The cast is unchecked: at run time only the Function0 part is verified, so any
            // zero-argument function passes.
            val callback: Function0<Unit> = target as Function0<Unit>
            callback.invoke()
        }
        7 -> {
            val webViewActivity = target as WebViewActivity
            // The newly built PureWebView is the result of this kind.
            PureWebView(webViewActivity)
        }
        8 -> {
            target as AppLogoCreateActivity
            target.createShortcut()
        }
        9 -> {
            target as BaseDetailActivity
            (!target.isFinishing && !target.isDestroyed)
        }
        10 -> {
            target as ProfileImageFragment
            val viewModel: ProfileImageViewModel = target.viewModel
            val input1: String = target.category
            val data = viewModel.getProfileImages(input1)
            // The fragment is the lifecycle owner, so the observer is dropped when it is
            // destroyed; this branch yields Unit, not the LiveData.
            data.observe(target, FunctionDelegateObserver(9, ProfileImageResponseHandler(target, 0)))
        }
        11 -> {
            target as WallpaperVideoPlayer
            target.play()
        }
        12 -> {
            target as ChargingFloatActivity
            (!target.isFinishing && !target.isDestroyed)
        }
        13 -> {
            target as CommonDialog
            target.dismiss()
        }
        else -> {
            // Also catches negative kinds and any above 13, so an unknown kind is treated as a
            // compass screen check.
            target as CompassDetailActivity
            (!target.isFinishing && !target.isDestroyed)
        }
    }
}
