/*
 * Holds a fixed set of string fragments as public instance fields, plus three methods that join
 * some of them in a set order. There are 26 event-style strings in a first set and 26 more in a
 * second set, along with the lowercase letters, a colon, a slash, the ten digits and a capital A.
 * AppConfig creates a fresh instance and reads these fields one at a time to assemble its API URL
 * and numeric code. Changing any letter, digit or separator value therefore silently changes what
 * AppConfig produces. Every field is public and non-final, so a caller can also change a value on
 * its own instance before building.
 */
package com.jalroza.myhdiptv;

/**
 * Utility class containing alphabet string constants
 */
public class AlphabetStrings {
    // Key event strings, first set
    public String lowerEventA = "action=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    /**
     * Each string in this set after A begins with its own lowercase letter and is then followed by
     * shared event-style text. The A entry has no leading letter.
     */
    public String lowerEventB = "baction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x102";
    /**
     * Besides the leading letter, the only part that varies across the set is the trailing source
     * value. B, C and E carry distinct values; every other entry ends the same way as A.
     */
    public String lowerEventC = "caction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x103";
    public String lowerEventD = "daction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    /**
     * Like B and C, this entry has its own source value; the rest of the event text matches the
     * other entries.
     */
    public String lowerEventE = "eaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x104";
    public String lowerEventF = "faction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventG = "gaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventH = "haction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventI = "iaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventJ = "jaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventK = "kaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventL = "laction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventM = "maction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventN = "naction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventO = "oaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventP = "paction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventQ = "qaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventR = "raction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventS = "saction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventT = "taction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventU = "uaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventV = "vaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventW = "waction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventX = "xaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventY = "yaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String lowerEventZ = "zaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";

    // Key event strings, second set
    public String upperEventA = "action=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    /**
     * The second set repeats the first set value for value. buildUpperEvent() and
     * buildLowerEvent() therefore return the same text unless a field is reassigned first.
     */
    public String upperEventB = "baction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x102";
    public String upperEventC = "caction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x103";
    public String upperEventD = "daction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventE = "eaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x104";
    public String upperEventF = "faction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventG = "gaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventH = "haction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventI = "iaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventJ = "jaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventK = "kaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventL = "laction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventM = "maction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventN = "naction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventO = "oaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventP = "paction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventQ = "qaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventR = "raction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventS = "saction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventT = "taction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventU = "uaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventV = "vaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventW = "waction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventX = "xaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    public String upperEventY = "yaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";
    /**
     * The last entry of the second set; buildUpperEvent() appends it at the end, after the Y
     * entry.
     */
    public String upperEventZ = "zaction=ACTION_UP, keyCode=KEYCODE_BACK, scanCode=0, metaState=0, flags=0x68, repeatCount=0, eventTime=700435, downTime=700430, deviceId=-1, source=0x101";

    // Separators and lowercase letters
    public String colon = ":";
    /**
     * AppConfig.buildApiUrl() reads several of these single-letter fields directly, so a change
     * here also changes the URL it stores.
     */
    public String alphabetLowerA = "a";
    public String alphabetLowerB = "b";
    public String alphabetLowerC = "c";
    public String alphabetLowerD = "d";
    public String alphabetLowerE = "e";
    public String alphabetLowerF = "f";
    public String alphabetLowerG = "g";
    public String alphabetLowerH = "h";
    public String alphabetLowerI = "i";
    public String alphabetLowerJ = "j";
    public String alphabetLowerK = "k";
    public String alphabetLowerL = "l";
    public String alphabetLowerM = "m";
    public String alphabetLowerN = "n";
    public String alphabetLowerO = "o";
    public String alphabetLowerP = "p";
    public String alphabetLowerQ = "q";
    public String alphabetLowerR = "r";
    public String alphabetLowerS = "s";
    public String alphabetLowerT = "t";
    public String alphabetLowerU = "u";
    public String alphabetLowerV = "v";
    public String alphabetLowerW = "w";
    public String alphabetLowerX = "x";
    public String alphabetLowerY = "y";
    public String alphabetLowerZ = "z";
    /**
     * Read by AppConfig.buildApiUrl() as a path separator, together with colon above.
     */
    public String slash = "/";

    // Numeric digits
    public String digitZero = "0";
    /**
     * AppConfig.getNumericCode() joins seven of these digits. With the values here it returns
     * "6598412", built as six, five, nine, eight, four, one and two.
     */
    public String digitOne = "1";
    public String digitTwo = "2";
    public String digitThree = "3";
    public String digitFour = "4";
    public String digitFive = "5";
    public String digitSix = "6";
    public String digitSeven = "7";
    public String digitEight = "8";
    public String digitNine = "9";

