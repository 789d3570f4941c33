/*
 * Shows a picker of preset motivational phrases plus a free-text field. Tapping a preset copies it
 * into the field, and confirming sends the field's trimmed text through DialogClickListener to
 * onConfirm. onCreate builds the views, then prefills and highlights from currentMotivation. show
 * then sizes and styles the window.
 */
package app.motivation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.listeners.StudyPlanInputHandler
import com.google.android.material.textfield.TextInputEditText
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.exam.adapter.MotivationOptionAdapter
import study.plan.StudyPlanModel

/**
 * 学习激励语选择对话框
 * 支持预设激励语和自定义输入，点击预设激励语自动填入输入框
 */
class MotivationDialog(
    private val context: Context,
    private val currentMotivation: String,
    val onConfirm: StudyPlanInputHandler
) : Dialog(context) {

    private lateinit var recyclerView: RecyclerView
    lateinit var customEditText: TextInputEditText
    private lateinit var cancelButton: View
    private lateinit var confirmButton: View
    private lateinit var adapter: MotivationOptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_motivation_selector, null)
        setContentView(view)

        // 初始化视图引用
        recyclerView = view.findViewById(R.id.motivationRecyclerView)
        customEditText = view.findViewById(R.id.customMotivationEditText)
        cancelButton = view.findViewById(R.id.cancelButton)
        confirmButton = view.findViewById(R.id.confirmButton)

        // 初始化自定义输入框数据
        if (currentMotivation.isNotEmpty() && !StudyPlanModel.MOTIVATIONAL_WORDS.contains(currentMotivation)) {
            customEditText.setText(currentMotivation)
        }

        // 设置点击事件
        cancelButton.setOnClickListener(DialogClickListener(this, 0))

        confirmButton.setOnClickListener(DialogClickListener(this, 1))

        // 初始化适配器
        val items = StudyPlanModel.MOTIVATIONAL_WORDS.toMutableList()
        // The list is a copy of the presets, so appending the custom entry leaves
        // StudyPlanModel.MOTIVATIONAL_WORDS unchanged. Its label is also what the click handler
        // compares against to skip filling the field.
        items.add("自定义")

        adapter = MotivationOptionAdapter(items) { selected ->
            // 点击预设激励语时，自动填入输入框
            if (selected != "自定义") {
                customEditText.setText(selected)
                // Moves the cursor to the end of the inserted phrase so typing continues after it.
                customEditText.setSelection(selected.length)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // 设置当前选中激励语（高亮显示，不自动填入输入框）
        val index = adapter.options.indexOf(currentMotivation)
        if (index != -1) {
            val oldPos = adapter.selectedPosition
            adapter.selectedPosition = index
            if (oldPos != -1) adapter.notifyItemChanged(oldPos)
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
    }

    override fun show() {
        super.show()
        // These window settings are applied after super.show(). The width is 85% of the screen
        // width, so 1080 px gives 918, with height wrapping content and a transparent background
        // behind the layout.
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val width = (this@MotivationDialog.context.resources.displayMetrics.widthPixels * 0.85).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.DialogAnimation)
        }
    }

}
