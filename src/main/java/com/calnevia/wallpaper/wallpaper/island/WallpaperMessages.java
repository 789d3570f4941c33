/*
 * Fixed Chinese text pools for the wallpaper: greetings grouped by key and a list of daily quotes.
 * Greeting keys join a period and a weather word with an underscore, as in morning_sunny or
 * noon_rainy, plus standalone default, hot and cold entries. Morning has sunny, rainy and cloudy
 * lists; noon, evening and night have only sunny and rainy, so a lookup such as noon_cloudy gets
 * null from Map.get. The quotes list is static and shared by every instance, while the greeting
 * map is built anew for each instance.
 */
package com.calnevia.wallpaper.wallpaper.island;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Both collections are built with Kotlin mapOf and listOf, and mapOf keeps the insertion order of
 * the pairs; the map has twelve keys, each greeting list holds four lines except default with ten,
 * and quotes holds twenty-one, so a valid index into quotes runs from 0 to 20.
 */
public final class WallpaperMessages {
    // 时段问候语（按时段与天气）
    public final Map<String, List<String>> greetingsByPeriod = MapsKt.mapOf(
        new Pair<>("morning_sunny", CollectionsKt.listOf(
            "早安，新的一天开始了，阳光为你加油！",
            "清晨的阳光最温柔，就像你的笑容一样。",
            "今天也要像太阳一样发光发热哦！",
            "早安，愿你的心情如晨光般明媚。"
        )),
        new Pair<>("morning_rainy", CollectionsKt.listOf(
            "早安，雨声是世界的白噪音，陪你安心开始新一天。",
            "下雨不是迟到的理由，是宇宙在让你慢一点。",
            "雨后的空气最清新，就像你的心情一样。",
            "早安，雨滴在为你演奏晨曲。"
        )),
        new Pair<>("morning_cloudy", CollectionsKt.listOf(
            "早安，云朵遮不住你的光芒。",
            "阴天也有阴天的美，就像你一样独特。",
            "早安，今天也要保持好心情哦！",
            "云层再厚，也挡不住你内心的阳光。"
        )),
        new Pair<>("noon_sunny", CollectionsKt.listOf(
            "中午好，阳光正好，心情也要正好！",
            "午休时间到了，给自己一个温暖的拥抱。",
            "正午的阳光最灿烂，就像你的努力一样。",
            "中午好，记得要好好吃饭哦！"
        )),
        new Pair<>("noon_rainy", CollectionsKt.listOf(
            "中午好，雨声伴你度过美好的午休时光。",
            "下雨天最适合午睡，让心灵得到休息。",
            "中午好，雨滴在为你演奏催眠曲。",
            "雨天午休，让心情也变得温柔。"
        )),
        new Pair<>("evening_sunny", CollectionsKt.listOf(
            "傍晚好，夕阳西下，今天辛苦了！",
            "夕阳无限好，你的努力也很棒！",
            "傍晚的阳光最温暖，就像你的关怀一样。",
            "今天辛苦了，夕阳在为你点赞。"
        )),
        new Pair<>("evening_rainy", CollectionsKt.listOf(
            "傍晚好，雨声伴你结束忙碌的一天。",
            "雨天傍晚，让心情也变得宁静。",
            "今天辛苦了，雨滴在为你洗去疲惫。",
            "傍晚的雨声，是最美的背景音乐。"
        )),
        new Pair<>("night_sunny", CollectionsKt.listOf(
            "晚安，星星在为你眨眼，愿你有个好梦。",
            "夜深了，月亮在守护你的梦境。",
            "晚安，今天辛苦了，好好休息吧！",
            "夜晚的宁静，是最美的治愈。"
        )),
        new Pair<>("night_rainy", CollectionsKt.listOf(
            "晚安，雨声伴你入眠，愿你做个好梦。",
            "雨夜最安静，让心灵得到真正的休息。",
            "晚安，雨滴在为你演奏摇篮曲。",
            "雨夜入眠，让心情也变得温柔。"
        )),
        new Pair<>("default", CollectionsKt.listOf(
            "深吸一口气，没什么大不了的。",
            "你是最棒的，相信自己！",
            "每一天都是新的开始，加油！",
            "生活很美好，你也很美好。",
            "保持微笑，世界因你而美丽。",
            "你是独一无二的，做最好的自己。",
            "困难只是成长的垫脚石。",
            "相信自己，你能做到！",
            "每一天都值得被珍惜。",
            "你的努力，时间都看得见。"
        )),
        new Pair<>("hot", CollectionsKt.listOf(
            "天气很热，但你的心更热！",
            "高温天气，记得多喝水哦！",
            "热浪滚滚，但你的热情更滚烫！",
            "天气炎热，但你的笑容很清凉。"
        )),
        new Pair<>("cold", CollectionsKt.listOf(
            "天气很冷，但你的心很暖！",
            "低温天气，记得多穿衣服哦！",
            "寒风刺骨，但你的关怀很温暖！",
            "天气寒冷，但你的笑容很温暖。"
        ))
    );
    
    // 每日语录
    public static final List<String> quotes = CollectionsKt.listOf(
        "超级开心!",
        "加油呀，曙光就在前方",
        "你远比自己想象的更强大，更闪耀",
        "别急，美好的事物总是慢慢成长",
        "今天的你，已经做得足够好了",
        "偶尔断电是为了更好地出发",
        "今天辛苦了，给自己一个温暖的拥抱吧",
        "你的存在，本身就是一件很美好的事",
        "你值得世间所有美好，就像花儿值得阳光",
        "爱你的人，爱的就是那个真实的你",
        "你笑起来的样子，真的很好看",
        "生活不在别处，当下即是全部",
        "不必仰望他人，你也是别人眼中的风景",
        "凡事尽力就好，剩下的交给时间",
        "今天的好运是：放下烦恼，善待自己",
        "做一阵自由的风，不必定义自己的形状",
        "完美是机器人的标准，完整才是人类的勋章",
        "不是你不够好，是这件事情本身就很难",
        "明天太阳会重新升起，你的力量也会",
        "故事才写到中间，最精彩的章节往往需要铺垫",
        "你收集的所有微光，终将照亮你前行的整条路"
    );
}
