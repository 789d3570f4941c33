// Stand-in for an obfuscated library name: called members only (default bodies, so each implementer overrides what it has).
package callback

import android.content.Context

interface CallActivityCallback {
    fun switchRequest(context: Context?): String? = null
}
