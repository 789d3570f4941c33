// Stand-in for the QQ SDK's action-URI handler interface of AuthActivity.
package handler

import android.content.Intent
import android.os.Bundle

interface ActionUriHandler {
    fun handleActionUri(intent: Intent, bundle: Bundle)
}
