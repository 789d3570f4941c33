/*
 * Maps each layout name to the integer resource ID that Android calls such as
 * Activity.setContentView and LayoutInflater.inflate take, so code can name a layout by field
 * instead of by raw number. The class holds only public static int fields and a private
 * constructor, so it shares no state beyond those fields and needs no call order. The fields are
 * listed in ASCII order of name, and their values rise in that same order, so every name has its
 * own value.
 */
package com.calnevia.wallpaper;

/**
 * Declared final with only static members, so it works as a lookup table rather than something to
 * extend or instantiate; writing R$layout.activity_main yields 2131558439.
 */
public final class R$layout {
    /**
     * These fields are static but not final, so they are not compile-time constants: a switch
     * cannot use them as case labels, and code that branches on a layout ID must use if/else or a
     * map. Each read fetches the current field value at run time, so any assignment to a field
     * changes what every later reader gets.
     */
    public static int activity_album_multiple_image = 2131558428;
    public static int activity_animation = 2131558429;
    public static int activity_app_logo_create = 2131558430;
    public static int activity_app_select = 2131558431;
    public static int activity_charge_setting = 2131558432;
    public static int activity_countdown = 2131558433;
    public static int activity_daily_sentence = 2131558434;
    public static int activity_daily_sentence_settings = 2131558435;
    public static int activity_fingertip = 2131558436;
    public static int activity_health_reminder_settings = 2131558437;
    public static int activity_login_test_account = 2131558438;
    /**
     * Passing this value to setContentView from an activity inflates that layout resource; because
     * the field is read at run time, the activity gets 2131558439 unless something has assigned
     * the field earlier.
     */
    public static int activity_main = 2131558439;
    public static int activity_photo = 2131558440;
    public static int activity_skin_setting = 2131558441;
    public static int activity_split_screen = 2131558442;
    public static int activity_study_plan_settings = 2131558443;
    public static int activity_tomato_clock = 2131558444;
    public static int activity_tomato_clock_settings = 2131558445;
    public static int activity_tomato_clock_statistics = 2131558446;
    public static int ai_detail_activity = 2131558447;
    public static int ai_recommend_text = 2131558448;
    public static int ai_wallpaper_fragment = 2131558449;
    public static int aigc_activity = 2131558450;
    public static int app_skin_activity = 2131558451;
    public static int app_skin_float_activity = 2131558452;
    public static int base_detail_activity = 2131558453;
    public static int bottom_tools_fun_item = 2131558454;
    public static int bottom_tools_fun_popupwindow = 2131558455;
    public static int bottom_wallpaper_popupwindow = 2131558456;
    public static int call_activity = 2131558457;
    public static int call_float_activity = 2131558458;
    public static int category_item_view = 2131558459;
    public static int category_panel_fragment = 2131558460;
    public static int category_panel_item = 2131558461;
    public static int charge_activity = 2131558462;
    public static int charging_settings_popupwindow = 2131558463;
    public static int charging_top_activity = 2131558464;
    public static int compass_detail_activity = 2131558465;
    /**
     * Entries whose names end in _overlay are ordinary layout IDs like the rest; nothing in the
     * value marks what kind of view or container inflates them, so the name is the only grouping.
     */
    public static int daily_sentence_overlay = 2131558467;
    public static int daily_wallpaper_fragment = 2131558468;
    public static int detail_feed_activity = 2131558484;
    public static int detail_feed_fragment = 2131558485;
    public static int detail_feed_item = 2131558486;
    public static int developer_activity = 2131558487;
    public static int device_usage_overlay = 2131558488;
    public static int device_usage_overlay_service = 2131558489;
    public static int dialog_add_countdown = 2131558490;
    public static int dialog_banner = 2131558491;
    public static int dialog_color_picker = 2131558492;
    public static int dialog_common = 2131558493;
    public static int dialog_daily_sentence_settings = 2131558494;
    public static int dialog_interval_selector = 2131558495;
    public static int dialog_motivation_selector = 2131558496;
    public static int dialog_share = 2131558497;
    public static int dialog_shortcut_permission = 2131558498;
    public static int dialog_tomato_task = 2131558499;
    public static int dialog_tomato_task_list = 2131558500;
    public static int doodle_fragment = 2131558501;
    public static int dynamic_fragment = 2131558502;
    /**
     * empty_loading, empty_view and error_view each have their own value (2131558503, 2131558504,
     * 2131558507), so code that switches between these states must refer to each one by its own
     * field.
     */
    public static int empty_loading = 2131558503;
    public static int empty_view = 2131558504;
    public static int engage_container = 2131558505;
    public static int engage_item = 2131558506;
    public static int error_view = 2131558507;
    public static int exam_count_down_detail = 2131558508;
    public static int exam_count_down_detail_activity = 2131558509;
    public static int exam_plan_popup_content = 2131558510;
    public static int exam_plan_popup_window = 2131558511;
    public static int exo_player_view = 2131558514;
    public static int feed_detail_bottom_tools = 2131558523;
    public static int feed_detail_bottom_tools_container = 2131558524;
    public static int feed_detail_bottom_tools_container_dynamic = 2131558525;
    public static int feed_detail_setting_dynamic_dialog = 2131558526;
    public static int feed_detail_setting_static_dialog = 2131558527;
    public static int feed_detail_setting_todo_list_dialog = 2131558528;
    public static int feed_detail_wallpaper_more_view = 2131558529;
    public static int feed_item_3d = 2131558530;
    public static int feed_item_drag = 2131558531;
    public static int feed_item_finger = 2131558532;
    public static int feed_item_gravity = 2131558533;
    public static int feed_item_video = 2131558534;
    public static int feedback_edit_view = 2131558535;
    public static int fragment_happy_island = 2131558536;
    public static int fragment_media_grid = 2131558537;
    public static int fragment_quote_list = 2131558538;
    public static int home_fragment = 2131558539;
    public static int home_tab_item_view = 2131558540;
    /**
     * Inflating a row layout such as this with LayoutInflater.inflate(id, parent, false) resolves
     * its layout params against parent without attaching it, which is what a RecyclerView adapter
     * needs because the RecyclerView attaches the row itself.
     */
    public static int item_app = 2131558543;
    public static int item_app_icon = 2131558544;
    public static int item_color_selection = 2131558545;
    public static int item_color_selector = 2131558546;
    public static int item_daily_task = 2131558547;
    public static int item_festival_countdown = 2131558548;
    public static int item_fingertip_effect = 2131558549;
    public static int item_interval_option = 2131558550;
    public static int item_media = 2131558551;
    public static int item_motivation_option = 2131558552;
    public static int item_photo = 2131558553;
    public static int item_preset_color = 2131558554;
    public static int item_quote = 2131558555;
    public static int item_roll_danmu = 2131558556;
    public static int item_selected_photo = 2131558557;
    public static int item_share_platform = 2131558558;
    public static int item_slideshow_image = 2131558559;
    public static int item_slideshow_thumbnail = 2131558560;
    public static int item_study_task = 2131558561;
    public static int item_tag = 2131558562;
    public static int item_tomato_task = 2131558563;
    public static int item_treasure = 2131558564;
    public static int item_wallpaper_package_footer = 2131558565;
    public static int login_activity = 2131558566;
    public static int measure_activity = 2131558586;
    public static int menu_popupwindow = 2131558587;
    public static int menu_popupwindow_item = 2131558588;
    public static int menu_popupwindow_wallpaper_source = 2131558589;
    /**
     * IDs are typed only by the table they come from; every one is a plain int, so the compiler
     * does not catch an R$raw or R$style value passed where a layout ID is expected.
     */
    public static int my_fragment = 2131558622;
    public static int my_section_item = 2131558623;
    public static int my_wallpaper_card_fragment = 2131558624;
    public static int payment_dialog = 2131558640;
    public static int permission_desc_dialog = 2131558641;
    public static int permission_item = 2131558642;
    public static int permissions_dialog = 2131558643;
    public static int price_popup_content = 2131558644;
    public static int price_popup_window = 2131558645;
    public static int profile_image_activity = 2131558646;
    public static int profile_image_container_fragment = 2131558647;
    public static int profile_image_detail_activity = 2131558648;
    public static int profile_image_fragment = 2131558649;
    public static int profile_image_item = 2131558650;
    public static int report_activity = 2131558651;
    public static int roll_danmu_activity = 2131558652;
    public static int roll_danmu_list_activity = 2131558653;
    public static int roll_danmu_preview_activity = 2131558654;
    public static int scale_measure_activity = 2131558655;
    public static int search_activity = 2131558656;
    public static int search_activity_hot_words_container = 2131558657;
    public static int search_activity_view = 2131558658;
    public static int search_dialog_privacy = 2131558659;
    public static int search_hot_words_item = 2131558660;
    public static int search_hot_words_item_view = 2131558661;
    /**
     * Each ID in this table names a layout resource. An equal-looking int in another R$ class
     * would name a different resource, although the tables shown here do not overlap: layouts lie
     * between 2131558428 and 2131558696, while menus start at 2131689472.
     */
    public static int setting_activity = 2131558665;
    public static int slideshow_activity = 2131558666;
    public static int study_plan_activity = 2131558667;
    public static int study_plan_wallpaper_overlay = 2131558668;
    public static int theme_detail_activity = 2131558670;
    public static int theme_icon_item = 2131558671;
    public static int theme_item = 2131558672;
    public static int todo_item = 2131558673;
    public static int todo_list_overlay = 2131558674;
    public static int treasure_box_fragment = 2131558675;
    public static int user_service_center_activity = 2131558676;
    public static int view_vip_promo_button = 2131558677;
    public static int vip_activity = 2131558678;
    public static int vip_guide_dialog = 2131558679;
    public static int vip_price_item = 2131558680;
    public static int vip_right_item = 2131558681;
    public static int vr_activity = 2131558682;
    public static int wallpaper_activity_webview = 2131558683;
    public static int wallpaper_ai_fragment = 2131558684;
    public static int wallpaper_card = 2131558685;
    public static int wallpaper_card_fragment = 2131558686;
    public static int wallpaper_container_fragment = 2131558687;
    public static int wallpaper_footer_loadmore = 2131558688;
    public static int wallpaper_footer_over = 2131558689;
    public static int wallpaper_fragment = 2131558690;
    public static int wallpaper_more_popupwindow = 2131558691;
    public static int wallpaper_package_fragment = 2131558692;
    public static int wallpaper_package_item = 2131558693;
    public static int wallpaper_package_section_item = 2131558694;
    public static int widget_fragment = 2131558695;
    /**
     * Treat IDs as opaque keys. The rising order seen here, from 2131558428 to 2131558696, is a
     * property of this table, not something the platform guarantees, so no logic should compute
     * one ID from another.
     */
    public static int widget_study_plan = 2131558696;

    /**
     * The private constructor blocks instantiation from outside the class; since every field is
     * static, an instance would hold no state anyway.
     */
    private R$layout() {
    }
}
