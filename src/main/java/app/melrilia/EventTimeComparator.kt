package app.melrilia

import com.calnevia.wallpaper.model.CountdownModel
import com.calnevia.wallpaper.model.TomatoTask

/**
 * 按时间排序：kind 3..5 倒计时按目标日期；7 番茄任务未完成在前再按创建时间；8 按创建时间
 */
class EventTimeComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (kind) {
        7 -> compareValuesBy(a as TomatoTask, b as TomatoTask, { it.isCompleted }, { it.createdAt })
        8 -> compareValuesBy(a as TomatoTask, b as TomatoTask) { it.createdAt }
        else -> compareValuesBy(a as CountdownModel, b as CountdownModel) { it.targetDate }
    }
}