    // Uppercase alphabet character
    public String alphabetUpperA = "A";

    /**
     * Builds the complete lowercase alphabet string.
     * @return Concatenated string of all lowercase letters
     */
    public String buildLowerAlphabet() {
        // Starts from an empty string and appends the 26 letter fields from A to Z. With the
        // default values the result is "abcdefghijklmnopqrstuvwxyz", 26 characters long.
        String result = "";
        // Any reassigned letter field shows up at its own position. A null field is appended as
        // the text "null" rather than causing an exception.
        result += this.alphabetLowerA;
        result += this.alphabetLowerB;
        result += this.alphabetLowerC;
        result += this.alphabetLowerD;
        result += this.alphabetLowerE;
        result += this.alphabetLowerF;
        result += this.alphabetLowerG;
        result += this.alphabetLowerH;
        result += this.alphabetLowerI;
        result += this.alphabetLowerJ;
        result += this.alphabetLowerK;
        result += this.alphabetLowerL;
        result += this.alphabetLowerM;
        result += this.alphabetLowerN;
        result += this.alphabetLowerO;
        result += this.alphabetLowerP;
        result += this.alphabetLowerQ;
        result += this.alphabetLowerR;
        result += this.alphabetLowerS;
        result += this.alphabetLowerT;
        result += this.alphabetLowerU;
        result += this.alphabetLowerV;
        result += this.alphabetLowerW;
        result += this.alphabetLowerX;
        result += this.alphabetLowerY;
        // Z comes last because the letters are appended strictly in field order from A.
        result += this.alphabetLowerZ;
        // Builds a new string on every call, so nothing is cached between calls.
        return result;
    }

    /**
     * Builds the concatenation of the first set of key event strings.
     * @return Concatenated string of the first set
     */
    public String buildLowerEvent() {
        // Appends the 26 first-set strings from A to Z, one after another, with no separator
        // between them.
        String result = "";
        // The A entry has no leading letter, so the result begins with the shared event text
        // itself.
        result += this.lowerEventA;
        // From B onward, each entry's leading letter directly follows the end of the previous
        // entry's text.
        result += this.lowerEventB;
        result += this.lowerEventC;
        result += this.lowerEventD;
        result += this.lowerEventE;
        result += this.lowerEventF;
        result += this.lowerEventG;
        result += this.lowerEventH;
        result += this.lowerEventI;
        result += this.lowerEventJ;
        result += this.lowerEventK;
        result += this.lowerEventL;
        result += this.lowerEventM;
        result += this.lowerEventN;
        result += this.lowerEventO;
        result += this.lowerEventP;
        result += this.lowerEventQ;
        result += this.lowerEventR;
        result += this.lowerEventS;
        result += this.lowerEventT;
        result += this.lowerEventU;
        result += this.lowerEventV;
        result += this.lowerEventW;
        result += this.lowerEventX;
        result += this.lowerEventY;
        // The Y and Z entries are appended last, completing the strict A-to-Z order.
        result += this.lowerEventZ;
        // The length is the sum of all 26 field lengths. A null field adds the four characters
        // "null" instead of throwing.
        return result;
    }

    /**
     * Builds the concatenation of the second set of key event strings.
     * @return Concatenated string of the second set
     */
    public String buildUpperEvent() {
        // Same joining as buildLowerEvent(), but over the second-set fields. With unchanged values
        // the two methods return identical strings.
        String result = "";
        // The second set has its own fields, so reassigning one first-set field does not affect
        // this method's result.
        result += this.upperEventA;
        result += this.upperEventB;
        result += this.upperEventC;
        result += this.upperEventD;
        result += this.upperEventE;
        result += this.upperEventF;
        result += this.upperEventG;
        result += this.upperEventH;
        result += this.upperEventI;
        result += this.upperEventJ;
        result += this.upperEventK;
        result += this.upperEventL;
        result += this.upperEventM;
        result += this.upperEventN;
        result += this.upperEventO;
        result += this.upperEventP;
        result += this.upperEventQ;
        result += this.upperEventR;
        result += this.upperEventS;
        result += this.upperEventT;
        result += this.upperEventU;
        result += this.upperEventV;
        result += this.upperEventW;
        result += this.upperEventX;
        result += this.upperEventY;
        // The last second-set entry, which closes the joined string.
        result += this.upperEventZ;
        // Returns a new string every call; the fields themselves are left as they are.
        return result;
    }
}
