/*
 * Declares the single hook through which a MainActivity instance receives its injected members.
 */
package com.example.printeasy.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
