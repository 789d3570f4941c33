// Stand-in for the QQ SDK's AssistActivity: answers cancel (RESULT_CANCELED) and closes.
package com.tencent.connect.common

import android.app.Activity
import android.os.Bundle

open class AssistActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
