/*
 * Stores AddPrinterViewModel's class name as the ViewModel binding's map key, plus a field of that
 * type.
 */
package com.example.printeasy.ui.screens.addprinter;

public final class AddPrinterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.printeasy.ui.screens.addprinter.AddPrinterViewModel";

  static AddPrinterViewModel keepFieldType;
}
