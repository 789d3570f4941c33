/*
 * Mutable value holder for one seaweed strand, compared and hashed by all seven public fields.
 */
package com.calnevia.wallpaper.wallpaper.island;

/**
 * 海藻数据类
 */
public final class Seaweed {
    public float x;          // x坐标
    public float y;          // y坐标
    public float height;     // 高度
    public float width;      // 宽度
    public float swayOffset; // 摇摆偏移量
    public float swaySpeed;  // 摇摆速度
    public int color;        // 颜色

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Seaweed)) {
            return false;
        }
        Seaweed other = (Seaweed) o;
        // Float fields use Float.compare so NaN matches NaN and 0.0f differs from -0.0f; color, an
        // int, is compared with == at the end.
        if (Float.compare(x, other.x) != 0) {
            return false;
        }
        if (Float.compare(y, other.y) != 0) {
            return false;
        }
        if (Float.compare(height, other.height) != 0) {
            return false;
        }
        if (Float.compare(width, other.width) != 0) {
            return false;
        }
        if (Float.compare(swayOffset, other.swayOffset) != 0) {
            return false;
        }
        if (Float.compare(swaySpeed, other.swaySpeed) != 0) {
            return false;
        }
        return color == other.color;
    }

    @Override
    public final int hashCode() {
        // The hash folds each field in declaration order with multiplier 31, consistent with
        // equals; mutating a field after the object is used as a hash key strands the entry under
        // its old hash.
        int result = Float.hashCode(x);
        result = result * 31 + Float.hashCode(y);
        result = result * 31 + Float.hashCode(height);
        result = result * 31 + Float.hashCode(width);
        result = result * 31 + Float.hashCode(swayOffset);
        result = result * 31 + Float.hashCode(swaySpeed);
        return result * 31 + Integer.hashCode(color);
    }

    @Override
    public final String toString() {
        // Lists all fields, e.g. Seaweed(x=0.0, y=0.0, height=..., color=...), with color printed
        // as its raw int rather than a hex value.
        return "Seaweed(x=" + x + ", y=" + y + ", height=" + height + ", width=" + width + ", swayOffset="
                + swayOffset + ", swaySpeed=" + swaySpeed + ", color=" + color + ")";
    }
}
