/*
 * Assembles an API URL, a file extension and a numeric code from single-character fields, some
 * held here and some in AlphabetStrings. buildApiUrl() is the only method that changes state: it
 * replaces apiUrl with a value joined from those letters. getApiUrl(), logAlphabetVariants() and
 * logBuildInfo() all call it first, so apiUrl holds the built value once any of them has run.
 * Other code then reads the result, and several methods write their intermediate values to the
 * Android log.
 */
package com.jalroza.myhdiptv;

import android.util.Log;

/**
 * Application configuration class containing obfuscated app identifiers
 */
public class AppConfig {
    // URL construction letters
    public String urlLetterT1 = "t";
    /**
     * Holds only its initializer until buildApiUrl() runs; every build then replaces it with the
     * assembled value.
     */
    public String apiUrl = "https://www.tv-portal.example";
    public String urlLetterH1 = "h";
    public String playStoreUrl = "https://www.play.google.com/?id=com.example.app";
    public String urlLetterP = "p";
    public String urlLetterH2 = "h";
    public String urlLetterT2 = "t";

    // Key letters for identifier building
    public String keyLetterA = "A";
    public String keyLetterP = "P";
    public String keyLetterK = "K";
    public String keyLetterV = "V";
    public String keyLetterM = "M";
    public String keyLetterH = "H";
    public String keyLetterD = "D";
    public String keyLetterI = "I";
    public String keyLetterB = "B";
    public String keyLetterS = "S";

    // Separators
    public String dotSeparator = ".";

    // Application identifiers
    public String appFolderName = "TvApp-APK";
    public String versionDigit = "1";

    /**
     * Assembles the API URL letter by letter and stores it in apiUrl
     */
    public void buildApiUrl() {
        // A new instance carries the default field values, so the build does not depend on any
        // earlier changes made to another AlphabetStrings object.
        AlphabetStrings alpha = new AlphabetStrings();

        // The URL is joined in one expression, in order, from AlphabetStrings letters and digits,
        // this class's key letter fields and dotSeparator, plus one literal dot. Reordering or
        // editing any of those fields changes the URL.
        this.apiUrl = alpha.alphabetLowerH + alpha.alphabetLowerT + alpha.alphabetLowerT + alpha.alphabetLowerP
                + alpha.colon + alpha.slash + alpha.slash
                + alpha.alphabetLowerA + alpha.alphabetLowerP + alpha.alphabetLowerK + alpha.alphabetLowerI + alpha.alphabetLowerP + alpha.alphabetLowerT + alpha.alphabetLowerV
                + "." + alpha.alphabetLowerO + alpha.alphabetLowerN + alpha.alphabetLowerL + alpha.alphabetLowerI + alpha.alphabetLowerN + alpha.alphabetLowerE + alpha.slash
                + alpha.alphabetLowerI + alpha.alphabetLowerP + alpha.alphabetLowerT + alpha.alphabetLowerV + alpha.alphabetLowerK + alpha.alphabetLowerN + alpha.digitNine + alpha.digitFive + alpha.digitEight + alpha.digitFive + alpha.slash
                + keyLetterV + alpha.digitSix + keyLetterA + keyLetterP + keyLetterK + alpha.slash + keyLetterM + alpha.alphabetLowerY + keyLetterH + keyLetterD + dotSeparator + alpha.alphabetLowerP + alpha.alphabetLowerH + alpha.alphabetLowerP;
    }

    /**
     * Logs the joined lowercase alphabet under tag "maa" and always returns an empty string, not
     * the alphabet itself.
     */
    public String logAlphabet() {
        AlphabetStrings alpha = new AlphabetStrings();
        Log.i("maa", " " + alpha.buildLowerAlphabet());
        return "";
    }

    /**
     * Rebuilds apiUrl on every call rather than caching it, then logs it under tag "API_URL"
     * before returning it.
     */
    public String getApiUrl() {
        new AlphabetStrings();
        buildApiUrl();
        Log.i("API_URL", apiUrl);
        return apiUrl;
    }

    /**
     * Logs both joined event sets, then rebuilds apiUrl as a side effect; the return value is
     * always empty.
     */
    public String logAlphabetVariants() {
        // Debug alphabet strings variants
        AlphabetStrings alpha = new AlphabetStrings();
        String lower = alpha.buildLowerEvent();
        String upper = alpha.buildUpperEvent();
        Log.i("maa", lower);
        Log.i("maa2", upper);
        buildApiUrl();
        return "";
    }

    /**
     * Rebuilds apiUrl, then logs the build tag and the file extension under tag "maa2"; it returns
     * an empty string.
     */
    public String logBuildInfo() {
        buildApiUrl();
        Log.i("maa2", getBuildTag());
        Log.i("maa2", getFileExtension());
        return "";
    }

    public String getBuildTag() {
        return "V4APK";
    }

    /**
     * The result depends on the urlLetterP and urlLetterH2 fields, so editing either one changes
     * the extension.
     */
    public String getFileExtension() {
        // ".php" built from the letter fields
        return dotSeparator + urlLetterP + urlLetterH2 + urlLetterP;
    }

    /**
     * Returns the versionDigit field unchanged, which is "1" by default.
     */
    public String getVersionNumber() {
        return versionDigit;
    }

    /**
     * Uses a fresh AlphabetStrings, so the result is always the seven default digits joined in
     * this order.
     */
    public String getNumericCode() {
        // Returns numeric sequence from AlphabetStrings digits
        AlphabetStrings alpha = new AlphabetStrings();
        return alpha.digitSix + alpha.digitFive + alpha.digitNine + alpha.digitEight + alpha.digitFour + alpha.digitOne + alpha.digitTwo;
    }
}
