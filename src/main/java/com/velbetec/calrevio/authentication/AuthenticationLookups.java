/*
 * Holds fixed lookup tables that turn human-readable names into short codes for countries, US
 * states, Canadian provinces, industries, languages, currencies and partner types. Every table is
 * built once in the static initializer and shared through one INSTANCE, whose getters hand back
 * the same static maps. Each table maps name to code, so getting a name back from a code means
 * scanning the values. Keys are exact, case-sensitive strings, and get returns null for a name
 * that is not listed.
 */
package com.velbetec.calrevio.authentication;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Nothing outside the class can create an instance, so INSTANCE is the only one. The maps can be
 * reached through its getters or directly as public static fields, and both give the same objects.
 */
@StabilityInferred(parameters = 0)
public final class AuthenticationLookups {
    /**
     * Assigned in the static block before any map is built.
     */
    @NotNull
    public static final AuthenticationLookups INSTANCE;

    /**
     * Maps a country display name to its two-letter code, such as "Germany" to "DE" and "United
     * Kingdom" to "GB". The United States is keyed as "USA", not by its full name.
     */
    @NotNull
    public static final Map<String, String> countryCodes;

    /**
     * Includes "District of Columbia" as "DC" alongside the states. "Georgia" also appears in
     * countryCodes with a different code ("GE" there, "GA" here), so callers must choose the table
     * by context.
     */
    @NotNull
    public static final Map<String, String> usStateCodes;

    /**
     * Thirteen entries: the provinces plus Northwest Territories, Nunavut and Yukon.
     */
    @NotNull
    public static final Map<String, String> canadianProvinceCodes;

    /**
     * The keys are "USA" and "CANADA". "CANADA" is upper case, unlike "Canada" in countryCodes, so
     * a name taken from one table and looked up in the other finds "US" for USA but null for
     * Canada.
     */
    @NotNull
    public static final Map<String, String> northAmericaCountryCodes;

    /**
     * Values are upper-case with underscores, such as "IT Services" mapping to "IT_SERVICES".
     */
    @NotNull
    public static final Map<String, String> industryCodes;

    /**
     * Only two entries, each mapping a language name to a lower-case two-letter tag: "en" and
     * "de".
     */
    @NotNull
    public static final Map<String, String> languageCodes;

    /**
     * Three-letter currency codes; only USD and EUR are offered.
     */
    @NotNull
    public static final Map<String, String> currencyCodes;

    /**
     * Values are lower case with spaces removed, so the two-word name becomes one lower-case word.
     */
    @NotNull
    public static final Map<String, String> partnerTypeCodes;
    public static final int STABILITY;

