/*
 * Holds the countdown list for a screen and derives from it a featured next item plus the
 * remaining items. Items come from a JSON cache in shared preferences. When the cache is missing,
 * unreadable, or empty after passed items are dropped, they come instead from built-in holiday
 * dates for the current year and sometimes the next. Every change goes through publishItems, which
 * sets the list and then recomputes nextHoliday and otherHolidays in updateUI; the changing calls
 * then write the list back with saveToCache. A single-thread scheduler started in init runs two
 * CountdownRefreshTask instances, daily and hourly, and onCleared shuts it down.
 */
package com.calnevia.wallpaper.calendar

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.countdown.CountdownRefreshTask
import app.countdown.CountdownTypeToken
import app.melrilia.EventTimeComparator
import com.calnevia.wallpaper.model.CountdownModel
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.SPUtil
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class CountDownViewModel : ViewModel() {
    /**
     * Full item list, holidays and custom entries together. publishItems is its only writer, so
     * nextHoliday and otherHolidays are recomputed right after every change to it.
     */
    private val _countdowns = MutableLiveData<List<CountdownModel>>()
    val countdowns: LiveData<List<CountdownModel>> = _countdowns

    /**
     * Earliest active item after sorting in updateUI, or null when no item is both enabled and not
     * yet passed.
     */
    private val _nextHoliday = MutableLiveData<CountdownModel?>()
    val nextHoliday: LiveData<CountdownModel?> = _nextHoliday

    /**
     * Every active item after the first, in the same sorted order; empty when zero or one item is
     * active.
     */
    private val _otherHolidays = MutableLiveData<List<CountdownModel>>()
    val otherHolidays: LiveData<List<CountdownModel>> = _otherHolidays

    private val _emptyState = MutableLiveData<Boolean>()

    /**
     * One worker thread, so the daily and hourly refresh tasks run one at a time and never overlap
     * each other.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * Loads data synchronously before scheduling, so the LiveData already holds a list when the
     * constructor returns. Each task's first run waits one full period, a day or an hour.
     */
    init {
        loadFromCache()
        scheduler.scheduleAtFixedRate(CountdownRefreshTask(this, 0), 1, 1, TimeUnit.DAYS)
        scheduler.scheduleAtFixedRate(CountdownRefreshTask(this, 1), 1, 1, TimeUnit.HOURS)
    }

    /**
     * Builds at most five holiday countdowns. It collects the current year's holidays that are
     * still ahead and adds the next year's set when fewer than five were found. It then keeps the
     * earliest Spring Festival and at most four other holidays that fall before it, with the
     * Spring Festival placed last. With no Spring Festival in the list, it returns the first five
     * other holidays in comparator order.
     */
    fun loadHolidays(): List<CountdownModel> {
        Log.d("CountDownViewModel", "=== 获取所有法定节日（优化版） ===")
        
        val currentTime = System.currentTimeMillis()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        
        Log.d("CountDownViewModel", "当前时间: ${Date(currentTime)}")
        Log.d("CountDownViewModel", "当前年份: $currentYear")
        
        val holidays = mutableListOf<CountdownModel>()

        // 已知年份使用固定的春节日期，其余年份按表推算
        val springFestivalYear = Calendar.getInstance().get(Calendar.YEAR)
        // Months are zero-based in Calendar.set, so (2025, 0, 29) is 29 January. These fixed dates
        // keep the current time of day because only year, month and day are set, while
        // calculateSpringFestival, used for other years, clears the time. springFestivalYear is
        // read the same way as currentYear.
        val springFestivalCalendar = when (springFestivalYear) {
            2024 -> Calendar.getInstance().apply { set(2024, 1, 10) }
            2025 -> Calendar.getInstance().apply { set(2025, 0, 29) }
            2026 -> Calendar.getInstance().apply { set(2026, 1, 17) }
            2027 -> Calendar.getInstance().apply { set(2027, 1, 6) }
            2028 -> Calendar.getInstance().apply { set(2028, 0, 26) }
            2029 -> Calendar.getInstance().apply { set(2029, 1, 13) }
            2030 -> Calendar.getInstance().apply { set(2030, 1, 3) }
            else -> calculateSpringFestival(springFestivalYear)
        }
        Log.d("CountDownViewModel", "计算得到 $springFestivalYear 年春节日期: ${Date(springFestivalCalendar.timeInMillis)}")
        
        val springFestivalMillis = springFestivalCalendar.timeInMillis
        // The current year's Spring Festival is added only while it is still ahead. Once it has
        // passed, a Spring Festival can enter only through the fewer-than-five branch below.
        if (springFestivalMillis > currentTime) {
            val springFestival = CountdownModel(
                "spring_festival_$currentYear",
                "春节",
                springFestivalMillis,
                true,
                false
            )
            holidays.add(springFestival)
            Log.d("CountDownViewModel", "添加当年春节: ${Date(springFestivalMillis)}")
        }
        
        // Appends this year's fixed and table-based holidays that are still after currentTime, in
        // calendar order.
        addHolidaysForYear(this, holidays, currentYear, currentTime)

        // The count includes the Spring Festival added above. Example: in early December 2025,
        // every 2025 date in the tables has passed, so the list is empty and the whole 2026 set is
        // added.
        if (holidays.size < 5) {
            val nextYear = currentYear + 1
            // Next year's Spring Festival is added without a future check. This table starts at
            // 2025, so a next year of 2024 would go to calculateSpringFestival.
            val nextSpringFestivalCalendar = when (nextYear) {
                2025 -> Calendar.getInstance().apply { set(2025, 0, 29) }
                2026 -> Calendar.getInstance().apply { set(2026, 1, 17) }
                2027 -> Calendar.getInstance().apply { set(2027, 1, 6) }
                2028 -> Calendar.getInstance().apply { set(2028, 0, 26) }
                2029 -> Calendar.getInstance().apply { set(2029, 1, 13) }
                2030 -> Calendar.getInstance().apply { set(2030, 1, 3) }
                else -> calculateSpringFestival(nextYear)
            }
            Log.d("CountDownViewModel", "计算得到 $nextYear 年春节日期: ${Date(nextSpringFestivalCalendar.timeInMillis)}")
            
            val nextSpringFestivalMillis = nextSpringFestivalCalendar.timeInMillis
            val nextSpringFestival = CountdownModel(
                "spring_festival_$nextYear",
                "春节",
                nextSpringFestivalMillis,
                true,
                false
            )
            holidays.add(nextSpringFestival)
            Log.d("CountDownViewModel", "添加下一年春节: ${Date(nextSpringFestivalMillis)}")
            
            addHolidaysForYear(this, holidays, nextYear, currentTime)
        }
        
        // EventTimeComparator(4) decides this order, and the selection below takes leading entries
        // from it. The comparator therefore controls which non-Spring-Festival holidays survive
        // the cut.
        val sortedHolidays = holidays.sortedWith(EventTimeComparator(4))

        val finalHolidays = if (sortedHolidays.isEmpty()) {
            emptyList()
        } else {
            // Items are split by display name, so any item named 春节 counts here, from either year.
            val springFestivals = sortedHolidays.filter { it.name == "春节" }
            val otherHolidays = sortedHolidays.filter { it.name != "春节" }

            if (springFestivals.isEmpty()) {
                otherHolidays.take(5)
            } else {
                // The non-null assertion holds because the list was just checked to be non-empty.
                // This picks the earliest by targetDate directly, not by comparator position.
                val nextSpringFestival = springFestivals.minByOrNull { it.targetDate }!!

                // Only holidays strictly before that Spring Festival qualify, capped at four so
                // the result never exceeds five. A holiday at the same instant is dropped.
                val otherHolidaysBefore = otherHolidays.filter { it.targetDate < nextSpringFestival.targetDate }
                    .take(4)

                val selectedHolidays = mutableListOf<CountdownModel>()
                selectedHolidays.addAll(otherHolidaysBefore)
                selectedHolidays.add(nextSpringFestival)
                
                Log.d("CountDownViewModel", "智能选择节日完成:")
                Log.d("CountDownViewModel", "- 其他节日: ${otherHolidaysBefore.map { it.name }}")
                Log.d("CountDownViewModel", "- 春节: ${nextSpringFestival.name} (${Date(nextSpringFestival.targetDate)})")
                Log.d("CountDownViewModel", "- 总数: ${selectedHolidays.size}")
                
                selectedHolidays
            }
        }
        
        Log.d("CountDownViewModel", "获取完成，共 ${finalHolidays.size} 个项目")
        finalHolidays.forEach { holiday ->
            Log.d("CountDownViewModel", "项目: ${holiday.name} - 剩余天数: ${holiday.daysUntil} - 目标日期: ${holiday.targetDate}")
        }
        Log.d("CountDownViewModel", "================================")
        
        return finalHolidays
    }

    companion object {
        /**
         * Returns midnight of a computed day in the given year, counted forward from 1 January.
         * Years 2000 to 2050 use the table, and any other year uses an approximation based at
         * 2000.
         */
        private fun calculateSpringFestival(year: Int): Calendar {
            val springFestivalDates = mapOf(
                2000 to 32, 2001 to 20, 2002 to 9, 2003 to 29, 2004 to 17, 2005 to 6, 2006 to 26, 
                2007 to 14, 2008 to 3, 2009 to 23, 2010 to 12, 2011 to 1, 2012 to 21, 2013 to 10, 
                2014 to 30, 2015 to 18, 2016 to 7, 2017 to 27, 2018 to 15, 2019 to 4, 2020 to 24, 
                2021 to 12, 2022 to 1, 2023 to 21, 2024 to 10, 2025 to 29, 2026 to 17, 2027 to 6, 
                2028 to 26, 2029 to 14, 2030 to 3, 2031 to 22, 2032 to 11, 2033 to 31, 2034 to 19, 
                2035 to 8, 2036 to 28, 2037 to 16, 2038 to 5, 2039 to 25, 2040 to 13, 2041 to 2, 
                2042 to 22, 2043 to 10, 2044 to 30, 2045 to 18, 2046 to 7, 2047 to 27, 2048 to 15, 
                2049 to 4, 2050 to 24
            )
            
            // A table value below 21 becomes day + 30, and any other becomes day - 1; the result
            // is the number of days added to 1 January. Example: 2024 maps to 10, so 40 days are
            // added, reaching 10 February. 2025 maps to 29, so 28 are added, reaching 29 January.
            val daysOffset = springFestivalDates[year]?.let { day -> if (day < 21) day + 30 else day - 1 } ?: run {
                val baseYear = 2000
                val baseOffset = 32
                val yearDiff = year - baseYear
                // Operators apply left to right, so this is ((yearDiff % 19) * 11) / 19 + 32 with
                // integer division. Example: for 2051, 51 % 19 = 13, 13 * 11 = 143, 143 / 19 = 7,
                // giving offset 39 and so 9 February. Later years range from 32 to 42. Before 2000
                // the remainder is zero or negative, so the offset stays at most 32.
                yearDiff % 19 * 11 / 19 + baseOffset
            }
            
            val springFestival = Calendar.getInstance()
            // The Calendar starts at the current moment, so set replaces year, month and day, and
            // add rolls forward across month ends. The time fields are cleared afterwards.
            springFestival.set(year, 0, 1)
            springFestival.add(Calendar.DAY_OF_YEAR, daysOffset)
            // 设置为当天的0点0分0秒0毫秒
            springFestival.set(Calendar.HOUR_OF_DAY, 0)
            springFestival.set(Calendar.MINUTE, 0)
            springFestival.set(Calendar.SECOND, 0)
            springFestival.set(Calendar.MILLISECOND, 0)
            
            Log.d("CountDownViewModel", "算法计算 $year 年春节日期: ${Date(springFestival.timeInMillis)} (偏移天数: $daysOffset)")
            
            return springFestival
        }
        
        /**
         * Appends each of this year's holidays whose moment is after currentTime, in calendar
         * order. Fixed-date holidays use Calendar.set directly. Qingming and the lunar-based
         * holidays take a per-year table for 2024 to 2030 and one constant date for any other
         * year. All these dates keep the time of day at which their Calendar was created.
         */
        private fun addHolidaysForYear(viewModel: CountDownViewModel, holidays: MutableList<CountdownModel>, year: Int, currentTime: Long) {
            // 元旦 1月1日
            val newYear = Calendar.getInstance()
            newYear.set(year, 0, 1)
            // Every holiday below follows this pattern: it must be strictly after currentTime, and
            // its id is a name prefix plus the year, so the current and next year produce distinct
            // ids.
            if (newYear.timeInMillis > currentTime) {
                val newYearModel = CountdownModel(
                    "new_year_$year",
                    "元旦",
                    newYear.timeInMillis,
                    true,
                    false
                )
                holidays.add(newYearModel)
                Log.d("CountDownViewModel", "添加元旦: ${Date(newYear.timeInMillis)}")
            }
            
            // 情人节 2月14日
            val valentinesDay = Calendar.getInstance()
            valentinesDay.set(year, 1, 14)
            if (valentinesDay.timeInMillis > currentTime) {
                val valentinesDayModel = CountdownModel(
                    "valentines_day_$year",
                    "情人节",
                    valentinesDay.timeInMillis,
                    true,
                    false
                )
                holidays.add(valentinesDayModel)
                Log.d("CountDownViewModel", "添加情人节: ${Date(valentinesDay.timeInMillis)}")
            }
            
            // 清明节 4月5日左右
            val qingming = when (year) {
                // Month 3 is April; outside 2024 to 2030, every year gets 5 April.
                2024 -> Calendar.getInstance().apply { set(2024, 3, 4) }
                2025 -> Calendar.getInstance().apply { set(2025, 3, 4) }
                2026 -> Calendar.getInstance().apply { set(2026, 3, 5) }
                2027 -> Calendar.getInstance().apply { set(2027, 3, 4) }
                2028 -> Calendar.getInstance().apply { set(2028, 3, 4) }
                2029 -> Calendar.getInstance().apply { set(2029, 3, 5) }
                2030 -> Calendar.getInstance().apply { set(2030, 3, 5) }
                else -> Calendar.getInstance().apply { set(year, 3, 5) }
            }
            if (qingming.timeInMillis > currentTime) {
                val qingmingModel = CountdownModel(
                    "qingming_$year",
                    "清明节",
                    qingming.timeInMillis,
                    true,
                    false
                )
                holidays.add(qingmingModel)
                Log.d("CountDownViewModel", "添加清明节: ${Date(qingming.timeInMillis)}")
            }
            
            // 劳动节 5月1日
            val laborDay = Calendar.getInstance()
            laborDay.set(year, 4, 1)
            if (laborDay.timeInMillis > currentTime) {
                val laborDayModel = CountdownModel(
                    "labor_day_$year",
                    "劳动节",
                    laborDay.timeInMillis,
                    true,
                    false
                )
                holidays.add(laborDayModel)
                Log.d("CountDownViewModel", "添加劳动节: ${Date(laborDay.timeInMillis)}")
            }
            
            // 端午节 农历五月初五
            val dragonBoat = when (year) {
                // Month 4 is May and month 5 is June; outside the table, every year gets 10 June.
                2024 -> Calendar.getInstance().apply { set(2024, 5, 10) }
                2025 -> Calendar.getInstance().apply { set(2025, 4, 31) }
                2026 -> Calendar.getInstance().apply { set(2026, 5, 19) }
                2027 -> Calendar.getInstance().apply { set(2027, 5, 9) }
                2028 -> Calendar.getInstance().apply { set(2028, 4, 28) }
                2029 -> Calendar.getInstance().apply { set(2029, 5, 16) }
                2030 -> Calendar.getInstance().apply { set(2030, 5, 5) }
                else -> Calendar.getInstance().apply { set(year, 5, 10) }
            }
            if (dragonBoat.timeInMillis > currentTime) {
                val dragonBoatModel = CountdownModel(
                    "dragon_boat_$year",
                    "端午节",
                    dragonBoat.timeInMillis,
                    true,
                    false
                )
                holidays.add(dragonBoatModel)
                Log.d("CountDownViewModel", "添加端午节: ${Date(dragonBoat.timeInMillis)}")
            }
            
            // 中秋节 农历八月十五
            val midAutumn = when (year) {
                // Months 8 and 9 are September and October; other years get 25 September.
                2024 -> Calendar.getInstance().apply { set(2024, 8, 17) }
                2025 -> Calendar.getInstance().apply { set(2025, 9, 6) }
                2026 -> Calendar.getInstance().apply { set(2026, 8, 25) }
                2027 -> Calendar.getInstance().apply { set(2027, 8, 15) }
                2028 -> Calendar.getInstance().apply { set(2028, 9, 3) }
                2029 -> Calendar.getInstance().apply { set(2029, 8, 22) }
                2030 -> Calendar.getInstance().apply { set(2030, 8, 12) }
                else -> Calendar.getInstance().apply { set(year, 8, 25) }
            }
            if (midAutumn.timeInMillis > currentTime) {
                val midAutumnModel = CountdownModel(
                    "mid_autumn_$year",
                    "中秋节",
                    midAutumn.timeInMillis,
                    true,
                    false
                )
                holidays.add(midAutumnModel)
                Log.d("CountDownViewModel", "添加中秋节: ${Date(midAutumn.timeInMillis)}")
            }
            
            // 国庆节 10月1日
            val nationalDay = Calendar.getInstance()
            nationalDay.set(year, 9, 1)
            if (nationalDay.timeInMillis > currentTime) {
                val nationalDayModel = CountdownModel(
                    "national_day_$year",
                    "国庆节",
                    nationalDay.timeInMillis,
                    true,
                    false
                )
                holidays.add(nationalDayModel)
                Log.d("CountDownViewModel", "添加国庆节: ${Date(nationalDay.timeInMillis)}")
            }
            
            // 重阳节 农历九月初九
            val doubleNinth = when (year) {
                // Month 9 is October; other years get 15 October.
                2024 -> Calendar.getInstance().apply { set(2024, 9, 12) }
                2025 -> Calendar.getInstance().apply { set(2025, 9, 31) }
                2026 -> Calendar.getInstance().apply { set(2026, 9, 20) }
                2027 -> Calendar.getInstance().apply { set(2027, 9, 9) }
                2028 -> Calendar.getInstance().apply { set(2028, 9, 28) }
                2029 -> Calendar.getInstance().apply { set(2029, 9, 17) }
                2030 -> Calendar.getInstance().apply { set(2030, 9, 6) }
                else -> Calendar.getInstance().apply { set(year, 9, 15) }
            }
            if (doubleNinth.timeInMillis > currentTime) {
                val doubleNinthModel = CountdownModel(
                    "double_ninth_$year",
                    "重阳节",
                    doubleNinth.timeInMillis,
                    true,
                    false
                )
                holidays.add(doubleNinthModel)
                Log.d("CountDownViewModel", "添加重阳节: ${Date(doubleNinth.timeInMillis)}")
            }
        }
    }

    /**
     * Stores the current list as JSON plus the save time in milliseconds. A null list is stored as
     * an empty array, which loadFromCache later treats like no cache and replaces with holidays.
     * Failures are logged and not rethrown, so only the in-memory list reflects the change.
     */
    fun saveToCache() {
        try {
            val currentList = countdowns.value ?: emptyList()
            val json = GsonUtil.gson.toJson(currentList)
            SPUtil.putString("countdown_items_json", json)
            SPUtil.putString("last_update_time", System.currentTimeMillis().toString())
        } catch (e: Exception) {
            Log.e("CountDownViewModel", "保存数据失败", e)
        }
    }

    /**
     * updateUI reads _countdowns.value, so it must run after this assignment. LiveData.setValue
     * requires the main thread, so every caller of publishItems must run there.
     */
    fun publishItems(items: List<CountdownModel>) {
        _countdowns.value = items
        updateUI()
    }

    // 替换列表并保存（清空时存入空列表，下次加载回到法定节日）
    fun updateCountdowns(items: List<CountdownModel>) {
        publishItems(items)
        saveToCache()
    }

    /**
     * Reloads from the cache, falling back to holidays exactly as at construction.
     */
    fun loadCountdowns() = loadFromCache()

    // 重新获取法定节日，保留未过期的自定义倒计时
    fun refresh() {
        // Passed custom items and every old holiday are discarded. The custom items are appended
        // after the fresh holidays, though updateUI re-sorts them for display.
        val custom = (countdowns.value ?: emptyList()).filter { it.isCustom && !it.hasPassed() }
        publishItems(loadHolidays() + custom)
        saveToCache()
    }

    /**
     * Prefers cached items. On null, blank or unparsable JSON, or when every cached item has
     * passed, it computes holidays, publishes them and writes them back so the next load finds
     * them. The cache path does not save, so passed entries stay in storage until the next save.
     */
    fun loadFromCache() {
        Log.d("CountDownViewModel", "=== 开始从缓存更新数据 ===")
        
        var cachedItems: List<CountdownModel> = emptyList()

        try {
            val cachedJson = SPUtil.getString("countdown_items_json", null)
            if (!cachedJson.isNullOrBlank()) {
                // The token supplies the generic List Type passed to fromJson. Any exception here,
                // including malformed JSON, leaves cachedItems empty and leads to the holiday
                // path.
                val type = CountdownTypeToken().type
                val items = GsonUtil.gson.fromJson<List<CountdownModel>>(cachedJson, type)
                
                // 过滤过期数据
                cachedItems = items.filter { !it.hasPassed() }
            }
        } catch (e: Exception) {
            Log.e("CountDownViewModel", "获取缓存数据失败", e)
        }
        
        // Cached items are published as stored, without merging in holidays, so a cache holding
        // one custom item shows just that item.
        if (cachedItems.isNotEmpty()) {
            Log.d("CountDownViewModel", "从缓存获取到 ${cachedItems.size} 个项目")
            publishItems(cachedItems)
        } else {
            Log.d("CountDownViewModel", "缓存中没有数据，获取法定节日")
            val holidays = loadHolidays()
            publishItems(holidays)
            saveToCache()
        }
        
        Log.d("CountDownViewModel", "数据更新完成")
    }

    /**
     * Only enabled, not-yet-passed items count, so disabled items never reach nextHoliday or
     * otherHolidays. With no active item, emptyState becomes true and both outputs are cleared.
     */
    fun updateUI() {
        val items = _countdowns.value ?: emptyList()
        val activeCountdowns = items.filter { it.isEnabled && !it.hasPassed() }
        
        // 调试信息
        Log.d("CountDownViewModel", "=== updateUI 调试信息 ===")
        Log.d("CountDownViewModel", "总项目数: ${items.size}")
        Log.d("CountDownViewModel", "有效项目数: ${activeCountdowns.size}")
        activeCountdowns.forEach { countdown ->
            Log.d("CountDownViewModel", "有效项目: ${countdown.name} - 剩余天数: ${countdown.daysUntil} - 目标日期: ${countdown.targetDate}")
        }

        if (activeCountdowns.isEmpty()) {
            _emptyState.value = true
            _nextHoliday.value = null
            _otherHolidays.value = emptyList()
            Log.d("CountDownViewModel", "没有有效项目，显示空状态")
        } else {
            _emptyState.value = false

            // EventTimeComparator(5) sets this order; its first element becomes nextHoliday, so
            // changing the comparator changes which item is featured.
            val sortedCountdowns = activeCountdowns.sortedWith(EventTimeComparator(5))

            val firstCountdown = sortedCountdowns.first()
            _nextHoliday.value = firstCountdown
            Log.d("CountDownViewModel", "第一个节日: ${firstCountdown.name} - 剩余天数: ${firstCountdown.daysUntil}")
            val otherCountdowns = if (sortedCountdowns.size > 1) {
                sortedCountdowns.drop(1)
            } else {
                emptyList()
            }

            _otherHolidays.value = otherCountdowns
            Log.d("CountDownViewModel", "其他节日数量: ${otherCountdowns.size}")
            otherCountdowns.forEach { countdown ->
                Log.d("CountDownViewModel", "其他节日: ${countdown.name} - 剩余天数: ${countdown.daysUntil}")
            }
            Log.d("CountDownViewModel", "最终显示节日数量: ${otherCountdowns.size + 1}")
            Log.d("CountDownViewModel", "第一个节日: ${firstCountdown.name}")
            if (otherCountdowns.isNotEmpty()) {
                Log.d("CountDownViewModel", "最后一个节日: ${otherCountdowns.last().name}")
            }
        }
        Log.d("CountDownViewModel", "========================")
    }

    /**
     * Drops passed items from the current list and saves, and does nothing while the list has
     * never been set. If fewer than two items remain, the whole list, survivors and custom items
     * included, is replaced by loadHolidays. Example: three items with two passed leaves one, so
     * that one is discarded too.
     */
    fun cleanExpired() {
        val currentItems = _countdowns.value
        if (currentItems != null) {
            // Works on a new list, so the list held by LiveData is untouched until publishItems
            // assigns the result.
            val remainingItems = currentItems.toMutableList()
            val expiredItems = remainingItems.filter { it.hasPassed() }
            if (expiredItems.isNotEmpty()) {
                remainingItems.removeAll(expiredItems)
                Log.d("CountDownViewModel", "清理了 ${expiredItems.size} 个过期项目")
            }
            if (remainingItems.size < 2) {
                Log.d("CountDownViewModel", "清理后项目数量不足，重新获取节日")
                val holidays = loadHolidays()
                publishItems(holidays)
                saveToCache()
            } else {
                publishItems(remainingItems)
                saveToCache()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // With the default policy of the executor from newScheduledThreadPool, the periodic
        // refresh tasks do not run again after shutdown.
        scheduler.shutdown()
    }
}
