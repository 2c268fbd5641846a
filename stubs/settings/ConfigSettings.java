// Stand-in for Firebase Remote Config (FirebaseRemoteConfigSettings): fetch timeout and minimum
// fetch interval, in seconds.
package settings;

public final class ConfigSettings {
    public long fetchTimeoutSeconds;
    public long minimumFetchIntervalSeconds;
}
