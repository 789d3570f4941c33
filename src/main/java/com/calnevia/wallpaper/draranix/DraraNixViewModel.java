/*
 * Builds, once per view-model instance, a fixed catalogue of wallpaper image entries grouped by
 * package type, and exposes each type's catalogue as live data. The constructor walks a snapshot
 * of the shared config list, asks getWallpapers for the nested list that matches each config's
 * type, and stores it in a MutableLiveData keyed by that type in an insertion-ordered map.
 * getWallpapers dispatches on the enum to one of eight static builders. Each builder returns a new
 * outer list of groups, and each inner list holds items built from a hard-coded image URL. This
 * class fetches nothing and sets no value after construction, so observers see the value set in
 * the constructor unless other code sets a new one on the public holders.
 */
package com.calnevia.wallpaper.draranix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calnevia.wallpaper.model.WallpaperItemModel;
import com.calnevia.wallpaper.model.DraraNixType;

import app.collections.ArrayUtils;
import wallpaper.pack.DraraNixConfig;
import wallpaper.pack.DraraNixConfigs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extends ViewModel and has a public constructor with no parameters, the shape the default
 * ViewModelProvider factory needs to create it by reflection. The only instance state is
 * packageWallpapers. Every builder below is static and keeps nothing between calls, so each
 * instance gets its own separately allocated catalogue and shares no item objects with another
 * instance.
 */
public final class DraraNixViewModel extends ViewModel {

    /**
     * Maps each package type named in DraraNixConfigs.configs to the live data holding that type's
     * groups of items. LinkedHashMap keeps keys in the order the constructor first inserts them,
     * which is the config list order, so iterating keySet or entrySet yields types in config
     * order. A type that no config names has no key, and get returns null for it rather than an
     * empty holder. The field reference is final, but the map and each MutableLiveData in it can
     * still be changed by any code that reaches this public field.
     */
    public final LinkedHashMap<DraraNixType, MutableLiveData<List<List<WallpaperItemModel>>>> packageWallpapers = new LinkedHashMap<>();

    /**
     * Fills packageWallpapers eagerly by building the full item list for every config up front. If
     * each of the eight handled types appears once, creating the view model allocates 303 items
     * (18 + 28 + 50 + 50 + 45 + 42 + 20 + 50). An empty config list leaves the map empty and
     * builds nothing. Because setValue is used, the constructor has to run on the main thread:
     * LiveData throws IllegalStateException when setValue is called from any other thread.
     */
    public DraraNixViewModel() {
        // Copies the shared config list before iterating, so the loop walks a snapshot, and
        // configs added to or removed from DraraNixConfigs.configs afterwards do not change what
        // this instance builds. The ArrayList copy constructor throws NullPointerException when
        // given null, so a list, even an empty one, must exist before the view model is created.
        List<DraraNixConfig> list = new ArrayList<>(DraraNixConfigs.configs);
        // Visits configs in list order, which fixes the key order of packageWallpapers. Two
        // configs with the same packageType both pass through this loop and both trigger a full
        // build; the put below decides which holder survives.
        for (DraraNixConfig config : list) {
            // Creates a new holder per config, so no two types share a MutableLiveData, and
            // setting a value for one type never notifies observers of another.
            MutableLiveData<List<List<WallpaperItemModel>>> data = new MutableLiveData<>();
            // The value is set before the holder enters the map, so any reader of the map finds
            // live data that already carries a value and never sees an unset holder. No shown
            // branch of getWallpapers returns null, so observers get at worst an empty outer list.
            // A null packageType throws NullPointerException inside the switch, and the whole
            // constructor fails with no entries added after that point.
            data.setValue(getWallpapers(config.packageType));
            // put on an existing key replaces the value but keeps the key's original position.
            // With a duplicate type, the later config's freshly built list wins, the earlier
            // holder is dropped, and the type keeps the slot of its first occurrence. Example:
            // configs for CURE, DAY_TIME and CURE give keys in the order CURE, DAY_TIME, and
            // CURE's fifty items are built twice, with only the second set kept.
            packageWallpapers.put(config.packageType, data);
        }
    }

