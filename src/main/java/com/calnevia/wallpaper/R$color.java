/*
 * Maps each color resource name to a public static int identifier, so code names a color by field
 * instead of by a raw value. The fields are listed in sorted name order, and their values rise in
 * that same order, which keeps related prefixes such as island_, tomato_ and wallpaper_mask_ in
 * adjacent runs. None of the fields is final. That means none of them is a compile-time constant,
 * and none can serve as a case label in a switch statement. Compare them with if/else instead.
 * Reassigning a field at run time would change the identifier for every caller that reads it
 * afterwards.
 */
package com.calnevia.wallpaper;

public final class R$color {
  public static int accent_blue = 0x7f060019;

  public static int accent_green = 0x7f06001a;

  public static int accent_orange = 0x7f06001d;

  public static int accent_purple = 0x7f06001e;

  public static int ai_login_tip_bg = 0x7f06001f;

  public static int app_logo_color_selected = 0x7f060022;

  public static int app_logo_select_bg = 0x7f060023;

  public static int background_primary = 0x7f060028;

  public static int background_secondary = 0x7f060029;

  public static int black = 0x7f06002a;

  /**
   * Names that carry a suffix, such as black_282727 or the gray_ entries below, are identifiers
   * like every other field here. The suffix plays no part in the stored value, so renaming one
   * changes only the field name its callers must use.
   */
  public static int black_282727 = 0x7f06002b;

  public static int black_overlay = 0x7f06002c;

  public static int btn_tomato_outline_bg = 0x7f060033;

  public static int btn_tomato_primary_bg = 0x7f060034;

  public static int btn_tomato_primary_bg_dark = 0x7f060035;

  public static int btn_tomato_secondary_bg = 0x7f060036;

  public static int card_background = 0x7f06003b;

  public static int card_shadow_end = 0x7f06003c;

  public static int card_shadow_start = 0x7f06003d;

  public static int card_type_tag_bg = 0x7f06003e;

  public static int category_item_border = 0x7f060043;

  public static int colorAccent = 0x7f060044;

  public static int colorPrimary = 0x7f060045;

  public static int colorPrimary_F6744B = 0x7f060046;

  public static int common_tip_bg = 0x7f060047;

  public static int compass_inner_ring = 0x7f060048;

  public static int compass_outer_ring = 0x7f060049;

  public static int compass_text_color = 0x7f06004a;

  public static int countdown_name = 0x7f06004b;

  public static int countdown_tool_btn = 0x7f06004c;

  public static int countdown_value = 0x7f06004d;

  public static int detail_set_wallpaper_bg = 0x7f060074;

  public static int detail_set_wallpaper_dialog_bg = 0x7f060075;

  public static int dialog_cancel = 0x7f060076;

  public static int divider = 0x7f06007b;

  public static int divider_light = 0x7f06007c;

  public static int empty_text = 0x7f06007d;

  public static int error_red = 0x7f060080;

  public static int footer_load_more_bg = 0x7f060089;

  public static int footer_over_text = 0x7f06008a;

  public static int gray_2C2B2B = 0x7f06008d;

  public static int gray_5B2B2C2B = 0x7f06008e;

  public static int gray_5B4C4D4B = 0x7f06008f;

  public static int gray_5BD0D3D0 = 0x7f060090;

  public static int gray_646363 = 0x7f060091;

  public static int gray_666 = 0x7f060092;

  public static int gray_8E2E26 = 0x7f060093;

  public static int gray_8a8a8a = 0x7f060094;

  public static int gray_C5C2C2 = 0x7f060095;

  public static int gray_D1CACA = 0x7f060096;

  public static int gray_F44336 = 0x7f060097;

  public static int gray_F6F0F0 = 0x7f060098;

  public static int gray_FFEB3B = 0x7f060099;

  public static int home_bottom_divider = 0x7f06009c;

  public static int image_water_mark = 0x7f06009d;

  public static int indicator_background = 0x7f06009e;

  public static int interact_engage_color = 0x7f06009f;

  public static int island_animal = 0x7f0600a0;

  public static int island_animal_pink = 0x7f0600a1;

  public static int island_cloud_cloudy = 0x7f0600a2;

  public static int island_cloud_evening = 0x7f0600a3;

  public static int island_cloud_morning = 0x7f0600a4;

  public static int island_cloud_noon = 0x7f0600a5;

  public static int island_cloud_rainy = 0x7f0600a6;

  public static int island_cloud_snowy = 0x7f0600a7;

  public static int island_cloud_white = 0x7f0600a8;

  public static int island_cloud_windy = 0x7f0600a9;

  public static int island_ground = 0x7f0600aa;

  public static int island_land_green = 0x7f0600ab;

  public static int island_milky_way = 0x7f0600ac;

  public static int island_moon_cream = 0x7f0600ad;

