package com.calnevia.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.exam.StudyPlanViewModel

/**
 * 学习计划桌面小组件：显示标题、激励语、今日进度和截止状态
 */
class StudyPlanWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetManager.updateAppWidget(it, buildViews(context)) }
    }

    companion object {
        // 刷新所有已添加的小组件
        @JvmStatic
        fun updateAllWidgets(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, StudyPlanWidgetProvider::class.java))
            if (ids.isNotEmpty()) manager.updateAppWidget(ids, buildViews(context))
        }

        private fun buildViews(context: Context): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_study_plan)
            val plan = StudyPlanViewModel.loadStudyPlan()
            val hasTasks = plan != null && plan.dailyTasks.isNotEmpty()
            views.setViewVisibility(R.id.widget_content_container, if (hasTasks) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.widget_empty_container, if (hasTasks) View.GONE else View.VISIBLE)
            if (plan != null && hasTasks) {
                val percent = (plan.progress * 100).toInt()
                views.setTextViewText(R.id.widget_title, plan.title)
                views.setTextViewText(R.id.widget_motivational_words, plan.motivationalWords)
                views.setProgressBar(R.id.widget_progress_bar, 100, percent, false)
                views.setTextViewText(R.id.widget_progress_text, "今日进度 $percent%")
                views.setTextViewText(R.id.widget_task_info, "已完成 ${plan.completedCountToday}/${plan.dailyTasks.size} 个任务")
                views.setTextViewText(R.id.widget_deadline, StudyPlanViewModel.getDeadlineStatus())
            }
            val intent = PendingIntent.getActivity(
                context, 0, Intent(context, StudyPlanActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_container, intent)
            return views
        }
    }
}
