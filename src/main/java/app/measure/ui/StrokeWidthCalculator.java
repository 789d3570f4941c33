/*
 * Turns the gap between two points into a width. computeDistance measures the Euclidean distance
 * from startPoint to endPoint. computeWidth then picks or blends an angle-based estimate, a
 * sizeInches-based estimate and a tiered-factor estimate by distance, and multiplies the result by
 * scaleFactor. All inputs are public fields that must be set before calling.
 */
package app.measure.ui;

import android.graphics.PointF;

/**
 * 笔画宽度计算器
 * 根据两点间距离和设备参数计算宽度
 */
public final class StrokeWidthCalculator {
    public boolean active;
    public PointF startPoint;
    public PointF endPoint;
    public float deltaX;
    public float deltaY;

    public float sizeInches;
    public float baseScale;
    public float scaleFactor;
    
    /**
     * 计算起始点与当前点之间距离对应的宽度
     * 任一点为空时返回 0
     */
    public final float computeDistance() {
        if (startPoint == null || endPoint == null) return 0;
        float dx = endPoint.x - startPoint.x;
        float dy = endPoint.y - startPoint.y;
        // For points (0,0) and (3,4) this gives 5.
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        return computeWidth(distance);
    }
    
    /**
     * 根据距离计算宽度
     * 
     * @param distance 两点之间的距离
     * @return 计算后的宽度
     */
    public final float computeWidth(float distance) {
        // 计算基础宽度
        float width1 = Math.max(40.0f * 2 * (float) Math.sin((float) Math.atan(5.76f / (baseScale * 2)) * 2 / 1920.0f * distance / 2), distance * 0.05f);
        float diag = (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
        // When deltaX is nonzero it cancels, so this reduces to distance * 5.08 / sizeInches,
        // floored at 3% of distance.
        float width2 = Math.max(deltaX / sizeInches * 2.54f / deltaX * distance * 2, distance * 0.03f);
        float diagonalRatio = diag / sizeInches;
        
        // 设备尺寸因子
        float deviceFactor;
        if (diagonalRatio < 5.0f) {
            deviceFactor = 0.08f;
        } else if (diagonalRatio < 6.0f) {
            deviceFactor = 0.1f;
        } else if (diagonalRatio < 7.0f) {
            deviceFactor = 0.12f;
        } else {
            deviceFactor = 0.15f;
        }
        
        // 距离因子
        float distanceFactor;
        if (distance < 50.0f) {
            distanceFactor = 1.0f;
        } else if (distance < 100.0f) {
            distanceFactor = 1.2f;
        } else if (distance < 300.0f) {
            distanceFactor = 1.5f;
        } else {
            distanceFactor = 2.0f;
        }
        
        // 按 sizeInches 取的因子
        float sizeFactor;
        if (sizeInches < 300) {
            sizeFactor = 1.3f;
        } else if (sizeInches < 400) {
            sizeFactor = 1.0f;
        } else if (sizeInches < 500) {
            sizeFactor = 0.8f;
        } else {
            sizeFactor = 0.7f;
        }
        
        // 组合各因子
        float width = Math.max(distance * deviceFactor * distanceFactor * sizeFactor, distance * 0.02f);
        
        // 按距离选择或混合两种计算结果
        if (distance < 50.0f) {
            width1 = width;
        } else if (distance < 200.0f) {
            // 中距离，使用两种计算的平均值
            width1 = (width1 + width2) / 2f;
        }
        
        return width1 * scaleFactor;
    }

    /**
     * 未乘 scaleFactor 的估算长度，校准时用它求新的 scaleFactor
     */
    public final float estimateLength(float distance) {
        // The result is NaN or infinite when scaleFactor is zero.
        return computeWidth(distance) / scaleFactor;
    }
}
