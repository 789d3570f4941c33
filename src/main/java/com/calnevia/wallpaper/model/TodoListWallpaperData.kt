package com.calnevia.wallpaper.model

data class TodoListWallpaperData(
    private val _videoUrl: String? = null,
    private val _backgroundImageUrl: String? = null,
    val todoItemsJson: String? = null,
    val isDateVisible: Boolean = true,
    val isLocked: Boolean = false,
    val isFromTodoListActivity: Boolean = false
) : WallpaperServiceMessengerData(
    _videoUrl,
    _backgroundImageUrl,
    WallpaperServiceMessengerData.WallpaperType.TODO_LIST
)
