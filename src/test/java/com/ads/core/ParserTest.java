/*
 * Checks that Parser.adData picks an AdData subtype from which JSON keys are present, and that
 * AdData, AdError and an IAdFactory read back from an Android Parcel hold the values they were
 * written with. Robolectric provides the Parcel implementation, so the round trips run on the JVM.
 */
package com.ads.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.ads.AdData;
import com.ads.AdError;
import com.ads.AdInfo;
import com.ads.IAdFactory;
import com.ads.ad_mob.AdMobFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @Test
    public void turnsEachJsonShapeIntoItsAdData() {
        // The cases fix the key priority: unit_id wins over url, title with body and url gives
        // Native, html wins over title, and url with only a title gives Url.
        assertEquals("u", ((AdData.UnitId) Parser.adData("{\"unit_id\":\"u\",\"url\":\"x\"}")).unitId());
        final AdData.Native ad = (AdData.Native) Parser.adData("{\"title\":\"t\",\"body\":\"b\",\"url\":\"x\",\"call_to_action\":\"c\"}");
        assertEquals("t b x c", ad.title() + " " + ad.body() + " " + ad.url() + " " + ad.callToAction());
        // call_to_action is optional for Native: without it the parse still succeeds and the field
        // is null.
        assertNull(((AdData.Native) Parser.adData("{\"title\":\"t\",\"body\":\"b\",\"url\":\"x\"}")).callToAction());
        assertEquals("<p/>", ((AdData.Html) Parser.adData("{\"html\":\"<p/>\",\"title\":\"t\"}")).html());
        assertEquals("x", ((AdData.Url) Parser.adData("{\"url\":\"x\",\"title\":\"t\"}")).url());
        // A title with no url, html or unit_id matches no shape, and text that is not JSON also
        // gives null instead of throwing.
        assertNull(Parser.adData("{\"title\":\"t\"}"));
        assertNull(Parser.adData("not json"));
    }

    @Test
    public void adDataErrorsAndTheFactorySurviveAParcel() {
        assertEquals("u", roundTrip(new AdData.UnitId("u")).unitId());
        assertEquals("<p/>", roundTrip(new AdData.Html("<p/>")).html());
        assertEquals("x", roundTrip(new AdData.Url("x")).url());
        // A null callToAction must come back as null, which the string concatenation prints as the
        // word null.
        final AdData.Native ad = roundTrip(new AdData.Native("t", "b", "x", null));
        assertEquals("t b x null", ad.title() + " " + ad.body() + " " + ad.url() + " " + ad.callToAction());
        final AdError error = roundTrip(new AdError(new AdInfo("banner", "ad_mob"), AdError.ERROR_CODE_NETWORK));
        assertEquals("banner ad_mob 1", error.info().type() + " " + error.info().provider() + " " + error.code());
        // The cast to IAdFactory makes T the interface type; only the factory name is checked
        // after the round trip.
        assertEquals("ad_mob", roundTrip((IAdFactory) new AdMobFactory()).name());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value) {
        final Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        try {
            return (T) parcel.readParcelable(ParserTest.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
