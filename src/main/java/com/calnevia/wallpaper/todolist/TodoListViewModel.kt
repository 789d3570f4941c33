package com.calnevia.wallpaper.todolist

import androidx.lifecycle.ViewModel
import com.calnevia.wallpaper.model.TodoListModel
import com.calnevia.wallpaper.utils.SPUtil
import json.JsonSerializer

/**
 * 待办清单数据：读取 TodoListActivity 保存在 "todo_list_data" 下的清单
 */
class TodoListViewModel : ViewModel() {
    companion object {
        @JvmStatic
        fun loadTodoList(): TodoListModel? {
            val json = SPUtil.getString("todo_list_data", "") ?: ""
            if (json.isBlank()) return null
            return try {
                JsonSerializer().fromJson(TodoListModel::class.java, json)
            } catch (e: Exception) {
                null
            }
        }
    }
}
