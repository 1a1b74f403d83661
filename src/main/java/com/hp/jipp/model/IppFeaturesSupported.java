/*
 * String constants for the keyword values of the IPP ipp-features-supported attribute, one per
 * feature, so callers can compare or build attribute values without retyping the hyphenated
 * keywords.
 */
package com.hp.jipp.model;

/**
 * Keyword values for ipp-features-supported.
 */
public class IppFeaturesSupported {
  /**
   * Field names are camelCase forms of the keywords; the string value is what the code matches
   * against.
   */
  public static final String systemObject = "system-object";

  public static final String infrastructurePrinter = "infrastructure-printer";

  /**
   * No features supported
   */
  public static final String none = "none";

  /**
   * Shares its leading text with ippEverywhere, so match whole strings rather than prefixes.
   */
  public static final String ippEverywhereServer = "ipp-everywhere-server";

  public static final String ippEverywhere = "ipp-everywhere";

  public static final String jobRelease = "job-release";

  public static final String jobSave = "job-save";

  public static final String jobStorage = "job-storage";

  public static final String pageOverrides = "page-overrides";

  public static final String scan = "scan";

  public static final String faxout = "faxout";

  public static final String documentObject = "document-object";

  public static final String resourceObject = "resource-object";

  public static final String subscriptionObject = "subscription-object";

  public static final String iccColorMatching = "icc-color-matching";

  public static final String ipp3d = "ipp-3d";

  public static final String proofPrint = "proof-print";

  public static final String proofAndSuspend = "proof-and-suspend";

  public static final String printPolicy = "print-policy";
}
