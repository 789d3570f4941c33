/*
 * Sets up the settings screen: a back button, a version label and a RecyclerView listing five
 * function sections. The section rows are drawn by a binder that gets the activity-scoped upgrade
 * view model. The rows are built in onViewCreated, posted to a LiveData, and handed to the adapter
 * when its observer fires. The fragment registers with EventBus when its view is created and
 * unregisters only in onDestroy.
 */
package com.calnevia.wallpaper.my.setting

import app.adapter.register
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.livedata.FunSectionItemDelegate as FunSectionBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.my.MyFunSectionType
import com.calnevia.wallpaper.my.MyViewModel
import com.calnevia.wallpaper.my.decoration.MyDividerItemDecoration
import com.calnevia.wallpaper.upgrade.UpgradeViewModel
import app.login.LoginEvent2 as MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.callback.FunSectionModel as FunSectionItem

class SettingFragment : BaseFragment() {

    /**
     * Created once per fragment instance, so the same adapter is reattached each time the view is
     * recreated.
     */
    val adapter = MultiTypeAdapter()
    /**
     * activityViewModels scopes both view models to the host activity, so they outlive this
     * fragment's view.
     */
    val myViewModel by activityViewModels<MyViewModel>()
    val upgradeViewModel by activityViewModels<UpgradeViewModel>()

    var versionText: TextView? = null
    var dividerDecoration: MyDividerItemDecoration? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.setting_activity, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than in onDestroyView keeps the subscription across view
        // recreation. That is why onViewCreated checks isRegistered before registering.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A second register call for the same subscriber would throw, so the guard matters when
        // the view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        versionText = view.findViewById(R.id.versionTV)
        dividerDecoration = MyDividerItemDecoration()
        adapter.register(FunSectionItem::class.java, FunSectionBinder(upgradeViewModel))
        view.findViewById<RecyclerView>(R.id.funSectionRV)?.apply {
            this.adapter = this@SettingFragment.adapter
            layoutManager = LinearLayoutManager(context)
            dividerDecoration?.let {
                // Removing first keeps a decoration that is already attached from being added
                // twice.
                removeItemDecoration(it)
                addItemDecoration(it)
            }
        }
        view.findViewById<ImageView>(R.id.settingBackIV).setOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
        versionText?.let {
            // The hard-coded version fills the format placeholder in the my_setting_version
            // string.
            it.text = String.format(getString(R.string.my_setting_version), "1.2.1")
        }
        // Resolves the shared view model before the section list is built
        myViewModel
        val context = requireContext()
        val data = MutableLiveData<List<FunSectionItem>>()
        val list = ArrayList<FunSectionItem>()
        // Each row takes a type, an icon, a title, a trailing arrow and a final value. That value
        // is "" here, null for the agreement and policy rows, and the version string for the
        // upgrade row.
        list.add(FunSectionItem(MyFunSectionType.CHARGE, context.getDrawable(R.drawable.bottom_tools_fun_charge),
            context.getString(R.string.my_charge_switch), context.getDrawable(R.drawable.me_arrow_right), ""))
        list.add(FunSectionItem(MyFunSectionType.DANMU, context.getDrawable(R.drawable.bottom_tools_fun_roll_danmu),
            context.getString(R.string.my_roll_danmu), context.getDrawable(R.drawable.me_arrow_right), ""))
        list.add(FunSectionItem(MyFunSectionType.USER_AGREEMENT, context.getDrawable(R.drawable.me_user_agreement),
            context.getString(R.string.my_user_agreement), context.getDrawable(R.drawable.me_arrow_right), null))
        list.add(FunSectionItem(MyFunSectionType.PRIVACY_POLICY, context.getDrawable(R.drawable.me_privacy),
            context.getString(R.string.my_privacy_policy), context.getDrawable(R.drawable.me_arrow_right), null))
        list.add(FunSectionItem(MyFunSectionType.VERSION_UPGRADE, context.getDrawable(R.drawable.my_version),
            context.getString(R.string.my_version), context.getDrawable(R.drawable.me_arrow_right), "1.2.1"))
        // postValue delivers later on the main thread. The observer registered just below still
        // gets this list, because LiveData sends the latest value to a newly active observer.
        data.postValue(list)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        data.observe(viewLifecycleOwner) {
            adapter.items = it
            // The whole list is replaced, so every row is rebound.
            adapter.notifyDataSetChanged()
        }
    }
}
