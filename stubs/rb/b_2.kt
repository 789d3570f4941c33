// Stand-in for an obfuscated library type (unknown library): a request whose options a() tell by c() whether it needs no wrapper.
package rb

interface b_2 {
    fun a(): Options

    interface Options {
        fun c(): Boolean
    }
}