  public static int island_moon_phase = 0x7f0600ae;

  public static int island_moon_weak = 0x7f0600af;

  public static int island_rain_blue = 0x7f0600b0;

  public static int island_sea_blue = 0x7f0600b1;

  public static int island_sea_dark = 0x7f0600b2;

  public static int island_sea_end = 0x7f0600b3;

  public static int island_sea_light = 0x7f0600b4;

  public static int island_sea_start = 0x7f0600b5;

  /**
   * The island_sky fields form per-name groups whose variants sort next to each other and so hold
   * consecutive values. For example, island_sky_morning_dark, _end, _light and _start run from
   * 0x7f0600bc to 0x7f0600bf. The rainy group also has consecutive values: dark, evening, light
   * and night take 0x7f0600c8 to 0x7f0600cb.
   */
  public static int island_sky_blue = 0x7f0600b6;

  public static int island_sky_cloudy_dark = 0x7f0600b7;

  public static int island_sky_evening_dark = 0x7f0600b8;

  public static int island_sky_evening_end = 0x7f0600b9;

  public static int island_sky_evening_light = 0x7f0600ba;

  public static int island_sky_evening_start = 0x7f0600bb;

  public static int island_sky_morning_dark = 0x7f0600bc;

  public static int island_sky_morning_end = 0x7f0600bd;

  public static int island_sky_morning_light = 0x7f0600be;

  public static int island_sky_morning_start = 0x7f0600bf;

  public static int island_sky_night_dark = 0x7f0600c0;

  public static int island_sky_night_end = 0x7f0600c1;

  public static int island_sky_night_light = 0x7f0600c2;

  public static int island_sky_night_start = 0x7f0600c3;

  public static int island_sky_noon_dark = 0x7f0600c4;

  public static int island_sky_noon_end = 0x7f0600c5;

  public static int island_sky_noon_light = 0x7f0600c6;

  public static int island_sky_noon_start = 0x7f0600c7;

  public static int island_sky_rainy_dark = 0x7f0600c8;

  public static int island_sky_rainy_evening = 0x7f0600c9;

  public static int island_sky_rainy_light = 0x7f0600ca;

  public static int island_sky_rainy_night = 0x7f0600cb;

  public static int island_sky_snowy_dark = 0x7f0600cc;

  public static int island_sky_snowy_evening = 0x7f0600cd;

  public static int island_sky_snowy_light = 0x7f0600ce;

  public static int island_sky_snowy_night = 0x7f0600cf;

  /**
   * This entry follows island_sky_snowy_night 0x7f0600cf with 0x7f0600d0, so the island_ block
   * stays one continuous run of values up to island_wave_blue.
   */
  public static int island_snow_white = 0x7f0600d0;

  public static int island_star_bright = 0x7f0600d1;

  public static int island_star_brightest = 0x7f0600d2;

  public static int island_star_white = 0x7f0600d3;

  public static int island_sun_glow = 0x7f0600d4;

  public static int island_sun_gold = 0x7f0600d5;

  public static int island_sun_morning = 0x7f0600d6;

  public static int island_sun_noon = 0x7f0600d7;

  public static int island_sun_rays = 0x7f0600d8;

  public static int island_sun_strong = 0x7f0600d9;

  public static int island_sun_weak = 0x7f0600da;

  public static int island_tree = 0x7f0600db;

  public static int island_tree_green = 0x7f0600dc;

  public static int island_tree_trunk = 0x7f0600dd;

  public static int island_wave_blue = 0x7f0600de;

  public static int light_blue_600 = 0x7f0600df;

  public static int light_blue_600_80 = 0x7f0600e0;

  public static int light_blue_900 = 0x7f0600e1;

  public static int light_blue_A200 = 0x7f0600e2;

  public static int light_blue_A400 = 0x7f0600e3;

  public static int login_wechat = 0x7f0600e4;

  public static int main_tab_selected = 0x7f060298;

  public static int main_tab_unselected = 0x7f060299;

  public static int mask_overlay_color = 0x7f06029a;

  public static int measure_btn = 0x7f06033f;

  public static int my_bg = 0x7f060377;

  public static int my_fun_section_bg = 0x7f060378;

  public static int my_item_bg = 0x7f060379;

  public static int primary_color = 0x7f06037d;

  public static int progress_background = 0x7f060386;

  /**
   * Like every other member here, this field holds a plain int identifier; nothing in this class
   * depends on its name.
   */
  public static int radio_button_selector = 0x7f060387;

  public static int red_ff4757 = 0x7f060388;

  public static int search_hint_color = 0x7f06038b;

  public static int shadow_light = 0x7f060390;

  public static int study_bg_mask = 0x7f060391;

  public static int study_item_bg = 0x7f060392;

