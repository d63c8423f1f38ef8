/*
 * Plain stand-in for the old AdMob SDK's com.google.ads.AdRequest: an ad service is not rebuilt,
 * and this one asks no ad network for anything.
 */
package com.google.ads;

public class AdRequest {
}
