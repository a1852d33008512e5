/*
 * Keeps a static list of 23 language codes, each paired with its display name in that language.
 * Callers can look an entry up by code or take the list as an array in the same order.
 */
package net.bravalin.tv.guide.indonesia.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bravalin.tv.guide.indonesia.api.data.entities.Language;

public class LanguageData {
    public static List<Language> allLanguage = new ArrayList<>(Arrays.asList(
            new Language("ar", "عربى"),
            new Language("cs", "čeština"),
            new Language("zh", "中文"),
            new Language("de", "Deutsche"),
            new Language("en", "English"),
            new Language("es", "Español"),
            new Language("fil", "Filipino"),
            new Language("fi", "Suomalainen"),
            new Language("fr", "Français"),
            new Language("el", "Ελληνικά"),
            new Language("id", "Bahasa Indonesia"),
            new Language("it", "Italiano"),
            new Language("ja", "日本語"),
            new Language("ms", "Bahasa Melayu"),
            new Language("nl", "Nederlands"),
            new Language("pl", "Polskie"),
            new Language("pt", "Português"),
            new Language("ru", "Русский"),
            new Language("sv", "Svenska"),
            new Language("th", "ไทย"),
            new Language("tr", "Turkçe"),
            new Language("uk", "Україна"),
            new Language("vi", "Việt Nam")
    ));

    /**
     * Walks the list in order and returns the first entry whose code equals the argument exactly.
     * Matching is case-sensitive, so "EN" or an unlisted code such as "ko" returns null, and
     * callers must handle that. A null argument also ends in null, because String.equals(null) is
     * false.
     */
    public static Language getLanguageFromCode(String code) {
        for (Language language : allLanguage) {
            if (language.getCode().equals(code)) {
                return language;
            }
        }
        return null;
    }

    /**
     * Builds a new array of the same Language references, index for index with allLanguage, for
     * APIs that need an array.
     */
    public static Language[] allLanguagesArray() {
        Language[] allLanguageArray = new Language[allLanguage.size()];

        for (int i = 0; i < allLanguage.size(); i++){
            allLanguageArray[i] = allLanguage.get(i);
        }

        return allLanguageArray;
    }
}
