/*
 * Holds the mutable state of one fish as public fields, with value-based equals, hashCode and
 * toString over all eight fields.
 */
package com.calnevia.wallpaper.wallpaper.island;

/**
 * 鱼类动物数据类
 */
public final class Fish {
    public float x;                       // x坐标
    public float y;                       // y坐标
    public float direction;               // 方向
    public float speed;                   // 速度
    public float size;                    // 大小
    public boolean isFacingRight;         // 是否朝向右边
    public float directionChangeTimer;    // 方向改变计时器
    public float directionChangeInterval; // 方向改变间隔

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Fish)) {
            return false;
        }
        Fish other = (Fish) o;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which matches how Float.hashCode treats the same values below.
        if (Float.compare(x, other.x) != 0) {
            return false;
        }
        if (Float.compare(y, other.y) != 0) {
            return false;
        }
        if (Float.compare(direction, other.direction) != 0) {
            return false;
        }
        if (Float.compare(speed, other.speed) != 0) {
            return false;
        }
        if (Float.compare(size, other.size) != 0) {
            return false;
        }
        if (isFacingRight != other.isFacingRight) {
            return false;
        }
        if (Float.compare(directionChangeTimer, other.directionChangeTimer) != 0) {
            return false;
        }
        return Float.compare(directionChangeInterval, other.directionChangeInterval) == 0;
    }

    @Override
    public final int hashCode() {
        // Fields combine in declaration order as result times 31 plus the next field's hash, so
        // equal fish give equal hashes; because the fields are public and mutable, changing one
        // after storing a fish in a hash set or as a map key leaves it under its old hash.
        int result = Float.hashCode(x);
        result = result * 31 + Float.hashCode(y);
        result = result * 31 + Float.hashCode(direction);
        result = result * 31 + Float.hashCode(speed);
        result = result * 31 + Float.hashCode(size);
        result = result * 31 + Boolean.hashCode(isFacingRight);
        result = result * 31 + Float.hashCode(directionChangeTimer);
        return result * 31 + Float.hashCode(directionChangeInterval);
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, e.g. Fish(x=1.0, y=2.0, ...), so log output
        // shows the full state.
        return "Fish(x=" + x + ", y=" + y + ", direction=" + direction + ", speed=" + speed + ", size=" + size
                + ", isFacingRight=" + isFacingRight + ", directionChangeTimer=" + directionChangeTimer
                + ", directionChangeInterval=" + directionChangeInterval + ")";
    }
}
