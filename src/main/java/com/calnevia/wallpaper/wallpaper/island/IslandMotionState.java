/*
 * Plain mutable holder for start and end points plus alpha, rotation and scale, with no behavior.
 */
package com.calnevia.wallpaper.wallpaper.island;

public final class IslandMotionState {
    public float alpha;
    public float endX;
    public float endY;
    public float rotation;
    public float scale;
    public float startX;
    public float startY;
}
