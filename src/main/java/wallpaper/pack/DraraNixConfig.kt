/*
 * Holds a package type, three resource ids and a starter taking a Context and a list.
 */
package wallpaper.pack

import android.content.Context
import com.calnevia.wallpaper.model.DraraNixType

data class DraraNixConfig(
    @JvmField val packageType: DraraNixType,
    val titleResId: Int,
    val subtitleResId: Int,
    val iconResId: Int,
    val serviceStarter: (Context, List<*>) -> Any?
)
