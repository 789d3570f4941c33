/*
 * Loads the study plan stored as JSON under the "study_plan_data" preference key and binds it to
 * the settings screen. When nothing is stored, or parsing throws, a default plan is used instead.
 * onCreate must inflate the binding and assign studyPlan before initUI runs, because both lateinit
 * fields are read there and in the public update methods. initUI fills in the title, motivation,
 * deadline and task list. The click and text listeners each receive this activity plus an integer
 * code, and saveStudyPlan writes the whole plan back under the same key.
 */
package com.calnevia.wallpaper.exam

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ActivityStudyPlanSettingsBinding
import com.calnevia.wallpaper.exam.adapter.DailyTaskAdapter
import com.calnevia.wallpaper.utils.SPUtil
import app.wallpaper.listeners.StudyPlanInputHandler
import app.wallpaper.listeners.StudyPlanSettingsClickListener
import app.wallpaper.listeners.MultiModeTextWatcher
import strings.StringUtils
import study.plan.StudyPlanModel
import json.JsonSerializer
import app.common.DefaultStudyPlanProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 学习计划设置活动
 */
class StudyPlanSettingsActivity : BaseActivity() {
    
    /**
     * Assigned in onCreate before anything reads it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityStudyPlanSettingsBinding
    /**
     * The plan being edited on this screen; saveStudyPlan serializes this same instance.
     */
    lateinit var studyPlan: StudyPlanModel
    /**
     * Created in initUI from the plan's dailyTasks, so it must not be touched before initUI runs.
     */
    lateinit var taskAdapter: DailyTaskAdapter
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before setContentView and before initUI reads its views.
        binding = ActivityStudyPlanSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 加载学习计划数据
        val planJson = SPUtil.getString("study_plan_data", "") ?: ""
        // A blank value skips parsing, and any Exception from parsing also yields the default
        // plan, so a corrupt stored value does not crash the screen.
        studyPlan = if (!StringUtils.isBlank(planJson)) {
            try {
                JsonSerializer().fromJson(StudyPlanModel::class.java, planJson)
            } catch (e: Exception) {
                DefaultStudyPlanProvider.createDefault()
            }
        } else {
            // 如果没有保存的计划，则创建默认计划
            DefaultStudyPlanProvider.createDefault()
        }
        
        // 初始化UI
        initUI()
        
        // 初始化点击事件
        binding.backButton.setOnClickListener(StudyPlanSettingsClickListener(this, 0))
        // Each control gets a distinct integer code, 0 to 4, on the same listener type, so the
        // codes must stay unique per control.
        binding.saveButton.setOnClickListener(StudyPlanSettingsClickListener(this, 1))
        binding.addTaskButton.setOnClickListener(StudyPlanSettingsClickListener(this, 2))
        binding.deadlineLayout.setOnClickListener(StudyPlanSettingsClickListener(this, 3))
        binding.motivationSelectorLayout.setOnClickListener(StudyPlanSettingsClickListener(this, 4))
        
        // 添加文本变化监听器
        binding.motivationEditText.addTextChangedListener(MultiModeTextWatcher(this, 0))
    }
    
    /**
     * 初始化UI
     */
    private fun initUI() {
        // 设置标题
        binding.titleEditText.setText(studyPlan.title)
        
        // 设置激励语
        val motivationalWordsValue = studyPlan.motivationalWords
        binding.motivationEditText.setText(motivationalWordsValue)
        // Runs after the edit text is filled because it decides the label and input visibility
        // from studyPlan.motivationalWords.
        updateMotivationText()
        
        // 设置截止日期
        if (studyPlan.deadline > 0) {
            val deadlineStr = dateFormat.format(Date(studyPlan.deadline))
            binding.deadlineTextView.setText(deadlineStr)
        }
        
        // 初始化任务列表
        taskAdapter = DailyTaskAdapter(studyPlan.dailyTasks, StudyPlanInputHandler(this, 0))
        // The RecyclerView needs a layout manager as well as the adapter, otherwise it shows no
        // rows.
        binding.tasksRecyclerView.run {
            layoutManager = LinearLayoutManager(this@StudyPlanSettingsActivity)
            adapter = taskAdapter
        }
        
        // 更新任务数量显示
        updateTaskCount()
    }
    
    /**
     * 更新激励语文本
     */
    fun updateMotivationText() {
        // Case trace: a value found in MOTIVATIONAL_WORDS shows in black with the input hidden;
        // any other non-empty value shows in black with the input visible; an empty value falls to
        // the branches below.
        val motivationText = studyPlan.motivationalWords
        val words = StudyPlanModel.MOTIVATIONAL_WORDS

        if (motivationText.isNotEmpty()) {
            binding.selectedMotivationText.run {
                text = motivationText
                setTextColor(getColor(R.color.black))
            }
            // 检查是否为预设激励语
            if (words.contains(motivationText)) {
                binding.motivationTextInputLayout.visibility = View.GONE
            } else {
                // 自定义激励语，显示编辑框
                binding.motivationTextInputLayout.visibility = View.VISIBLE
            }
        } else {
            // 如果当前是编辑模式但激励语为空，显示自定义提示文本
            if (binding.motivationTextInputLayout.visibility == View.VISIBLE) {
                binding.selectedMotivationText.run {
                    text = "自定义激励语"
                    setTextColor(getColor(R.color.study_plan_progress_color))
                }
            } else {
                // 未设置激励语时的默认提示
                binding.selectedMotivationText.run {
                    text = "选择激励语"
                    setTextColor(getColor(R.color.text_secondary))
                }
            }
        }
    }
    
    /**
     * 更新任务数量显示
     */
    fun updateTaskCount() {
        // For example, three tasks display as "3 个任务".
        val taskCount = studyPlan.dailyTasks.size
        binding.taskCountText.text = "$taskCount 个任务"
    }
    
    /**
     * 保存学习计划
     */
    fun saveStudyPlan() {
        // Overwrites the whole stored value under the key that onCreate reads.
        val json = JsonSerializer().toJson(studyPlan)
        SPUtil.putString("study_plan_data", json)
    }
    
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
