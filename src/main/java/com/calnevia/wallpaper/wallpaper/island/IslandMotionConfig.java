/*
 * Plain mutable holder for a size, an origin, per-axis speeds and a frame count, with no behavior.
 */
package com.calnevia.wallpaper.wallpaper.island;

public final class IslandMotionConfig {
    public float height;
    public float originX;
    public float originY;
    public float speedX;
    public float speedY;
    public float width;
    public int frameCount;
}
