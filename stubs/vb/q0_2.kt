// Stand-in for an obfuscated library type (unknown library): a wrapper that hands every call on to the wrapped request.
package vb

class q0_2(private val request: rb.b_2) : rb.b_2 by request
