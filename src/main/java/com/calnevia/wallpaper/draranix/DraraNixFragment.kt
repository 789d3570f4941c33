/*
 * Shows a vertical list of wallpaper package sections followed by a footer, and recolors the
 * status bar while the fragment is visible. On view creation it registers section and footer
 * binders on a MultiTypeAdapter, then observes one LiveData per configured package type from the
 * view model. Each emission replaces or adds that type's section in items and rebuilds the
 * adapter's list through updateItems, which appends the footer singleton. onResume applies
 * treasure_bg_color to the window, and onPause sets back the white captured in onCreateView.
 */
package com.calnevia.wallpaper.draranix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.register
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.databinding.DraraNixFragmentBinding
import com.calnevia.wallpaper.model.DraraNixFooterModel
import com.calnevia.wallpaper.model.DraraNixSectionModel
import com.calnevia.wallpaper.extension.replaceOrAdd
import wallpaper.ui.adapter.PackageFooterAdapter
import wallpaper.ui.adapter.PackageSectionAdapter
import wallpaper.pack.DraraNixConfigs

class DraraNixFragment : BaseFragment() {

    var binding: DraraNixFragmentBinding? = null
    val viewModel: DraraNixViewModel by viewModels()

    var statusBarColor = 0

    val adapter = MultiTypeAdapter()

    /**
     * Holds the section models, one per packageType; the shown code adds only sections here, and
     * the footer is added to a copy when the list is displayed.
     */
    val items = mutableListOf<Any>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DraraNixFragmentBinding.inflate(inflater, container, false).also {
            this.binding = it
        }

        // This is the color onPause puts back on the status bar after onResume has changed it.
        statusBarColor = resources.getColor(R.color.white)

        binding.mainRecyclerView.adapter = adapter
        binding.mainRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter.register(
            DraraNixSectionModel::class.java,
            PackageSectionAdapter(ActionDispatcher(5, this))
        )
        adapter.register(DraraNixFooterModel::class.java, PackageFooterAdapter())

        updateItems()

        // Each config gets its own observer, so one package update touches only the section whose
        // packageType matches.
        DraraNixConfigs.configs.forEach { config ->
            // A missing entry gets a fresh LiveData that is not stored in the view model
            (viewModel.packageWallpapers[config.packageType] ?: MutableLiveData())
                .observe(this) { newPackage ->
                    items.replaceOrAdd(
                        DraraNixSectionModel(config, newPackage)
                    ) { it is DraraNixSectionModel && it.config.packageType == config.packageType }

                    updateItems()
                }
        }

        return binding.root
    }

    // Shows the current items with a single footer at the end
    fun updateItems() {
        // Copying gives the adapter its own list, so later changes to items stay hidden until the
        // next updateItems call.
        val list = items.toMutableList()
        if (!items.any { it is DraraNixFooterModel }) list.add(DraraNixFooterModel.INSTANCE)
        adapter.items = list
        // Nothing is diffed, so every emission from any package rebinds all rows.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the destroyed view hierarchy from being held by the
        // fragment.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.statusBarColor = statusBarColor
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.treasure_bg_color)
    }
}
