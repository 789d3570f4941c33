/*
 * Lets the user pick a slideshow interval in milliseconds, either from a preset list or as a typed
 * number of seconds, and reports the choice with a display label through onIntervalSelected.
 * show() builds an AlertDialog that holds a RecyclerView. Its IntervalAdapter marks the preset
 * whose value equals currentInterval, and tapping a row runs onOptionClicked and then dismisses
 * the list dialog. The custom row instead opens a second dialog, whose confirm button converts
 * seconds to milliseconds before calling the same callback.
 */
package com.calnevia.wallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

class SlideshowIntervalDialog(
    private val context: Context,
    private val currentInterval: Long,
    private val onIntervalSelected: (Long, String) -> Any?
) {

    companion object {
        // 供 ActionCallback 分发选项点击
        @JvmStatic
        fun onOptionClicked(dialog: SlideshowIntervalDialog, option: IntervalOption) = dialog.onOptionClicked(option)
    }

    // 数据类：存储间隔选项
    data class IntervalOption(
        val displayName: String,
        val intervalMs: Long,
        val isCustom: Boolean = false
    )

    // 预定义的轮播间隔选项（毫秒）
    private val predefinedOptions = listOf(
        IntervalOption("10秒", 10 * 1000L),
        IntervalOption("30秒", 30 * 1000L),
        IntervalOption("1小时", 60 * 60 * 1000L),
        IntervalOption("1天", 24 * 60 * 60 * 1000L),
        IntervalOption("自定义", -1, isCustom = true)
    )

    fun show() {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_interval_selector, null)

        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.intervalOptionsRV)

        /**
         * Only a cancel button is added, because a choice is made by tapping a row, which
         * dismisses this dialog itself.
         */
        val dialog = AlertDialog.Builder(context).setTitle("选择轮播时间").setView(dialogView)
            .setNegativeButton("取消", null).create()
        // 设置适配器
        val adapter =
            IntervalAdapter(dialog, onOptionClick = {
                onOptionClicked(it)
            })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // 设置当前选中的选项
        adapter.updateOptions(predefinedOptions, currentInterval)

        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
        dialog.show()

        val screenWidth = context.resources.displayMetrics.widthPixels
        val dialogWidth = (screenWidth * 0.8).toInt() // 设置为屏幕宽度的 80%
        /**
         * The width is applied after show() so that it acts on the displayed window; for example,
         * 80% of a 1080 px screen gives 864 px, and the height wraps the content.
         */
        dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    // 适配器
    inner class IntervalAdapter(
        private val dialog: Dialog,
        private val onOptionClick: (IntervalOption) -> Unit
    ) : RecyclerView.Adapter<IntervalAdapter.ViewHolder>() {

        private val options = mutableListOf<IntervalOption>()
        /**
         * Matched by exact equality against each option's intervalMs, so a current value such as
         * 60000 marks no row, while -1 would mark the custom row.
         */
        private var selectedInterval: Long = 0

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val optionTV: TextView = itemView.findViewById(R.id.optionTV)
            private val selectedIndicator: View = itemView.findViewById(R.id.selectedIndicator)

            fun bind(option: IntervalOption, isSelected: Boolean) {
                optionTV.text = option.displayName
                // INVISIBLE rather than GONE keeps the indicator's space, so the layout of
                // selected and unselected rows stays the same.
                selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

                // The listener is reset on every bind because recycled holders can be rebound to a
                // different option.
                itemView.setOnClickListener {
                    onOptionClick(option)
                    // For the custom row, the input dialog has already been shown by the callback
                    // before this list dialog closes.
                    dialog.dismiss()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_interval_option, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val option = options[position]
            holder.bind(option, option.intervalMs == selectedInterval)
        }

        override fun getItemCount(): Int = options.size

        fun updateOptions(newOptions: List<IntervalOption>, selectedInterval: Long) {
            options.clear()
            options.addAll(newOptions)
            this.selectedInterval = selectedInterval
            // Rebinds every row, so the selection indicator is redrawn for the new
            // selectedInterval.
            notifyDataSetChanged()
        }
    }

    /**
     * A custom option never reaches onIntervalSelected directly; its value arrives only later,
     * from the confirm button of the input dialog.
     */
    private fun onOptionClicked(it: IntervalOption) {
        if (it.isCustom) {
            showCustomIntervalDialog()
        } else {
            onIntervalSelected(it.intervalMs, it.displayName)
        }
    }

    // 自定义间隔输入对话框
    private fun showCustomIntervalDialog() {
        val input = EditText(context).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            hint = "请输入秒数"
        }

        val customDialog = AlertDialog.Builder(context)
            .setTitle("自定义间隔")
            .setMessage("请输入轮播时间（秒）：")
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                val value = input.text.toString().toLongOrNull()
                // Empty text, non-numeric text, or a number too large for Long gives null. Null,
                // zero and negative values close the dialog without calling back.
                if (value != null && value > 0) {
                    // For example, an input of 45 yields 45000 ms with the label 45秒.
                    val intervalMs = value * 1000L
                    val displayName = "${value}秒"
                    onIntervalSelected(intervalMs, displayName)
                }
            }
            .setNegativeButton("取消", null)
            .create()

        customDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
        customDialog.show()

        val screenWidth = context.resources.displayMetrics.widthPixels
        val dialogWidth = (screenWidth * 0.8).toInt() // 设置为屏幕宽度的 80%
        // Sized after show() in the same way as the list dialog.
        customDialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


}
