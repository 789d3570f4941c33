/*
 * Maps the names of compiled XML resources to IDs that Resources.getXml(id) opens as an
 * XmlResourceParser. The fields are static, non-final ints in ASCII name order, and their values
 * are consecutive, running from 2132082688 to 2132082717 with one value per entry.
 */
package com.calnevia.wallpaper;

/**
 * Declared final with a private constructor, so it serves only as a static lookup table;
 * referencing R$xml.file_paths yields 2132082700.
 */
public final class R$xml {
    public static int accessibility_service_config = 2132082688;
    public static int anim_wallpaper = 2132082689;
    public static int animation_wallpaper = 2132082690;
    public static int backup_rules = 2132082691;
    public static int compass_wallpaper = 2132082692;
    public static int countdown_wallpaper = 2132082693;
    public static int daily_sentence_wallpaper = 2132082694;
    public static int data_extraction_rules = 2132082695;
    public static int day_time_wallpaper = 2132082696;
    public static int device_usage_wallpaper = 2132082697;
    public static int drag_wallpaper = 2132082698;
    public static int exam_count_down_wallpaper = 2132082699;
    public static int file_paths = 2132082700;
    public static int finger_wallpaper = 2132082701;
    public static int fingertip_wallpaper = 2132082702;
    public static int fortune_cat_wallpaper = 2132082703;
    public static int package_cure_wallpaper = 2132082704;
    public static int slideshow_wallpaper = 2132082705;
    public static int study_plan_widget_info = 2132082706;
    public static int threed_wallpaper = 2132082707;
    public static int todo_list_wallpaper = 2132082708;
    public static int video_wallpaper = 2132082709;
    public static int vr_wallpaper = 2132082710;
    public static int wallpaper_info = 2132082711;
    public static int wallpaper_island = 2132082712;
    public static int wallpaper_study_plan = 2132082713;
    public static int week_progress_wallpaper = 2132082714;
    public static int work_week_wallpaper = 2132082715;
    public static int workplace_magic_wallpaper = 2132082716;
    public static int workplace_truth_wallpaper = 2132082717;

    /**
     * The private constructor prevents instances; since every member is static, an instance would
     * hold nothing.
     */
    private R$xml() {
    }
}
