/*
 * Stand-in for Google AdMob (not served by the registry; not rebuilt): no ad is ever fetched,
 * shown or paid for. Only the members this app calls. See stubs/README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
