// Stand-in for the WeChat open SDK's sign-in request (called members only).
package com.tencent.mm.opensdk.modelmsg

import com.tencent.mm.opensdk.modelbase.BaseReq

class SendAuth {
    class Req : BaseReq() {
        var scope: String? = null
        var state: String? = null
    }
}
