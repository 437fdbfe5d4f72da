// Stand-in for Fabric (io.fabric.sdk.android, which no registry serves here): starts the kits it
// is given.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onPreExecute();
        }
        return new Fabric();
    }
}
