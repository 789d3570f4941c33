/*
 * Runs one of six test actions chosen by mode on the study plan stored under the study_plan_data
 * key. The actions open the plan screen, open the settings screen, reset the plan to defaults,
 * mark the first task completed, clear all tasks, or check that imageBigUrl survives a save and a
 * reload. Each action except navigation and reset reads the stored JSON, deserializes it with
 * JsonSerializer into a StudyPlanModel, changes it and writes the JSON back under the same key.
 * Every outcome is reported with a toast, and parse failures are caught instead of crashing.
 */
package app.wallpaper.listeners

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity
import com.calnevia.wallpaper.exam.StudyPlanTestActivity
import com.calnevia.wallpaper.utils.SPUtil
import app.common.DefaultStudyPlanProvider
import study.plan.StudyPlanModel

class StudyPlanTestClickListener(
    private val activity: StudyPlanTestActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The activity serves as the context both for starting screens and for showing toasts.
        val context: Context = activity

        when (mode) {
            0 -> {
                // 跳转到StudyPlanActivity
                val intent = Intent(context, StudyPlanActivity::class.java)
                context.startActivity(intent)
            }
            1 -> {
                // 跳转到StudyPlanSettingsActivity
                val intent = Intent(context, StudyPlanSettingsActivity::class.java)
                context.startActivity(intent)
            }
            2 -> {
                // 重置为默认数据
                val defaultPlan = DefaultStudyPlanProvider.createDefault()
                val jsonSerializer = json.JsonSerializer()
                val json = jsonSerializer.toJson(defaultPlan)
                SPUtil.putString("study_plan_data", json)
                Toast.makeText(context, "已重置为默认数据", Toast.LENGTH_SHORT).show()
            }
            3 -> {
                // 模拟完成第一个任务
                val planJson = SPUtil.getString("study_plan_data", "") ?: ""
                if (!planJson.isBlank()) {
                    try {
                        val jsonSerializer = json.JsonSerializer()
                        val plan = jsonSerializer.fromJson(
                            StudyPlanModel::class.java, 
                            planJson
                        ) as StudyPlanModel
                        // Index 0 is only marked when at least one task exists; otherwise a
                        // no-task toast is shown and nothing is written.
                        if (plan.dailyTasks.isNotEmpty()) {
                            plan.markTaskCompleted(0)
                            SPUtil.putString("study_plan_data", jsonSerializer.toJson(plan))
                            Toast.makeText(context, "已模拟完成第一个任务", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context, "没有可完成的任务", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, "没有学习计划数据", Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                // 清空所有任务
                val planJson = SPUtil.getString("study_plan_data", "") ?: ""
                if (!planJson.isBlank()) {
                    try {
                        val jsonSerializer = json.JsonSerializer()
                        val plan = jsonSerializer.fromJson(
                            StudyPlanModel::class.java, 
                            planJson
                        ) as StudyPlanModel
                        // The tasks and the completed entries are both emptied before the plan is
                        // written back, while the other plan fields are kept.
                        plan.dailyTasks.clear()
                        plan.completedTasks.clear()
                        SPUtil.putString("study_plan_data", jsonSerializer.toJson(plan))
                        Toast.makeText(context, "已清空所有学习任务", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, "没有学习计划数据", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // 验证imageBigUrl持久化功能
                val planJson = SPUtil.getString("study_plan_data", "") ?: ""
                if (!planJson.isBlank()) {
                    try {
                        val jsonSerializer = json.JsonSerializer()
                        val plan = jsonSerializer.fromJson(
                            StudyPlanModel::class.java, 
                            planJson
                        ) as StudyPlanModel
                        
                        // 设置测试图片URL
                        val testImageUrl = "https://example.com/test-image.jpg"
                        // The test URL replaces the stored plan's imageBigUrl and stays saved
                        // after the check; it is not restored.
                        plan.imageBigUrl = testImageUrl
                        
                        // 保存到本地存储
                        SPUtil.putString("study_plan_data", jsonSerializer.toJson(plan))
                        
                        // 验证持久化
                        val savedJson = SPUtil.getString("study_plan_data", "") ?: ""
                        // The plan is read back from storage and deserialized again, so the check
                        // covers the stored string as well as the serializer, not just the object
                        // in memory.
                        val savedPlan = jsonSerializer.fromJson(
                            StudyPlanModel::class.java, 
                            savedJson
                        ) as StudyPlanModel
                        
                        if (savedPlan.imageBigUrl == testImageUrl) {
                            Toast.makeText(context, "✅ imageBigUrl持久化测试成功！\n保存的URL: $testImageUrl", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(context, "❌ imageBigUrl持久化测试失败！\n期望: $testImageUrl\n实际: ${savedPlan.imageBigUrl}", Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        // Unlike the other modes, this toast includes the exception message, which
                        // may be null and then shows as the text "null".
                        Toast.makeText(context, "数据解析失败: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, "没有学习计划数据", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
