/*
 * Persists the study plan as JSON under the "study_plan_data" preference key through static
 * companion functions. The ViewModel's instance methods forward to them under distinct JVM names,
 * which avoids clashing with the same-named static methods that @JvmStatic also generates. Every
 * load re-parses the stored JSON, falls back to a default plan on blank or unparsable data, then
 * calls addDailyTaskIds. Because nothing is cached, completeTodayTask and the status helpers
 * always work on the latest saved value.
 */
package com.calnevia.wallpaper.exam

import androidx.lifecycle.ViewModel
import com.calnevia.wallpaper.utils.SPUtil
import app.common.DefaultStudyPlanProvider
import strings.StringUtils
import study.plan.StudyPlanModel
import json.JsonSerializer

/**
 * 管理学习计划数据
 */
class StudyPlanViewModel : ViewModel() {

    // 实例调用转到伴生对象
    @JvmName("loadStudyPlanOf") fun loadStudyPlan() = Companion.loadStudyPlan()
    @JvmName("saveStudyPlanOf") fun saveStudyPlan(plan: StudyPlanModel) = Companion.saveStudyPlan(plan)
    @JvmName("hasTasksOf") fun hasTasks() = Companion.hasTasks()
    @JvmName("getDeadlineStatusOf") fun getDeadlineStatus() = Companion.getDeadlineStatus()

    // 标记今日任务完成并保存
    fun completeTodayTask(index: Int) {
        // A null plan returns before anything is saved; otherwise the plan is marked and written
        // back in this order.
        val plan = loadStudyPlan() ?: return
        plan.markTaskCompleted(index)
        saveStudyPlan(plan)
    }
    
    companion object {
        /**
         * 加载学习计划
         */
        @JvmStatic
        fun loadStudyPlan(): StudyPlanModel? {
            val planJson = SPUtil.getString("study_plan_data", "") ?: ""
            
            // Uses the same blank-or-exception fallback to the default plan as the settings
            // screen.
            val plan = if (!StringUtils.isBlank(planJson)) {
                try {
                    JsonSerializer().fromJson(StudyPlanModel::class.java, planJson)
                } catch (e: Exception) {
                    DefaultStudyPlanProvider.createDefault()
                }
            } else {
                // 如果没有保存的计划，则创建默认计划
                DefaultStudyPlanProvider.createDefault()
            }
            
            // The safe call tolerates a null from either source, and that null reaches callers,
            // who treat it as no plan.
            plan?.addDailyTaskIds()
            return plan
        }
        
        /**
         * 保存学习计划
         */
        @JvmStatic
        fun saveStudyPlan(plan: StudyPlanModel) {
            val json = JsonSerializer().toJson(plan)
            SPUtil.putString("study_plan_data", json)
        }
        
        /**
         * 获取计划截止日期状态
         * @return 返回截止日期状态文本，如 "距离截止时间还有 5 天"
         */
        @JvmStatic
        fun getDeadlineStatus(): String {
            val plan = loadStudyPlan() ?: return ""
            
            // Traces: 5 days left gives "距离截止时间还有 5 天", 0 gives "今天是截止日期", and a negative count
            // gives "已过期". A deadline of zero or below returns an empty string.
            if (plan.deadline > 0) {
                val daysRemaining = plan.getDaysRemaining()
                return when {
                    daysRemaining > 0 -> "距离截止时间还有 $daysRemaining 天"
                    daysRemaining == 0 -> "今天是截止日期"
                    else -> "已过期"
                }
            }
            
            return ""
        }
        
        /**
         * 检查学习计划是否有任务
         */
        @JvmStatic
        fun hasTasks(): Boolean {
            // True only when a plan loads and its dailyTasks list is non-empty.
            val plan = loadStudyPlan()
            return plan != null && plan.dailyTasks.isNotEmpty()
        }
    }
}
