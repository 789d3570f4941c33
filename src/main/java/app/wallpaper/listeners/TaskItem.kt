package app.wallpaper.listeners

/**
 * 学习任务项
 *
 * @param text 任务文本
 * @param isCompleted 是否已完成
 * @param onCompleteClick 完成按钮点击事件
 */
data class TaskItem(
    val text: String,
    val isCompleted: Boolean,
    val onCompleteClick: CompleteTaskAction
)
