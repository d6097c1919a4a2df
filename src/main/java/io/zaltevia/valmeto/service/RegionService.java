package io.zaltevia.valmeto.service;

import io.zaltevia.login.helper.RegionUtil;
import io.zaltevia.valmeto.bean.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialling regions of the older login, register and password screens: the table that the
 * login module holds (RegionUtil), and the region chosen on these screens (the domestic one until
 * another is chosen).
 */
public class RegionService {

    private static RegionService sInstance;

    private final List<Region> regions = new ArrayList<>();
    private Region selected;

    private RegionService() {
        for (io.zaltevia.login.model.Region r : RegionUtil.getRegionList()) {
            regions.add(new Region(r.name, r.areaCode, r.pinyinInitials, r.isDomestic));
        }
    }

    public static synchronized RegionService getInstance() {
        if (sInstance == null) {
            sInstance = new RegionService();
        }
        return sInstance;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public Region getDefaultRegion() {
        for (Region region : regions) {
            if (region.isDomestic) {
                return region;
            }
        }
        return regions.get(0);
    }

    public Region getCurrentRegion() {
        return selected != null ? selected : getDefaultRegion();
    }

    public void saveSelectedRegion(Region region) {
        selected = region;
    }

    /** The first region with exactly this name, null when none has it. */
    public Region getRegionByName(String name) {
        for (Region region : regions) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        return null;
    }

    public Region findByName(String name) {
        return getRegionByName(name);
    }
}
