package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import strings.StringUtils
import java.util.Calendar

data class TodoListModel(
    var todoItems: MutableList<TodoItem> = mutableListOf(),
    var isDateVisible: Boolean = true,
    var isLocked: Boolean = false,
    var backgroundImageUrl: String? = null,
    var lastUpdateDate: String = ""  // 格式: yyyy-MM-dd
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 写入列表
        val itemsToWrite = todoItems
        parcel.writeInt(itemsToWrite.size)
        itemsToWrite.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        // Booleans go out as 1 or 0, and the reader treats any nonzero int as true; this order
        // must match the constructor arguments in CREATOR.
        parcel.writeInt(if (isDateVisible) 1 else 0)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(lastUpdateDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 重置为默认状态
     */
    fun resetToDefault() {
        // 清空并添加3个空待办事项
        todoItems.clear()
        // Three blank entries, so hasContent still returns false right after a reset.
        repeat(3) { 
            todoItems.add(TodoItem(""))
        }
        isDateVisible = true
        isLocked = false
        
        // 更新最后修改日期
        updateLastUpdateDate()
    }

    /**
     * 检查是否有内容（有非空待办事项）
     */
    fun hasContent(): Boolean {
        // True if at least one item has non-blank text; an empty list or all-blank items give
        // false.
        return todoItems.any { !StringUtils.isBlank(it.text) }
    }

    /**
     * 获取完成的待办事项数量
     */
    fun getCompletedCount(): Int {
        return todoItems.count { it.isCompleted }
    }

    /**
     * 获取总待办事项数量
     */
    fun getTotalCount(): Int {
        return todoItems.size
    }

    /**
     * 获取完成进度 (0.0 - 1.0)
     */
    fun getProgress(): Float {
        // An empty list returns 0 rather than dividing by zero; for example, 1 of 3 completed
        // gives about 0.33.
        return if (todoItems.isEmpty()) 0f else getCompletedCount().toFloat() / todoItems.size
    }

    /**
     * 更新最后修改日期
     */
    private fun updateLastUpdateDate() {
        lastUpdateDate = getTodayDateString()
    }

    /**
     * 获取今天的日期字符串，格式: yyyy-MM-dd
     */
    private fun getTodayDateString(): String {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March reads as 2 and is stored as 3.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return "${year}-${StringUtils.pad(2, month.toString())}-${StringUtils.pad(2, day.toString())}"
    }

    /**
     * 添加待办事项
     */
    fun addTodoItem(text: String = "") {
        todoItems.add(TodoItem(text))
        updateLastUpdateDate()
    }

    /**
     * 切换待办事项的完成状态
     */
    fun toggleTodoItemCompleted(index: Int) {
        // Out-of-range indices are ignored and leave lastUpdateDate unchanged; the other
        // index-based methods below use the same guard.
        if (index in 0 until todoItems.size) {
            todoItems[index].isCompleted = !todoItems[index].isCompleted
            updateLastUpdateDate()
        }
    }

    /**
     * 设置待办事项的完成状态
     */
    fun setTodoItemCompleted(index: Int, completed: Boolean) {
        if (index in 0 until todoItems.size) {
            todoItems[index].isCompleted = completed
            updateLastUpdateDate()
        }
    }
    
    /**
     * 更新待办事项文本
     */
    fun updateTodoItemText(index: Int, text: String) {
        if (index in 0 until todoItems.size) {
            todoItems[index].text = text
            updateLastUpdateDate()
        }
    }

    /**
     * 删除待办事项
     */
    fun removeTodoItem(index: Int) {
        if (index in 0 until todoItems.size) {
            todoItems.removeAt(index)
            updateLastUpdateDate()
        }
    }

    /**
     * 清空所有待办事项
     */
    fun clearAllTodoItems() {
        todoItems.clear()
        updateLastUpdateDate()
    }
    
    /**
     * 确保数据一致性
     */
    fun ensureDataConsistency() {
        // 如果待办事项为空，重置为默认状态
        if (todoItems.isEmpty()) {
            // Only an empty list is reset, and the reset also clears the lock flag and turns date
            // visibility back on.
            resetToDefault()
        }
    }

    companion object {
        fun getDefaultTodoList(): TodoListModel {
            // 直接创建默认待办列表
            val defaultList = TodoListModel()
            // The new list gets today's date because resetToDefault calls updateLastUpdateDate.
            defaultList.resetToDefault()
            return defaultList
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<TodoListModel> = object : Parcelable.Creator<TodoListModel> {
            override fun createFromParcel(parcel: Parcel): TodoListModel {
                return TodoListModel(
                    mutableListOf<TodoItem>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(TodoItem.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TodoListModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
