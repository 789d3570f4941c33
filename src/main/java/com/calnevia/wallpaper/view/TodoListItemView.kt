package com.calnevia.wallpaper.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.TodoItem

class TodoListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var completedCheckBox: ImageView? = null
    private var todoTextET: EditText? = null
    private var todoNumberTV: TextView? = null

    private var deleteBtn: ImageView? = null

    /**
     * Read when each callback fires, so handlers created before setListener still reach a listener
     * that is set later.
     */
    private var listener: TodoItemViewListener? = null
    private var todoItem: TodoItem? = null
    /**
     * Checked inside each handler, and changed by both setData and setLocked.
     */
    private var isLocked: Boolean = false
    /**
     * Zero-based position, shown to the user as index + 1 and passed back unchanged in
     * onDeleteClicked.
     */
    private var index: Int = 0

    init {
        initView()
    }

    private fun createCompletedCheckBox() {
        completedCheckBox = ImageView(context).apply {
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(R.dimen.dimen_24),
                resources.getDimensionPixelSize(R.dimen.dimen_24)
            ).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_8)
            }
            setImageResource(R.drawable.ic_checkbox_unchecked)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(
                resources.getDimensionPixelSize(R.dimen.dimen_4),
                resources.getDimensionPixelSize(R.dimen.dimen_4),
                resources.getDimensionPixelSize(R.dimen.dimen_4),
                resources.getDimensionPixelSize(R.dimen.dimen_4)
            )
            alpha = 0.8f
            addView(this)
        }
    }

    private fun createDeleteButton() {
        deleteBtn = ImageView(context).apply {
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(R.dimen.dimen_24),
                resources.getDimensionPixelSize(R.dimen.dimen_24)
            ).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.dimen_6)
            }
            setImageResource(R.drawable.ic_delete_todo)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(
                resources.getDimensionPixelSize(R.dimen.dimen_5),
                resources.getDimensionPixelSize(R.dimen.dimen_5),
                resources.getDimensionPixelSize(R.dimen.dimen_5),
                resources.getDimensionPixelSize(R.dimen.dimen_5)
            )
            alpha = 0.6f
            addView(this)
        }
    }

    private fun createEditTextView() {
        todoTextET = EditText(context).apply {
            // Zero width with weight 1 lets the text field fill whatever width the fixed-size
            // checkbox, number and delete views leave.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    weight = 1f
                }
            // Converts 32dp to pixels. For example, at density 3 this is 96px.
            minHeight = 32f.dpToPx().toInt()

            background = null
            hint = context.getString(R.string.todo_edit_placeholder)
            setHintTextColor(resources.getColor(R.color.white_alpha_50, null))
            setTextColor(resources.getColor(R.color.white, null))
            textSize = 12f
            setPadding(resources.getDimensionPixelSize(R.dimen.dimen_6), 0, resources.getDimensionPixelSize(R.dimen.dimen_6), 0)
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 5
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Focus changes are forwarded even before setListener is called, because the listener
            // is looked up when the event fires.
            setOnFocusChangeListener { _, hasFocus -> listener?.onFocusChanged(hasFocus) }
            addView(this)
        }
    }

    private fun createNumberView() {
        todoNumberTV = TextView(context).apply {
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(R.dimen.dimen_22),
                resources.getDimensionPixelSize(R.dimen.dimen_22)
            ).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_10)
            }
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.white, null))
            // A pixel dimension divided by density gives a dp value, which TextView.textSize then
            // treats as sp. For example, 30px at density 3 becomes a text size of 10.
            textSize = resources.getDimension(R.dimen.dimen_10) / resources.displayMetrics.density
            setTypeface(null, Typeface.BOLD)
            addView(this)
        }
    }

    private fun Float.dpToPx(): Float = this * resources.displayMetrics.density

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(
            resources.getDimensionPixelSize(R.dimen.dimen_5),
            resources.getDimensionPixelSize(R.dimen.dimen_5),
            resources.getDimensionPixelSize(R.dimen.dimen_5),
            resources.getDimensionPixelSize(R.dimen.dimen_5)
        )
        setBackgroundResource(R.drawable.todo_item_bg)

        // The order of these calls sets the order of the children in the horizontal layout.
        createCompletedCheckBox()
        createNumberView()
        createEditTextView()
        createDeleteButton()
    }

    /**
     * Each call adds another TextWatcher to the text field, while the editor and click listeners
     * are replaced.
     */
    private fun setupListeners() {
        todoTextET?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
                // No op
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // No op
            }

            override fun afterTextChanged(s: Editable?) {
                // This also fires when setData or setText fills the field, so binding an item
                // writes its text back into the item and reports onTextChanged, unless the row is
                // locked.
                if (!isLocked && todoItem != null) {
                    val newText = s.toString()
                    todoItem?.text = newText
                    // The null check above is what the !! here relies on.
                    listener?.onTextChanged(todoItem!!, newText)
                }
            }
        })

        // Handles both the keyboard Done action and a hardware Enter key press; returning true
        // consumes the action.
        todoTextET?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                todoTextET?.clearFocus()
                listener?.onEditorActionDone()
                true
            } else {
                false
            }
        }

        deleteBtn?.setOnClickListener { onDeleteClick(it) }

        completedCheckBox?.setOnClickListener { onCheckBoxClick(it) }
    }

    fun onDeleteClick(view: View?) {
        if (!isLocked) {
            listener?.onDeleteClicked(index)
        }
    }

    fun onCheckBoxClick(view: View?) {
        if (!isLocked && todoItem != null) {
            // Flips the stored flag, so an item marked false becomes true. With no bound item this
            // line is not reached, because of the check above.
            val newCompletedState = !(todoItem?.isCompleted ?: false)
            todoItem?.isCompleted = newCompletedState
            // The icon and text style are refreshed before the listener is told about the change.
            updateCheckBoxState()
            listener?.onCompletedChanged(todoItem!!, newCompletedState)
        }
    }

    /**
     * Clearing focus on the row also clears it from the inner text field, which can hold focus on
     * its own.
     */
    override fun clearFocus() {
        super.clearFocus()
        todoTextET?.clearFocus()
    }

    /**
     * Returns false when the text field cannot take focus.
     */
    fun requestFocusForEditText(): Boolean = todoTextET?.requestFocus() ?: false

    /**
     * Only the text field's enabled state follows the lock flag here; setLocked also disables the
     * checkbox and delete button.
     */
    fun setData(index: Int, todoItem: TodoItem, isLocked: Boolean) {
        this.index = index
        this.todoItem = todoItem
        this.isLocked = isLocked
        updateView()
    }

    fun setDeleteButtonVisible(visible: Boolean) {
        deleteBtn?.isVisible = visible
    }

    fun setListener(listener: TodoItemViewListener) {
        this.listener = listener
        setupListeners()
    }

    fun getIndex(): Int = index

    fun getTodoItem(): TodoItem? = todoItem

    fun getText(): String = todoTextET?.text?.toString() ?: ""

    fun setText(text: String) {
        todoTextET?.setText(text)
    }

    /**
     * Unlike setData, this changes the lock without rebinding the item or refreshing its text.
     */
    fun setLocked(locked: Boolean) {
        isLocked = locked
        todoTextET?.isEnabled = !locked
        completedCheckBox?.isEnabled = !locked
        deleteBtn?.isEnabled = !locked
    }

    fun setNumberVisible(visible: Boolean) {
        todoNumberTV?.isVisible = visible
    }

    private fun updateCheckBoxState() {
        val isChecked = todoItem?.isCompleted ?: false
        completedCheckBox?.apply {
            setImageResource(if (isChecked) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)
        }

        // 更新文本样式（已完成的项目文本变淡并显示删除线）
        todoTextET?.apply {
            if (isChecked) {
                // Adds or removes only the strike-through bit, so any other paint flags on the
                // field are kept.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                alpha = 0.6f
            } else {
                paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                alpha = 1.0f
            }
        }
    }

    private fun updateView() {
        // Turns the zero-based index into a one-based label, so index 0 shows "1".
        todoNumberTV?.text = (index + 1).toString()
        todoTextET?.setText(todoItem?.text ?: "")
        todoTextET?.isEnabled = !isLocked
        updateCheckBoxState()
    }

    /**
     * Implemented by whoever owns the row to receive its edits, completion toggles, Done actions,
     * focus changes and delete requests.
     */
    interface TodoItemViewListener {
        fun onTextChanged(todoItem: TodoItem, newText: String)
        fun onCompletedChanged(todoItem: TodoItem, isCompleted: Boolean)
        fun onEditorActionDone()
        fun onFocusChanged(hasFocus: Boolean)
        fun onDeleteClicked(index: Int)
    }
}
