package app.search

/**
 * 搜索词事件
 * @param word 实际搜索的词汇
 */
data class SearchWordEvent(val word: String?)
