/*
 * Shows the membership screen: a horizontal list of PriceInfo items and a three-column grid of
 * VipRight items, both backed by MultiTypeAdapter. onCreate wires the click listeners, layouts and
 * item delegates once, and onResume fetches a VipModel through WallpaperPureService each time the
 * screen resumes. The response passes through a LiveData observed with the activity as owner, then
 * is stored in vipModel, pushed into both adapters by onVipDetail and handed to ActionCallback.
 */
package com.calnevia.wallpaper.commercial

import app.adapter.register
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.VipActivityBinding
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.PriceInfo
import com.calnevia.wallpaper.model.VipModel
import com.calnevia.wallpaper.model.VipRight
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import vip.VipActivityClickListener
import vip.VipPriceItemDelegate
import vip.VipRightsItemDelegate

class VipActivity : BaseActivity() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    lateinit var binding: VipActivityBinding
    private val viewModel by viewModels<VipViewModel>()
    val priceAdapter = MultiTypeAdapter()
    val vipRightsAdapter = MultiTypeAdapter()
    var vipModel: VipModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.vipBackIV.setOnClickListener { finish() }
        binding.vipProtocolTV.setOnClickListener(VipActivityClickListener(this, 2))
        binding.headerCL.setOnClickListener(VipActivityClickListener(this, 3))
        binding.payBtnTV.setOnClickListener(VipActivityClickListener(this, 4))
        binding.vipServiceIV.setOnClickListener(VipActivityClickListener(this, 1))

        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.vipRV.adapter = priceAdapter
        binding.vipRV.layoutManager = layoutManager
        // Registering PriceInfo tells MultiTypeAdapter which delegate binds items of that class.
        priceAdapter.register(PriceInfo::class.java, VipPriceItemDelegate(ActionDispatcher(8, this)))

        binding.vipRightsRV.adapter = vipRightsAdapter
        binding.vipRightsRV.layoutManager = GridLayoutManager(this, 3)

        // Read in pixels; GridSpaceItemDecoration splits it into half gaps at the sides of each
        // cell.
        val spacing = binding.vipRightsRV.resources.getDimensionPixelSize(R.dimen.dimen_10)
        binding.vipRightsRV.addItemDecoration(GridSpaceItemDecoration(spacing))

        vipRightsAdapter.register(VipRight::class.java, VipRightsItemDelegate())
    }

    override fun onResume() {
        super.onResume()

        // A new LiveData is made on every resume and observed below, so each resume adds one more
        // observer tied to this activity's lifecycle.
        val data = MutableLiveData<VipModel?>()
        RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchVip()
            .enqueue(object : Callback<BaseBean<VipModel>> {
                override fun onResponse(call: Call<BaseBean<VipModel>>, response: Response<BaseBean<VipModel>>) {
                    // postValue hands the value to the main thread; a missing body or data posts
                    // null, which the observer still receives.
                    data.postValue(response.body()?.data)
                }

                // Failures post nothing, so the lists keep whatever the last successful response
                // put in them.
                override fun onFailure(call: Call<BaseBean<VipModel>>, t: Throwable) {
                }
            })
        // The observer runs only while the activity is at least started, so a value posted while
        // it is stopped is delivered when it starts again.
        data.observe(this) { model ->
            vipModel = model
            onVipDetail()
            // 头部用户信息、默认选中的套餐和支付方式
            ActionCallback(25, this)(model)
        }
    }

    /**
     * Fills the price and rights lists. A null model leaves the current items in place.
     */
    private fun onVipDetail() {
        vipModel?.let {
            // A null list in the model becomes an empty list, clearing that section.
            priceAdapter.items = it.priceInfoList ?: emptyList()
            priceAdapter.notifyDataSetChanged()
            vipRightsAdapter.items = it.vipRights ?: emptyList()
            vipRightsAdapter.notifyDataSetChanged()
        }
    }



}
