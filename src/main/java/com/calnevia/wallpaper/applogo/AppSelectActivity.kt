/*
 * Shows a searchable list of the installed non-system apps and returns the tapped app to the
 * caller. onCreate wires the views and starts loadInstalledAppsAsync, which reads the package list
 * on the IO dispatcher and then fills both lists on the main thread. Each edit of the search box
 * calls filterApps, which cancels any pending filter and refills filteredApps from allApps.
 * AppAdapter reads filteredApps directly, so that list is refilled in place and never replaced. A
 * tap puts the package and name into the result intent and passes the tapped app's position to
 * ActionCallback.
 */
package com.calnevia.wallpaper.applogo

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.model.AppInfo
import gb.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppSelectActivity : BaseActivity() {

    private lateinit var backIV: ImageView
    private lateinit var searchET: EditText
    private lateinit var appsRV: RecyclerView
    private lateinit var loadingView: FrameLayout

    private lateinit var appAdapter: AppAdapter
    /**
     * allApps keeps every loaded app and only changes when loading finishes; filteredApps is the
     * visible subset.
     */
    private val allApps = ArrayList<AppInfo>()
    private val filteredApps = ArrayList<AppInfo>()
    // The apps currently listed, by adapter position
    val appList: List<AppInfo> get() = filteredApps

    /**
     * Runs on the main thread so coroutine bodies can touch views; onDestroy cancels it, which
     * stops a pending load or filter from updating destroyed views.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the latest filter so the next keystroke can cancel it before its stale result is
     * applied.
     */
    private var filterJob: Job? = null

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_select)

        backIV = findViewById(R.id.backIV)
        searchET = findViewById(R.id.searchET)
        appsRV = findViewById(R.id.appsRV)
        loadingView = findViewById(R.id.loadingView)

        appsRV.layoutManager = LinearLayoutManager(this)
        // The list stays hidden and search disabled until loadInstalledAppsAsync finishes, so no
        // filter can run against an empty allApps.
        loadingView.visibility = View.VISIBLE
        appsRV.visibility = View.GONE
        searchET.isEnabled = false

        backIV.setOnClickListener {
            finish()
        }

        searchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(text: Editable?) {
                filterApps(text?.toString().orEmpty())
            }
        })

        // The adapter receives filteredApps itself, not a copy, so in-place refills followed by
        // notifyDataSetChanged are what it displays.
        appAdapter = AppAdapter(filteredApps) { app ->
            val resultIntent = Intent()
            resultIntent.putExtra("selected_app_package", app.packageName)
            resultIntent.putExtra("selected_app_name", app.appName)
            setResult(Activity.RESULT_OK, resultIntent)
            // hands the app to the maker (read there on resume) and closes
            ActionCallback(10, this).invoke(appList.indexOf(app))
        }
        appsRV.adapter = appAdapter

        loadInstalledAppsAsync()
    }

    private fun loadInstalledAppsAsync() {
        scope.launch {
            val loadedApps = withContext(Dispatchers.IO) {
                loadInstalledApps()
            }

            // Clearing and refilling keeps the list instances the adapter and appList already
            // reference.
            allApps.clear()
            allApps.addAll(loadedApps)
            filteredApps.clear()
            filteredApps.addAll(allApps)
            appAdapter.notifyDataSetChanged()

            loadingView.visibility = View.GONE
            appsRV.visibility = View.VISIBLE
            searchET.isEnabled = true
        }
    }

    private fun loadInstalledApps(): List<AppInfo> {
        val appsList = ArrayList<AppInfo>()
        val packageManager = packageManager
        val installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        // Apps flagged FLAG_SYSTEM are left out before their label and icon are loaded.
        for (appInfo in installedApps) {
            // Skip system apps
            if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue
            }
            // An app whose label or icon lookup throws is dropped silently and the remaining apps
            // are still loaded.
            try {
                val appName = packageManager.getApplicationLabel(appInfo).toString()
                val packageName = appInfo.packageName
                val appIcon = packageManager.getApplicationIcon(appInfo)

                appsList.add(
                    AppInfo(
                        appName = appName,
                        packageName = packageName,
                        icon = appIcon
                    )
                )
            } catch (e: Exception) {
            }
        }

        // Sorting ignores case, so "apps" comes before "Bank"; apps with a null name sort first.
        return appsList.sortedBy { it.appName?.lowercase() }
    }

    fun filterApps(query: String) {
        // A filter still running is cancelled, so only the newest query updates the list.
        filterJob?.cancel()
        filterJob = scope.launch {
            val filtered = withContext(Dispatchers.Default) {
                // A blank query, including one of only spaces, shows every app again.
                if (query.isBlank()) {
                    allApps.toList()
                } else {
                    // The query and each name are lowercased before d_2.h is called, so the check
                    // ignores case; apps with a null name never match.
                    val lowerCaseQuery = query.lowercase()
                    allApps.filter {
                        it.appName?.lowercase()?.let { name -> d_2.h(lowerCaseQuery, name) } == true
                    }
                }
            }
            // The swap happens back on the main thread, after the background filter returns.
            filteredApps.clear()
            filteredApps.addAll(filtered)
            appAdapter.notifyDataSetChanged()
        }
    }


    inner class AppAdapter(val apps: ArrayList<AppInfo>, val onItemClickListener: (AppInfo) -> Unit) : RecyclerView.Adapter<AppAdapter.AppViewHolder>() {

        inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconView: ImageView = itemView.findViewById(R.id.appIconIV)
            val nameView: TextView = itemView.findViewById(R.id.appNameTV)
            val packageNameView: TextView = itemView.findViewById(R.id.packageNameTV)

            init {
                itemView.setOnClickListener {
                    // bindingAdapterPosition is NO_POSITION while the item is being removed or
                    // rebound, and such taps are ignored.
                    val adapterPosition = bindingAdapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener(apps[adapterPosition])
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false)
            return AppViewHolder(view)
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val app = apps[position]
            holder.iconView.setImageDrawable(app.icon)
            holder.nameView.text = app.appName
            holder.packageNameView.text = app.packageName
        }

        override fun getItemCount(): Int = apps.size
    }
}
