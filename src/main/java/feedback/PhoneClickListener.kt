package feedback

import android.content.Intent
import android.net.Uri
import android.view.View
import com.calnevia.wallpaper.R

/**
 * 拨打客服电话（打开拨号盘）；type 仅区分使用处
 */
class PhoneClickListener(val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.context.getString(R.string.user_service_phone)))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            v.context.startActivity(intent)
        } catch (e: Exception) {
            // 没有拨号应用时不处理
        }
    }
}
