// Stand-in for the Alipay SDK's pay activities (no Alipay here): called members only.
package com.alipay.sdk.app

import android.app.Activity

open class H5PayActivity : Activity()
open class PayResultActivity : Activity()
