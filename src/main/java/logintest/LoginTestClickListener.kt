/*
 * Handles the test-account login screen's clicks, with the constructor's action code choosing what
 * a click does. Code 0 closes the activity, and code 1 toggles the password field between hidden
 * and plain text. Any other code validates the typed account and password and logs in only for the
 * one fixed pair. The listener reads and writes the activity's fields directly, so it depends on
 * those views and the passwordVisible flag being set up before a click arrives.
 */
package logintest

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import app.livedata.ObserverBridge
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.login.LoginTestAccountActivity
import com.calnevia.wallpaper.model.UserRequestModel
import com.calnevia.wallpaper.utils.GsonUtil

class LoginTestClickListener(val activity: LoginTestAccountActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The action is fixed at construction, so one instance is needed per view that behaves
        // differently.
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                if (activity.passwordVisible) {
                    // When the password is visible, the field is masked again. Otherwise the else
                    // branch unmasks it.
                    activity.passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    activity.passwordVisibilityIV.setImageResource(R.drawable.close)
                } else {
                    activity.passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    activity.passwordVisibilityIV.setImageResource(R.drawable.close)
                }
                // The flag is flipped after the views change, so the next click takes the opposite
                // branch.
                activity.passwordVisible = !activity.passwordVisible
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                activity.passwordET.setSelection(activity.passwordET.getText().length)
            }
            else -> {
                val account = activity.accountET.getText().toString().trim()
                val password = activity.passwordET.getText().toString().trim()
                // Both inputs are trimmed first, so whitespace-only entries count as empty and
                // stop here with a short toast.
                if (account.length == 0) {
                    Toast.makeText(activity, "请输入账户", Toast.LENGTH_SHORT).show()
                    return
                } else if (password.length == 0) {
                    Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show()
                    return
                }
                // Only the built-in test account logs in here
                if ("demo_user" != account || "PASSWORD_PLACEHOLDER" != password) {
                    // A non-matching pair returns silently, with no toast.
                    return
                }
                val mockUserResponse = "{\"access_token\":\"ACCESS_TOKEN_PLACEHOLDER\",\"figureurl_qq_1\":\"http://thirdqq.qlogo.cn/ek_qqapp/AVATAR_ID_PLACEHOLDER/40\",\"figureurl_qq_2\":\"http://thirdqq.qlogo.cn/ek_qqapp/AVATAR_ID_PLACEHOLDER/100\",\"nickname\":\"晨光\",\"open_id\":\"OPEN_ID_PLACEHOLDER\",\"platform\":\"qq\"}"
                // The fixed JSON is parsed into the request model that login2 receives.
                val requestModel = GsonUtil.gson.fromJson(mockUserResponse, UserRequestModel::class.java)
                // The observer is tied to the activity's lifecycle, so results stop arriving once
                // the activity is destroyed.
                activity.viewModel.value.login2(requestModel)
                        .observe(activity, ObserverBridge(10, ActionCallback(27, activity)))
            }
        }
    }

}
