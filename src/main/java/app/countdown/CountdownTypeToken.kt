package app.countdown

import com.calnevia.wallpaper.model.CountdownModel
import com.google.gson.reflect.TypeToken

// 倒计时列表的 Gson 类型
class CountdownTypeToken : TypeToken<List<CountdownModel>>()
