/*
 * Holds a pomodoro task with its estimate, progress counters and completion state, and moves it
 * across Android's Parcel. writeToParcel and createFromParcel must handle the same fields in the
 * same order and with the same types. Priority travels as its enum name and isCompleted as an int.
 * addCompletedPomodoro raises the count and calls complete once the estimate is reached, and
 * getProgress turns the two counters into a ratio.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * 番茄任务数据模型
 */
data class TomatoTask(
    var id: String = UUID.randomUUID().toString(),
    var title: String = "",                    // 任务标题
    var description: String = "",              // 任务描述
    var estimatedPomodoros: Int = 1,          // 预估番茄数量
    var completedPomodoros: Int = 0,          // 已完成番茄数量
    var isCompleted: Boolean = false,         // 是否完成
    var priority: TaskPriority = TaskPriority.MEDIUM,  // 优先级
    var category: String = "默认",             // 分类
    var createdAt: Long = System.currentTimeMillis(),  // 创建时间
    var completedAt: Long = 0                 // 完成时间
) : Parcelable {
    
    enum class TaskPriority {
        LOW, MEDIUM, HIGH, URGENT
    }
    
    companion object CREATOR : Parcelable.Creator<TomatoTask> {
        override fun createFromParcel(parcel: Parcel): TomatoTask {
            // Reads in exactly the order writeToParcel writes; a null string fails the !! check
            // and an unknown priority name makes valueOf throw.
            return TomatoTask(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                estimatedPomodoros = parcel.readInt(),
                completedPomodoros = parcel.readInt(),
                isCompleted = parcel.readInt() != 0,
                priority = TaskPriority.valueOf(parcel.readString()!!),
                category = parcel.readString()!!,
                createdAt = parcel.readLong(),
                completedAt = parcel.readLong()
            )
        }
        
        override fun newArray(size: Int): Array<TomatoTask?> {
            return arrayOfNulls(size)
        }
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(estimatedPomodoros)
        dest.writeInt(completedPomodoros)
        // Any non-zero int reads back as true.
        dest.writeInt(if (isCompleted) 1 else 0)
        // Stored by name, so renaming a TaskPriority constant stops older parcels from being read.
        dest.writeString(priority.name)
        dest.writeString(category)
        dest.writeLong(createdAt)
        dest.writeLong(completedAt)
    }
    
    /**
     * 添加完成的番茄钟
     */
    fun addCompletedPomodoro() {
        completedPomodoros++
        if (completedPomodoros >= estimatedPomodoros) {
            // Runs on every call at or past the estimate, so completedAt is reset each time. For
            // example, with an estimate of 2, a third call stamps completedAt again.
            complete()
        }
    }
    
    /**
     * 完成任务
     */
    fun complete() {
        isCompleted = true
        completedAt = System.currentTimeMillis()
    }
    
    /**
     * 获取完成进度
     */
    fun getProgress(): Float {
        // An estimate of 4 with 3 done gives 0.75. An estimate of zero or less gives 0 and avoids
        // division by zero. The value can go above 1.
        return if (estimatedPomodoros > 0) {
            completedPomodoros.toFloat() / estimatedPomodoros
        } else {
            0f
        }
    }
}
