/*
 * Single entry point through which MainActivity receives its injected dependencies.
 */
package com.dalnotro.currencyexchange.main;

import com.dalnotro.currencyexchange.main.view.MainActivity;

public interface MainInjector {
  void inject(MainActivity mainActivity);
}
