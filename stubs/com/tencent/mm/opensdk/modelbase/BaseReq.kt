// Stand-in for the WeChat open SDK's request base class.
package com.tencent.mm.opensdk.modelbase

open class BaseReq