    /**
     * Turns one package type into a newly built nested list. The outer list holds groups and each
     * inner list holds one group's items, with group and item order following the statements in
     * the chosen builder. Every call allocates a fresh structure, so two calls for the same type
     * return distinct lists with distinct item objects, and nothing is cached here between calls.
     */
    private List<List<WallpaperItemModel>> getWallpapers(DraraNixType packageType) {
        // Java throws NullPointerException when the value of an enum switch is null, before any
        // case is tested, so a null type never reaches the default branch.
        switch (packageType) {
            // DAY_TIME gives the flattest shape: one group of 18 items, so the outer list has size
            // 1 and the inner indices run from 0 to 17.
            case DAY_TIME:
                return dayTimeWallpapers();
            // WEEK_PROGRESS gives 4 groups of 7 items, 28 in all.
            case WEEK_PROGRESS:
                return weekProgressWallpapers();
            // WORKPLACE_MAGIC gives 5 groups of 10 items, 50 in all. The builder's declared
            // ArrayList return type widens to List at this return.
            case WORKPLACE_MAGIC:
                return workplaceMagicWallpapers();
            // WORKPLACE_TRUTH gives 3 groups of 15 items, 45 in all, the largest groups of any
            // type after DAY_TIME's single group of 18.
            case WORKPLACE_TRUTH:
                return workplaceTruthWallpapers();
            // CURE gives 5 groups of 10 items, 50 in all, the same shape as WORKPLACE_MAGIC and
            // EXAM_COUNT_DOWN.
            case CURE:
                return cureWallpapers();
            // WORK_WEEK gives 6 groups of 7 items, 42 in all, the most groups of any handled type.
            case WORK_WEEK:
                return workWeekWallpapers();
            // FORTUNE_CAT gives 2 groups of 10 items, 20 in all, the fewest items of any handled
            // type after DAY_TIME's 18.
            case FORTUNE_CAT:
                return fortuneCatWallpapers();
            // EXAM_COUNT_DOWN gives 5 groups of 10 items, 50 in all. Each constant matches only
            // its own label, so the order of the cases does not change which builder runs.
            case EXAM_COUNT_DOWN:
                return examCountDownWallpapers();
            // Any type without a case lands here, including constants added to
            // DraraNixType later. Such a type shows no content until it gets its own case
            // and builder.
            default:
                // Returns a new, empty, non-null list. The constructor therefore still stores a
                // holder with a value for such a type, and observers see zero groups rather than
                // null.
                return new ArrayList<>();
        }
    }

    // Each item sets only the image URL; the mask 67107839 leaves every other constructor argument at its default.
    private static List<List<WallpaperItemModel>> dayTimeWallpapers() {
        // The outer list starts empty and receives exactly one add, so callers get a size-1 list
        // whose only element is the 18-item group. Unlike the six public builders below, this one
        // is private and declared to return List, so it is reachable only through getWallpapers.
        List<List<WallpaperItemModel>> list = new ArrayList<>();
        // All 18 items of this type go into this single array. Adding an entry here grows the one
        // group rather than creating a new group; a second group would need its own list.add call.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/633c897963754489a261edd7ee449aeb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/4601c8caac864472aaa213c0a892edf1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/03fd948b0433439199c0b74669bc9399.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/d737f90bcd644735b21e5813f1c572d2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/cce6e8669dbc4972a6a9ba4ec2ae8284.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/e6c1342155a740e58c8e5cc1f1169a66.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/6dda77c4cca24c94acd85c05e499c1f5.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/b9ba9769bdb041e095d8ac8a8ab38bfc.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/4abdd400900c412aa7923970f26b3c6b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/fc63ab7eec574655be9a4955da811be2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/a31de01cef4749fc9ba315a97ec4b48c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/fedaab0dbf084b509af284f84f629b17.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/b29e9c91a0fb47c8a523e26302b7ab83.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/754a1784229144bc8f5ba5cc87bba787.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/a682bd5a69ea47bc84d6a63fe167d2ad.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/22b9e37844954ec99a85b20a5ee64ef0.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/ad7ccd769ee340b7a4793ad6951bc877.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/11/567a9fabf35249798551ea8323bb9162.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Returns the outer list itself with no copy, so whatever the caller does to it later is
        // what observers of the DAY_TIME holder see.
        return list;
    }

