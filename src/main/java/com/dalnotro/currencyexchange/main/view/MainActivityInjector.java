/*
 * Static setters that write the network and database providers straight into MainActivity's
 * fields. Those fields must be visible from this package, and MainComponent calls both setters
 * during injection.
 */
package com.dalnotro.currencyexchange.main.view;

import com.dalnotro.currencyexchange.data.LocalCurrencyRepository;
import com.dalnotro.currencyexchange.data.RetrofitNetworkProvider;

public final class MainActivityInjector {
  public static void injectNetworkProvider(MainActivity instance, RetrofitNetworkProvider provider) {
    instance.networkDataProvider = provider;
  }

  public static void injectDatabaseProvider(MainActivity instance, LocalCurrencyRepository provider) {
    instance.databaseDataProvider = provider;
  }
}
