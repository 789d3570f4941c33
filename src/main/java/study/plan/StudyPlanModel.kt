/*
 * Holds one study plan: daily tasks, a deadline, a motivational line and a set of completion
 * ticks. Each tick is a string joining today's date and a task's position, so every check and
 * toggle rebuilds that key from getTodayDate. Ticks from earlier days simply stop matching until
 * pruned. Because keys use positions, removing or reordering tasks changes which task an existing
 * tick belongs to.
 */
package study.plan

import gb.d_2
import gb.j_2
import java.util.Calendar

data class StudyPlanModel(
    var title: String,              // 计划标题
    var dailyTasks: MutableList<String> = mutableListOf(),     // 每日任务列表
    var deadline: Long = 0L,
    var motivationalWords: String,
    var isCustomMotivation: Boolean,
    var completedTasks: MutableSet<String> = mutableSetOf(),       // 已完成任务记录（格式："yyyy-MM-dd_taskIndex"）
    var lastUpdateDate: String,      // 最后更新日期（"yyyy-MM-dd"）
    var imageBigUrl: String?,
) {
    // 清除今日各任务的完成记录
    fun addDailyTaskIds() {
        val today = getTodayDate()
        // Keeps only today's keys of the current positions: keys of other days and of removed
        // positions go, today's ticks stay.
        val taskIds = (dailyTasks.indices).map { "${today}_$it" }.toSet()
        completedTasks.removeAll { it !in taskIds }
    }

    // 按天数设置目标截止日期
    fun updateGoal(days: Int) {
        // 24L makes the product Long before it grows, so large day counts do not overflow Int: 7
        // days adds 604,800,000 ms. A negative count puts the deadline in the past.
        deadline = System.currentTimeMillis() + days * 24L * 60 * 60 * 1000
    }

    // 计算剩余天数
    fun getDaysRemaining(): Int {
        // 0 marks a plan without a deadline and yields -1.
        if (deadline == 0L) return -1
        val now = System.currentTimeMillis()
        val diff = deadline - now
        // Partial days round up: 1.5 days left gives 1 + 1 = 2; a deadline already passed gives 0.
        return if (diff <= 0) 0 else (diff / (24 * 60 * 60 * 1000) + 1).toInt()
    }

    // 获取今日完成任务数
    val completedCountToday: Int get() {
        val today = getTodayDate()
        return completedTasks.count { j_2.e(it, today) }
    }

    // 获取完成百分比
    val progress: Float get() {
        if (dailyTasks.isEmpty()) return 0f
        val today = getTodayDate()
        val completedCount = completedTasks.filter {
            j_2.e(it, today)
        }.size
        val progress = completedCount / dailyTasks.size.toFloat()
        // Clamped because the set can hold more of today's keys than there are tasks, for example
        // after tasks are removed without pruning: 5 keys over 4 tasks would give 1.25.
        return if (progress > 1f) 1f else progress
    }

    // 检查今日任务是否完成
    fun isTaskCompletedToday(taskIndex: Int): Boolean {
        val today = getTodayDate()
        val taskId = "${today}_$taskIndex"
        return completedTasks.contains(taskId)
    }

    // 标记任务为完成（带今日日期）
    fun markTaskCompleted(taskIndex: Int) {
        val today = getTodayDate()
        val taskId = "${today}_$taskIndex"
        completedTasks.add(taskId)
        // Only marking sets lastUpdateDate; unticking through toggleTask leaves it unchanged.
        lastUpdateDate = today
    }

    // 切换今日任务的完成状态
    fun toggleTask(taskIndex: Int) {
        // Two toggles on the same day return the task to its starting state.
        if (isTaskCompletedToday(taskIndex)) {
            val today = getTodayDate()
            val taskId = "${today}_$taskIndex"
            completedTasks.remove(taskId)
        } else {
            markTaskCompleted(taskIndex)
        }
    }

    companion object {
        val MOTIVATIONAL_WORDS: List<String> = listOf(
            "别犹豫了，现在就让计划表上的第一个任务被打上勾!",
            "想象一下成绩单/Offer到来时，你感谢现在努力的自己!",
            "你学的不是枯燥的知识，是未来选择生活的权利和底气!",
            "这场孤独的修行，终点站是你梦想中的学校和人生!",
            "看着任务清单上一个又一个的✅，这就是坚持的意义!",
            "已完成的列表，是你为自己建立的最强成就感来源!",
            "启动是成功的一半，关掉手机，先学个25分钟!",
            "每一步努力都在拉近你与梦想的距离!",
            "今天的付出，正在为未来的惊喜铺路!",
            "这道题解完，就离梦想学府更近一步!",
            "图书馆的灯光，终将照亮你的前程!",
            "错题本在变厚，但你的实力正在变得更厚实!",
            "这个项目做完，履历又会多一道高光!",
            "每个任务都是让能力升级的经验包!",
            "今天的PPT，正在为明天的晋升答辩做准备!",
            "比起昨天的自己，今天又进步了0.1%!",
            "能力就像复利，持续投入终会爆发!",
            "所有看似不起眼的日常，都在为爆发积蓄能量!",
            "允许自己休息，但别放弃前进的节奏!",
            "按自己的步调走，每个人都有自己的时区!"
        )

        // 获取今日日期字符串
        fun getTodayDate(): String {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            // Calendar months are zero-based, hence the +1. The date follows the device's default
            // time zone, so a day turns over at local midnight.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            return "$year-${d_2.q(2, month.toString())}-${d_2.q(2, day.toString())}"
        }
    }
}
