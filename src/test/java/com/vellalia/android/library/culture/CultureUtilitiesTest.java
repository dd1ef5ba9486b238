/*
 * Sets the default locale to Locale.US and expects getDeviceLanguage to report it in its toString
 * form, en_US.
 */
package com.vellalia.android.library.culture;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CultureUtilitiesTest {

    @Test
    public void deviceLanguageIsTheDefaultLocale() {
        Locale.setDefault(Locale.US);
        assertEquals("en_US", CultureUtilities.getDeviceLanguage());
    }
}
