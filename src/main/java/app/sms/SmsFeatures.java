/*
 * Holds three named feature descriptors, each with a long value, plus an array of all three in a
 * fixed order for the service client.
 */
package app.sms;

public final class SmsFeatures {
    public static final x2.d_2 autofillFeature = new x2.d_2("sms_code_autofill", 2L);
    public static final x2.d_2[] features;
    public static final x2.d_2 retrieveFeature = new x2.d_2("sms_retrieve", 1L);
    public static final x2.d_2 consentFeature = new x2.d_2("user_consent", 3L);

    static {
        // Must stay after the three field initializers. Static initializers run in source order,
        // so moving this block above them would store nulls.
        x2.d_2[] featureArray = new x2.d_2[3];
        featureArray[0] = autofillFeature;
        featureArray[1] = retrieveFeature;
        featureArray[2] = consentFeature;
        features = featureArray;
    }
}
