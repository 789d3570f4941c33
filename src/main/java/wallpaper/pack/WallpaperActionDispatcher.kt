/*
 * Gives a two-argument function whose behaviour is fixed by the selector passed at construction,
 * and each call casts both arguments to the types its branch needs. Selectors 0 to 7 pass a
 * Context and a list to one service's newInstance and return Unit, which fits the serviceStarter
 * shape in DraraNixConfig. Selector 8 returns a class reference picked from a wallpaper item, 9
 * returns Unit, and every other value, negatives included, posts a search word event.
 */
package wallpaper.pack

import android.content.Context
import android.view.View
import app.detail.engage.EngageItemModel
import app.feed.interact.FeedDragDelegate
import app.feed.interact.FeedFingerDelegate
import app.feed.interact.FeedWallpaperDelegate
import app.feed.interact.GravityFeedWallpaperDelegate
import app.feed.interact.VideoWallpaperItemDelegate
import app.search.SearchWordEvent
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.DayTimeService
import com.calnevia.wallpaper.service.ExamCountDownService
import com.calnevia.wallpaper.service.FortuneCatService
import com.calnevia.wallpaper.service.PackageCureService
import com.calnevia.wallpaper.service.WeekProgressService
import com.calnevia.wallpaper.service.WorkWeekDetailService
import com.calnevia.wallpaper.service.WorkplaceMagicService
import com.calnevia.wallpaper.service.WorkplaceTruthService
import ic.d_2

class WallpaperActionDispatcher(
    private val selector: Int
) : (Any?, Any?) -> Any? {
    /**
     * The casts are not checked against the selector, so arguments of the wrong type for it fail
     * with ClassCastException at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (selector) {
            // Branches 0 to 7 differ only in which service's newInstance they call.
            0 -> {
                val context = p1 as Context
                // Only the List type is checked at runtime, because the element type is erased, so
                // a list of any elements passes this cast.
                val models = p2 as List<Nothing>
                PackageCureService.newInstance(context, models)
                // Unit is returned so the result never depends on what newInstance returns.
                Unit
            }
            1 -> {
                val context = p1 as Context
                val models = p2 as List<Nothing>
                ExamCountDownService.newInstance(context, models)
                Unit
            }
            2 -> {
                val context = p1 as Context
                val models = p2 as List<Nothing>
                DayTimeService.newInstance(context, models)
                Unit
            }
            3 -> {
                val context = p1 as Context
                val models = p2 as List<Nothing>
                WorkplaceMagicService.newInstance(context, models)
                Unit
            }
            4 -> {
                val context = p1 as Context
                val models = p2 as List<Nothing>
                FortuneCatService.newInstance(context, models)
                Unit
            }
            5 -> {
                val context = p1 as Context
                val models = p2 as List<Nothing>
                WorkWeekDetailService.newInstance(context, models)
                Unit
            }
            6 -> {
                val context = p1 as Context
                val models = p2 as List<Nothing>
                WeekProgressService.newInstance(context, models)
                Unit
            }
            7 -> {
                val context = p1 as Context
                val models = p2 as List<Nothing>
                WorkplaceTruthService.newInstance(context, models)
                Unit
            }
            // This branch returns a KClass, not an instance, so the caller decides how to create
            // the delegate.
            8 -> {
                val itemType = p1 as Int
                val item = p2 as WallpaperItemModel
                // Picks the item delegate class from the wallpaper's type and sub type
                when (item.type) {
                    "interact" -> {
                        // Only interact items read subType; for example interact with 3d gives
                        // VideoWallpaperItemDelegate, and a subType that matches none of the three
                        // falls to FeedDragDelegate.
                        when (item.subType) {
                            "zhongli" -> GravityFeedWallpaperDelegate::class
                            "zhijian" -> FeedFingerDelegate::class
                            "3d" -> VideoWallpaperItemDelegate::class
                            else -> FeedDragDelegate::class
                        }
                    }
                    else -> FeedWallpaperDelegate::class
                }
            }
            9 -> {
                val view = p1 as View
                val engageItemModel = p2 as EngageItemModel
                Unit
            }
            else -> {
                val savedState = p1 as Int
                val word = p2 as String
                // The word from p2 is wrapped in a SearchWordEvent and passed to e on the object
                // that d_2.b() returns.
                d_2.b().e(SearchWordEvent(word))
                Unit
            }
        }
    }
}
