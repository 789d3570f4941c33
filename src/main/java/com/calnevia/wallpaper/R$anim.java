/*
 * Maps each animation resource name to a public static int identifier, so other code can refer to
 * an animation as R$anim.slide_up instead of a bare number. The class has no behaviour and no
 * instances. Its fields are not final, so each read loads the current value at run time instead of
 * inlining it. Any assignment to a field changes what every later reader of that field sees.
 */
package com.calnevia.wallpaper;

public final class R$anim {
  /**
   * Values rise in the sorted order of the field names, for example anim_alpha_in 0x7f01000c is
   * one below anim_alpha_out 0x7f01000d. Treat each value as an identifier to pass or compare, not
   * as a number to compute with.
   */
  public static int anim_alpha_in = 0x7f01000c;

  public static int anim_alpha_out = 0x7f01000d;

  public static int anim_hint_enter = 0x7f01000e;

  public static int anim_hint_exit = 0x7f01000f;

  public static int dialog_bottom_enter = 0x7f010020;

  public static int dialog_bottom_exit = 0x7f010021;

  public static int dialog_enter = 0x7f010022;

  public static int dialog_exit = 0x7f010023;

  public static int fade_in_from_top = 0x7f010024;

  public static int fade_out_to_top = 0x7f010025;

  public static int popup_menu_enter = 0x7f01003a;

  public static int popup_menu_exit = 0x7f01003b;

  public static int popup_wallpaper_setting_enter = 0x7f01003c;

  public static int popup_wallpaper_setting_exit = 0x7f01003d;

  public static int pulse_animation = 0x7f01003e;

  public static int slide_down = 0x7f01003f;

  public static int slide_in_bottom = 0x7f010040;

  public static int slide_in_top = 0x7f010041;

  public static int slide_out_bottom = 0x7f010042;

  public static int slide_up = 0x7f010043;

  public static int translate_in = 0x7f010044;

  public static int translate_out = 0x7f010045;

  /**
   * The constructor is private and empty, so the class cannot be instantiated, and all members are
   * reached through the class name.
   */
  private R$anim() {
  }
}