    /**
     * Builds four groups of seven items in one outer list. Like dayTimeWallpapers, it is private
     * and typed as List, so only getWallpapers uses it.
     */
    private static List<List<WallpaperItemModel>> weekProgressWallpapers() {
        // Creates a fresh outer list per call. Groups are appended in statement order, so the
        // first add below becomes index 0 and the last becomes index 3.
        List<List<WallpaperItemModel>> list = new ArrayList<>();
        // Each constructor call takes 26 arguments, and only the 11th, a URL string, carries data.
        // The first four are null, the 5th is int 0, and the 6th to 10th are null. After the URL
        // come six nulls, int 0, two float 0.0F values, two nulls, two int 0 values and two final
        // nulls (4 + 1 + 5 + 1 + 6 + 1 + 2 + 2 + 2 + 2 = 26). Every item in every builder uses
        // this same pattern, so items differ only by URL.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/71f515eed60d4a36b739965f4c10dcf6.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/9d2d953056db4a7893cad79c17fa90f6.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/388f3bea28b443a6928807a7940958f9.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/8ed1f60d4d7e4090b4b3e2153347612e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/f5e4eaa832ed442997fb07b3670d5fe0.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/8aa31e6fa6474037b5b93a352f4a9784.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/9370d09a7d12456faf24b0a08557923f.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Second group, outer index 1, also seven items. If the groups were laid end to end, its
        // items would sit at positions 7 to 13, because group 0 holds positions 0 to 6.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/6caa76ffadc74eb0a79103eb71d8f4e0.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/e1bac9364371424eacfc0b3e1b0de662.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/5cd15f008c98486ea0e41b6ed9828027.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/3ea0da2b2fe04f1181a63c9c2cdde7c4.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/3b0855f8474442c2a7fb1511b43673e4.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/433c25bdd36c497db920d3e6371a34b4.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/3174e0e674b54c09935c0095ad89e37d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Third group, outer index 2, at positions 14 to 20 by the same count of seven per group.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/0581523a580448c680b7735e3dec1755.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/1fc1b366d0b647299ed59596f8afc323.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/6688b128e8de4405adee0914b129505e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/ec5b9eb325044b9b93114c59739714fd.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/792a1cab5e6744d09d9cdc706454fab9.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/6431b06fe4874e30b81671f13c630589.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/92fd6de0b1bb4540b09436f267516032.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Fourth and last group, outer index 3, at positions 21 to 27, completing this type's 28
        // items.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/e11a7244556549b5b4260175464a3700.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/e5a3217cbb454dc6b73ef410526d71f2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/5a7f530f88154a8b84d920afc5026c4f.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/44e0542de2b342d486bd2df452704c6c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/7d2ee397772d478da583ea4a7819ff38.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/c2a04815a6a04e479d83d0c1260a205b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/10/4209756a737b459a958868690a2c17d7.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Returns a list of size 4. Because the outer list is an ArrayList, list.get(4) would
        // throw IndexOutOfBoundsException.
        return list;
    }

