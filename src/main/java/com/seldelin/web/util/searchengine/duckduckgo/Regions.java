/*
 * Maps a Locale to one of a fixed set of region codes. It lower-cases country and language,
 * renames those whose codes differ from the locale's, joins them as country-language and checks
 * the result against the set.
 */
package com.seldelin.web.util.searchengine.duckduckgo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * DuckDuckGo's region codes (the form field "kl", "country-language"). A locale without a known
 * region gets "wt-wt" (no region).
 */
public final class Regions {
    private static final Set<String> CODES = new HashSet<>(Arrays.asList(
            "ar-es", "at-de", "au-en", "be-fr", "be-nl", "bg-bg", "br-pt", "ca-en", "ca-fr", "ch-de",
            "ch-fr", "ch-it", "cl-es", "cn-zh", "co-es", "cz-cs", "de-de", "dk-da", "ee-et", "es-ca",
            "es-es", "fi-fi", "fr-fr", "gr-el", "hk-tzh", "hr-hr", "hu-hu", "id-en", "id-id", "ie-en",
            "il-he", "in-en", "it-it", "jp-jp", "kr-kr", "lt-lt", "lv-lv", "mx-es", "my-en", "my-ms",
            "nl-nl", "no-no", "nz-en", "pe-es", "ph-en", "ph-tl", "pl-pl", "pt-pt", "ro-ro", "ru-ru",
            "se-sv", "sg-en", "sk-sk", "sl-sl", "th-th", "tr-tr", "tw-tzh", "ua-uk", "ue-es", "uk-en",
            "us-en", "ve-es", "vn-vi", "xa-ar", "xa-en", "za-en"));

    /**
     * Example: Spanish in the US gives "ue-es" and English in GB gives "uk-en". French in the US
     * gives "us-fr", which is not in the set, so "wt-wt" is returned. A locale without a country
     * yields something like "-en" and falls back the same way.
     */
    public String getLocalStringFor(Locale locale) {
        String country = locale.getCountry().toLowerCase(Locale.ROOT);
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        switch (country) {
            case "gb": country = "uk"; break;
            case "si": country = "sl"; break;
            // Only Spanish gets a separate US region; every other language keeps "us".
            case "us": if (language.equals("es")) country = "ue"; break;
            case "sa": case "ae": case "eg": country = "xa"; break;
        }
        // Runs after the country renames. Chinese in CN keeps "zh"; with any other country it
        // becomes "tzh", as in "tw-tzh".
        switch (language) {
            case "ja": language = "jp"; break;
            case "ko": language = "kr"; break;
            case "nb": case "nn": language = "no"; break;
            case "iw": language = "he"; break;
            case "in": language = "id"; break;
            case "fil": language = "tl"; break;
            case "zh": if (!country.equals("cn")) language = "tzh"; break;
        }
        String code = country + "-" + language;
        return CODES.contains(code) ? code : "wt-wt";
    }
}
