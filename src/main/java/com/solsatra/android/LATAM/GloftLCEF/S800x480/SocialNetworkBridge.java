/*
 * Empty subclass that inherits all behaviour from SocialNetwork unchanged.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import com.solsatra.android2d.socialnetwork.SocialNetwork;

public final class SocialNetworkBridge extends SocialNetwork
{
}