    static {
        // The instance is built first. Its empty constructor touches no map, so the still-null
        // fields are not read at this point.
        AuthenticationLookups authenticationLookups = new AuthenticationLookups();
        INSTANCE = authenticationLookups;
        // Kotlin's mapOf keeps the listed order for iteration, so any list built from the keys
        // shows this order. A few entries sit outside alphabetical order, such as "Virgin Islands
        // British" after "Brazil" and "Ivory Coast" after "Costa Rica". If a name were listed
        // twice, the later pair would replace the earlier one.
        countryCodes = MapsKt.mapOf(TuplesKt.to("Afghanistan", "AF"), TuplesKt.to("Albania", "AL"), TuplesKt.to("Algeria", "DZ"), TuplesKt.to("Andorra", "AD"), TuplesKt.to("Angola", "AO"), TuplesKt.to("Anguilla", "AI"), TuplesKt.to("Antarctica", "AQ"), TuplesKt.to("Argentina", "AR"), TuplesKt.to("Armenia", "AM"), TuplesKt.to("Aruba", "AW"), TuplesKt.to("Australia", "AU"), TuplesKt.to("Austria", "AT"), TuplesKt.to("Azerbaijan", "AZ"), TuplesKt.to("Bahamas", "BS"), TuplesKt.to("Bahrain", "BH"), TuplesKt.to("Bangladesh", "BD"), TuplesKt.to("Barbados", "BB"), TuplesKt.to("Belarus", "BY"), TuplesKt.to("Belgium", "BE"), TuplesKt.to("Belize", "BZ"), TuplesKt.to("Benin", "BJ"), TuplesKt.to("Bermuda", "BM"), TuplesKt.to("Bhutan", "BT"), TuplesKt.to("Bolivia", "BO"), TuplesKt.to("Bosnia and Herzegovina", "BA"), TuplesKt.to("Botswana", "BW"), TuplesKt.to("Brazil", "BR"), TuplesKt.to("Virgin Islands British", "VG"), TuplesKt.to("Brunei Darussalam", "BN"), TuplesKt.to("Bulgaria", "BG"), TuplesKt.to("Burkina Faso", "BF"), TuplesKt.to("Burundi", "BI"), TuplesKt.to("Cambodia", "KH"), TuplesKt.to("Cameroon", "CM"), TuplesKt.to("Canada", "CA"), TuplesKt.to("Cape Verde", "CV"), TuplesKt.to("Cayman Islands", "KY"), TuplesKt.to("Central African Republic", "CF"), TuplesKt.to("Chad", "TD"), TuplesKt.to("Chile", "CL"), TuplesKt.to("China", "CN"), TuplesKt.to("Cocos Islands", "CC"), TuplesKt.to("Colombia", "CO"), TuplesKt.to("Comores", "KM"), TuplesKt.to("Congo", "CG"), TuplesKt.to("Congo, Democratic Republic", "CD"), TuplesKt.to("Cook Islands", "CK"), TuplesKt.to("Costa Rica", "CR"), TuplesKt.to("Ivory Coast", "CI"), TuplesKt.to("Croatia", "HR"), TuplesKt.to("Cuba", "CU"), TuplesKt.to("Cyprus", "CY"), TuplesKt.to("Czech Republic", "CZ"), TuplesKt.to("Denmark", "DK"), TuplesKt.to("Djibouti", "DJ"), TuplesKt.to("Dominica", "DM"), TuplesKt.to("Dominican Republic", "DO"), TuplesKt.to("Ecuador", "EC"), TuplesKt.to("Egypt", "EG"), TuplesKt.to("El Salvador", "SV"), TuplesKt.to("Equatorial Guinea", "GQ"), TuplesKt.to("Eritrea", "ER"), TuplesKt.to("Estonia", "EE"), TuplesKt.to("Ethiopia", "ET"), TuplesKt.to("Falkland Islands", "FK"), TuplesKt.to("Faroe Islands", "FO"), TuplesKt.to("Fiji", "FJ"), TuplesKt.to("Finland", "FI"), TuplesKt.to("France", "FR"), TuplesKt.to("French Guinea", "GF"), TuplesKt.to("French Polynesia", "PF"), TuplesKt.to("Gabon", "GA"), TuplesKt.to("Gambia", "GM"), TuplesKt.to("Georgia", "GE"), TuplesKt.to("Germany", "DE"), TuplesKt.to("Ghana", "GH"), TuplesKt.to("Gibraltar", "GI"), TuplesKt.to("Greece", "GR"), TuplesKt.to("Greenland", "GL"), TuplesKt.to("Grenada", "GD"), TuplesKt.to("Guam", "GU"), TuplesKt.to("Guatemala", "GT"), TuplesKt.to("Guinea", "GN"), TuplesKt.to("Guinea-Bissau", "GW"), TuplesKt.to("Guyana", "GY"), TuplesKt.to("Haiti", "HT"), TuplesKt.to("Holy See (Vatican City)", "VA"), TuplesKt.to("Honduras", "HN"), TuplesKt.to("Hong Kong", "HK"), TuplesKt.to("Hungary", "HU"), TuplesKt.to("Iceland", "IS"), TuplesKt.to("India", "IN"), TuplesKt.to("Indonesia", "ID"), TuplesKt.to("Iran", "IR"), TuplesKt.to("Iraq", "IQ"), TuplesKt.to("Ireland", "IE"), TuplesKt.to("Israel", "IL"), TuplesKt.to("Italy", "IT"), TuplesKt.to("Jamaica", "JM"), TuplesKt.to("Japan", "JP"), TuplesKt.to("Jordan", "JO"), TuplesKt.to("Kazakhstan", "KZ"), TuplesKt.to("Kenya", "KE"), TuplesKt.to("Kiribati", "KI"), TuplesKt.to("Korea, North", "KP"), TuplesKt.to("Korea, South", "KR"), TuplesKt.to("Kosovo", "XK"), TuplesKt.to("Kuwait", "KW"), TuplesKt.to("Kyrgyzstan", "KG"), TuplesKt.to("Laos", "LA"), TuplesKt.to("Latvia", "LV"), TuplesKt.to("Lebanon", "LB"), TuplesKt.to("Lesotho", "LS"), TuplesKt.to("Liberia", "LR"), TuplesKt.to("Libya", "LY"), TuplesKt.to("Liechtenstein", "LI"), TuplesKt.to("Lithuania", "LT"), TuplesKt.to("Luxembourg", "LU"), TuplesKt.to("Macau", "MO"), TuplesKt.to("Macedonia", "MK"), TuplesKt.to("Madagascar", "MG"), TuplesKt.to("Malawi", "MW"), TuplesKt.to("Malaysia", "MY"), TuplesKt.to("Maldives", "MV"), TuplesKt.to("Mali", "ML"), TuplesKt.to("Malta", "MT"), TuplesKt.to("Marshall Islands", "MH"), TuplesKt.to("Mauritania", "MR"), TuplesKt.to("Mauritius", "MU"), TuplesKt.to("Mexico", "MX"), TuplesKt.to("Micronesia, Federated States Of", "FM"), TuplesKt.to("Moldova", "MD"), TuplesKt.to("Monaco", "MC"), TuplesKt.to("Mongolia", "MN"), TuplesKt.to("Montenegro", "ME"), TuplesKt.to("Morocco", "MA"), TuplesKt.to("Mozambique", "MZ"), TuplesKt.to("Myanmar", "MM"), TuplesKt.to("Namibia", "NA"), TuplesKt.to("Nauru", "NR"), TuplesKt.to("Nepal", "NP"), TuplesKt.to("Netherlands", "NL"), TuplesKt.to("Netherlands Antilles", "AN"), TuplesKt.to("New Caledonia", "NC"), TuplesKt.to("New Zealand", "NZ"), TuplesKt.to("Nicaragua", "NI"), TuplesKt.to("Niger", "NE"), TuplesKt.to("Nigeria", "NG"), TuplesKt.to("Norway", "NO"), TuplesKt.to("Oman", "OM"), TuplesKt.to("Pakistan", "PK"), TuplesKt.to("Palau", "PW"), TuplesKt.to("Palestinian Authority", "PS"), TuplesKt.to("Panama", "PA"), TuplesKt.to("Papua New Guinea", "PG"), TuplesKt.to("Paraguay", "PY"), TuplesKt.to("Peru", "PE"), TuplesKt.to("Philippines", "PH"), TuplesKt.to("Poland", "PL"), TuplesKt.to("Portugal", "PT"), TuplesKt.to("Puerto Rico", "PR"), TuplesKt.to("Qatar", "QA"), TuplesKt.to("Romania", "RO"), TuplesKt.to("Russian Federation", "RU"), TuplesKt.to("Rwanda", "RW"), TuplesKt.to("Saint Kitts And Nevis", "KN"), TuplesKt.to("Saint Lucia", "LC"), TuplesKt.to("Saint Vincent and the Grenadines", "VC"), TuplesKt.to("Samoa", "WS"), TuplesKt.to("San Marino", "SM"), TuplesKt.to("Sao Tome and Principe", "ST"), TuplesKt.to("Saudi Arabia", "SA"), TuplesKt.to("Senegal", "SN"), TuplesKt.to("Serbia", "RS"), TuplesKt.to("Seychelles", "SC"), TuplesKt.to("Sierra Leone", "SL"), TuplesKt.to("Singapore", "SG"), TuplesKt.to("Slovak Republic", "SK"), TuplesKt.to("Slovenia", "SI"), TuplesKt.to("Solomon Islands", "SB"), TuplesKt.to("Somalia", "SO"), TuplesKt.to("South Africa", "ZA"), TuplesKt.to("Spain", "ES"), TuplesKt.to("Sri Lanka", "LK"), TuplesKt.to("Sudan", "SD"), TuplesKt.to("Suriname", "SR"), TuplesKt.to("Swaziland", "SZ"), TuplesKt.to("Sweden", "SE"), TuplesKt.to("Switzerland", "CH"), TuplesKt.to("Syrian Arab Republic", "SY"), TuplesKt.to("Taiwan", "TW"), TuplesKt.to("Tajikistan", "TJ"), TuplesKt.to("Tanzania", "TZ"), TuplesKt.to("Thailand", "TH"), TuplesKt.to("Timor-Leste", "TL"), TuplesKt.to("Tonga", "TO"), TuplesKt.to("Trinidad & Tobago", "TT"), TuplesKt.to("Tunisia", "TN"), TuplesKt.to("Turkey", "TR"), TuplesKt.to("Turkmenistan", "TM"), TuplesKt.to("Turks And Caicos Islands", "TC"), TuplesKt.to("Tuvalu", "TV"), TuplesKt.to("Virgin Islands US", "VI"), TuplesKt.to("Uganda", "UG"), TuplesKt.to("Ukraine", "UA"), TuplesKt.to("United Arab Emirates", "AE"), TuplesKt.to("United Kingdom", "GB"), TuplesKt.to("USA", "US"), TuplesKt.to("Uruguay", "UY"), TuplesKt.to("Uzbekistan", "UZ"), TuplesKt.to("Vanuatu", "VU"), TuplesKt.to("Venezuela", "VE"), TuplesKt.to("Vietnam", "VN"), TuplesKt.to("Yemen", "YE"), TuplesKt.to("Zambia", "ZM"), TuplesKt.to("Zimbabwe", "ZW"));
        // Listed with Alaska before Alabama and Iowa before Idaho, and iteration yields this same
        // order, not an alphabetical order by name.
        usStateCodes = MapsKt.mapOf(TuplesKt.to("Alaska", "AK"), TuplesKt.to("Alabama", "AL"), TuplesKt.to("Arkansas", "AR"), TuplesKt.to("Arizona", "AZ"), TuplesKt.to("California", "CA"), TuplesKt.to("Colorado", "CO"), TuplesKt.to("Connecticut", "CT"), TuplesKt.to("District of Columbia", "DC"), TuplesKt.to("Delaware", "DE"), TuplesKt.to("Florida", "FL"), TuplesKt.to("Georgia", "GA"), TuplesKt.to("Hawaii", "HI"), TuplesKt.to("Iowa", "IA"), TuplesKt.to("Idaho", "ID"), TuplesKt.to("Indiana", "IN"), TuplesKt.to("Illinois", "IL"), TuplesKt.to("Kansas", "KS"), TuplesKt.to("Kentucky", "KY"), TuplesKt.to("Louisiana", "LA"), TuplesKt.to("Maryland", "MD"), TuplesKt.to("Maine", "ME"), TuplesKt.to("Michigan", "MI"), TuplesKt.to("Minnesota", "MN"), TuplesKt.to("Missouri", "MO"), TuplesKt.to("Mississippi", "MS"), TuplesKt.to("Montana", "MT"), TuplesKt.to("Massachusetts", "MA"), TuplesKt.to("North Carolina", "NC"), TuplesKt.to("North Dakota", "ND"), TuplesKt.to("Nebraska", "NE"), TuplesKt.to("New Hampshire", "NH"), TuplesKt.to("New Jersey", "NJ"), TuplesKt.to("New Mexico", "NM"), TuplesKt.to("Nevada", "NV"), TuplesKt.to("New York", "NY"), TuplesKt.to("Ohio", "OH"), TuplesKt.to("Oklahoma", "OK"), TuplesKt.to("Oregon", "OR"), TuplesKt.to("Pennsylvania", "PA"), TuplesKt.to("Rhode Island", "RI"), TuplesKt.to("South Carolina", "SC"), TuplesKt.to("South Dakota", "SD"), TuplesKt.to("Texas", "TX"), TuplesKt.to("Tennessee", "TN"), TuplesKt.to("Utah", "UT"), TuplesKt.to("Virginia", "VA"), TuplesKt.to("Vermont", "VT"), TuplesKt.to("Washington", "WA"), TuplesKt.to("Wisconsin", "WI"), TuplesKt.to("West Virginia", "WV"), TuplesKt.to("Wyoming", "WY"));
        canadianProvinceCodes = MapsKt.mapOf(TuplesKt.to("Alberta", "AB"), TuplesKt.to("British Columbia", "BC"), TuplesKt.to("Manitoba", "MB"), TuplesKt.to("New Brunswick", "NB"), TuplesKt.to("Newfoundland and Labrador", "NL"), TuplesKt.to("Northwest Territories", "NT"), TuplesKt.to("Nova Scotia", "NS"), TuplesKt.to("Nunavut", "NU"), TuplesKt.to("Ontario", "ON"), TuplesKt.to("Prince Edward Island", "PE"), TuplesKt.to("Quebec", "QC"), TuplesKt.to("Saskatchewan", "SK"), TuplesKt.to("Yukon", "YT"));
        northAmericaCountryCodes = MapsKt.mapOf(TuplesKt.to("USA", "US"), TuplesKt.to("CANADA", "CA"));
        industryCodes = MapsKt.mapOf(TuplesKt.to("Energy", "ENERGY"), TuplesKt.to("Education", "EDUCATION"), TuplesKt.to("Finance", "FINANCE"), TuplesKt.to("Healthcare", "HEALTHCARE"), TuplesKt.to("IT Services", "IT_SERVICES"), TuplesKt.to("Shared Workspaces", "SHARED_WORKSPACES"), TuplesKt.to("Technology", "TECHNOLOGY"), TuplesKt.to("Other", "OTHER"));
        languageCodes = MapsKt.mapOf(TuplesKt.to("English", "en"), TuplesKt.to("German", "de"));
        currencyCodes = MapsKt.mapOf(TuplesKt.to("United States Dollar", "USD"), TuplesKt.to("Euro", "EUR"));
        partnerTypeCodes = MapsKt.mapOf(TuplesKt.to("Partner", "partner"), TuplesKt.to("Azure Marketplace", "azuremarketplace"));
        STABILITY = 8;
    }

