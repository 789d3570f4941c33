package app.common

import study.plan.StudyPlanModel

/**
 * 默认学习计划（没有保存的计划时使用）
 */
object DefaultStudyPlanProvider {
    @JvmStatic
    fun createDefault(): StudyPlanModel = StudyPlanModel(
        title = "我的学习计划",
        dailyTasks = mutableListOf("背单词30分钟", "做一套练习题", "复习错题本"),
        motivationalWords = StudyPlanModel.MOTIVATIONAL_WORDS[0],
        isCustomMotivation = false,
        lastUpdateDate = StudyPlanModel.getTodayDate(),
        imageBigUrl = null
    )
}
