package com.calnevia.wallpaper.wallpaper.island

/** 用户在小岛上的交互：点海面、点小岛、连续快速点小岛 */
enum class IslandInteractionType { TAP_OCEAN, TAP_ISLAND, FAST_ISLAND }
