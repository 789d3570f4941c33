// Stand-in for an obfuscated library name: called members only (default bodies, so each implementer overrides what it has).
package config

import com.facebook.soloader.SoSource

interface ConfigHolder {
    fun recover(error: UnsatisfiedLinkError, sources: Array<SoSource>): Boolean = false
}
