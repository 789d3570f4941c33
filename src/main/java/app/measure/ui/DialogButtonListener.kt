package app.measure.ui

import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.measure.ARMeasureActivity
import com.calnevia.wallpaper.model.TodoItem
import com.calnevia.wallpaper.todolist.TodoListActivity

/**
 * 对话框按钮点击监听器。
 */
class DialogButtonListener(
    val activity: BaseActivity,
    val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> (activity as ARMeasureActivity).startCalibrationMode()
            1 -> (activity as ARMeasureActivity).apply {
                // isCalibrating is cleared first, so the reset, instruction update and toast that
                // follow all run with calibration mode off.
                isCalibrating = false
                resetMeasurement()
                updateInstruction()
                showToast("校准完成，开始测量吧！")
            }
            2 -> {
                val measureActivity = activity as ARMeasureActivity
                val builder = AlertDialog.Builder(measureActivity)
                    .setTitle("校准说明")
                    .setMessage(
                        """
                        📏 详细校准说明
            
                        🎯 校准步骤：
                        1. 选择一个已知长度的物体
                        2. 点击物体的一端作为起始点
                        3. 点击物体的另一端作为终点
                        4. 在弹出的对话框中输入实际长度
                        5. 点击"校准"完成设置
            
                        📋 推荐校准物体：
                        • 信用卡：8.56cm（宽度）
                        • 身份证：8.56cm（宽度）
                        • iPhone：约7.5cm（宽度）
                        • 标准钥匙：约5-6cm
                        • 硬币：约2.5cm（直径）
            
                        💡 校准技巧：
                        • 选择边缘清晰的物体
                        • 保持手机稳定
                        • 确保光线充足
                        • 距离物体30-50cm
                        • 点击时要准确对准边缘
            
                        ✅ 校准完成后，所有后续测量都会更加准确！
                        """.trimIndent()
                    )
                    .setPositiveButton("开始校准", DialogButtonListener(measureActivity, 3))
                val dialog = builder.create()
                dialog.show()
                measureActivity.styleDialog(dialog)
            }
            3 -> (activity as ARMeasureActivity).startCalibrationMode()
            // Cancelling resets the measurement but, unlike code 1, leaves isCalibrating as it
            // was.
            4 -> (activity as ARMeasureActivity).apply {
                resetMeasurement()
                showToast("已取消校准")
            }
            else -> (activity as TodoListActivity).apply {
                todoItems.clear()
                // 添加3个空的待办事项
                repeat(3) {
                    todoItems.add(TodoItem(""))
                }
                refreshList()
                Toast.makeText(
                    this,
                    getString(R.string.todo_reset_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
