package render

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A renderer that draws a new camera or video frame once this flag is set.
 */
interface FrameFlagHolder {
    val frameAvailable: AtomicBoolean
}
