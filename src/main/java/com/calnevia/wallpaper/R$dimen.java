/*
 * Maps each dimension resource name to a public static int identifier for use by field name. The
 * fields are mutable static ints that are not compile-time constants, and the class has no
 * behaviour of its own.
 */
package com.calnevia.wallpaper;

public final class R$dimen {
  public static int corner_radius_8dp = 0x7f07005d;

  /**
   * Values follow text order of the names rather than numeric order: dimen_1 is 0x7f07008f,
   * dimen_10 is 0x7f070090, dimen_100 is 0x7f070091 and dimen_11 is 0x7f070092. So dimen_2
   * (0x7f0700a3) lies after dimen_19 (0x7f0700a2), and no size can be inferred from an
   * identifier's position.
   */
  public static int dimen_1 = 0x7f07008f;

  public static int dimen_10 = 0x7f070090;

  public static int dimen_100 = 0x7f070091;

  public static int dimen_11 = 0x7f070092;

  public static int dimen_110 = 0x7f070093;

  public static int dimen_12 = 0x7f070094;

  public static int dimen_120 = 0x7f070095;

  public static int dimen_13 = 0x7f070096;

  public static int dimen_130 = 0x7f070097;

  public static int dimen_14 = 0x7f070098;

  public static int dimen_140 = 0x7f070099;

  public static int dimen_15 = 0x7f07009a;

  public static int dimen_150 = 0x7f07009b;

  public static int dimen_16 = 0x7f07009c;

  public static int dimen_160 = 0x7f07009d;

  public static int dimen_165 = 0x7f07009e;

  public static int dimen_17 = 0x7f07009f;

  public static int dimen_18 = 0x7f0700a0;

  public static int dimen_180 = 0x7f0700a1;

  public static int dimen_19 = 0x7f0700a2;

  public static int dimen_2 = 0x7f0700a3;

  public static int dimen_20 = 0x7f0700a4;

  public static int dimen_200 = 0x7f0700a5;

  public static int dimen_22 = 0x7f0700a6;

  public static int dimen_23 = 0x7f0700a7;

  public static int dimen_24 = 0x7f0700a8;

  public static int dimen_25 = 0x7f0700a9;

  public static int dimen_3 = 0x7f0700aa;

  public static int dimen_30 = 0x7f0700ab;

  public static int dimen_300 = 0x7f0700ac;

  public static int dimen_32 = 0x7f0700ad;

  public static int dimen_35 = 0x7f0700ae;

  public static int dimen_36 = 0x7f0700af;

  public static int dimen_4 = 0x7f0700b0;

  public static int dimen_40 = 0x7f0700b1;

  public static int dimen_45 = 0x7f0700b2;

  public static int dimen_46 = 0x7f0700b3;

  public static int dimen_5 = 0x7f0700b4;

  public static int dimen_50 = 0x7f0700b5;

  public static int dimen_55 = 0x7f0700b6;

  public static int dimen_6 = 0x7f0700b7;

  public static int dimen_60 = 0x7f0700b8;

  public static int dimen_65 = 0x7f0700b9;

  public static int dimen_7 = 0x7f0700ba;

  public static int dimen_70 = 0x7f0700bb;

  public static int dimen_75 = 0x7f0700bc;

  public static int dimen_8 = 0x7f0700bd;

  public static int dimen_80 = 0x7f0700be;

  public static int dimen_85 = 0x7f0700bf;

  public static int dimen_9 = 0x7f0700c0;

  public static int dimen_90 = 0x7f0700c1;

  /**
   * The four dimen_interact_ entries are height and width pairs for two names, drag_fg and
   * finger_fg, with consecutive values from 0x7f0700c2 to 0x7f0700c5.
   */
  public static int dimen_interact_drag_fg_height = 0x7f0700c2;

  public static int dimen_interact_drag_fg_width = 0x7f0700c3;

  public static int dimen_interact_finger_fg_height = 0x7f0700c4;

  public static int dimen_interact_finger_fg_width = 0x7f0700c5;

  public static int fab_margin = 0x7f0700eb;

  public static int grid_spacing = 0x7f0700ef;

  public static int home_bottom_height_50 = 0x7f0700f7;

  public static int home_grid_item_decoration = 0x7f0700f8;

  public static int island_animal_size = 0x7f0700f9;

  public static int island_cloud_size = 0x7f0700fa;

  public static int island_sun_moon_size = 0x7f0700fb;

  public static int island_tree_size = 0x7f0700fc;

  public static int quote_text_max_width = 0x7f07037e;

  public static int roll_danmu_title_tip = 0x7f07037f;

  /**
   * Private so the class cannot be instantiated; every member is a static field.
   */
  private R$dimen() {
  }
}
