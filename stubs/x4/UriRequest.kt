// Stand-in for an obfuscated library name: called members only.
package x4

import android.net.Uri

open class UriRequest {
    var isPending = false
    open fun handleUri(uri: Uri) {}
}
