/*
 * Keeps login state as a JSON user string stored under the SPUtil key "user_info". A non-blank
 * value means logged in and an empty one means logged out. Each read parses the string with Gson
 * into a UserModel. checkValidLogin gates features that need an account: when no one is logged in
 * it shows a toast, opens the login screen and returns false.
 */
package com.calnevia.wallpaper.utils

import android.content.Context
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.UserModel
import com.google.gson.Gson
import image.pool.LoginNavigator

/**
 * 登录组合工具
 */
object LoginUtil {

    fun checkValidLogin(context: Context): Boolean {
        return if (isLogin()) {
            true
        } else {
            ToastUtil.showShort(context.getString(R.string.interact_login_tip))
            LoginNavigator.startLogin(context)
            false
        }
    }

    fun putUserInfoStr(userInfoStr: String?) {
        // A blank input is ignored, so it can never log the user out; clearLogin is the only way
        // to do that.
        if (userInfoStr.isNullOrBlank()) {
            return
        }
        SPUtil.putString("user_info", userInfoStr)
    }

    fun getUserModel(): UserModel {
        val obtainUserStr = SPUtil.getString("user_info", "")
        // A blank stored string gives a default UserModel without calling Gson.
        if (obtainUserStr != null && obtainUserStr.isBlank()) {
            return UserModel()
        }

        val gson = Gson()
        return gson.fromJson(obtainUserStr, UserModel::class.java) as UserModel

    }

    fun isLogin(): Boolean {
        val res = SPUtil.getString("user_info", "")
        return !res.isNullOrBlank()
    }

    fun clearLogin() {
        SPUtil.putString("user_info", "")
    }
}
