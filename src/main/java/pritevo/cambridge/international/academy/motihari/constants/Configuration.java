package pritevo.cambridge.international.academy.motihari.constants;

/**
 * This class provides predefined values to be used for the application
 * database, push messaging etc.
 *
 */
public class Configuration {
    public static final String DATABASE_NAME = "parents_alarm_login";
    public static final int DATABASE_VERSION = 1;
    public static final String GCM_PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
}
