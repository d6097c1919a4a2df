/*
 * Stand-in for GrowingIO autotrack SDK (vds-android-agent 2.x): com.growingio.android.sdk.agent.VdsAgent,
 * the older name of the same hooks; it inherits them from autoburry.VdsAgent.
 */
package com.growingio.android.sdk.agent;

public class VdsAgent extends com.growingio.android.sdk.autoburry.VdsAgent {
}
