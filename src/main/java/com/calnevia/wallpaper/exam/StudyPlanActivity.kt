/*
 * Shows the stored study plan with its title, motivational words, daily task checklist, deadline
 * status and background image. It also lets the user mark today's tasks done, open the plan
 * settings or pin a home-screen widget. Every screen update goes through refreshUi, which asks
 * StudyPlanViewModel for the plan, rebuilds the task rows for the MultiTypeAdapter and pushes the
 * state to all widgets. A main-thread Handler reruns refreshUi every two seconds while the
 * activity is resumed, and task taps and onResume also call it directly. A wallpaper handed over
 * through MessengerUtil becomes the background and is stored on the plan.
 */
package com.calnevia.wallpaper.exam

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.StudyPlanActivityBinding
import com.calnevia.wallpaper.dialog.CommonDialog
import com.calnevia.wallpaper.exam.view.StudyPlanDisplayView
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.formatUri
import com.calnevia.wallpaper.widget.StudyPlanWidgetProvider

import app.adapter2.TaskItemDelegate
import app.adapter.register
import study.plan.TaskItemModel
import app.wallpaper.listeners.TaskItem
import app.wallpaper.listeners.CompleteTaskAction

class StudyPlanActivity : BaseActivity() {

    lateinit var binding: StudyPlanActivityBinding
    lateinit var viewModel: StudyPlanViewModel
    private lateinit var studyPlanDisplayView: StudyPlanDisplayView
    
    /**
     * Set only from the wallpaper received in onCreate. While it is non-null, refreshUi leaves the
     * background image as it is.
     */
    var wallpaperItem: WallpaperItemModel? = null
    private var adapter = MultiTypeAdapter()
    /**
     * This backing list is reused: refreshUi clears and refills it on each pass, so rows never
     * pile up.
     */
    private val items = mutableListOf<Any>()
    val handler = Handler(Looper.getMainLooper())
    /**
     * Runs refreshUi, then reposts itself 2000 ms later. This forms an endless chain that stops
     * only when removeCallbacks is called in onPause or onDestroy.
     */
    private val refreshRunnable: Runnable = Runnable {
        refreshUi()
        handler.postDelayed(refreshRunnable, 2000)
    }

    companion object {
        fun requestPinWidget(activity: StudyPlanActivity) {
            try {
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                val myProvider = ComponentName(activity, StudyPlanWidgetProvider::class.java)

                // Launchers that can't pin widgets fall back to the manual instructions dialog.
                // Any exception thrown in this block is caught and its message shown in a toast.
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    val successCallback = Intent(activity, StudyPlanActivity::class.java)
                    successCallback.action = "WIDGET_PINNED"

                    // Using request code 0 with FLAG_UPDATE_CURRENT means repeated requests reuse
                    // and update one matching PendingIntent rather than creating new ones.
                    val successPendingIntent = PendingIntent.getBroadcast(
                        activity, 0, successCallback,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    appWidgetManager.requestPinAppWidget(myProvider, null, successPendingIntent)
                    ToastUtil.showShort("已生成学习计划小组件")
                } else {
                    activity.showManualAddWidgetDialog()
                }
            } catch (e: Exception) {
                ToastUtil.showShort("创建小组件失败: ${e.message}")
            }
        }
    }

