/*
 * On dispose, under the flow's lock, clears this handle's ring-buffer slot only if its index is
 * not below gb.l() and that slot still holds this handle.
 */
package app.flow

class FlowSubscriptionDisposable(
    val flow: kotlinx.coroutines.flow.f,
    val index: Long,
    val value: Any?,
    val node: ib.f
) : ib.x_2 {
    override fun dispose() {
        val gb = flow
        synchronized(gb) {
            if (index >= gb.l()) {
                val buf = gb.g_2!!
                // Masking with size minus one puts index 10 of an 8-slot buffer in slot 2.
                val slot = (index.toInt() and (buf.size - 1))
                // 仅当该槽位仍指向本句柄时才清除
                if (buf[slot] === this) {
                    lb.j_2.b(buf, index, lb.j_2.a)
                    gb.g()
                }
            }
        }
    }
}
