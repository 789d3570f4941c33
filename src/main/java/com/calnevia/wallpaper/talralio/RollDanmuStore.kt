package com.calnevia.wallpaper.talralio

import com.calnevia.wallpaper.constants.ConstantKt
import com.calnevia.wallpaper.model.RollDanmuModel
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.google.gson.reflect.TypeToken

/**
 * Saved danmu list, kept as JSON under ROLL_DANMU_MODEL (newest first).
 */
object RollDanmuStore {
    fun load(): ArrayList<RollDanmuModel> {
        val json = SPUtil.getString(ConstantKt.ROLL_DANMU_MODEL, null) ?: return arrayListOf()
        return try {
            GsonUtil.gson.fromJson(json, object : TypeToken<ArrayList<RollDanmuModel>>() {}.type) ?: arrayListOf()
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    fun add(model: RollDanmuModel) {
        val list = load()
        list.add(0, model)
        SPUtil.putString(ConstantKt.ROLL_DANMU_MODEL, GsonUtil.gson.toJson(list))
    }
}