    /**
     * Public and static, so other code can call it without a view-model instance. Each call
     * allocates all 50 items again and returns them in a new ArrayList. The declared ArrayList
     * type lets callers use ArrayList-specific methods without a cast.
     */
    public static ArrayList<List<WallpaperItemModel>> cureWallpapers() {
        // Created empty; it grows by one per add, and the five adds below give size 5.
        ArrayList<List<WallpaperItemModel>> list = new ArrayList<>();
        // Group 0 of five, with ten items. Every group here has ten entries, so if the groups are
        // concatenated, item k of group g sits at g * 10 + k; for example, the third item of group
        // 2 (k = 2) is at position 22.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/6ff884c4954c43939924472ce4debe21.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/6128f6930e16498aac8199b1c3bdfb53.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/3bfd487faa2b444eb2cc009a3f161088.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/20073478f4a84b6a8481f74e29ee925a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/f8d4726023db4a84a514c7792c041f47.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/3c1098f7e4c04fa3b3e5d87b79ef7873.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/6449ed9c4d3e4ac7acb0c3cefdd9ef76.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/eba96487222f40cd901b8193c19507eb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/f2c6af06e8eb42d886244f01b7a3941d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/cd6f91886feb448db457b4c5eb02dbc9.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 1, at positions 10 to 19 by that formula.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/03198a94b16a4d528c9986f5a286e287.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/b61c82c195424819b1598e0e4b9b79e6.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/339c0c03e46b4588aeed58c5b7070a83.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/a2e577c9acf24cc8b058888589aad6ee.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/2273d1ae8ad84826ac05a168fbfcb11e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/5b423b44921344fbb3655e25ea5a4fad.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/c8c724868c774a3cb2ff52573a85092a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/c8cb501772a94e0080191cdef9495f3c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/9ced64900ce3477cb6a6a372942d4eb3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/f0afe273417846828fabee0ae4b29eb3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 2, at positions 20 to 29.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/fb88b1afea9d4f48925265223499101c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/1fd773f3d27b42a9a7ba355386b6cc3e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/77c9e40e55fb403290d8d482b3dce33c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/6b05e30ce9114c74ae435548a25265e2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/652ee4f0d0be4bf2b5f270d867ccc04e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/9927ac21cf144fd6bc6056247cc06451.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/42f83d61e43c45238900e5175c0a4e42.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/81b87c6d101f4bf68ebabb0e92f69aeb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/5dcb8cc4663b48e1860d17bb32d2d8e2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/0450026772b440d48f5467090fad6c71.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 3, at positions 30 to 39.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/a366edefe304464d95b8cfa02e140a16.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/6b8ecc569afd42608748e369a1a162d0.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/024cb028e3164f84b0dcf330bda352a1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/dc31e9d47a4b4461900981c61ab3cb11.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/b87ef9a77e2b49d686f8426109ac72f7.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/45d9f0fce73f46258ba5ae1196b39fbc.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/40507b0834a04d2d84aa65eb9d42fe62.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/bb1c05ee2ad0406886c65c4d733c43b9.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/6b401c24ac5a46079278414581197bd3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/8e5082873a724aed95555e8b1c87f862.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 4, the last, at positions 40 to 49. After this add the outer list has size 5.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/48df3575ce0142c6b2ea5aff6cf50ca3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/5951c54edc9843d0ab7d28b0b539e085.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/c8b7614394c5468f801b678385f118ca.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/476d8ca735d8444dada90369cfa558e0.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/16d352d2f1c34f07baa8156898936ac2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/93eb8a510b4b486c9dfa74f4aacb21ff.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/188bbc8167c44001851d8f22390477e1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/e2373e3081704231b9284ac0a20c0c3a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/7fdcbcee29e84a7ebcb589e6035ca0b7.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/37bf0825dcf34575ae3d648bf1b13184.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Returns the five-group list directly. getWallpapers hands this same reference to
        // setValue, so the value observers of the CURE holder receive is this object.
        return list;
    }

