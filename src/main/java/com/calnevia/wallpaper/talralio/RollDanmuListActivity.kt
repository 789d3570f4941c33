package com.calnevia.wallpaper.talralio

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talralio.RollDanmuListClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.model.RollDanmuModel
import com.drakeet.multitype.MultiTypeAdapter

/**
 * 已保存的弹幕列表；点一条打开全屏预览，清空删除全部。
 */
class RollDanmuListActivity : BaseActivity() {
    var adapter: MultiTypeAdapter? = null
    private lateinit var emptyView: View
    private lateinit var listView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roll_danmu_list_activity)
        emptyView = findViewById(R.id.rollEmptyLL)
        listView = findViewById(R.id.rollDanmuListRV)
        findViewById<View>(R.id.rollDanmuListBackIV).setOnClickListener(RollDanmuListClickListener(this, 0))
        findViewById<View>(R.id.clearAllTV).setOnClickListener(RollDanmuListClickListener(this, 1))
        adapter = MultiTypeAdapter().apply {
            register(RollDanmuModel::class.java, RollDanmuListAdapter(ActionCallback(15, this@RollDanmuListActivity)))
        }
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        val list = RollDanmuStore.load()
        adapter?.items = list
        adapter?.notifyDataSetChanged()
        setEmptyState(list.isEmpty())
    }

    fun setEmptyState(empty: Boolean) {
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        listView.visibility = if (empty) View.GONE else View.VISIBLE
    }
}
