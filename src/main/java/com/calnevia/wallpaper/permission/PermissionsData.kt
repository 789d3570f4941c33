package com.calnevia.wallpaper.permission

/**
 * Content of the permissions dialog; a null setBtn keeps the layout's button text.
 */
data class PermissionsData(
    val mainTitle: String,
    val subTitle: String?,
    val setBtn: String?,
    val permissionList: List<PermissionInfo>
)
