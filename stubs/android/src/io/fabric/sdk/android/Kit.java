/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android), not the real library: the base type of the
 * kits passed to Fabric.with.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
