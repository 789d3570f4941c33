// Stand-in for an obfuscated library name: called members only (decoder counters, locked while read).
package r3

class d_2
