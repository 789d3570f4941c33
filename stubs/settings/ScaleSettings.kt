// Stand-in for an obfuscated library name: called members only.
package settings

class ScaleSettings {
    @JvmField
    var scale = 0f

    companion object {
        @JvmField
        var instance: ScaleSettings? = null
    }
}
