// Stand-in for the QQ SDK's obfuscated log tracers: e.a = buffer size, d_2 = file tracer config, g = a line buffer,
// b_2 = a tracer, c = the file tracer (lines buffered on its handler thread; no log file is configured here, so a
// flush drops them), f.d = the logcat tracer.
package v9

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log

object e {
    @JvmField var a = 8192
}

class d_2 {
    @JvmField var a = 0
}

class g {
    @JvmField val a = StringBuilder()
}

abstract class b_2 {
    abstract fun a(level: Int, thread: Thread, time: Long, tag: String, msg: String, e: Throwable?)
}

class c : b_2(), Handler.Callback {
    @JvmField var l = false
    @JvmField var d = d_2()
    @JvmField var h = v9.g()
    @JvmField var i = v9.g()
    @JvmField var j = h
    @JvmField var k = i
    @JvmField var g = CharArray(0)
    lateinit var m: HandlerThread
    @JvmField var n: Handler? = null

    override fun a(level: Int, thread: Thread, time: Long, tag: String, msg: String, e: Throwable?) {
        synchronized(this) { j.a.append(level).append(' ').append(time).append(" [").append(thread.name).append("] ").append(tag).append(": ").append(msg).append('\n') }
        n?.takeIf { !it.hasMessages(1024) }?.sendEmptyMessageDelayed(1024, 10000L)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1024) c()
        return true
    }

    /** flush: swaps the buffers and drops the written one */
    fun c() {
        synchronized(this) { val t = j; j = k; k = t }
        k.a.setLength(0)
    }

    /** closes: drops what is left */
    fun e() {
        j.a.setLength(0)
        k.a.setLength(0)
    }
}

object f {
    @JvmField val d: b_2 = object : b_2() {
        override fun a(level: Int, thread: Thread, time: Long, tag: String, msg: String, e: Throwable?) {
            val priority = when (level) { 1 -> Log.VERBOSE; 2 -> Log.DEBUG; 4 -> Log.INFO; 8 -> Log.WARN; else -> Log.ERROR }
            Log.println(priority, tag, if (e == null) msg else msg + "\n" + Log.getStackTraceString(e))
        }
    }
}
