// Stand-in for the QQ SDK's obfuscated UserInfo (parameters of the get_simple_userinfo request).
package n9

import android.os.Bundle
import com.tencent.connect.auth.QQToken

class a_2(val token: QQToken) {
    /** request parameters */
    fun a(): Bundle = Bundle().apply {
        putString("openid", token.openId)
        putString("access_token", token.accessToken)
    }
}
