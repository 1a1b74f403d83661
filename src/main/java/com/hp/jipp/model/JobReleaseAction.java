package com.hp.jipp.model;

/**
 * Keyword values for job-release-action.
 */
public class JobReleaseAction {
  /**
   * No release action
   */
  public static final String none = "none";

  /**
   * User must press a button
   */
  public static final String buttonPress = "button-press";

  /**
   * User must supply the job password
   */
  public static final String jobPassword = "job-password";

  /**
   * User must be authorized owner
   */
  public static final String ownerAuthorized = "owner-authorized";
}
