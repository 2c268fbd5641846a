/*
 * Immutable record of one installation: its id, registration status, auth and refresh tokens,
 * token lifetime and creation time in seconds, and an error text. toBuilder copies the full state
 * into an EntryBuilder, and equals, hashCode and toString all cover the same seven fields. Loading
 * the class also builds an entry through EntryBuilder with ATTEMPT_MIGRATION status and zero
 * times.
 */
package core.installation;

import builders.EntryBuilder;

public final class PersistedInstallationEntry {
  public static final int ZERO;
  public final String firebaseInstallationId;
  public final RegistrationStatus registrationStatus;
  public final String authToken;
  public final String refreshToken;
  public final long expiresInSecs;
  public final long tokenCreationEpochInSecs;
  public final String fisError;

  static {
    ZERO = 0;
    EntryBuilder builder = new EntryBuilder(10);
    builder.tokenCreationEpochInSecs = 0L;
    builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
    builder.expiresInSecs = 0L;
    builder.build();
  }

  public PersistedInstallationEntry(String firebaseInstallationId, RegistrationStatus registrationStatus,
      String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs,
      String fisError) {
    this.firebaseInstallationId = firebaseInstallationId;
    this.registrationStatus = registrationStatus;
    this.authToken = authToken;
    this.refreshToken = refreshToken;
    this.expiresInSecs = expiresInSecs;
    this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    this.fisError = fisError;
  }

  public final EntryBuilder toBuilder() {
    // Uses the no-argument EntryBuilder and copies every field, so the builder starts from this
    // entry's complete state.
    EntryBuilder builder = new EntryBuilder();
    builder.firebaseInstallationId = firebaseInstallationId;
    builder.registrationStatus = registrationStatus;
    builder.authToken = authToken;
    builder.refreshToken = refreshToken;
    builder.expiresInSecs = expiresInSecs;
    builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    builder.fisError = fisError;
    return builder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // registrationStatus is compared without a null check, here and in hashCode, so it must not be
    // null; the other references may be null and then match only null.
    if (o instanceof PersistedInstallationEntry) {
      PersistedInstallationEntry other = (PersistedInstallationEntry) o;
      return (firebaseInstallationId == null
              ? other.firebaseInstallationId == null
              : firebaseInstallationId.equals(other.firebaseInstallationId))
          && registrationStatus.equals(other.registrationStatus)
          && (authToken == null ? other.authToken == null : authToken.equals(other.authToken))
          && (refreshToken == null ? other.refreshToken == null : refreshToken.equals(other.refreshToken))
          && expiresInSecs == other.expiresInSecs
          && tokenCreationEpochInSecs == other.tokenCreationEpochInSecs
          && (fisError == null ? other.fisError == null : fisError.equals(other.fisError));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // For each field in order, multiply by 1000003 and XOR in its hash, null counting as 0; int
    // overflow simply wraps. A long is folded by XORing its high and low halves, e.g. 3600 stays
    // 3600 because its high half is 0.
    int h = 1;
    h *= 1000003;
    h ^= firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode();
    h *= 1000003;
    h ^= registrationStatus.hashCode();
    h *= 1000003;
    h ^= authToken == null ? 0 : authToken.hashCode();
    h *= 1000003;
    h ^= refreshToken == null ? 0 : refreshToken.hashCode();
    h *= 1000003;
    h ^= (int) (expiresInSecs ^ (expiresInSecs >>> 32));
    h *= 1000003;
    h ^= (int) (tokenCreationEpochInSecs ^ (tokenCreationEpochInSecs >>> 32));
    h *= 1000003;
    h ^= fisError == null ? 0 : fisError.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    // Prints all seven fields in declaration order, tokens included.
    return new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=")
        .append(firebaseInstallationId)
        .append(", registrationStatus=").append(registrationStatus)
        .append(", authToken=").append(authToken)
        .append(", refreshToken=").append(refreshToken)
        .append(", expiresInSecs=").append(expiresInSecs)
        .append(", tokenCreationEpochInSecs=").append(tokenCreationEpochInSecs)
        .append(", fisError=").append(fisError)
        .append("}").toString();
  }
}
