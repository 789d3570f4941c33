// Stand-in for the QQ SDK's obfuscated request listener wrapper (hands results to an IUiListener).
package z

import app.auth.AuthListener

class a_2(val listener: AuthListener)
