/*
 * Immutable snapshot of one task's text, completion state and position.
 */
package study.plan

data class TaskItemModel(
    val text: String,
    val isCompleted: Boolean,
    val index: Int
)
