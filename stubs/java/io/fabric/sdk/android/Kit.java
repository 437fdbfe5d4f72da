// Stand-in for Fabric's Kit (io.fabric.sdk.android, which no registry serves here): a kit that
// Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {

    /** Called by Fabric.with when it starts the kit. */
    protected abstract boolean onPreExecute();
}
