/*
 * Shows a bottom-anchored dialog that creates or edits one TomatoTask. If the fragment arguments
 * hold a "task" Parcelable, the form is prefilled for editing; otherwise the dialog adds a new
 * task. Save builds a TomatoTask from the fields and calls saveListener with a flag that is true
 * only when adding, then dismisses.
 */
package com.calnevia.wallpaper.tomatoclock

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.databinding.DialogTomatoTaskBinding
import com.calnevia.wallpaper.model.TomatoTask

// 番茄任务弹窗

class TomatoTaskDialog : DialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that span
     * throws.
     */
    private var _binding: DialogTomatoTaskBinding? = null
    val binding get() = _binding!!

    var saveListener: ((TomatoTask, Boolean) -> Unit)? = null
    var task: TomatoTask? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogTomatoTaskBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {

        super.onStart()
        // Skipped when no dialog or window exists. The layout fills the width, wraps the height
        // and sits at the bottom with a transparent background.
        dialog?.window?.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            setGravity(Gravity.BOTTOM)

            setBackgroundDrawableResource(android.R.color.transparent)

            decorView.background = null

            setWindowAnimations(R.style.DialogBottomAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 从参数中获取任务数据
        val task: TomatoTask? = arguments?.getParcelable("task")
        // The arguments overwrite any value set on task before showing, even with null when the
        // argument is absent.
        this.task = task

        // 根据是编辑还是新增设置标题
        if (task != null) {
            // 编辑模式
            binding.titleTV.text = "编辑任务"
            binding.taskTitleET.setText(task.title)
            binding.taskDescET.setText(task.description)
            binding.estimatedPomodorosET.setText(task.estimatedPomodoros.toString())
            binding.categoryET.setText(task.category)
        } else {
            // 新增模式
            binding.titleTV.text = "添加任务"
        }

        // 设置按钮点击事件
        binding.cancelBtn.setOnClickListener(View.OnClickListener { v: View? -> dismiss() })
        // The click handler captures the local task read from the arguments, not the field.
        // Reassigning task afterwards does not change the id or the add/edit flag.
        binding.saveBtn.setOnClickListener(View.OnClickListener { v: View? ->
            val title = binding.taskTitleET.text.toString()
            val description = binding.taskDescET.text.toString()
            val estimatedPomodoros =
                binding.estimatedPomodorosET.text.toString().toIntOrNull() ?: 1
            val category = binding.categoryET.text.toString()

            // Editing keeps the original id; adding passes an empty string as the id.
            val result = TomatoTask(
                id = task?.id ?: "",
                title = title,
                description = description,
                estimatedPomodoros = estimatedPomodoros,
                category = category,
            )

            saveListener?.invoke(result, task == null)

            dismiss()
        })
    }
}
