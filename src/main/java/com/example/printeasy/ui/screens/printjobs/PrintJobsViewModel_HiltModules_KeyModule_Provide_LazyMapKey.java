/*
 * Holds the fully qualified name of PrintJobsViewModel for the lazy class key of the KeyModule map
 * entry.
 */
package com.example.printeasy.ui.screens.printjobs;

public final class PrintJobsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PrintJobsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.printeasy.ui.screens.printjobs.PrintJobsViewModel";
}
