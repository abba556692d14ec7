/*
 * Turns one config string into typed fields in a single constructor pass; after construction this
 * class never changes them again.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

// One ad slot parsed from a config string (brochure11..brochure42): network, unit or placement id,
// preview time in ms, daily show cap, daily click cap, navigateTimes, minNavigateTimes, dailyCap,
// separated by commas. A string without eight parts, "" included, leaves "" and 0, so no ad is
// shown for that slot.
public class AdSlot {

    public String network = "";
    public String unitId = "";
    public long previewTime;
    public long dailyShowCap;
    public long dailyClickCap;
    public long navigateTimes;
    public long minNavigateTimes;
    public long dailyCap;

    public AdSlot(String slot) {
        // The limit -1 keeps trailing empty parts, so a string ending in a comma still counts its
        // last part. An empty numeric part makes Long.parseLong throw NumberFormatException rather
        // than fall back to 0.
        String[] parts = slot.split(",", -1);
        // Exactly eight parts are needed; seven or nine both leave every field at its default.
        if (parts.length != 8) {
            return;
        }
        network = parts[0];
        unitId = parts[1];
        // Numeric parts must be plain decimal longs, since surrounding spaces also make parseLong
        // throw.
        previewTime = Long.parseLong(parts[2]);
        dailyShowCap = Long.parseLong(parts[3]);
        dailyClickCap = Long.parseLong(parts[4]);
        navigateTimes = Long.parseLong(parts[5]);
        minNavigateTimes = Long.parseLong(parts[6]);
        dailyCap = Long.parseLong(parts[7]);
    }
}
