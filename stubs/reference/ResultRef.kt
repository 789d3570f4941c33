// Stand-in for an obfuscated library name: called members only.
package reference

class ResultRef