  public static int study_plan_bg_color = 0x7f060393;

  public static int study_plan_progress_color = 0x7f060394;

  public static int study_plan_text_color = 0x7f060395;

  public static int success_green = 0x7f060396;

  public static int surface_elevated = 0x7f060397;

  public static int switch_track_color = 0x7f06039e;

  public static int text_disabled = 0x7f06039f;

  public static int text_primary = 0x7f0603a0;

  public static int text_secondary = 0x7f0603a1;

  public static int text_tertiary = 0x7f0603a2;

  public static int todo_background = 0x7f0603a3;

  public static int todo_item_background = 0x7f0603a4;

  public static int todo_lock_locked = 0x7f0603a5;

  public static int todo_lock_normal = 0x7f0603a6;

  public static int todo_lock_overlay = 0x7f0603a7;

  public static int todo_number_background = 0x7f0603a8;

  public static int todo_text_primary = 0x7f0603a9;

  public static int todo_text_secondary = 0x7f0603aa;

  /**
   * The tomato_ fields run consecutively from 0x7f0603ab to 0x7f0603b4. They are sorted by full
   * name, so tomato_light_red comes before tomato_orange.
   */
  public static int tomato_blue = 0x7f0603ab;

  public static int tomato_dark_red = 0x7f0603ac;

  public static int tomato_green = 0x7f0603ad;

  public static int tomato_light_blue = 0x7f0603ae;

  public static int tomato_light_green = 0x7f0603af;

  public static int tomato_light_orange = 0x7f0603b0;

  public static int tomato_light_red = 0x7f0603b1;

  public static int tomato_orange = 0x7f0603b2;

  public static int tomato_purple = 0x7f0603b3;

  public static int tomato_red = 0x7f0603b4;

  public static int translate = 0x7f0603b7;

  public static int transparent = 0x7f0603b8;

  public static int treasure_bg_color = 0x7f0603b9;

  public static int user_center_item_bg = 0x7f0603ba;

  public static int vip_banner_color = 0x7f0603bb;

  public static int wallpaper_category_bg_shadow = 0x7f0603bc;

  public static int wallpaper_category_text = 0x7f0603bd;

  /**
   * The numeric suffixes sort as text, not as numbers. So alpha_10 (0x7f0603c0) comes before
   * alpha_2 (0x7f0603c5), and alpha_24 (0x7f0603c7) comes before alpha_3 (0x7f0603c8). To choose a
   * mask by its suffix, look up the field by name; the identifiers do not rise with the number.
   */
  public static int wallpaper_mask_black_alpha_0 = 0x7f0603be;

  public static int wallpaper_mask_black_alpha_1 = 0x7f0603bf;

  public static int wallpaper_mask_black_alpha_10 = 0x7f0603c0;

  public static int wallpaper_mask_black_alpha_12 = 0x7f0603c1;

  public static int wallpaper_mask_black_alpha_14 = 0x7f0603c2;

  public static int wallpaper_mask_black_alpha_16 = 0x7f0603c3;

  public static int wallpaper_mask_black_alpha_19 = 0x7f0603c4;

  public static int wallpaper_mask_black_alpha_2 = 0x7f0603c5;

  public static int wallpaper_mask_black_alpha_21 = 0x7f0603c6;

  public static int wallpaper_mask_black_alpha_24 = 0x7f0603c7;

  public static int wallpaper_mask_black_alpha_3 = 0x7f0603c8;

  public static int wallpaper_mask_black_alpha_4 = 0x7f0603c9;

  public static int wallpaper_mask_black_alpha_6 = 0x7f0603ca;

  public static int wallpaper_mask_black_alpha_8 = 0x7f0603cb;

  public static int wallpaper_standard_color = 0x7f0603cc;

  public static int wallpaper_standard_color_dark = 0x7f0603cd;

  public static int wallpaper_standard_light_color = 0x7f0603ce;

  /**
   * The trailing 1 and 2 are part of the names only. These fields sit between
   * wallpaper_standard_light_color and wallpaper_standard_light_more_color because of text
   * sorting.
   */
  public static int wallpaper_standard_light_color1 = 0x7f0603cf;

  public static int wallpaper_standard_light_color2 = 0x7f0603d0;

  public static int wallpaper_standard_light_more_color = 0x7f0603d1;

  public static int warning_orange = 0x7f0603d2;

  public static int webview_gray = 0x7f0603d3;

  public static int webview_progress_bar = 0x7f0603d4;

  public static int webview_progress_bar_bg = 0x7f0603d5;

  public static int webview_title = 0x7f0603d6;

  public static int white = 0x7f0603d7;

  public static int white_alpha_50 = 0x7f0603d8;

  /**
   * The constructor is private, so the class is only a holder of static identifiers and is never
   * instantiated.
   */
  private R$color() {
  }
}
