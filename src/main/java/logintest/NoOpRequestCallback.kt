/*
 * Implements every BaseListener callback with an empty body, so completion, errors, cancellation
 * and warnings are all ignored.
 */
package logintest

import app.auth.AuthError
import app.auth.BaseListener

class NoOpRequestCallback : BaseListener() {

    override fun onComplete(response: Any) {
    }

    override fun onError(errorInfo: AuthError) {
    }

    override fun onCancel() {
    }

    override fun onWarning(warning: Int) {
    }

}
