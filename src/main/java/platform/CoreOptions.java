package platform;

/** The identifiers an app is set up with: its application id and, when it has one, its sender id. */
public final class CoreOptions {
    public final String applicationId;
    public final String senderId;

    public CoreOptions(String applicationId, String senderId) {
        this.applicationId = applicationId;
        this.senderId = senderId;
    }
}
