package wallpaper.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import app.adapter.register
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.commercial.HorizontalSpaceItemDecoration
import com.calnevia.wallpaper.model.DraraNixGroup
import com.calnevia.wallpaper.model.DraraNixSectionModel
import com.calnevia.wallpaper.draranix.delegate.DraraNixSectionViewHolder

class PackageSectionAdapter(private val callController: ActionDispatcher) : ItemAdapterBase() {
    // Reports a loaded group with its package type
    val onWallpapersLoaded get() = callController

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.wallpaper_package_section_item, parent, false)
        return DraraNixSectionViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as DraraNixSectionViewHolder
        item as DraraNixSectionModel
        val section = item
        val config = section.config
        holder.iconView.setImageResource(config.iconResId)
        holder.titleView.setText(config.titleResId)
        holder.subtitleView.setText(config.subtitleResId)

        // Each bind builds a fresh inner adapter, so a recycled row does not keep the previous
        // section's groups.
        val adapter = MultiTypeAdapter()
        // A click passes the section's config along with the group, so the dispatcher knows which
        // section it came from.
        adapter.register(DraraNixGroup::class.java, PackageGroupAdapter { group ->
            callController.invoke(group.wallpaperList, config.packageType)
        })

        holder.recyclerView.run {
            this.adapter = adapter
            val layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            this.layoutManager = layoutManager

            val offsetFloat = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_5)
            // The spacing is dimen_5 converted to whole pixels and goes between horizontal items.
            // A recycled row already has it, so it is added only once.
            if (itemDecorationCount == 0) addItemDecoration(HorizontalSpaceItemDecoration(offsetFloat))
        }

        // Every group is wrapped in DraraNixGroup. notifyDataSetChanged is needed because
        // the whole list is replaced.
        adapter.items = section.wallpaperGroups.map { DraraNixGroup(it) }
        adapter.notifyDataSetChanged()
    }
}