    /**
     * Same shape and visibility as cureWallpapers, five groups of ten, but with its own URLs. The
     * two builders allocate separate objects, so changing one result leaves the other untouched.
     */
    public static ArrayList<List<WallpaperItemModel>> workplaceMagicWallpapers() {
        // Starts empty. Each add appends one group, so group indices 0 to 4 follow the order of
        // the adds below.
        ArrayList<List<WallpaperItemModel>> list = new ArrayList<>();
        // Group 0, ten items, at positions 0 to 9 of the concatenated groups.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/c65ccb67a15a4008bc4cfe5a47dc4827.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/0055bb3e705b4b59896583eac18bedd6.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/d92ae5a3567f458885b94ee1058783e3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/2fdf3cb9645f47509b4b511c8b53d1d1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/d30f609e83c246d28171f68462a621de.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/2abd59674f61468284527985c6468751.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/72dcf0aeaad841e98d14a5793eaa57c1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/31c546aa5ab146bca36927271a516758.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/4ae361bed35a4a62ad7300047532b11c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/8f302efa61c34bf7a1d95a29919d7739.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 1, ten items, at positions 10 to 19. Nothing in this class checks group sizes, so
        // a group of any length, including zero, is accepted as it stands.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/36f8ee698ed2473ca617b8da96e46b02.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/10468e2dd79141609e9045a9ed50ee2f.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/1d49d64ae8734972a37d55f5f9acc9af.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/e636dcc3ca794ec8b89231a550d1de06.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/f09b8a3d209a49f6b0fd826b51cc7b1a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/1dc55affe63144d097ad71c243c78773.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/b06307d5e2a54c14bcc23d3961f16df9.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/262d65def8b54833897e6a2d680f0c92.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/57b55fd621124dfaa576dcfb05bd338b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/f9ddc48d9ed44f23a4c67922ef3f483c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 2, at positions 20 to 29.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/cbf05bc5021148f6b7e691a6fdaebfd3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/9f271409997e4feda5ffc33a61d31710.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/7f68ca6087b4487b99697c218eead797.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/c2ab0061d4ec454f81778eb044b9662c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/b9a86552a4364c7c83342336111d2481.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/02de089eec164dbdbabcc188a7d4f3fd.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/4411f2b21a06441bb2e86fb35b30e27d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/325daf84c4c443b396c9da346fd1b1e2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/cba66121e0a7406a9396b4b3d965ec9a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/92cde477691544eeb58e25c1fe4a4d11.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 3, at positions 30 to 39.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/692b3858bd844631bda677582c483038.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/3b58208c39074149a08065dd4b0fea26.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/d9493bc3c6ca4a2f875684d8a282c3dc.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/e6401034b9d5446c9eacc54bdd1954a6.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/1a2c9b923d204356b1895f4d0e307ad1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/1b842e6b37a343c0b242416d1d961535.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/cec0c9fc953a40b582ea3c8c3984c7d5.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/8720add9bb7f40df9af65aad8837ea36.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/a237ce969e424243bc54bfb40f782fe7.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/e64a08f359724efe936124980d3ff521.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 4, the final group, at positions 40 to 49.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/f21698dbc5af41af80453822144b7b47.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/e2839a2a1fdc4b88a680f64053a4ad07.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/02341c73a39744e99e541d1c41f919ea.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/369a95ed950b4e6f9a88df0866425a4f.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/83ea84349f144f9a90b670e8b7ca6998.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/575d4dbe9c744193bf5d49ac4945ea93.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/7277295ae89742d5a6ead0911306856a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/e2a37003e5db4ab2bf26ee56141eb594.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/2ef24cfee6bd4b2db9ac766c440a00cd.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/04/357476b1e9754bf792601a9486d68ed5.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Returns a mutable ArrayList with no copy anywhere on the path from here to setValue.
        // Code that later adds to or removes from the list it reads from the live data therefore
        // changes what every other reader of that value sees.
        return list;
    }

