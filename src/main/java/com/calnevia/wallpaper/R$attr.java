/*
 * Maps each custom attribute name, such as dotRadius or progressColor, to a public static int
 * identifier for lookup by field name; the fields are mutable static ints and the class holds
 * nothing else.
 */
package com.calnevia.wallpaper;

public final class R$attr {
  public static int backgroundColor = 0x7f040057;

  public static int backgroundWidth = 0x7f040062;

  public static int dotRadius = 0x7f0401a2;

  public static int dotSpacing = 0x7f0401a3;

  public static int fullscreenBackgroundColor = 0x7f040234;

  public static int fullscreenTextColor = 0x7f040235;

  public static int progressColor = 0x7f0403e4;

  public static int progressWidth = 0x7f0403e5;

  /**
   * Private so no instance can be created; only the static fields are used.
   */
  private R$attr() {
  }
}
