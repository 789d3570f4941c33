/*
 * Handles an action URI for the common channel by starting AssistActivity from the held
 * AuthActivity. It forwards the incoming bundle along with a fixed request code. The incoming
 * Intent parameter is never read.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.AssistActivity;
import com.tencent.tauth.AuthActivity;

/**
 * 通用渠道处理类
 * 处理通过通用渠道的Action跳转
 */
public final class CommonChannelHandler implements handler.ActionUriHandler {
    /** 认证Activity引用 */
    public final AuthActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 认证Activity实例
     */
    public CommonChannelHandler(AuthActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理Action跳转
     * 启动 AssistActivity
     * 
     * @param intent 原始Intent
     * @param bundle 附加参数
     */
    @Override
    public final void handleActionUri(Intent intent, Bundle bundle) {
        // 记录处理日志
        logging.OpenSdkLog.log("openSDK_LOG.AuthActivity", "-->handleActionUri--common channel. ");
        
        // 创建新Intent启动AssistActivity
        Context context = this.activity;
        // Targets AssistActivity explicitly. The bundle is copied in first, so the
        // key_request_code extra added after it replaces any entry of that name from the bundle.
        Intent intent1 = new Intent(context, AssistActivity.class);
        
        // 设置额外参数
        intent1.putExtras(bundle);
        
        // 设置请求码
        intent1.putExtra("key_request_code", 10114);
        
        // 设置Intent标志：FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        intent1.setFlags(603979776);
        
        // 启动Activity
        context.startActivity(intent1);
    }
}
