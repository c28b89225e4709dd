package de.cytatra.solitaire;

/**
 * Fixed values the app hands to outside services.
 */
public class AppConstants {

    /**
     * The user id given to the ad network when the device has no advertising id.
     */
    public static final String advertisingId = "no_advertising_id";
}
