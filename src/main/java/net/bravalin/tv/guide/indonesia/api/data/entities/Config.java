/*
 * Gson model of the app's ad and link configuration: global links, per-network unit ids, global
 * ad-type codes and a list of per-page ad settings. Type codes arrive as strings and are parsed to
 * int when read. After parsing, init_ads_page must run once to index the page list by page number.
 * getAds then uses that index to give one page's settings, where a global code of "0" overrides
 * the page value and a page with no entry falls back to the global codes. AdsType maps numeric
 * codes to named ad networks.
 */
package net.bravalin.tv.guide.indonesia.api.data.entities;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class Config {
    @SerializedName("apps_id")
    private String apps_id;

    @SerializedName("pp_link")
    private String pp_link;

    @SerializedName("more_link")
    private String more_link;

    @SerializedName("email_support")
    private String email_support;

    /**
     * showChannelIcon is true only when this is 0. A field missing from the JSON leaves the int at
     * 0, which also counts as true.
     */
    @SerializedName("show_channel")
    private int show_channel;

    @SerializedName("admob_banner")
    private String admob_banner;

    @SerializedName("admob_interstitial")
    private String admob_interstitial;

    @SerializedName("admob_native")
    private String admob_native;

    @SerializedName("facebook_banner_placement")
    private String facebook_banner_placement;

    @SerializedName("facebook_interstitial_placement")
    private String facebook_interstitial_placement;

    @SerializedName("facebook_native_placement")
    private String facebook_native_placement;

    @SerializedName("unity_id")
    private String unity_id;

    @SerializedName("mobilecore_id")
    private String mobilecore_id;

    @SerializedName("appodeal_key")
    private String appodeal_key;

    /**
     * The four type codes are stored as strings. Their int getters call Integer.parseInt, which
     * throws NumberFormatException on null, empty or non-numeric text.
     */
    @SerializedName("banner_type")
    private String banner_type;

    @SerializedName("interstitial_type")
    private String interstitial_type;

    @SerializedName("native_type")
    private String native_type;

    @SerializedName("exit_type")
    private String exit_type;

    @SerializedName("ads_page")
    private List<AdsPage> ads_page;

    /**
     * Index of ads_page keyed by page number. It stays null until init_ads_page runs, and getAds
     * reads it.
     */
    private HashMap<Integer, AdsPage> ap;

    public Config(){

    }

    /**
     * Holds one page's settings. banner, interstitial and native hold type codes as strings, and
     * their getters parse them with Integer.parseInt, which fails the same way on bad text.
     */
    public class AdsPage {
        @SerializedName("ads_page_id")
        private String ads_page_id;

        @SerializedName("apps_id")
        private String apps_id;

        @SerializedName("page")
        private String page;

        @SerializedName("banner")
        private String banner;

        @SerializedName("interstitial")
        private String interstitial;

        /**
         * The JSON key native is mapped to native_ads because native is a reserved word in Java.
         */
        @SerializedName("native")
        private String native_ads;

        public String getAds_page_id() {
            return ads_page_id;
        }

        public void setAds_page_id(String ads_page_id) {
            this.ads_page_id = ads_page_id;
        }

        public String getApps_id() {
            return apps_id;
        }

        public void setApps_id(String apps_id) {
            this.apps_id = apps_id;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public int getBanner() {
            return Integer.parseInt(banner);
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public int getInterstitial() {
            return Integer.parseInt(interstitial);
        }

        public void setInterstitial(String interstitial) {
            this.interstitial = interstitial;
        }

        public int getNative_ads() {
            return Integer.parseInt(native_ads);
        }

        public void setNative_ads(String native_ads) {
            this.native_ads = native_ads;
        }

        public AdsPage(){

        }
    }

    public boolean showChannelIcon() {
        return show_channel == 0;
    }

    public String getApps_id() {
        return apps_id;
    }

    public void setApps_id(String apps_id) {
        this.apps_id = apps_id;
    }

    public String getPp_link() {
        return pp_link;
    }

    public void setPp_link(String pp_link) {
        this.pp_link = pp_link;
    }

    public String getMore_link() {
        return more_link;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }

    public int getShow_channel() {
        return show_channel;
    }

    public void setShow_channel(int show_channel) {
        this.show_channel = show_channel;
    }

    public String getEmail_support() {
        return email_support;
    }

    public void setEmail_support(String email_support) {
        this.email_support = email_support;
    }

    //admob

    public String getAdmob_banner() {
        return admob_banner;
    }

    public void setAdmob_banner(String admob_banner) {
        this.admob_banner = admob_banner;
    }

    public String getAdmob_interstitial() {
        return admob_interstitial;
    }

    public void setAdmob_interstitial(String admob_interstitial) {
        this.admob_interstitial = admob_interstitial;
    }

    public String getAdmob_native() {
        return admob_native;
    }

    public void setAdmob_native(String admob_native) {
        this.admob_native = admob_native;
    }

    //facebook

    public String getFacebook_banner_placement() {
        return facebook_banner_placement;
    }

    public void setFacebook_banner_placement(String facebook_banner_placement) {
        this.facebook_banner_placement = facebook_banner_placement;
    }

    public String getFacebook_interstitial_placement() {
        return facebook_interstitial_placement;
    }

    public void setFacebook_interstitial_placement(String facebook_interstitial_placement) {
        this.facebook_interstitial_placement = facebook_interstitial_placement;
    }

    public String getFacebook_native_placement() {
        return facebook_native_placement;
    }

    public void setFacebook_native_placement(String facebook_native_placement) {
        this.facebook_native_placement = facebook_native_placement;
    }

    //unity

    public String getUnity_id() {
        return unity_id;
    }

    public void setUnity_id(String unity_id) {
        this.unity_id = unity_id;
    }

    //mobilecore

    public String getMobilecore_id() {
        return mobilecore_id;
    }

    public void setMobilecore_id(String mobilecore_id) {
        this.mobilecore_id = mobilecore_id;
    }

    //appodeal

    public String getAppodeal_key() {
        return appodeal_key;
    }

    public void setAppodeal_key(String appodeal_key) {
        this.appodeal_key = appodeal_key;
    }

    public int getBanner_type() {
        return Integer.parseInt(banner_type);
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public int getInterstitial_type() {
        return Integer.parseInt(interstitial_type);
    }

    public void setInterstitial_type(String interstitial_type) {
        this.interstitial_type = interstitial_type;
    }

    public int getNative_type() {
        return Integer.parseInt(native_type);
    }

    public void setNative_type(String native_type) {
        this.native_type = native_type;
    }

    public int getExit_type() {
        return Integer.parseInt(exit_type);
    }

    public void setExit_type(String exit_type) {
        this.exit_type = exit_type;
    }

    //ads-page

    public enum AdsType {
        /**
         * Each constant carries a numeric id. Compare tests one id, and FromInt maps an int back
         * to the constant that has it.
         */
        DISABLED(0),
        ADMOB(1),
        SUPERSONIC(2),
        MAG(3),
        FACEBOOK(4),
        IRONSOURCE(5),
        OGURY(6),
        UNITY(7),
        DISPLAYIO(8),
        APPODEAL(9),
        ADINCUBE(10),
        MOPUB(11),
        STARTAPP(12);

        private int id;

        AdsType(int _v) {
            id = _v;
        }

        public int getID() {
            return id;
        }

        public boolean Compare(int _v) {
            return id == _v;
        }

        /**
         * Scans values() in order. An unknown id such as 99 matches nothing and yields ADMOB, not
         * DISABLED.
         */
        public static AdsType FromInt(int _id) {
            AdsType[] t = AdsType.values();

            for(int i = 0; i < t.length; i++){
                if (t[i].Compare(_id)) return t[i];
            }

            return ADMOB;
        }
    }

    public HashMap<Integer, AdsPage> getAp() {
        return ap;
    }

    public void setAp(HashMap<Integer, AdsPage> ap) {
        this.ap = ap;
    }

    public List<AdsPage> getAds_page() {
        return ads_page;
    }

    public void setAds_page(List<AdsPage> ads_page) {
        this.ads_page = ads_page;
    }

    /**
     * Must run after ads_page is set and before getAds. It throws NullPointerException when
     * ads_page is null and NumberFormatException when a page value is not numeric. Each call
     * rebuilds the map from scratch.
     */
    public void init_ads_page(){
        ap = new HashMap<>();

        for(AdsPage m : ads_page){
            // Entries that repeat a page number overwrite earlier ones, so the last entry in the
            // list wins.
            ap.put(Integer.valueOf(m.getPage()), m);
        }
    }

    /**
     * Example: with banner_type "0" and page 2 stored with banner "1", getAds(2).getBanner()
     * returns 0. For page 7 with no entry, the result carries the three global codes.
     */
    public AdsPage getAds(int page){
        // This fresh object is used only when the page has no entry; the found branch replaces it.
        AdsPage ada = new AdsPage();

        if(ap.containsKey(page)){
            // The object stored in the map is changed in place, so any zeroing stays in ap for
            // later calls.
            ada = ap.get(page);

            // Each equals call here throws NullPointerException when its global code is null.
            if(banner_type.equals("0")){
                ada.setBanner("0");
            }

            if(interstitial_type.equals("0")){
                ada.setInterstitial("0");
            }

            if(native_type.equals("0")){
                ada.setNative_ads("0");
            }
        }
        else {
            // Only the three codes are filled in; page, ads_page_id and apps_id stay null in this
            // fallback.
            ada.setBanner(banner_type);
            ada.setInterstitial(interstitial_type);
            ada.setNative_ads(native_type);
        }

        return ada;
    }
}
