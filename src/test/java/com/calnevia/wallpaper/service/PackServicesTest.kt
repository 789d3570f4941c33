package com.calnevia.wallpaper.service

import android.content.Context
import android.graphics.Color
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.utils.MessengerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PackServicesTest {
    private val colours = arrayOf("ff0000", "00ff00", "0000ff", "ffff00", "00ffff", "ff00ff", "ffffff")
    private val app get() = RuntimeEnvironment.getApplication()
    private fun rgb(c: String) = Color.parseColor("#$c")
    private fun drawsColour(holder: BitmapHolder, c: String) = TestServer.waitFor { holder.centre() == rgb(c) }
    private val day = 24 * 60 * 60 * 1000L
    private fun todayStart() = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun dayByDayPacksDrawTheImageOfTodayAndKeepTheirList() {
        listOf(DraraNixDayByDayService::class.java, PackageCureService::class.java, ExamCountDownService::class.java,
            WorkplaceMagicService::class.java, FortuneCatService::class.java, WeekProgressService::class.java,
            WorkplaceTruthService::class.java, MyselfAloneService::class.java).forEach { cls ->
            val service = Robolectric.buildService(cls).get() as DraraNixDayByDayService
            // started four days ago with three images: 4 % 3 = 1
            app.getSharedPreferences(service.getSharedPreferencesName(), Context.MODE_PRIVATE).edit()
                .putLong("start_date", todayStart() - 4 * day).commit()
            MessengerUtil.put(service.getServiceDataKey(), packList(*colours.sliceArray(0..2)))
            assertTrue(cls.simpleName, drawsColour(startEngine(cls).second, colours[1]))
            // a later start without a hand-off draws the kept list
            MessengerUtil.remove(service.getServiceDataKey())
            assertTrue(cls.simpleName, drawsColour(startEngine(cls).second, colours[1]))
        }
    }

    @Test
    fun packsWithNoListDrawTheirDefault() {
        listOf(ExamCountDownService.EXAM_COUNT_DOWN_SERVICE_DATA, WorkWeekDetailService.WORK_WEEK_DETAIL_SERVICE_DATA,
            DayTimeService.DAY_TIME_SERVICE_DATA).forEach { MessengerUtil.remove(it) }
        val (_, pack) = startEngine(ExamCountDownService::class.java)
        assertEquals(rgb("4CAF50"), pack.bitmap.getPixel(0, 0))
        val (_, week) = startEngine(WorkWeekDetailService::class.java)
        assertEquals(rgb("4CAF50"), week.bitmap.getPixel(0, 0))
        val (_, hours) = startEngine(DayTimeService::class.java)
        assertEquals(rgb("3B82F6"), hours.bitmap.getPixel(0, 0))
    }

    @Test
    fun dayTimeDrawsTheImageOfTheHourAndWorkWeekTheImageOfTheWeekday() {
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        // 7-8h is the first image, 0-6h the last of eighteen
        val hourIndex = (if (hour < 6) 17 else if (hour < 7) 0 else hour - 7) % colours.size
        MessengerUtil.put(DayTimeService.DAY_TIME_SERVICE_DATA, packList(*colours))
        assertTrue(drawsColour(startEngine(DayTimeService::class.java).second, colours[hourIndex]))

        // Monday is the first image
        val weekday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7
        MessengerUtil.put(WorkWeekDetailService.WORK_WEEK_DETAIL_SERVICE_DATA, packList(*colours))
        assertTrue(drawsColour(startEngine(WorkWeekDetailService::class.java).second, colours[weekday]))
    }
}
