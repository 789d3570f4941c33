// Stand-in for the QQ SDK's obfuscated JS bridge: c_2 = a bridge object whose public methods taking only String
// arguments are called by name; b_2 = the call's result channel back to the page (c = no such method).
package com.tencent.open

import android.webkit.WebView

open class c_2 {
    open fun call(method: String, args: List<String>, result: b_2) {
        val target = javaClass.methods.firstOrNull { it.name == method && it.parameterTypes.size == args.size }
        if (target == null) {
            result.c()
            return
        }
        try {
            result.a(target.invoke(this, *args.toTypedArray()))
        } catch (e: Exception) {
            result.c()
        }
    }
}

class b_2(private val webView: WebView, private val callbackId: Long) {
    fun a(value: Any?) = webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback($callbackId,{'r':0,'result':'$value'});")
    fun c() = webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback($callbackId,{'r':1,'result':'no such method'})")
}