    /**
     * Private, so INSTANCE stays the only object; there are no instance fields to set.
     */
    private AuthenticationLookups() {
    }

    /**
     * Returns the shared static map itself: the same object on every call and the same one as the
     * public field.
     */
    @NotNull
    public final Map<String, String> getCountryCodes() {
        return countryCodes;
    }

    /**
     * Looks up by name: get("Euro") gives "EUR", while get("EUR") gives null because codes are
     * values, not keys.
     */
    @NotNull
    public final Map<String, String> getCurrencyCodes() {
        return currencyCodes;
    }

    @NotNull
    public final Map<String, String> getIndustryCodes() {
        return industryCodes;
    }

    @NotNull
    public final Map<String, String> getLanguageCodes() {
        return languageCodes;
    }

    @NotNull
    public final Map<String, String> getPartnerTypeCodes() {
        return partnerTypeCodes;
    }

    @NotNull
    public final Map<String, String> getNorthAmericaCountryCodes() {
        // Returns the two-entry table whose Canada key is upper case, unlike the one returned by
        // getCountryCodes.
        return northAmericaCountryCodes;
    }

    @NotNull
    public final Map<String, String> getCanadianProvinceCodes() {
        // Keys are full names in mixed case: get("Quebec") gives "QC", but get("QUEBEC") gives
        // null.
        return canadianProvinceCodes;
    }

    @NotNull
    public final Map<String, String> getUsStateCodes() {
        return usStateCodes;
    }
}
