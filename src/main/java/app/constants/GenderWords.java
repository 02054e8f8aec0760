/*
 * Provides lower-case gender words through INSTANCE. "girl" equals the girl tag string in
 * UserTags.
 */
package app.constants;

public final class GenderWords {

    public static final GenderWords INSTANCE = new GenderWords();

    // girl
    private static final String GIRL_WORD = "girl";

    // boy
    private static final String BOY_WORD = "boy";

    private GenderWords() {
    }

    public final String getBoyWord() {
        return BOY_WORD;
    }

    public final String getGirlWord() {
        return GIRL_WORD;
    }
}
