/*
 * Holds three route paths, each one leading slash and a single segment.
 */
package com.calnevia.wallpaper.constants;

public final class RouterPageKt {
    public static final String ROUTER_QUERY_DETAIL = "/detail";
    public static final String ROUTER_QUERY_HOME = "/home";
    public static final String ROUTER_QUERY_PROFILE = "/profile";
}
