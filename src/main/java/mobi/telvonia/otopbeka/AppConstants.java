package mobi.telvonia.otopbeka;

/**
 * Beacon guide settings: the majors of the four guide points and how often BeaconLogic picks the
 * nearest beacon.
 */
public class AppConstants {
    public static final String FIRST_MAJOR = "1";
    public static final String SECOND_MAJOR = "2";
    public static final String THIRD_MAJOR = "3";
    public static final String FOURTH_MAJOR = "4";

    /**
     * Milliseconds between two picks.
     */
    public static final long SCAN_PERIOD = 3000L;
}
