/*
 * Gson holder for one country record that maps the JSON keys name, alpha-2 and country-code to
 * fields; the getters and setters only store and return them.
 */
package com.evnotec.messenger.rest.JSON;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryCodeJSON {

    @SerializedName("name")
    @Expose
    public String name;
    /**
     * The hyphenated JSON keys are not valid Java identifiers, so SerializedName maps them to
     * fields; Expose keeps these fields when Gson is set to skip unannotated ones.
     */
    @SerializedName("alpha-2")
    @Expose
    public String alpha2;
    @SerializedName("country-code")
    @Expose
    public String countryCode;

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @param alpha2
     *     The alpha-2
     */
    public void setAlpha2(String alpha2) {
        this.alpha2 = alpha2;
    }

    /**
     * 
     * @param countryCode
     *     The country-code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @return
     *     The alpha2
     */
    public String getAlpha2() {
        return alpha2;
    }

    /**
     * 
     * @return
     *     The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

}
