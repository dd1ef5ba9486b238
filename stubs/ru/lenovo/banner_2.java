package ru.lenovo;

import android.app.Activity;

/**
 * Stand-in for a store's ad banner, which is not rebuilt here: it shows nothing.
 */
public class banner_2 {

    public static void lenovo(Activity activity) {
    }
}
