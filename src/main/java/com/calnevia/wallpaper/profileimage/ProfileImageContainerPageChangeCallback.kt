package com.calnevia.wallpaper.profileimage

/** 头像分类翻页回调 */
typealias ProfileImageContainerPageChangeCallback = ProfileImageContainerFragment.PageChangeCallback
