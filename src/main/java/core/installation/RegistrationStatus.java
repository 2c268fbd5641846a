/*
 * Enumerates the five registration states a persisted installation entry can hold.
 */
package core.installation;

public enum RegistrationStatus {
  ATTEMPT_MIGRATION,
  NOT_GENERATED,
  UNREGISTERED,
  REGISTERED,
  REGISTER_ERROR
}
