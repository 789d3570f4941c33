package com.calnevia.wallpaper.permission

/**
 * One permission row: shown name and description, the key PermissionUtil checks, and its level
 * (0 = required, shown with the tag).
 */
data class PermissionInfo(
    val name: String,
    val desc: String,
    val permission: String,
    val level: Int
)
