package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

// One ad slot parsed from a config string (brochure11..brochure42): network, unit or placement id,
// preview time in ms, daily show cap, daily click cap, navigateTimes, minNavigateTimes, dailyCap,
// separated by commas. A string without eight parts, "" included, leaves "" and 0, so no ad is
// shown for that slot.
public class resolved {

    public String corner = "";
    public String silver = "";
    public long ulagan;
    public long ruled;
    public long talish;
    public long diagram;
    public long charities;
    public long hispanic;

    public resolved(String slot) {
        String[] parts = slot.split(",", -1);
        if (parts.length != 8) {
            return;
        }
        corner = parts[0];
        silver = parts[1];
        ulagan = Long.parseLong(parts[2]);
        ruled = Long.parseLong(parts[3]);
        talish = Long.parseLong(parts[4]);
        diagram = Long.parseLong(parts[5]);
        charities = Long.parseLong(parts[6]);
        hispanic = Long.parseLong(parts[7]);
    }
}
