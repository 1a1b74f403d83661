package com.hp.jipp.model;

/**
 * Keyword values for job-storage-disposition-supported.
 */
public class JobStorageDispositionSupported {
  /**
   * Field names are camelCase forms of the keywords, for example printAndStore for
   * "print-and-store".
   */
  public static final String none = "none";

  /**
   * Job is printed and stored
   */
  public static final String printAndStore = "print-and-store";

  /**
   * Job is only stored
   */
  public static final String storeOnly = "store-only";
}