    /**
     * Three groups of fifteen, 45 items in total, with the same public static ArrayList signature
     * as the other public builders.
     */
    public static ArrayList<List<WallpaperItemModel>> workplaceTruthWallpapers() {
        // Three adds follow, so the outer list ends at size 3.
        ArrayList<List<WallpaperItemModel>> list = new ArrayList<>();
        // Group 0, fifteen items. With fifteen per group, item k of group g sits at g * 15 + k
        // when the groups are concatenated, so the first item of group 2 is at position 30.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/b5700874aecb4e4a9f20e2d404c7ec73.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/09e9137b8b814834af4748476447a424.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/bf9b8a379a9e453e965922f736a25eb3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/8b2844a471464721abf5605aff99919a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/06c47d75794a4b14937315220015a951.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/2f125ba10b7e40f3805beee6c612c9ed.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/524632a114d742e4a772246f304cf6b3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/9f9427edd7474abca0bca7cc82667800.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/30d2d5c8caec4fdebc2eb19dea0230cc.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/bbe3635454504259b4ad6d11153d8433.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/35c0cd0bf3f54179af163f322ace6882.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/f4ae88abe01c42788ce3d59e9495f819.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/a8c231535de5481ba9659a7974bd513c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/81d27b18a81a431eb29e64f1474b00fb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/910ce2041e304ec5a6e662ba07531584.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 1, at positions 15 to 29.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/b32d28647c06458fa741d34122123456.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/1ad98ce59b4741e596882b5fb6ab0722.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/34ddd36600744354a51f717f01adec87.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/a42663c51ccc4461a9c6b4953154cbf8.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/48888156211e4fefb42c0a7d2f2366c1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/ebacba3808284b1e8d86848658cc1196.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/c668baad29684d1aa5a42831e8563658.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/a7a9f7cc781247ea8f13307e7ad65cbb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/632953c735314c7cb702887e52144e04.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/37fdf89eeb4b467abc8bb1f2a65654e1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/ecfd282bcc0840debc4e5f305ef42d05.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/ac7e2a918d9a43a9863cd970ac163711.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/778a3d26124d4893886c03c8ed16403b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/87973de74b534133bf79a8cabf5c4b69.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/27174e67be2f4403acc82a03c5e42547.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 2, at positions 30 to 44, completing this type's 45 items.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/3ef69cb1ab924b0a8631540878eada28.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/88392bd7fc154613b80fa800f6a37f0a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/476294e4a8df4ffca5cb8ca720edfd0b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/dcdeb726aef64ed3a0e3ab4e1c52ae7d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/d314a9398ac74e95aaa0508f7cf58753.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/4c771e60aacd46a8ab31e0db2ed3f671.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/e67d39796d25457b93ac17ba0e8ff351.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/17aa5bafb43e4a45bb6a8134966ce6f4.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/1ac3c5413a6f47ffbbe0b72b2743326d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/8651327a805844e3918c9426b6746bd2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/0ae021e9287646abb63693a0aff5a693.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/42476c5be2ff4cb8a98d4702405c875e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/8875186ce2bb49f2ba1273681fa651c0.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/636fe30393a5428f8565a09337b1b3e4.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/09/74a0aad3565147899c3a394583115ce3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Returns size 3; the valid outer indices are 0 to 2.
        return list;
    }

