// Stand-in for the QQ SDK's AuthActivity (sign-in callback screen): closes at once.
package com.tencent.tauth

import android.app.Activity
import android.os.Bundle

open class AuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
