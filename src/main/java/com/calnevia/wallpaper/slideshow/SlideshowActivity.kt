package com.calnevia.wallpaper.slideshow

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.melrilia.TaskRunnable
import app.slideshow.SlideshowCallback
import app.slideshow.SlideshowClickListener
import app.slideshow.SlideshowPageTransformer
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.SlideshowActivityBinding
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.utils.MessengerUtil
import java.util.Collections

/**
 * 轮播壁纸：预览相册选中的图片，设置间隔后设为轮播壁纸
 */
class SlideshowActivity : BaseActivity() {

    lateinit var binding: SlideshowActivityBinding
    lateinit var viewPager: ViewPager2
    lateinit var intervalValueTV: TextView
    lateinit var imageAdapter: SlideshowImageAdapter
    lateinit var thumbnailAdapter: SlideshowThumbnailAdapter
    val photos = mutableListOf<PhotoInfo>()
    var intervalMillis = 30 * 1000L
    var intervalText = "30秒"
    var running = false
    val handler = Handler(Looper.getMainLooper())
    private val slideRunnable = TaskRunnable(17, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SlideshowActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewPager = binding.viewPager
        intervalValueTV = binding.intervalValueTV

        // 相册多选页传来的图片
        (MessengerUtil.get("album_selected_photos") as? List<*>)?.filterIsInstance<PhotoInfo>()?.let { photos.addAll(it) }

        imageAdapter = SlideshowImageAdapter(photos.toMutableList())
        viewPager.adapter = imageAdapter
        viewPager.setPageTransformer(SlideshowPageTransformer())

        thumbnailAdapter = SlideshowThumbnailAdapter(photos.toMutableList(), SlideshowCallback(this, 0))
        binding.selectedPhotoRV.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.selectedPhotoRV.adapter = thumbnailAdapter
        // 拖动缩略图排序，松手后按新顺序更新轮播
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                Collections.swap(thumbnailAdapter.photos, from.adapterPosition, to.adapterPosition)
                thumbnailAdapter.notifyItemMoved(from.adapterPosition, to.adapterPosition)
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}

            override fun clearView(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
                super.clearView(rv, holder)
                SlideshowCallback(this@SlideshowActivity, 1).invoke(thumbnailAdapter.photos.toList())
            }
        }).attachToRecyclerView(binding.selectedPhotoRV)

        intervalValueTV.text = intervalText
        binding.slideshowIntervalCL.setOnClickListener(SlideshowClickListener(this, 0))
        binding.backIV.setOnClickListener(SlideshowClickListener(this, 1))
        binding.setAsWallpaperTV.setOnClickListener(SlideshowClickListener(this, 2))
        if (photos.isNotEmpty()) startSlideshow()
    }

    // 按当前间隔自动翻页（TaskRunnable 17 每次翻页后再排下一次）
    fun startSlideshow() {
        running = true
        handler.removeCallbacks(slideRunnable)
        handler.postDelayed(slideRunnable, intervalMillis)
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        handler.removeCallbacks(slideRunnable)
    }
}
