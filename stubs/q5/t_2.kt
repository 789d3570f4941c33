// Stand-in for an obfuscated library name: called members only (a video size).
package q5

class t_2(val width: Int = 0, val height: Int = 0)
