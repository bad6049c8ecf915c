/*
 * Holds the provider name that the ad wrappers here record in AdInfo.
 */
package com.ads.ad_mob;

interface IAdMob {

    String PROVIDER_NAME = "ad_mob";

}
