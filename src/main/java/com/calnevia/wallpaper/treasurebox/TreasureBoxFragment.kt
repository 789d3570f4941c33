/*
 * Shows two four-column grids of feature tiles and sends each tap to the matching screen, asking
 * for media or camera permission first where the feature needs it. onCreateView builds fixed lists
 * of TreasureModel entries and wraps each list in a MutableLiveData observed with the view
 * lifecycle. The observer creates a TreasureListAdapter on first delivery and wires each adapter
 * to handleTreasureClick. handleTreasureClick switches on the tile's TreasureType, either handing
 * an activity class straight to a_2.p or checking permissions before opening a photo or album
 * picker. The prompt dialog is kept in permissionDialog so that the permissionLauncher callback
 * can dismiss it, and onResume and onPause swap the host window's status bar colour.
 */
package com.calnevia.wallpaper.treasurebox

import album.AlbumPageLauncher
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.aigc.AigcActivity
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.measure.ARMeasureActivity
import com.calnevia.wallpaper.model.TreasureModel
import com.calnevia.wallpaper.model.TreasureType
import com.calnevia.wallpaper.profileimage.ProfileImageActivity
import com.calnevia.wallpaper.talralio.RollDanmuActivity
import com.calnevia.wallpaper.tomatoclock.TomatoClockActivity
import com.calnevia.wallpaper.vr.VRActivity
import app.media.PermissionDescDialog
import app.wallpaper.photo.PhotoPageLauncher

/**
 * Fragment whose two grids share one click handler and one permission launcher, so every tile ends
 * up going through handleTreasureClick no matter which grid it sits in.
 */
class TreasureBoxFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; reading it, or innovateRecyclerView, before the view is created
     * throws UninitializedPropertyAccessException because both are lateinit.
     */
    lateinit var diyRecyclerView: RecyclerView
    lateinit var innovateRecyclerView: RecyclerView
    /**
     * Scoped to this fragment through viewModels() and built lazily on first read, which
     * onCreateView forces.
     */
    private val viewModel: TreasureBoxViewModel by viewModels()
    /**
     * Null until the first tap; afterwards it holds the last tapped type, including when that tap
     * stopped at a permission request.
     */
    private var selectedType: TreasureType? = null

    /**
     * Colour written back to the window in onPause; it stays 0 until onCreateView sets it to the
     * white resource.
     */
    @ColorInt
    private var statusBarColor = 0
    /**
     * The dialog from the most recent permission prompt; each new prompt replaces the reference,
     * and it stays null if no prompt has been shown yet.
     */
    private var permissionDialog: PermissionDescDialog? = null
    /**
     * Registered while the fragment is being constructed, since the Activity Result API requires
     * registration before the fragment is created; a later registration would throw.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The callback ignores the grant results and only closes the description dialog, so
            // the tapped feature does not open by itself and the user has to tap the tile again.
            // The safe call covers a launch made while no dialog exists.
            permissionDialog?.dismiss()
        }

    /**
     * Storage-gated branches loop over getStoragePermissions and stop at the first permission that
     * is not granted. At that point they show the description dialog, request the whole array and
     * return. Because forEach is inline, that return leaves handleTreasureClick itself, so the
     * picker call after the loop is skipped. For example, on API 33 with READ_MEDIA_IMAGES granted
     * and READ_MEDIA_VIDEO denied, the second iteration shows the dialog, requests both
     * permissions and ends the call. Camera branches check CAMERA once with if/else instead.
     */
    fun handleTreasureClick(model: TreasureModel) {
        // Recorded before any permission check, so it is set even when this call returns early.
        selectedType = model.type
        when (model.type) {
            TreasureType.APP_LOGO -> {
                val context = requireContext()
                // Types with no permission need use this same call shape: the context twice, a
                // fixed label string, and the target activity class.
                androidx.constraintlayout.core.dsl.a_2.p(context, "requireContext(...)", context, AppLogoCreateActivity::class.java)
            }
            TreasureType.ROLL_SUBTITLE -> {
                val context = requireContext()
                androidx.constraintlayout.core.dsl.a_2.p(context, "requireContext(...)", context, RollDanmuActivity::class.java)
            }
            TreasureType.WALLPAPER_LOCAL -> {
                // getStoragePermissions chooses the permission names by API level, so this loop
                // checks the two READ_MEDIA permissions on 33 and above and the external storage
                // pair below that.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            // The dialog is created, shown and given its text before the system
                            // request is launched, and it stays up until the launcher callback
                            // dismisses it.
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_des))
                            }
                            // The full array is requested rather than only the missing entry; the
                            // system returns already granted permissions as granted without asking
                            // again.
                            permissionLauncher.launch(getStoragePermissions())
                            // Non-local return: the remaining permissions are not checked and the
                            // photo page is not opened on this tap.
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                // Reached only when every storage permission is granted; this is the one photo
                // page call here that passes the all-types support flag instead of the image-only
                // flag.
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_wallpaper_create", "support_type_all")
            }

            TreasureType.PROFILE_IMAGE -> {
                val context = requireContext()
                androidx.constraintlayout.core.dsl.a_2.p(context, "requireContext(...)", context, ProfileImageActivity::class.java)
            }
            // Same permission loop as the local wallpaper branch, but with a split-screen
            // description, and the success path goes to AlbumPageLauncher instead of
            // PhotoPageLauncher.
            TreasureType.SPLIT_SCREEN -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_split_screen_album_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_split_screen_album_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                // Passes 2 together with the split-screen source tag once storage access is
                // confirmed.
                AlbumPageLauncher.launch(requireContext(), 2, "multi_photo_page_source_splitscreen")
            }
            TreasureType.AIGC -> {
                val context = requireContext()
                androidx.constraintlayout.core.dsl.a_2.p(context, "requireContext(...)", context, AigcActivity::class.java)
            }
            // Same permission loop with the compass description; opens the image-only photo page
            // under the compass source tag.
            TreasureType.COMPASS -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_compass_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_compass_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_wallpaper_compass", "support_type_image")
            }
            TreasureType.VR -> {
                // Camera-gated branch: one permission, so it checks without a loop and needs no
                // early return because the if and else paths do not overlap.
                val permissions = arrayOf(Manifest.permission.CAMERA)
                if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                    val context = requireContext()
                    // Runs only when CAMERA is already granted; after a grant through the
                    // launcher, this line is reached only on the next tap.
                    androidx.constraintlayout.core.dsl.a_2.p(context, "requireContext(...)", context, VRActivity::class.java)
                } else {
                    // Uses the shared camera description, which the MEASURE branch also uses.
                    permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                        dialog.showTop()
                        dialog.setDescription(getString(R.string.permission_treasure_cam_des))
                    }
                    permissionLauncher.launch(permissions)
                }
            }
            // Same storage loop as split screen with the slideshow description, ending in
            // AlbumPageLauncher.
            TreasureType.SLIDESHOW -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_slideshow_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_slideshow_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                // Passes 9 with the slideshow source tag; this is the only other AlbumPageLauncher
                // call apart from split screen.
                AlbumPageLauncher.launch(requireContext(), 9, "multi_photo_page_source_slideshow")
            }
            TreasureType.TOMATO_CLOCK -> {
                val context = requireContext()
                androidx.constraintlayout.core.dsl.a_2.p(context, "requireContext(...)", context, TomatoClockActivity::class.java)
            }
            // Same camera-only flow as VR, with ARMeasureActivity as the target.
            TreasureType.MEASURE -> {
                val permissions = arrayOf(Manifest.permission.CAMERA)
                if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED) {
                    val context = requireContext()
                    androidx.constraintlayout.core.dsl.a_2.p(context, "requireContext(...)", context, ARMeasureActivity::class.java)
                } else {
                    permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                        dialog.showTop()
                        dialog.setDescription(getString(R.string.permission_treasure_cam_des))
                    }
                    permissionLauncher.launch(permissions)
                }
            }
            TreasureType.USE_DURATION -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_use_duration_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_use_duration_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_wallpaper_use_duration", "support_type_image")
            }
            // Reuses the use-duration description resource, and only the source tag passed to the
            // photo page differs.
            TreasureType.TODO_LIST -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_use_duration_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_use_duration_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_wallpaper_todo_list", "support_type_image")
            }
            // Also reuses the use-duration description; the photo page receives the animation
            // source tag.
            TreasureType.ANIMATION -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_use_duration_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_use_duration_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_wallpaper_animation", "support_type_image")
            }
            // Storage loop with the general album description, the same resource that the local
            // wallpaper and countdown branches use.
            TreasureType.FINGERTIP -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                // This source tag has no wallpaper segment, unlike most of the other photo page
                // tags.
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_fingertip", "support_type_image")
            }
            // Storage loop with the general album description; the source tag passed below is the
            // calendar tag rather than one named after the type.
            TreasureType.COUNTDOWN -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_calendar", "support_type_image")
            }
            // Storage loop with the study description; the photo page receives the exam source
            // tag.
            TreasureType.STUDY_PLAN -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_study_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_study_des))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_wallpaper_exam", "support_type_image")
            }
            // Storage loop with the daily-sentence description; it opens the image-only photo
            // page.
            TreasureType.DAILY_SENTENCE -> {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_daily_sentence))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }else{
                    getStoragePermissions().forEach {
                        if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED){
                            permissionDialog = PermissionDescDialog(requireContext()).also { dialog->
                                dialog.showTop()
                                dialog.setDescription(getString(R.string.permission_treasure_album_daily_sentence))
                            }
                            permissionLauncher.launch(getStoragePermissions())
                            return
                        }
                    }
                }
                PhotoPageLauncher.openPhotoPage(requireContext(), "photo_page_source_wallpaper_daily_sentence", "support_type_image")
            }
            // Remaining types open nothing from here.
            else -> {}
        }
    }

    /**
     * Builds a new two-element array on every call, and a single tap can call it twice: once for
     * the loop and once for the launch. The result is READ_MEDIA_IMAGES and READ_MEDIA_VIDEO on
     * API 33 (TIRAMISU) and above, and the read and write external storage pair below that.
     */
    private fun getStoragePermissions() =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
        )
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Inflates with attachToRoot false, because the fragment manager attaches the returned view.
     * Everything inside apply runs against the inflated root, so findViewById resolves inside this
     * layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.treasure_box_fragment, container, false).apply {
            // Captured here, before onResume can run, so onPause always has a colour to restore
            // once the view exists.
            statusBarColor = this@TreasureBoxFragment.resources.getColor(R.color.white)
            // Both grids use four columns; setHasFixedSize tells RecyclerView that adapter changes
            // will not resize the view itself, so it can skip relayout of its own bounds.
            diyRecyclerView = findViewById<RecyclerView>(R.id.treasureDiyRV).apply {
                layoutManager = GridLayoutManager(context, 4)
                setHasFixedSize(true)
            }
            innovateRecyclerView = findViewById<RecyclerView>(R.id.innovateRV).apply {
                layoutManager = GridLayoutManager(context, 4)
                setHasFixedSize(true)
            }

            // Makes sure the lazy view model is created.
            viewModel
            // A new LiveData is made for every view creation, so a recreated view gets a fresh
            // copy of the list. The value is set synchronously, and the observer receives it once
            // the view lifecycle reaches STARTED.
            val wallpaperDiyTreasureData = MutableLiveData<List<TreasureModel>>()
            // List order is grid order: with four columns, the first four entries fill row one and
            // the last four fill row two.
            wallpaperDiyTreasureData.value = listOf(
                TreasureModel("\u672c\u5730\u58c1\u7eb8", R.drawable.treasure_local, TreasureType.WALLPAPER_LOCAL),
                TreasureModel("\u5206\u5c4f\u58c1\u7eb8", R.drawable.treasure_split_screen, TreasureType.SPLIT_SCREEN),
                TreasureModel("\u8f6e\u64ad\u58c1\u7eb8", R.drawable.treasure_slideshow, TreasureType.SLIDESHOW),
                TreasureModel("\u6307\u5c16\u58c1\u7eb8", R.drawable.treasure_finger, TreasureType.FINGERTIP),
                TreasureModel("\u5012\u8ba1\u65f6\u58c1\u7eb8", R.drawable.treasure_countdown, TreasureType.COUNTDOWN),
                TreasureModel("\u8bed\u5f55\u58c1\u7eb8", R.drawable.treasure_sentence, TreasureType.DAILY_SENTENCE),
                TreasureModel("\u5f85\u529e\u6e05\u5355\u58c1\u7eb8", R.drawable.treasure_todo_list, TreasureType.TODO_LIST),
                TreasureModel("\u5b66\u4e60\u8ba1\u5212\u58c1\u7eb8", R.drawable.treasure_study, TreasureType.STUDY_PLAN)
            )
            // The run block executes when the left side evaluates to null, which covers the first
            // delivery, when no TreasureListAdapter is attached yet. Later deliveries reuse the
            // existing adapter.
            wallpaperDiyTreasureData.observe(viewLifecycleOwner, {
                (diyRecyclerView.adapter as? TreasureListAdapter)?.submitData(it)
                    ?: run {
                        // Bound reference to this fragment's handleTreasureClick, so taps on tiles
                        // in this grid go through the same permission flow.
                        val adapter = TreasureListAdapter(::handleTreasureClick)
                        diyRecyclerView.adapter = adapter
                        adapter.submitData(it)
                    }
            })

            viewModel
            val innovateTreasureData = MutableLiveData<List<TreasureModel>>()
            // Four entries, so this grid fills exactly one row of four; APP_LOGO, ROLL_SUBTITLE
            // and TOMATO_CLOCK open directly, while MEASURE needs the camera.
            innovateTreasureData.value = listOf(
                TreasureModel("\u5e94\u7528\u56fe\u6807", R.drawable.treasure_app_logo, TreasureType.APP_LOGO),
                TreasureModel("\u6eda\u52a8\u5f39\u5e55", R.drawable.treasure_danmu, TreasureType.ROLL_SUBTITLE),
                TreasureModel("AR\u6d4b\u91cf", R.drawable.treasure_measure, TreasureType.MEASURE),
                TreasureModel("\u756a\u8304\u949f", R.drawable.treasure_tomato_clock, TreasureType.TOMATO_CLOCK)
            )
            // Same create-or-reuse pattern as the first grid, applied to innovateRecyclerView.
            innovateTreasureData.observe(viewLifecycleOwner,  {
                (innovateRecyclerView.adapter as? TreasureListAdapter)?.submitData(it)
                    ?: run {
                        val adapter = TreasureListAdapter(::handleTreasureClick)
                        innovateRecyclerView.adapter = adapter
                        adapter.submitData(it)
                    }
            })

        }
    }

    /**
     * Restores the white captured in onCreateView when the fragment leaves the foreground; the
     * safe calls make this do nothing when no activity or window is attached.
     */
    override fun onPause() {
        super.onPause()
        activity?.window?.statusBarColor = statusBarColor
    }

    override fun onResume() {
        super.onResume()
        // Sets the page colour each time the fragment resumes, so the bar shows it only between
        // onResume and onPause.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.treasure_bg_color)
    }
}
