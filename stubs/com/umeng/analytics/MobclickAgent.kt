// Plain stand-in for the UMeng analytics SDK (not served by any registry): the called members only,
// they send nothing anywhere.
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {}
}
