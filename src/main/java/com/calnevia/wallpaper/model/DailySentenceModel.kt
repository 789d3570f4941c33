/*
 * Holds the settings for a daily-sentence display (quote category, quote lists per category, text
 * color and size, play mode) and offers helpers to read and edit the quote lists. Quote lists live
 * in one map keyed by each category's display name, so the three built-in QuoteType values and any
 * extra types added by name share the same storage. The model moves between components as a
 * Parcelable, with writeToParcel and CREATOR using one fixed field order, and it is stored as JSON
 * through Gson with fromJson and toJson.
 */
package com.calnevia.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class DailySentenceModel(
    var selectedQuoteType: QuoteType = QuoteType.SELF_DISCIPLINE,
    var customQuoteTypes: MutableMap<String, MutableList<String>> = mutableMapOf(),
    var textColor: Int = 0xFFFF5722.toInt(),
    var textSize: Float = 24f,
    var playMode: PlayMode = PlayMode.FIXED
) : Parcelable {
    /**
     * Seeding happens only when the map is empty, so a caller that supplies a non-empty map gets
     * no built-in lists, and getQuotesByType then returns an empty list for any missing built-in.
     */
    init {
        // Seed the built-in quote types when no quotes were supplied
        if (customQuoteTypes.isEmpty()) {
            customQuoteTypes[QuoteType.SELF_DISCIPLINE.displayName] = getDefaultSelfDisciplineQuotes().toMutableList()
            customQuoteTypes[QuoteType.HEALING.displayName] = getDefaultHealingQuotes().toMutableList()
            customQuoteTypes[QuoteType.MEME.displayName] = getDefaultMemeQuotes().toMutableList()
        }
    }

    private fun getDefaultHealingQuotes() = listOf(
        "你已经做得很好了",
        "爱自己是最重要的",
        "今天也辛苦了",
        "你值得被善待",
        "慢慢来，不着急",
        "给自己一个拥抱",
        "你比想象中更强大",
        "今天的你已经很棒了",
        "允许自己休息",
        "你的感受很重要",
        "不必完美，只要尽力就好",
        "累了就停下来",
        "你的存在本身就是一种美好",
        "给自己一点时间",
        "你并不孤单",
        "善待自己，才能善待别人",
        "慢慢来，一切都会好的",
        "不开心也值得被珍惜",
        "你值得所有的美好",
        "每一天都是新的开始",
        "对自己温柔一点",
        "不必过于苛责自己",
        "允许自己放松",
        "你的付出不会白费",
        "相信明天会更好",
        "你的努力值得被认可",
        "给自己一些安慰",
        "你正在变得更好",
        "慢慢来，不要慌",
        "你的美好是独特的",
        "接纳自己的不完美",
        "给自己一些温暖",
        "你已经很勇敢了",
        "你的努力会被看见",
        "让自己快乐一点",
        "相信自己，你很棒",
        "每一天都值得期待",
        "给自己一些肯定",
        "你值得被爱",
        "别忘了微笑",
        "善待自己的每一天",
        "你比想象中更坚强",
        "给自己一些鼓励",
        "慢一点也没关系",
        "你会越来越好的",
        "给自己一些耐心",
        "你值得所有的美好",
        "相信自己",
        "生活会越来越好的"
    )
    private fun getDefaultMemeQuotes() = listOf(
    "周一，人类生存挑战Day 1",
    "又是元气满满的一天呢（并没有）",
    "周末还是人生导师，周一就是人间清醒",
    "新的一天，新的绝望",
    "苟活于世的又一天",
    "努力的意义就是为了周末",
    "周一：毁灭吧，我累了",
    "打工人，打工魂，打工人都是人上人",
    "早八人早八魂，早八都是人上人",
    "工作日：生无可恋，周末：我是人间疾苦",
    "除了上班，我对这个世界一无所知",
    "今天的工作目标是生存下来",
    "起床了，又要给这个世界打工了",
    "周一的你：扶我起来，还能继续上班",
    "打工人的一天从加班开始",
    "老板：好好干，给你涨工资（并没有）",
    "今天也要假装很开心地工作呢",
    "周末：我是人间清醒，周一：我是人间悲剧",
    "搬砖虽苦，但比失业好",
    "摸鱼是人类的本能",
    "今天也要为了KPI奋斗呢",
    "打工使我快乐（假的）",
    "早起的鸟儿有虫吃，早起的人儿有班加",
    "认真工作的第一天：我要征服世界",
    "认真工作的第一天下午：我想回家",
    "今天也要让老板看到我的努力",
    "打工人不需要休息，打工人只会打工",
    "周一的我：世界毁灭吧",
    "周末的我：我是世界上最快乐的人",
    "生活不止眼前的苟且，还有周末",
    "周一：开启地狱模式",
    "周末：人间值得",
    "新的一周，新的痛苦",
    "又到了周一，又到了人间修罗场",
    "打工使我快乐，这句话是假的",
    "今天也要努力保持人类的模样",
    "打工人的尊严就是偶尔摸鱼",
    "活着就是为了周末",
    "本周目标：不死就行",
    "老板给了我一个眼神，我开始了表演",
    "周一快乐（并不快乐）",
    "打工人的生存法则：摸鱼但不被发现",
    "今天的工作状态：身心俱疲但假装很嗨",
    "周一的计划：活着下班",
    "周末的计划：做回正常人",
    "打工人不需要朋友，只需要周末",
    "今天也要努力保持人样呢",
    "工作使我快乐（假的）",
    "周一的我：微笑面对生活",
    "周末的我：老子就是大爷"
)

    private fun getDefaultSelfDisciplineQuotes() = listOf(
        "今天也要对懒惰说不",
        "自律即自由",
        "每一次坚持都是对未来的投资",
        "最好的时光就是现在",
        "把今天过好，明天自然会来",
        "自律的人是可怕的，因为他们永远不会放弃",
        "控制好自己的情绪，才能控制好人生",
        "今天的自己要比昨天更优秀",
        "不逼自己一把，永远不知道自己有多强",
        "坚持比天赋更重要",
        "自律不是一天养成的",
        "每天进步一点点，就是成功",
        "把简单的事做好就是不简单",
        "成功的人找方法，失败的人找借口",
        "自律给我自由",
        "懒情是人生最大的敌人",
        "坚持的力量胜过一时的激情",
        "成功的路上并不拥挤，因为坚持的人不多",
        "今天的事情今天做",
        "自律让生活更美好",
        "不要让懒惰成为借口",
        "机会总是留给有准备的人",
        "今天的努力，是明天的成功",
        "有志者事竟成",
        "不放弃，就有希望",
        "努力不一定成功，但不努力一定失败",
        "成功不是将来才有的，而是从决定去做的那一刻起",
        "坚持到底就是胜利",
        "一步一个脚印，稳扎稳打",
        "做好今天，明天自然好",
        "自律才能自强",
        "多一份自律，少一份后悔",
        "今天的准备决定明天的机会",
        "坚持下去，总有收获",
        "不积跬步，无以至千里",
        "自律是最好的投资",
        "成功始于行动",
        "要想人前显贵，必先人后受罪",
        "越努力越幸运",
        "每一份努力都不会被辜负",
        "自律的人生更精彩",
        "坚持就是胜利",
        "习惯改变命运",
        "自律就是善待自己",
        "今天不努力，明天就后悔",
        "吃得苦中苦，方为人上人",
        "失败是成功之母",
        "锲而不舍，金石可镂",
        "只要功夫深，铁杵磨成针",
        "宝剑锋从磨砺出",
        "梅花香自苦寒来"
    )

    companion object {
        // Reads fields back in the order writeToParcel writes them: type name, entry count, the
        // key and list pairs, color, size, then play mode.
        @JvmField
        val CREATOR = object : Parcelable.Creator<DailySentenceModel> {
            override fun createFromParcel(parcel: Parcel) =
                DailySentenceModel(
                    QuoteType.valueOf(parcel.readString()!!),
                    parcel.readInt().let { count ->
                        LinkedHashMap<String, MutableList<String>>(count).apply {
                            repeat(count) {
                                put(parcel.readString()!!, parcel.createStringArrayList()!!)
                            }
                        }
                    },
                    parcel.readInt(),
                    parcel.readFloat(),
                    PlayMode.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int) = arrayOfNulls<DailySentenceModel>(size)
        }

        // Any parse exception falls back to a freshly seeded default model, so callers never have
        // to handle a parse failure.
        fun fromJson(json: String): DailySentenceModel = try {
            Gson().fromJson(json, DailySentenceModel::class.java)
        } catch (ex: Exception) {
            DailySentenceModel()
        }

        fun getDefaultModel() = DailySentenceModel()
    }

    override fun describeContents() = 0

    /**
     * Returns the stored list itself rather than a copy, so edits made through a cast reach the
     * model. A missing key yields a new empty list that is not stored.
     */
    fun getQuotesByType(type: QuoteType): List<String> = 
        customQuoteTypes[type.displayName] ?: mutableListOf()

    /**
     * A null type means the currently selected type; an empty list gives the fixed fallback
     * sentence instead of throwing from random().
     */
    fun getRandomQuote(type: QuoteType? = null): String {
        val quotes = getQuotesByType(type ?: selectedQuoteType)
        return if (quotes.isNotEmpty()) quotes.random() else "今天也要加油"
    }

    /**
     * Replaces any existing entry with the same key, including a built-in display name, and stores
     * a mutable copy of defaultQuotes.
     */
    fun addCustomType(typeName: String, defaultQuotes: List<String> = emptyList()) {
        customQuoteTypes[typeName] = defaultQuotes.toMutableList()
    }

    fun addQuoteToType(type: QuoteType, quote: String) {
        // Creates the list on first use, so adding to a built-in type works even when its entry
        // was never seeded.
        customQuoteTypes.getOrPut(type.displayName) { mutableListOf() }.add(quote)
    }

    /**
     * An index outside the list, for example 5 on a three-item list, is ignored silently, as is a
     * type with no entry.
     */
    fun removeQuoteFromType(type: QuoteType, index: Int) {
        customQuoteTypes[type.displayName]?.let { quotes ->
            if (index in quotes.indices) quotes.removeAt(index)
        }
    }

    /**
     * Follows the same rule as removal: a missing type or an out-of-range index leaves the list
     * unchanged.
     */
    fun updateQuoteInType(type: QuoteType, index: Int, newQuote: String) {
        customQuoteTypes[type.displayName]?.let { quotes ->
            if (index in quotes.indices) quotes[index] = newQuote
        }
    }

    /**
     * Built-in display names are refused with false. For any other name it returns true only when
     * an entry was actually removed.
     */
    fun removeCustomType(typeName: String): Boolean {
        if (typeName == QuoteType.SELF_DISCIPLINE.displayName || 
            typeName == QuoteType.HEALING.displayName || 
            typeName == QuoteType.MEME.displayName) return false
        return customQuoteTypes.remove(typeName) != null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedQuoteType.name)
        // The count is written before the pairs so that createFromParcel knows how many key and
        // list pairs to read.
        dest.writeInt(customQuoteTypes.size)
        customQuoteTypes.forEach { (type, quotes) ->
            dest.writeString(type)
            dest.writeStringList(quotes)
        }
        dest.writeInt(textColor)
        dest.writeFloat(textSize)
        dest.writeString(playMode.name)
    }

    enum class QuoteType(val displayName: String) {
        SELF_DISCIPLINE("自律型"),
        HEALING("疗愈型"),
        MEME("玩梗型");

        companion object {
            /**
             * Matches on displayName and falls back to SELF_DISCIPLINE when nothing matches, so it
             * never returns null.
             */
            fun fromName(name: String) = values().find { it.displayName == name } ?: SELF_DISCIPLINE
        }
    }

    enum class PlayMode(val displayName: String) {
        FIXED("固定"),
        SEQUENCE("顺序"),
        RANDOM("随机");

        companion object {
            /**
             * Matches on displayName like QuoteType.fromName, with FIXED as the fallback.
             */
            fun fromName(name: String) = values().find { it.displayName == name } ?: FIXED
        }
    }

    /**
     * Serializes every property, including customQuoteTypes, in the form that fromJson reads back.
     */
    fun toJson(): String = Gson().toJson(this)
}
