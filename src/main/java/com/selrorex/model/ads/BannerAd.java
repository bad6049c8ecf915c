/*
 * The banner slot; it adds nothing to Ad, and its type alone marks it as a banner.
 */
package com.selrorex.model.ads;

public final class BannerAd extends Ad {
}
