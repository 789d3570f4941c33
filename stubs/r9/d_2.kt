// Stand-in for an obfuscated library name: called members only (a stored UI listener, a).
package r9

import app.auth.AuthListener

class d_2(@JvmField val a: AuthListener?)
