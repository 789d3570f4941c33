/*
 * Data class carrying the current type for a pull-refresh, defaulting to empty.
 */
package com.calnevia.wallpaper.event

data class PullRefreshEvent(val curType: String = "") {
}
