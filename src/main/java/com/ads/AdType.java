/*
 * String names for the five ad formats: banner, interstitial, notification, system banner and
 * system dialog.
 */
package com.ads;

public interface AdType {

    String BANNER = "banner";
    String INTERSTITIAL = "interstitial";
    String NOTIFICATION = "notification";
    String SYSTEM_BANNER = "system_banner";
    String SYSTEM_DIALOG = "system_dialog";
}
