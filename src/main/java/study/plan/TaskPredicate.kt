/*
 * Matches values by kind. Kind 0 compares a string with compareValue through j_2.e. Any other kind
 * matches a TomatoTask whose id equals compareValue. Values are cast unchecked, so a wrong type
 * throws.
 */
package study.plan

import com.calnevia.wallpaper.model.TomatoTask
import gb.j_2

class TaskPredicate(
    val compareValue: String,
    val kind: Int
) : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return when (kind) {
            0 -> {
                val dateStr = value as String
                val todayStr = compareValue
                j_2.e(dateStr, todayStr)
            }
            else -> {
                val task = value as TomatoTask
                val taskId = compareValue
                task.id == taskId
            }
        }
    }
}
