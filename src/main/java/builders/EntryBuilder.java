package builders;

import core.installation.PersistedInstallationEntry;
import core.installation.RegistrationStatus;

/**
 * Builder of PersistedInstallationEntry: the same seven fields, set directly or by the setter,
 * then copied into a new entry by build().
 */
public final class EntryBuilder {
    public String firebaseInstallationId;
    public RegistrationStatus registrationStatus;
    public String authToken;
    public String refreshToken;
    public long expiresInSecs;
    public long tokenCreationEpochInSecs;
    public String fisError;

    public EntryBuilder() {
    }

    // The int only picks this constructor; nothing is kept from it.
    public EntryBuilder(int unused) {
    }

    public EntryBuilder setRegistrationStatus(RegistrationStatus registrationStatus) {
        this.registrationStatus = registrationStatus;
        return this;
    }

    public PersistedInstallationEntry build() {
        return new PersistedInstallationEntry(firebaseInstallationId, registrationStatus, authToken,
                refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
    }
}
