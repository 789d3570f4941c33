/*
 * Shows a bottom dialog, 70% of the screen tall, that lists TomatoTask items through
 * TomatoTaskAdapter. Callers set tasks, selectedTask and the listeners before the view is created.
 * onViewCreated hands them to the adapter, whose callbacks record the selection or forward to
 * saveListener and deleteListener. Save reports the current selection through selectListener;
 * cancel closes without reporting.
 */
package com.calnevia.wallpaper.tomatoclock

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.databinding.DialogTomatoTaskListBinding
import com.calnevia.wallpaper.model.TomatoTask
import com.calnevia.wallpaper.utils.DeviceUtil
import app.melrilia.EventTimeComparator

// 番茄任务列表弹窗

class TomatoTaskListDialog : DialogFragment() {
    private var _binding: DialogTomatoTaskListBinding? = null
    private val binding get() = _binding!!

    var tasks = listOf<TomatoTask>()
    var selectedTask: TomatoTask? = null
    var saveListener: ((TomatoTask, Boolean) -> Unit)? = null
    var selectListener: ((TomatoTask) -> Unit)? = null
    var deleteListener: ((TomatoTask) -> Unit)? = null
    var adapter: TomatoTaskAdapter? = null

    /**
     * Before onViewCreated, adapter is null, so only the field changes and the adapter receives
     * that list when it is built. The field is sorted with EventTimeComparator(8), but the adapter
     * gets a copy sorted with EventTimeComparator(7). notifyDataSetChanged then redraws every row.
     */
    fun updateTasks(tasks: List<TomatoTask>) {
        this.tasks = tasks.sortedWith(EventTimeComparator(8))
        adapter?.let {
            it.tasks = this.tasks.sortedWith(EventTimeComparator(7))
            it.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogTomatoTaskListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Screen height times 0.7, truncated, e.g. 2000 px gives 1400. requireContext throws if
        // the fragment is detached.
        val height = (DeviceUtil.getScreenHeight(requireContext()) * 0.7).toInt()
        dialog?.window?.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )

            setGravity(Gravity.BOTTOM)

            setBackgroundDrawableResource(android.R.color.transparent)

            decorView.background = null

            setWindowAnimations(R.style.DialogBottomAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置标题
        binding.titleTV.text = "任务列表"

        // 设置任务列表
        adapter = TomatoTaskAdapter(
            requireContext(),
            tasks,
            selectedTask,
            { selectedTask ->
                this.selectedTask = selectedTask
            },
            { task ->
                // 编辑任务
                saveListener?.invoke(task, false)
            },
            { task ->
                deleteListener?.invoke(task)
            }
        )
        // The adapter above starts from the selection set before showing. Its first callback only
        // stores the picked task, which is acted on when save is pressed. Its edit callback passes
        // false to saveListener, which TomatoTaskDialog uses for an existing task.
        binding.tasksRV.layoutManager = LinearLayoutManager(context)
        binding.tasksRV.adapter = adapter

        // 设置按钮点击事件
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
        binding.saveBtn.setOnClickListener {
            // Nothing is reported when no task is selected, but the dialog still closes.
            selectedTask?.let { selectListener?.invoke(it) }
            dismiss()
        }
    }
}