    /**
     * Six groups of seven items, 42 in total. The group size matches weekProgressWallpapers, but
     * this builder is public and returns ArrayList.
     */
    public static ArrayList<List<WallpaperItemModel>> workWeekWallpapers() {
        // Six adds follow, so the outer list ends at size 6.
        ArrayList<List<WallpaperItemModel>> list = new ArrayList<>();
        // Group 0, seven items, at positions 0 to 6. Item k of group g sits at g * 7 + k when the
        // groups are concatenated.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/30/4e7ce92ab61a483da2545f413cf19a2b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/30/864b2fdf1906499aac14534955f239d1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/30/f7c8ab967196423fa1d7da8cbe6f7310.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/30/d07f4a947e5748c78a483e7be0467bff.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/30/65a564f7f0bd4cd68f11c531cdea7315.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/15/66e74d155608491994e7e5766374fc3b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/30/0e7051ed070e4e22bc8bc54074a7b91b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 1, at positions 7 to 13.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/db28b05fb99a4c7da9aca735ba206c5e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/5fc0ab2534744977ae9a146776bc32fb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/0932bc244958440dacc8cce56c04470d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/7887c4c97bfc4b0f80a3ce6089e1dafc.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/1ff5dbdb55c64c0697df1f2bc0bbba4c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/fa68b8205df541e78f121ab9f37ac8c2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/43f65a58371643139b74983fbb43c6ea.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 2, at positions 14 to 20.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/a09126ac432d45c9a1fb133874af5227.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/f84d83cf773e49299c49f59e7f858f96.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/14a0546fb81d4d9c9dacb02ef2855894.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/9017da32e0a3433c9192b39321fcb2cb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/5d4484e6fb7a4f0e88b475b38bd7029c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/1aaf752817ad449d8e46fad8bf417834.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/1f718642fb3445db95241921a0db86e3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 3, at positions 21 to 27.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/31/2be339262cdd4151bb04d073a061f065.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/31/9c010ac21d854e7388217922f9747a37.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/31/0bf15f3316b545b2ae191fed123571d8.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/31/524a487fdc2b459689b1e139331d03db.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/31/e066555b033649c4a6aa05ed320ab883.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/31/fd8902f09d2d4d1783009762b4733daf.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/10/31/9deb096d4cf041cba97f530935cc1d62.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 4, at positions 28 to 34.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/afd31c5bb10a417eb1df243c05636e56.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/a38624c4db25424086bea670a5201d0f.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/c05735555b2b4bcd8f188040e3652211.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/cfd220365cce4a0081502c478e6b8ba6.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/57b1794c672f4a83a2a8d4449373d095.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/741240cef83444609cc91bdc0135f364.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/1c35e7b5360e4d5b932e97b4ca905b95.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 5, the last, at positions 35 to 41; 6 * 7 = 42 items in all.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/c9220df2abe4471aaf9ac522984fa3dd.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/e1f9368464904ca3ae727cf52c2742e1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/f2642e4e9b6740339b3da4ecd5fcf1ae.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/e1746a993d00489bac661afd09531643.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/cadc9e6c85404db9ac0adc1c36297d42.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/a2ab287b59e1407693237c45cf542bb6.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/c018c9a00aef442381f8a384993dcd33.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Returns the six-group list; outer index 5 is the last valid one.
        return list;
    }

    /**
     * Two groups of ten, 20 items in total, the fewest groups of any public builder.
     */
    public static ArrayList<List<WallpaperItemModel>> fortuneCatWallpapers() {
        // Two adds follow, so the outer list ends at size 2.
        ArrayList<List<WallpaperItemModel>> list = new ArrayList<>();
        // Group 0, at positions 0 to 9.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/3a3ede8291f64d018761cd9d8272338f.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/2cc4ae749d7144499f77a1c7f1319446.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/e05b4d22f22b4aa4b210f72388c9af1c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/e2a09752fac14670a3087a98b9027b5c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/1b16bb5cfffc482da1f33269bb18af1d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/0cb18617700c4f3c8c6230e39a3a31ae.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/ce4f4e5a63ff4f52b6a625b86cf6c07c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/6dd0c3f41f5e413586937ec61f6a56ab.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/117d5085425d4d0f926fbfd4c88c6a94.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/a3f7d6ba2e7f4d4e9a7d3fc91972f157.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 1, at positions 10 to 19.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/30d0c9c015704b239c1c7786e030f28b.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/0e251ed22eb84737ba5f17e94ba1ccfd.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/896069d60e2244cb8e01f68f0987e441.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/598c425f85964d78972bb8d3cdb54283.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/6e7f55c96f014670bd3f2668983cdfe1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/1bec6bab95d4482bb24c53c38e619e57.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/e7b5b0f4370c4f21a2f81042a8720485.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/9a4b2e06618c484ba2ceb9e691b37166.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/954aa9f016604e4dbb5cfd3dfcf5de40.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/08/73a395b83fbc416bacfd460e308d483a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Returns two groups; outer index 1 is the last valid one.
        return list;
    }

