package com.hp.jipp.model;

/**
 * Keyword values for job-password-encryption.
 */
public class JobPasswordEncryption {
  /**
   * The keywords mix separators: a hyphen after the family name and an underscore before the
   * truncated length, as in "sha2-512_224". Field names use underscores throughout, so a keyword
   * cannot be rebuilt from its field name.
   */
  public static final String none = "none";

  /**
   * The "SHA2-224" message-digest algorithm defined in [FIPS180-4] and [NIST 800-107].
   */
  public static final String sha2_224 = "sha2-224";

  /**
   * The "SHA2-256" message-digest algorithm defined in [FIPS180-4] and [NIST 800-107].
   */
  public static final String sha2_256 = "sha2-256";

  /**
   * The "SHA2-384" message-digest algorithm defined in [FIPS180-4] and [NIST 800-107].
   */
  public static final String sha2_384 = "sha2-384";

  /**
   * The "SHA2-512" message-digest algorithm defined in [FIPS180-4] and [NIST 800-107].
   */
  public static final String sha2_512 = "sha2-512";

  /**
   * The "SHA2-512/224" message-digest algorithm defined in [FIPS180-4] and [NIST 800-107].
   */
  public static final String sha2_512_224 = "sha2-512_224";

  /**
   * The "SHA2-512/256" message-digest algorithm defined in [FIPS180-4] and [NIST 800-107].
   */
  public static final String sha2_512_256 = "sha2-512_256";

  /**
   * SHA3-224 as defined in [FIPS202].
   */
  public static final String sha3_224 = "sha3-224";

  /**
   * SHA3-256 as defined in [FIPS202].
   */
  public static final String sha3_256 = "sha3-256";

  /**
   * SHA3-384 as defined in [FIPS202].
   */
  public static final String sha3_384 = "sha3-384";

  /**
   * SHA3-512 as defined in [FIPS202].
   */
  public static final String sha3_512 = "sha3-512";

  /**
   * SHA3-512/224 as defined in [FIPS202].
   */
  public static final String sha3_512_224 = "sha3-512_224";

  /**
   * SHA3-512/256 as defined in [FIPS202].
   */
  public static final String sha3_512_256 = "sha3-512_256";

  /**
   * SHAKE128 extendable-output function.
   */
  public static final String shake128 = "shake-128";

  /**
   * SHAKE256 extendable-output function.
   */
  public static final String shake256 = "shake-256";

  /**
   * As with shake128 and shake256, the field name drops the hyphen that the keyword "shake-512"
   * contains.
   */
  public static final String shake512 = "shake-512";
}
