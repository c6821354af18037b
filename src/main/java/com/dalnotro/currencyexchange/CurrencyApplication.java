/*
 * Creates the shared AppComponent in onCreate after the framework's own setup, so getComponent
 * returns null until onCreate has run.
 */
package com.dalnotro.currencyexchange;

import android.app.Application;

/**
 * The manifest's application class. It creates the one AppComponent that every screen takes its
 * providers from.
 */
public final class CurrencyApplication extends Application {
  private AppComponent component;

  @Override
  public void onCreate() {
    super.onCreate();
    component = new AppComponent(this);
  }

  public AppComponent getComponent() {
    return component;
  }
}
