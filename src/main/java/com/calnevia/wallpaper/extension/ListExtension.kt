package com.calnevia.wallpaper.extension

/**
 * 替换第一个满足条件的元素，没有则追加到末尾
 */
fun <T> MutableList<T>.replaceOrAdd(item: T, predicate: (T) -> Boolean) {
    val index = indexOfFirst(predicate)
    if (index >= 0) set(index, item) else add(item)
}
