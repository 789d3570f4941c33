/*
 * Stateless singleton: INSTANCE is built at class load, and the private constructor prevents any
 * other instance.
 */
package com.calnevia.wallpaper.model;

public final class DraraNixFooterModel{
    public static final DraraNixFooterModel INSTANCE;
    
    static {
        INSTANCE = new DraraNixFooterModel();
    }

    private DraraNixFooterModel() {
    }
}
