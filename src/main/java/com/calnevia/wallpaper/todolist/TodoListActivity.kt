package com.calnevia.wallpaper.todolist

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.TodoItem
import com.calnevia.wallpaper.model.TodoListModel
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.view.TodoListItemView
import app.todolist.listeners.TodoListClickListener
import app.todolist.listeners.TodoListItemListener
import app.todolist.listeners.TodoListTaskRunnable
import feedback.FeedbackClickListener
import strings.StringUtils
import json.JsonSerializer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class TodoListActivity : BaseDetailActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * This is the overlay container from the base binding; it holds the inflated overlay and runs
     * the wallpaper task that bindDetailInfo posts.
     */
    var rootContainer: android.widget.FrameLayout? = null

    // UI组件
    var contentLayout: LinearLayout? = null
    var dateLayout: LinearLayout? = null
    var dateText: TextView? = null
    var scrollView: ScrollView? = null
    var todoListLayout: LinearLayout? = null
    var addButton: TextView? = null
    var lockTipText: TextView? = null
    var restoreText: TextView? = null
    var lockButton: ImageView? = null
    var lockOverlay: View? = null
    var emptyHintText: TextView? = null

    lateinit var viewModel: TodoListViewModel
    /**
     * The lock flag is shared by the row views, the lock icon and the saved model; the views only
     * follow a change once updateLockState runs.
     */
    var locked: Boolean = false

    /**
     * Backing list for the rows; each row listener holds a position into it, so refreshList has to
     * run after any change to keep those positions in step.
     */
    val todoItems = ArrayList<TodoItem>()
    /**
     * Decides whether dateLayout is shown; it is read from the saved model in onCreate and written
     * back on save.
     */
    var dateVisible: Boolean = true

    override fun disableToastTip(): Boolean {
        return true
    }

    override fun getDataKey(): String {
        return "messenger_todo_list_data"
    }

    override fun bindDetailInfo() {
        // Nothing is saved or applied until the base class has a wallpaper item.
        wallpaperItem ?: return

        try {
            // 清除焦点并隐藏键盘
            val currentFocus = currentFocus
            currentFocus?.clearFocus()

            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

            // 清除所有view的焦点
            todoListLayout?.let { layout ->
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (child is TodoListItemView) {
                        child.clearFocus()
                    }
                }
            }

            Log.d("TodoListActivity", "待办清单view失焦完成")
        } catch (e: Exception) {
            // A failure during focus cleanup is only logged; the content check and save below
            // still run.
            Log.e("TodoListActivity", "清除待办清单焦点失败: ${e.message}")
        }

        // 添加初始内容检查
        val hasContent = todoItems.any { !StringUtils.isBlank(it.text) }
        // Saving needs at least one row with non-blank text; for example, two rows holding only
        // spaces give a toast and nothing is saved.
        if (!hasContent) {
            ToastUtil.showShort(getString(R.string.todo_empty_warning))
            return
        }

        val model = TodoListModel(todoItems.toMutableList(), dateVisible, locked, wallpaperItem?.imageBigUrl ?: "")
        val json = JsonSerializer().toJson(model)
        // The data is written before the wallpaper task is posted, so the task runs with the data
        // already in SPUtil.
        SPUtil.putString("todo_list_data", json)

        // post only queues the task on the container's message queue, where it runs after this
        // method returns; this catch sees failures of the posting step, not of the task itself.
        try {
            // 截屏设置静态壁纸
            rootContainer?.post(TodoListTaskRunnable(this , 1))
        } catch (ex: Exception) {
            Log.e("TodoListActivity", "截屏设置静态壁纸失败: ${ex.message}")
            ToastUtil.showShort(getString(R.string.wallpaper_apply_fail))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化ViewModel
        viewModel = TodoListViewModel()

        rootContainer = binding.overlayContainer

        // 加载布局到容器中
        val inflater = LayoutInflater.from(this)
        // The overlay is inflated with the container as parent for layout params but not attached;
        // it is added explicitly on the next step.
        val overlayView = inflater.inflate(R.layout.todo_list_overlay, rootContainer, false)

        // 添加到容器中
        rootContainer?.addView(overlayView)

        // 初始化UI组件
        contentLayout = overlayView.findViewById(R.id.todoContentLayout)
        dateLayout = overlayView.findViewById(R.id.dateLayout)
        dateText = overlayView.findViewById(R.id.dateTV)
        scrollView = overlayView.findViewById(R.id.todoScrollView)
        todoListLayout = overlayView.findViewById(R.id.todoListLayout)
        addButton = overlayView.findViewById(R.id.addTodoBtn)
        lockTipText = overlayView.findViewById(R.id.lockTipTV)
        restoreText = overlayView.findViewById(R.id.restoreOriginalTV)
        lockButton = overlayView.findViewById(R.id.lockBtn)
        lockOverlay = overlayView.findViewById(R.id.lockOverlay)
        emptyHintText = overlayView.findViewById(R.id.emptyHintTV)


        val previewMessageTV:TextView = overlayView.findViewById(R.id.previewMessageTV)
        val lockDateRL:RelativeLayout = overlayView.findViewById(R.id.lockDateRL)

        // 获取屏幕宽度用于计算80%的宽度
        contentLayout?.let { layout ->
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // For example, a 1080 px wide screen gives 864 px.
            val contentWidth = (screenWidth * 0.8f).toInt()

            // 设置内容区域宽度为80%
            val layoutParams = layout.layoutParams as android.widget.FrameLayout.LayoutParams
            // The cast assumes contentLayout sits in a FrameLayout; any other parent type throws
            // here.
            layoutParams.width = contentWidth
            layoutParams.gravity = android.view.Gravity.CENTER
            layoutParams.setMarginStart(0)
            layoutParams.setMarginEnd(0)
            // 上边距向上移动25dp
            val marginOffset = (25 * displayMetrics.density).toInt()
            // A negative top margin moves the centered block up; at density 3, 25 dp is 75 px, so
            // topMargin becomes -75.
            layoutParams.topMargin = -marginOffset
            layout.layoutParams = layoutParams
        }

        // 设置事件监听器
        addButton?.setOnClickListener(TodoListClickListener(this, 0))

        // Restore and lock reuse the add button's listener class and are told apart by codes 1 and
        // 2, against 0 for add.
        restoreText?.setOnClickListener(TodoListClickListener(this, 1))

        lockButton?.setOnClickListener(TodoListClickListener(this, 2))

        lockOverlay?.setOnClickListener(FeedbackClickListener(1))

        // 先初始化列表，确保emptyHintText被正确添加
        refreshList()

        // The container is shown before the saved data loads, with the empty hint from the first
        // refreshList.
        rootContainer?.show()

        // 加载待办清单数据
        val savedModel = TodoListViewModel.loadTodoList()
        // With no saved model the list stays empty, the date stays shown and the list stays
        // unlocked.
        if (savedModel != null) {
            todoItems.clear()
            todoItems.addAll(savedModel.todoItems)
            dateVisible = savedModel.isDateVisible
            locked = savedModel.isLocked
            refreshList()
        }

        // 获取当前系统日期并显示在日期文本框中
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val currentDate = dateFormat.format(calendar.time)
        dateText?.text = "壁纸生成时间:${currentDate}"
        // Visibility follows dateVisible, which may have come from the saved model just above.
        dateLayout?.visibility = if (!dateVisible) View.GONE else View.VISIBLE

        // This runs last so that the rows built by refreshList, the icon and the overlay all match
        // the restored lock flag.
        updateLockState()
    }

    fun refreshList() {
        todoListLayout?.removeAllViews()
        if (todoItems.isEmpty()) {
            todoListLayout?.addView(emptyHintText)
        } else {
            (emptyHintText?.parent as? LinearLayout)?.removeView(emptyHintText)
            todoItems.forEachIndexed { index, item ->
                val itemView = TodoListItemView(this)
                itemView.setData(index, item, locked)
                itemView.setListener(TodoListItemListener(this@TodoListActivity,index))
                todoListLayout?.addView(itemView)
                // Separators go only between rows, never after the last one.
                if (index < todoItems.size - 1) {
                    val splitLine = View(this)
                    splitLine.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        splitLine.resources.getDimensionPixelSize(R.dimen.dimen_5)
                    )
                    splitLine.setBackgroundColor(
                        splitLine.resources.getColor(R.color.translate, null)
                    )
                    splitLine.alpha = 0.2f
                    todoListLayout?.addView(splitLine)
                }
            }
        }
        // Ten items is the cap: at 10 or more the add button is dimmed to 0.4 and disabled, and
        // below that it stays at 0.8 and enabled.
        addButton?.alpha = if (todoItems.size >= 10) 0.4f else 0.8f
        addButton?.isEnabled = todoItems.size < 10

        val hasContent = todoItems.any { !StringUtils.isBlank(it.text) }
        // The task is queued on the scroll view, so it runs after this rebuild and the current
        // message have finished.
        scrollView?.post(TodoListTaskRunnable(this, 0))
    }

    /**
     * Applies locked to the icon, to the overlay (shown only when locked), to the content alpha
     * (0.9 locked, 1 unlocked) and to each row; the type check below skips separators and the
     * empty hint.
     */
    fun updateLockState() {
        val lockIcon = if (locked) R.drawable.ic_lock_closed else R.drawable.ic_lock_open
        lockButton?.setImageResource(lockIcon)
        lockOverlay?.visibility = if (locked) View.VISIBLE else View.GONE
        contentLayout?.alpha = if (locked) 0.9f else 1f

        // 更新所有待办事项的锁定状态
        todoListLayout?.let { layout ->
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val child = layout.getChildAt(i)
                if (child is TodoListItemView) {
                    child.setLocked(locked)
                }
            }
        }
    }
}
