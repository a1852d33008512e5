/*
 * Realm-stored record for one country edition, keyed by appsId. It derives asset URLs by joining
 * the IMG_URL base with a folder and the country name, written lower case with its spaces removed.
 * It resolves its localized name from a string resource id. When flag holds -1, it can look up a
 * flag drawable by country code.
 */
package net.bravalin.tv.guide.indonesia.api.data.entities;

import android.app.Activity;
import android.content.Context;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Country extends RealmObject {

    /**
     * This is the Realm primary key, so each appsId identifies at most one stored Country.
     */
    @PrimaryKey
    private String appsId;
    private String name;
    /**
     * Holds a string resource id, not text. Both getNameLocale overloads pass it to getString,
     * which throws Resources.NotFoundException for an invalid id.
     */
    private int nameLocale;
    private String packageName;
    private String timezone;
    private String IMG_URL;
    private String code;
    private String dialCode;
    /**
     * Holds a drawable resource id, with -1 meaning unresolved. loadFlagByCode acts only on -1.
     */
    private int flag;
    private String currency;
    private boolean isSelected;
    private String language;

    /**
     * Both constructors set IMG_URL first, so every URL getter starts from that base.
     */
    public Country(){
        setIMG_URL("http://mag.tvguide.example/m/");
    }

    public Country(String appsId, String name, String packageName, String timezone, String code, String dialCode, int flag, String currency, String language, int nameLocale) {
        setIMG_URL("http://mag.tvguide.example/m/");
        this.setAppsId(appsId);
        this.setName(name);
        this.setPackageName(packageName);
        this.setTimezone(timezone);
        this.setCode(code);
        this.setDialCode(dialCode);
        this.setFlag(flag);
        this.setCurrency(currency);
        this.setLanguage(language);
        this.setNameLocale(nameLocale);
    }

    /**
     * Upper-cases only the first character and leaves the rest as given. Null and empty input are
     * returned unchanged.
     */
    public static String capitalize(String original) {
        if ((original == null) || (original.isEmpty())) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    public String getAppsId() {
        return appsId;
    }

    public void setAppsId(String appsId) {
        this.appsId = appsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameLocale(Activity a){
        return a.getString(this.nameLocale);
    }

    public String getNameLocale(Context context){
        return context.getString(this.nameLocale);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Throws NullPointerException when name is null. For example, "South Korea" gives
     * "southkorea".
     */
    public String getNameLower(){
        return getName().replaceAll(" ", "").toLowerCase();
    }

    /**
     * The name is lower-cased first and only then is its first letter raised. For example, "SOUTH
     * KOREA" gives "Southkorea".
     */
    public String getNameFirstCapital(){
        return capitalize(getName().replaceAll(" ", "").toLowerCase());
    }

    /**
     * For the name "New Zealand", this gives IMG_URL followed by flags/newzealand.png.
     */
    public String getFlagURL(){
        String URL = getIMG_URL();

        URL += "flags/"+getNameLower()+".png";

        return URL;
    }

    /**
     * Builds exactly the same path as getIconURL.
     */
    public String getSplashURL(){
        String URL = getIMG_URL();

        URL += "icons/"+getNameLower()+"/icon.png";

        return URL;
    }

    public String getIconURL(){
        String URL = getIMG_URL();

        URL += "icons/"+getNameLower()+"/icon.png";

        return URL;
    }

    /**
     * For "Indonesia", this appends appheader/Indonesia/App_Header.png to IMG_URL.
     */
    public String getAppHeaderURL(){
        String URL = getIMG_URL();

        URL += "appheader/"+this.getNameFirstCapital()+"/App_Header.png";

        return URL;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public void setIMG_URL(String URL) {
        this.IMG_URL = URL;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String Code) {
        this.code = Code;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int drawable) {
        this.flag = drawable;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    // Resolves the flag drawable from the country code when none was given
    public void loadFlagByCode(Context c){
        // A flag that already holds a drawable id is kept, and no lookup is made.
        if(this.flag == -1){
            try {
                // For example, code "ID" looks up the drawable named flag_id in this app's
                // package.
                int resID = c.getResources().getIdentifier("flag_"+this.getCode().toLowerCase() , "drawable", c.getPackageName());

                // getIdentifier gives 0 when there is no such drawable
                this.flag = resID != 0 ? resID : -1;
            }
            catch (Exception e){
                // Any exception, such as a null code, leaves flag at -1 instead of propagating.
                e.printStackTrace();
                this.flag = -1;
            }
        }
    }

    public int getNameLocale() {
        return nameLocale;
    }

    public void setNameLocale(int nameLocale) {
        this.nameLocale = nameLocale;
    }
}
