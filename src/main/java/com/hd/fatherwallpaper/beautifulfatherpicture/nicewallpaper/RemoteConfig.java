/*
 * Plain data holder with public fields only, filled by Gson from the cached JSON and by Firebase
 * from the remote node. A key missing from the JSON leaves null or 0.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

// Field names match the keys of the JSON stored under "stockton".
public class RemoteConfig {

    public String marine;
    public String paso;
    public String brochure31;
    public String brochure32;

    public String birbal;
    public String hillary;
    public String brochure11;
    public String brochure12;
    public String brochure21;
    public String brochure22;
    public String brochure41;
    public String brochure42;

    public long softball;
    public long dems;
    public long matches;
    public long dooyoo;
    public long irrigation;
}
