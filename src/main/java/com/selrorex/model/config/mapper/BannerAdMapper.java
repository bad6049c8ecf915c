package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.BannerAd;

/**
 * A banner has nothing beyond the shared ad mapping.
 */
public final class BannerAdMapper extends AdMapper<BannerAd> {
}
