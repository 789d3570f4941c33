/*
 * Builds the settings screen, with a RecyclerView of function rows, a back button and a version
 * label. Rows are FunSectionModel items drawn by FunSectionItemDelegate through a
 * MultiTypeAdapter. The row list is built once in onCreate, posted into a fresh MutableLiveData
 * and observed through ObserverBridge wrapping an ActionCallback tied to this activity. Which
 * account rows appear depends on LoginUtil.isLogin() at creation time, and nothing here rebuilds
 * the list later. The d_2.b() calls come in a pair, one in onCreate and one in onDestroy.
 */
package com.calnevia.wallpaper.my.setting

import app.adapter.register
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activityclick.SwitchClickListener
import app.callback.FunSectionModel
import app.livedata.FunSectionItemDelegate
import app.livedata.ObserverBridge
import app.login.LoginEvent2
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.my.MyFunSectionType
import com.calnevia.wallpaper.my.MyViewModel
import com.calnevia.wallpaper.my.decoration.MyDividerItemDecoration
import com.calnevia.wallpaper.upgrade.UpgradeViewModel
import com.calnevia.wallpaper.utils.LoginUtil
import ic.d_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseActivity() {
    private var versionText: TextView? = null
    private var dividerDecoration: MyDividerItemDecoration? = null
    /**
     * Public and created with the activity, so the same instance is attached to the RecyclerView
     * and can be reached from outside.
     */
    val adapter = MultiTypeAdapter()
    private val myViewModel by viewModels<MyViewModel>()
    private val upgradeViewModel by viewModels<UpgradeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_activity)
        d_2.b().i(this)

        versionText = findViewById(R.id.versionTV)
        dividerDecoration = MyDividerItemDecoration()
        // Every FunSectionModel row is bound through this delegate, which receives
        // upgradeViewModel.
        adapter.register(
            FunSectionModel::class.java,
            FunSectionItemDelegate(upgradeViewModel)
        )
        findViewById<RecyclerView>(R.id.funSectionRV)?.apply {
            // Qualified with this@SettingActivity because inside apply the bare name adapter
            // resolves to the RecyclerView's own property.
            adapter = this@SettingActivity.adapter
            layoutManager = LinearLayoutManager(context)
            //添加分割线
            dividerDecoration?.apply {
                // Removing before adding keeps only one copy of this decoration instance attached,
                // even if it was already on the list.
                removeItemDecoration(this)
                addItemDecoration(this)
            }
        }
        findViewById<ImageView>(R.id.settingBackIV).setOnClickListener(
            SwitchClickListener(
                9, this
            )
        )
        // The resource string is used as a format pattern, and its placeholder gets the same 2.6.0
        // text that the version row shows.
        versionText?.text = getString(R.string.my_setting_version).format("2.6.0")
        // 构建功能区列表数据
        myViewModel.let {
            // let is used only for its result: the block returns funSection, and run then observes
            // it, while myViewModel itself is never read.
            val funSection = MutableLiveData<List<FunSectionModel>>()
            val sections = ArrayList<FunSectionModel>()
            sections.add(
                FunSectionModel(
                    MyFunSectionType.DANMU, getDrawable(R.drawable.bottom_tools_fun_roll_danmu),
                    getString(R.string.my_roll_danmu), getDrawable(R.drawable.me_arrow_right), ""
                )
            )
            sections.add(
                FunSectionModel(
                    MyFunSectionType.USER_AGREEMENT, getDrawable(R.drawable.me_user_agreement),
                    getString(R.string.my_user_agreement), getDrawable(R.drawable.me_arrow_right), null
                )
            )
            sections.add(
                FunSectionModel(
                    MyFunSectionType.PRIVACY_POLICY, getDrawable(R.drawable.me_privacy),
                    getString(R.string.my_privacy_policy), getDrawable(R.drawable.me_arrow_right), null
                )
            )
            // The version row carries 2.6.0 as its trailing value.
            sections.add(
                FunSectionModel(
                    MyFunSectionType.VERSION_UPGRADE, getDrawable(R.drawable.my_version),
                    getString(R.string.my_version), getDrawable(R.drawable.me_arrow_right), "2.6.0"
                )
            )
            // A logged-in user gets six rows (four fixed, plus sign-out and account removal), and
            // a guest gets five (four fixed plus login).
            if (LoginUtil.isLogin()) {
                sections.add(
                    FunSectionModel(
                        MyFunSectionType.LOGIN_OUT, getDrawable(R.drawable.my_login_out),
                        getString(R.string.my_exit_login), getDrawable(R.drawable.me_arrow_right), ""
                    )
                )
                sections.add(
                    FunSectionModel(
                        MyFunSectionType.LOGOUT, getDrawable(R.drawable.my_logout),
                        getString(R.string.my_exit_logout), getDrawable(R.drawable.me_arrow_right), ""
                    )
                )
            } else {
                sections.add(
                    FunSectionModel(
                        MyFunSectionType.LOGIN_TEST, getDrawable(R.drawable.my_logout),
                        getString(R.string.my_account_login), getDrawable(R.drawable.me_arrow_right), ""
                    )
                )
            }
            // postValue hands the list to the main thread later, and LiveData keeps it, so the
            // observer attached just below still receives it once the activity is started.
            funSection.postValue(sections)
            funSection
        }.run {
            // Bound to this activity's lifecycle, so the observer stops receiving updates once the
            // activity is destroyed.
            observe(this@SettingActivity, ObserverBridge(0, ActionCallback(8, this@SettingActivity)))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the call made in onCreate.
        d_2.b().k(this)
    }

    companion object {
        private const val initialCode = 0
    }

    /**
     * EventBus calls this on the main thread for each posted LoginEvent2, but only while this
     * activity is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent2) {

    }
}
