/*
 * Holds the same class-name key string as the ViewModel binding, here for KeyModule's flag entry,
 * plus a field of that type.
 */
package com.example.printeasy.ui.screens.addprinter;

public final class AddPrinterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.printeasy.ui.screens.addprinter.AddPrinterViewModel";

  static AddPrinterViewModel keepFieldType;
}
