package app.wallpaper.list

/** DiffUtil 更新耗时统计 */
class DiffPerfStats {
    var startMs = 0L
    var totalMs = 0L
    var count = 0
}
