/*
 * String constants for job-storage-access-supported keyword values.
 */
package com.hp.jipp.model;

/**
 * Keyword values for job-storage-access-supported.
 */
public class JobStorageAccessSupported {
  public static final String owner = "owner";

  public static final String group = "group";

  /**
   * The leading underscore is needed because public is a Java keyword.
   */
  public static final String _public = "public";
}
