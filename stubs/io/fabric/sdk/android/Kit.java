// Stand-in for Fabric's Kit (crash-reporting SDK, not served by the registry): a plug-in passed to
// Fabric.with().
package io.fabric.sdk.android;

public abstract class Kit {
}
