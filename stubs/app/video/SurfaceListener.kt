// Stand-in for an obfuscated library name: called members only (a video surface listener holding its player).
package app.video

import com.google.android.exoplayer2.Player

class SurfaceListener(val player: Player)
