package com.calnevia.wallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R

/**
 * 颜色选择对话框：预设颜色或十六进制输入，确定后回调所选颜色
 */
class ColorPickerDialog(
    context: Context,
    private val initialColor: Int = Color.WHITE,
    private val listener: (Int) -> Unit
) : Dialog(context) {

    var selectedColor = initialColor
    private var currentColorView: View? = null
    private var newColorView: View? = null
    private var hexColorET: EditText? = null

    private val presetColors = listOf(
        Color.WHITE, Color.BLACK, Color.RED, Color.parseColor("#FF9800"), Color.YELLOW,
        Color.GREEN, Color.CYAN, Color.BLUE, Color.parseColor("#9C27B0"), Color.GRAY,
        Color.parseColor("#F6744B"), Color.parseColor("#455A64")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_color_picker)
        currentColorView = findViewById(R.id.currentColorView)
        newColorView = findViewById(R.id.newColorView)
        hexColorET = findViewById(R.id.hexColorET)
        currentColorView?.setBackgroundColor(initialColor)
        newColorView?.setBackgroundColor(initialColor)
        hexColorET?.setText(toHex(initialColor))
        hexColorET?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // 只接受合法的 #RRGGBB / #AARRGGBB
                val color = try { Color.parseColor(s.toString()) } catch (e: Exception) { return }
                ColorPickerCallback(this@ColorPickerDialog, 1).invoke(color)
            }
        })
        findViewById<RecyclerView>(R.id.presetColorsRV)?.apply {
            layoutManager = GridLayoutManager(context, 6)
            adapter = PresetColorAdapter(presetColors) { ColorPickerCallback(this@ColorPickerDialog, 0).invoke(it) }
        }
        findViewById<View>(R.id.cancelTV)?.setOnClickListener(ColorPickerClickListener(this, 0))
        findViewById<View>(R.id.confirmTV)?.setOnClickListener(ColorPickerClickListener(this, 1))
    }

    private fun toHex(color: Int) = String.format("#%06X", 0xFFFFFF and color)

    companion object {
        // 预设颜色：同步输入框
        @JvmStatic
        fun handleColorSelected(dialog: ColorPickerDialog, color: Int): Any {
            dialog.selectedColor = color
            dialog.newColorView?.setBackgroundColor(color)
            dialog.hexColorET?.setText(dialog.toHex(color))
            return Unit
        }

        // 输入框改动
        @JvmStatic
        fun handleColorChanged(dialog: ColorPickerDialog, color: Int): Any {
            dialog.selectedColor = color
            dialog.newColorView?.setBackgroundColor(color)
            return Unit
        }

        @JvmStatic
        fun handleCancelClick(dialog: ColorPickerDialog, view: View?) {
            dialog.dismiss()
        }

        @JvmStatic
        fun handleConfirmClick(dialog: ColorPickerDialog, view: View?) {
            dialog.listener(dialog.selectedColor)
            dialog.dismiss()
        }
    }
}
