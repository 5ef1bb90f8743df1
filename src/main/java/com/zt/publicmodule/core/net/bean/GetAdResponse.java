/*
 * Holds the ad lists of one ad response, split into six slots that Gson fills from JSON keys "1"
 * to "6" through @SerializedName. Each list getter returns the stored list as is, so it may be
 * null or empty. The two single-ad getters pick the first element of their list, and the setters
 * replace a whole list at once.
 */
package com.zt.publicmodule.core.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetAdResponse implements Serializable {

    /**
     * Gson matches the JSON key "2", not the field name, so renaming the field keeps the wire
     * format but editing the string changes it.
     */
    @SerializedName("2")
    private List<JalrodexBaseAd> bannerAds;

    @SerializedName("4")
    private List<JalrodexBaseAd> lineDetailAds;

    @SerializedName("3")
    private List<JalrodexBaseAd> stopAds;

    @SerializedName("6")
    private List<JalrodexBaseAd> takeBusBottomAds;

    @SerializedName("5")
    private List<JalrodexBaseAd> takeBusCardAds;

    /**
     * The key "1" is the lowest, though the field comes last; field order has no effect on how
     * Gson matches keys.
     */
    @SerializedName("1")
    private List<JalrodexBaseAd> welcomeAds;

    public List<JalrodexBaseAd> getBannerAds() {
        return bannerAds;
    }

    public List<JalrodexBaseAd> getLineDetailAds() {
        return lineDetailAds;
    }

    public List<JalrodexBaseAd> getStopAds() {
        return stopAds;
    }

    /**
     * Returns the first ad or null, and never throws on a missing list: with [a, b] it gives a,
     * and with null or [] it gives null, so callers must check for null.
     */
    public JalrodexBaseAd getTakeBusBottomAd() {
        if (takeBusBottomAds==null||takeBusBottomAds.size()<=0){
            return null;
        }
        return takeBusBottomAds.get(0);
    }

    public List<JalrodexBaseAd> getTakeBusBottomAds() {
        return takeBusBottomAds;
    }

    /**
     * Uses the same rule as getTakeBusBottomAd on the key "5" list: first element, or null when
     * the list is null or empty.
     */
    public JalrodexBaseAd getTakeBusCardAd() {
        if (takeBusCardAds==null||takeBusCardAds.size()<=0){
            return null;
        }
        return takeBusCardAds.get(0);
    }

    public List<JalrodexBaseAd> getTakeBusCardAds() {
        return takeBusCardAds;
    }

    public List<JalrodexBaseAd> getWelcomeAds() {
        return welcomeAds;
    }

    public void setBannerAds(List<JalrodexBaseAd> bannerAds) {
        this.bannerAds = bannerAds;
    }

    public void setLineDetailAds(List<JalrodexBaseAd> lineDetailAds) {
        this.lineDetailAds = lineDetailAds;
    }

    public void setStopAds(List<JalrodexBaseAd> stopAds) {
        this.stopAds = stopAds;
    }

    public void setTakeBusBottomAds(List<JalrodexBaseAd> takeBusBottomAds) {
        this.takeBusBottomAds = takeBusBottomAds;
    }

    public void setTakeBusCardAds(List<JalrodexBaseAd> takeBusCardAds) {
        this.takeBusCardAds = takeBusCardAds;
    }

    public void setWelcomeAds(List<JalrodexBaseAd> welcomeAds) {
        this.welcomeAds = welcomeAds;
    }
}
