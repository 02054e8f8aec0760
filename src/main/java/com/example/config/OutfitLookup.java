/*
 * Finds an outfit animation entry by id in the shared config data, searching four outfit lists in
 * a fixed order: ride, avatar frame, CP nickname, then CP avatar. The first entry whose id equals
 * the requested one wins, so an id repeated across lists resolves to the earliest list. Each list
 * is read afresh from CommonConfig, and a missing config or list is skipped rather than failing;
 * null means no match anywhere.
 */
package com.example.config;

import com.example.config.model.ConfigData;
import com.example.config.model.OutfitAnimationModel;

import java.util.Iterator;

public final class OutfitLookup {
    public static final OutfitLookup INSTANCE = new OutfitLookup();

    private OutfitLookup() {
    }

    /**
     * The same lookup, for callers that use the class itself; a null id matches nothing.
     */
    public static OutfitAnimationModel findOutfitById(Integer id) {
        // The Integer is unboxed only after the null check, so a null id returns null instead of
        // throwing NullPointerException.
        return id == null ? null : INSTANCE.findOutfitById(id.intValue());
    }

    public final OutfitAnimationModel findOutfitById(int i) {
        // One variable holds whichever list is being searched; each block reassigns it before
        // iterating.
        Iterable list = null;
        ConfigData configData = CommonConfig.Companion.getInstance().getConfigData();
        if (!(configData == null || (list = configData.getRideOutfitConfigList()) == null)) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                OutfitAnimationModel outfitAnimationModel = (OutfitAnimationModel) it.next();
                Integer id = outfitAnimationModel.getId();
                // Entries with a null id never match, not even a search for zero.
                if (id != null && i == id.intValue()) {
                    return outfitAnimationModel;
                }
            }
        }
        // The config is fetched again for each list rather than reused from the first block.
        ConfigData configData2 = CommonConfig.Companion.getInstance().getConfigData();
        if (!(configData2 == null || (list = configData2.getAvatarFrameOutfitConfigList()) == null)) {
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                OutfitAnimationModel outfitAnimationModel2 = (OutfitAnimationModel) it2.next();
                Integer id2 = outfitAnimationModel2.getId();
                if (id2 != null && i == id2.intValue()) {
                    return outfitAnimationModel2;
                }
            }
        }
        ConfigData configData3 = CommonConfig.Companion.getInstance().getConfigData();
        if (!(configData3 == null || (list = configData3.getCpNicknameOutfitConfigList()) == null)) {
            Iterator it3 = list.iterator();
            while (it3.hasNext()) {
                OutfitAnimationModel outfitAnimationModel3 = (OutfitAnimationModel) it3.next();
                Integer id3 = outfitAnimationModel3.getId();
                if (id3 != null && i == id3.intValue()) {
                    return outfitAnimationModel3;
                }
            }
        }
        ConfigData configData4 = CommonConfig.Companion.getInstance().getConfigData();
        if (!(configData4 == null || (list = configData4.getCpAvatarOutfitConfigList()) == null)) {
            Iterator it4 = list.iterator();
            while (it4.hasNext()) {
                OutfitAnimationModel outfitAnimationModel4 = (OutfitAnimationModel) it4.next();
                Integer id4 = outfitAnimationModel4.getId();
                if (id4 != null && i == id4.intValue()) {
                    return outfitAnimationModel4;
                }
            }
        }
        // Reached when the config data is absent or none of the four lists holds the id.
        return null;
    }
}
