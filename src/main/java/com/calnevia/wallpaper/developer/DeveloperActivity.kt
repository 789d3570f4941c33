/*
 * Lets a developer view and change the API host stored under the "developer_host" preference key,
 * and shows three social configuration values that can each be copied to the clipboard with a long
 * press. The host field is filled from preferences when the screen opens, and it is written back
 * only when the save button is tapped.
 */
package com.calnevia.wallpaper.developer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.DeveloperActivityBinding
import com.calnevia.wallpaper.utils.SharedPreferencesUtil
import social.SocialConfig
import social.WechatConfig

class DeveloperActivity : BaseActivity() {

    lateinit var binding: DeveloperActivityBinding

    /*设置剪贴板内容*/
    fun copyToClipboard(copyContent:String){
        // The system clipboard service is looked up on each call rather than cached.
        val clipboard: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("微信号", copyContent)
        // Setting the primary clip replaces whatever the clipboard held before, so only the most
        // recent long-pressed value is kept.
        clipboard.setPrimaryClip(clip)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeveloperActivityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // The stored host is read with the default URL as the fallback for an absent key.
        val developerHost = SharedPreferencesUtil().getString("developer_host", "https://www.host.example/api/")
        // A null or blank result is skipped, so the field keeps its layout text in that case.
        if (!developerHost.isNullOrBlank()) {
            binding.developerHostET.setText(developerHost)
        }
        // A blank entry is saved as the default URL, so this button never stores a blank host.
        binding.developerHostBtn.setOnClickListener{
            val host = binding.developerHostET.getText().toString()
            if (host.isBlank()){
                SharedPreferencesUtil().putString("developer_host", "https://www.host.example/api/")
            }else{
                SharedPreferencesUtil().putString("developer_host", host)
            }
        }
        binding.qqOpenIdTV.text = SocialConfig.qqOpenId
        // Returning true consumes the long press, so no further click handling follows it.
        binding.qqOpenIdTV.setOnLongClickListener{
            copyToClipboard(SocialConfig.qqOpenId)
            true
        }
        binding.qqTokenTV.text = SocialConfig.oPenApiAppId
        binding.qqTokenTV.setOnLongClickListener{
            copyToClipboard(SocialConfig.oPenApiAppId)
            true
        }
        binding.wechatCode.text = WechatConfig.wxSmallProgramOriginId
        binding.wechatCode.setOnLongClickListener{
            copyToClipboard(WechatConfig.wxSmallProgramOriginId)
            true
        }
    }

    companion object {
        private val defaultFlag = 0
    }
}
