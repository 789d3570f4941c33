package com.calnevia.wallpaper.commercial

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.VipActivityBinding
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.model.VipModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import vip.VipPriceItemDelegate
import vip.VipRightsItemDelegate

class VipActivity : BaseActivity() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    private lateinit var binding: VipActivityBinding
    private val viewModel by viewModels<VipViewModel>()
    private val priceAdapter = MultiTypeAdapter()
    private val vipRightsAdapter = MultiTypeAdapter()
    private var vipModel: VipModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.vipBackIV.setOnClickListener { finish() }
        binding.vipProtocolTV.setOnClickListener { }
        binding.headerCL.setOnClickListener { }
        binding.payBtnTV.setOnClickListener { }
        binding.vipServiceIV.setOnClickListener { }

        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.vipRV.adapter = priceAdapter
        binding.vipRV.layoutManager = layoutManager
        priceAdapter.register(VipPriceItemDelegate { })

        binding.vipRightsRV.adapter = vipRightsAdapter
        // Three columns match GridSpaceItemDecoration, which treats the first three positions as
        // the top row.
        binding.vipRightsRV.layoutManager = GridLayoutManager(this, 3)

        val spacing = binding.vipRightsRV.resources.getDimensionPixelSize(R.dimen.dimen_10)
        binding.vipRightsRV.addItemDecoration(GridSpaceItemDecoration(spacing))

        vipRightsAdapter.register(VipRightsItemDelegate())
    }

    override fun onResume() {
        super.onResume()

        // Each resume makes a fresh request and LiveData. body() is null for unsuccessful
        // responses. On failure nothing is posted, so the observer never runs. postValue may be
        // called from any thread.
        val data = MutableLiveData<VipModel?>()
        RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchVip()
            .enqueue(object : Callback<VipModel> {
                override fun onResponse(call: Call<VipModel>, response: Response<VipModel>) {
                    data.postValue(response.body())
                }

                override fun onFailure(call: Call<VipModel>, t: Throwable) {
                }
            })
        // The observer is bound to this activity's lifecycle, so it only delivers while the
        // activity is at least started.
        data.observe(this) { model ->
            vipModel = model
            onVipDetail()
        }
    }

    /**
     * Only the price list is filled. A null model leaves the current items in place.
     */
    private fun onVipDetail() {
        vipModel?.let {
            priceAdapter.items = it.price
            priceAdapter.notifyDataSetChanged()
        }
    }



}
