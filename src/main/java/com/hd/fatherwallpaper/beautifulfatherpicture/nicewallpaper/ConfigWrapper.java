/*
 * Firebase reads and writes the node through these two public fields by name.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

// The remote config node: the config under "atlas" and its version under "dave".
public class ConfigWrapper {

    public RemoteConfig atlas;
    public long dave;
}
