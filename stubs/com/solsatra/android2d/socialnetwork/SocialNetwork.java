/*
 * Stand-in for the social network library's sign-in base class, which the game extends
 * (SocialNetworkBridge). The game calls none of its members.
 */
package com.solsatra.android2d.socialnetwork;

public abstract class SocialNetwork {
}
