/*
 * Gson model wrapping the epg_listings array. The list stays null, not empty, when that key is
 * absent from the JSON.
 */
package com.britetro.snaptv.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.britetro.snaptv.response.epg.EpgListing;

import java.io.Serializable;
import java.util.List;

public class EpgResponse implements Serializable {

    @Expose
    @SerializedName("epg_listings")
    private List<EpgListing> epgListings = null;

    public List<EpgListing> getEpgListings() {
        return epgListings;
    }

}
