package config;

/**
 * The logging switch OmidLogger reads. Off unless the app or a caller turns it on.
 */
public final class LogConfig {
    public static boolean loggingEnabled;
}