    fun showManualAddWidgetDialog() {
        val dialog = CommonDialog(this)
        // The dialog is shown before its title and text are set. Its OK button finishes this
        // activity.
        dialog.show()
        dialog.setContentGravity(android.view.Gravity.START)
        dialog.setTitle("手动添加小组件")
        dialog.setContent("""
            请按以下步骤添加小组件：
            
            1. 回到手机桌面
            2. 长按空白处或双指捏合
            3. 选择"桌面挂件"或"小工具"
            4. 找到并添加"学习计划"小组件
        """.trimIndent())
        dialog.setOkButton("回到桌面")
        dialog.setCancelButton("取消")
        dialog.setOnOkClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StudyPlanActivityBinding.inflate(layoutInflater)
        
        setStatusSystemUI()
        setContentView(binding.root)

        // 初始化
        viewModel = StudyPlanViewModel()
        studyPlanDisplayView = binding.studyPlanDisplayView

        // 检查是否是OPPO/OnePlus设备，隐藏设为小组件按钮
        if (DeviceUtil.isOppoDevice() || DeviceUtil.isOnePlusDevice()) {
            binding.setAsWidgetButton.hide()
            // With the widget button hidden, the wallpaper button gets a different background
            // drawable.
            binding.setAsWallpaperButton.setBackgroundResource(R.drawable.wallpaper_detail_set_btn_bg)
        }

        // 初始化UI
        refreshUi()

        // 点击事件
        binding.backButton.setOnClickListener { finish() }
        binding.settingsButton.setOnClickListener {
            startActivity(android.content.Intent(this, StudyPlanSettingsActivity::class.java))
        }
        binding.createPlanButton.setOnClickListener {
            startActivity(android.content.Intent(this, StudyPlanSettingsActivity::class.java))
        }
        binding.setAsWallpaperButton.setOnClickListener {
            wallpaperItem?.let {
                ToastUtil.showShort("学习计划壁纸设置功能开发中")
            }
        }
        binding.setAsWidgetButton.setOnClickListener { requestPinWidget(this) }

        // 初始化任务列表
        adapter = MultiTypeAdapter().apply {
            // The tapped row's index arrives here and that task is marked done. A task already done
            // stays done.
            register(TaskItemModel::class.java, TaskItemDelegate {
                // Completion is skipped when no plan is stored. The callback value is cast to Int
                // and passed to completeTodayTask.
                val plan = viewModel.loadStudyPlan()
                if (plan != null) {
                    viewModel.completeTodayTask(it as Int)
                    refreshUi()
                }
            })
        }
        binding.taskListRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.taskListRecyclerView.adapter = adapter

        // 自动刷新
        handler.post(refreshRunnable)

        // 接收壁纸
        val msg = MessengerUtil.get("study_plan_messenger")
        if (msg is WallpaperItemModel) {
            wallpaperItem = msg
            binding.backgroundImageView.setImageURI(msg.imageBigUrl.formatUri())
            
            // 保存壁纸到学习计划
            val bitmapUrl = msg.imageBigUrl
            // Only a non-blank URL that differs from the stored one is written. For example,
            // stored "a" and received "b" saves "b", receiving "a" again causes no save, and with
            // no stored plan nothing is saved.
            if (!bitmapUrl.isNullOrBlank()) {
                val currentPlan = viewModel.loadStudyPlan()
                if (currentPlan != null && currentPlan.imageBigUrl != bitmapUrl) {
                    currentPlan.imageBigUrl = bitmapUrl
                    viewModel.saveStudyPlan(currentPlan)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        refreshUi()
        // Removing first keeps a single refresh chain. onCreate has already posted one, so posting
        // without removing would run two chains and double the refresh rate.
        handler.removeCallbacks(refreshRunnable)
        handler.post(refreshRunnable)
    }

    /**
     * Calls loadStudyPlan separately for each part of the screen instead of holding one result for
     * the whole pass.
     */
    fun refreshUi() {
        // 检查是否有计划
        val hasTasks = viewModel.hasTasks()
        // With no tasks the method returns early, so the title, task rows, deadline status and
        // widgets are not updated in that state.
        if (!hasTasks) {
            binding.emptyStateContainer.show()
            binding.taskListContainer.hide()
            binding.deadlineText.hide()
            binding.studyPlanDisplayView.hide()
            return
        }
        binding.emptyStateContainer.hide()
        binding.taskListContainer.show()
        binding.studyPlanDisplayView.show()

        // 加载标题
        binding.studyPlanTitle.text = viewModel.loadStudyPlan()?.title.orEmpty()
        // 加载励志语
        binding.motivationalWords.text = viewModel.loadStudyPlan()?.motivationalWords.orEmpty()

        // 加载图片
        viewModel.loadStudyPlan()?.let {
            studyPlanDisplayView.setStudyPlan(it)
            
            // 如果没有设置背景图片，使用学习计划的图片
            if (wallpaperItem == null && !it.imageBigUrl.isNullOrBlank()) {
                val uri = it.imageBigUrl.formatUri()
                binding.backgroundImageView.setImageURI(uri)
            }
        }

        // 加载任务
        items.clear()
        val currentViewModel = viewModel
        // Row indices follow the order of dailyTasks, so the index carried by each TaskItemModel
        // names the same daily task. A missing plan gives an empty list.
        val tasks = currentViewModel.loadStudyPlan()?.let { plan ->
            plan.dailyTasks.mapIndexed { index, text ->
                TaskItem(text, plan.isTaskCompletedToday(index), CompleteTaskAction(currentViewModel, index))
            }
        } ?: emptyList()
        items.addAll(
            tasks.mapIndexed { index, task ->
                TaskItemModel(task.text, task.isCompleted, index)
            }
        )
        adapter.items = items
        adapter.notifyDataSetChanged()

        // 更新截止时间状态
        val currentPlan = viewModel.loadStudyPlan()
        val deadline = currentPlan?.deadline ?: 0L
        // A missing plan or a deadline of 0 or less hides the text. Any positive value shows the
        // status string from the view model.
        if (deadline > 0) {
            binding.deadlineText.visibility = View.VISIBLE
            binding.deadlineText.text = viewModel.getDeadlineStatus()
        } else {
            binding.deadlineText.visibility = View.GONE
        }

        // 更新小组件显示
        StudyPlanWidgetProvider.updateAllWidgets(this)
    }
}