    /**
     * Five groups of ten, 50 items, public and static like the other ArrayList builders, and
     * rebuilt on every call.
     */
    public static ArrayList<List<WallpaperItemModel>> examCountDownWallpapers() {
        // Five adds follow, so the outer list ends at size 5.
        ArrayList<List<WallpaperItemModel>> list = new ArrayList<>();
        // Group 0, at positions 0 to 9. Item k of group g sits at g * 10 + k, so the last item of
        // group 4 is at position 49.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/703c4b887d654572ac01ade11557d537.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/0b6123c81e104e0dbeab3e28ad68d566.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/304a852a99f74b51bb84014e710d4ee3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/dec095ac6c4943e5b44e05d665494c6d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/ba2a5a790c7c40d2967e2ab8a368ee45.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/38497179afa04562ad46b4d260f3df40.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/7d434720771d45bb9b62e320210e2391.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/b666b52460db4898bb4cd1935847d9cb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/076b8eac40fd4c42917f54a9d2ec1dd3.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/495aff320bfd4b878f6cfabb410960dc.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 1, at positions 10 to 19.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/b2de3d509b9546229e9be59e312f3e39.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/6987cb604f054b21bd3850bb10fe2b78.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/9800bb9dd75445808bfd63418c4ab6d7.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/b0a1a0b363864b74a1330417a56c5906.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/8e0fa399f50e4713b29ec1b14679ed4c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/4c004c0fd8f4431c889f3d8dbea7ef2d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/b6ce2497e81e44a2919ec60936810697.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/6b987d79d0f543ccad065884347553fb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/809e9410a552495cb40a7a86399f57f5.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/02/cfc12aeca8a44cf99485bfd6a03b13cb.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 2, at positions 20 to 29.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/c192e92398954aef82889900593ff1ff.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/3cb7a0bee0da47ec9289c935e48b1793.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/7555cc14b72a4689a5dc380b672f6499.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/9fb7e352103d4d899c34e55fe160673a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/330bbbb4070d4184bcf11dbc8fb2b020.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/ab162adc681c4fe59fbef9958febc7f2.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/cd86cd65293b49deac67958aa6ea448d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/59b6bf6639df44ff9db616db8ff6319e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/8709e6539a1040c3bd7b0927f1a51046.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/eb1c7e12e79649599b069ec86011585d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 3, at positions 30 to 39.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/02041eb5c411487a9317d5df2035a9ef.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/ca3e4584a4a04a84bbdc0b1471497cdc.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/80449167569b4b358dbc07c7d2f01f3e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/705eba5df93a4f25acdc075c01fb1f3f.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/0f6251840a324337a6e88a18e9de0f28.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/556872d4ccaa4bcebe56e90a07a72a27.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/d523611903984c249b4ea0ce17953c51.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/7ef96002f7384cca9b99464d6e7a1aca.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/008415fbd7164ee9a64f323348745e6a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/15b3a1cd97a44daca503fdc8f3150f27.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Group 4, at positions 40 to 49.
        list.add(ArrayUtils.asList(new WallpaperItemModel[]{
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/4dc071560b9d4612b96585b78481ece1.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/cbe5743711e64cd283622634984f530d.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/d3a631c1f6e94c48aa907e86677668db.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/4c769c13f35e45ffa1730598bac8859c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/547f97222bd6438a8ec96fafe51ff18e.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/fa1b81db10b84d3d99442e34091cf58c.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/6b7bd02cb18a46f1ba93faba21679286.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/b0fcea427459434897a5d0f513245005.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/2a097063af1c4809aa5383a8eb381a1a.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null),
                new WallpaperItemModel(null, null, null, null, 0, null, null, null, null, null, "http://images.example/2025/11/03/864b5e8e185643028d0d4c0e083b59f6.jpg", null, null, null, null, null, null, 0, 0.0F, 0.0F, null, null, 0, 0, null, null)
        }));
        // Returns the five-group list that getWallpapers stores for EXAM_COUNT_DOWN.
        return list;
    }
}
