// Stand-in for an obfuscated library name: called members only (an analytics event).
package o3

class c(val eventTime: Any?, val counters: Any?, val flag: Int)
