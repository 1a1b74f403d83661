/*
 * Holds the fully qualified name of PrinterListViewModel for the lazy class key of the binds map
 * entry.
 */
package com.example.printeasy.ui.screens.printerlist;

public final class PrinterListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PrinterListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.printeasy.ui.screens.printerlist.PrinterListViewModel";
}
