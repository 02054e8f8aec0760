/*
 * Defines gender value strings in upper case, read through instance getters on INSTANCE.
 */
package app.constants;

// 性别value
public final class GenderValues {

    public static final GenderValues INSTANCE = new GenderValues();

    // 女性
    private static final String FEMALE_GENDER = "FEMALE";

    // 男性
    private static final String MALE_GENDER = "MALE";

    private GenderValues() {
    }

    /**
     * Upper-case "FEMALE" differs from the lower-case words in GenderWords, so the two sets never
     * compare equal.
     */
    public final String getFemaleGender() {
        return FEMALE_GENDER;
    }

    public final String getMaleGender() {
        return MALE_GENDER;
    }
}
