/*
 * Handles clicks for two unrelated dialogs, with a type code choosing one and deciding how the
 * four Any arguments are cast. Type 0 applies a track choice: when the player reports command 29
 * as available, it rebuilds the track parameters with a single override for the chosen track,
 * enables that track type, notifies the adapter and dismisses the picker. Any other type validates
 * the add-countdown form, appends a new entry to a copy of the view model's list, sorts and trims
 * that list, then publishes it, saves it to cache and closes the dialog.
 */
package app.animation.listeners

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.common.collect.ImmutableList
import com.calnevia.wallpaper.calendar.CountdownActivity
import com.calnevia.wallpaper.databinding.DialogAddCountdownBinding
import com.calnevia.wallpaper.model.CountdownModel
import com.calnevia.wallpaper.utils.ToastUtil

import java.util.Date

import kotlin.jvm.internal.Ref

import app.player.PlayerBase
import app.player.PlayerImpl
import app.melrilia.EventTimeComparator
import app.source.TrackGroupInfo
import app.trackselection.TrackOverride
import app.trackselection.TrackParameters
import app.trackselection.TrackParametersBuilder

class CountdownDialogClickListener(
    private val owner: Any,
    private val state: Any,
    private val host: Any,
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val adapter = owner as TrackListAdapter
                val player = state as PlayerBase
                // Without command 29 the click does nothing at all.
                if (player.isCommandAvailable(29)) {
                    val playerImpl = player as PlayerImpl
                    val builder = TrackParametersBuilder(playerImpl.currentTrackParameters())
                    val trackEntry = target as TrackEntry
                    val trackIndices = ImmutableList.of(trackEntry.trackIndex)
                    // 用选中的轨道覆盖该类型原有的选择
                    val override = TrackOverride(host as TrackGroupInfo, trackIndices)
                    val overrideGroup = override.group
                    // Clearing every override of this type first means the new override is the
                    // only one left for it; overrides is keyed by group.
                    builder.clearOverridesOfType(overrideGroup.type)
                    builder.overrides.put(overrideGroup, override)
                    builder.enableTrackType(trackEntry.groupInfo.group.type)
                    playerImpl.applyTrackParameters(TrackParameters(builder))
                    adapter.onTrackSelected(trackEntry.trackName)
                    adapter.controlView.k.dismiss()
                }
            }

            else -> {
                val binding = owner as DialogAddCountdownBinding
                val dateRef = state as Ref.ObjectRef<*>
                val activity = host as CountdownActivity
                val dialog = target as AlertDialog
                // The name is trimmed before the blank check, so input that is only whitespace is
                // rejected with a toast and the dialog stays open.
                val trim = binding.countdownNameET.getText().toString().trim()
                if (trim.isBlank()) {
                    ToastUtil.showShort("请输入倒计时名称")
                    return
                }
                // A null element means no date is set, and the method returns early with nothing
                // added; any other value is cast to Date below.
                val selectedDate = dateRef.element
                if (selectedDate == null) {
                    ToastUtil.showShort("请选择目标日期")
                    return
                }

                val viewModel = activity.viewModel
                val time = (selectedDate as Date).time

                // Works on a copy, or on an empty list when the current value is null, so the
                // previous list object is never mutated.
                val currentList = viewModel.countdowns.value?.toMutableList() ?: mutableListOf()
                // The id is the "custom_" prefix followed by System.currentTimeMillis().
                val newCountdown = CountdownModel(
                    "custom_${System.currentTimeMillis()}",
                    trim,
                    time,
                    true,
                    true
                )
                currentList.add(newCountdown)

                var sortedList = currentList.sortedWith<CountdownModel>(EventTimeComparator(3))

                // 超过5个时，只保留前4个其他倒计时，另外保留春节
                if (sortedList.size > 5) {
                    // Example: seven sorted entries that include "春节" become the first four other
                    // entries, in sorted order, followed by "春节", which therefore ends up last. If
                    // no entry is named "春节", only four remain.
                    val springFestival =
                        sortedList.firstOrNull { it.name == "春节" }
                    val otherEvents =
                        sortedList.filter { it.name != "春节" }.take(4)
                    sortedList = otherEvents.toMutableList()
                    if (springFestival != null) {
                        sortedList.add(springFestival)
                    }
                }

                viewModel.publishItems(sortedList)
                viewModel.saveToCache()

                ToastUtil.showShort("添加成功")
                dialog.dismiss()
            }
        }
    }
}
