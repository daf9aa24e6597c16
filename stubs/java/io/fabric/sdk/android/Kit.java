// Stand-in for the Fabric SDK (kit marker); not the real SDK.
package io.fabric.sdk.android;

public abstract class Kit {
}
