package com.ixsaza.mangazen.utils;

/**
 * ENABLE_RESUME is a mutable static shared by the whole process.
 */
public class Constant {
    /** Google's sample interstitial unit id. */
    public static final String inter_id = "ca-app-pub-3940256099942544/1033173712";
    /** Shows the interstitial on returns to ActivityLatest. */
    public static boolean ENABLE_RESUME = true;
}
