/*
 * Builds the app's two data providers once, from a Context. A Retrofit client pointed at the
 * configured rates server is wrapped in RetrofitNetworkProvider, and a Room database file is
 * wrapped in LocalCurrencyRepository. Both are made eagerly in the constructor and handed out by
 * the getters, so every caller shares the same instances.
 */
package com.dalnotro.currencyexchange;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.dalnotro.currencyexchange.data.LocalCurrencyRepository;
import com.dalnotro.currencyexchange.data.RetrofitNetworkProvider;
import com.dalnotro.currencyexchange.persistent.AppDatabase;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the app's single Retrofit and Room database and the two rate providers built on them.
 */
public final class AppComponent {
  private final RetrofitNetworkProvider exchangeRateApiService;
  private final LocalCurrencyRepository currencyDao;

  public AppComponent(Context context) {
    // The rates server's address is a setting; String bodies need the scalars converter and
    // Observable results the RxJava 2 call adapter.
    Retrofit retrofit = new Retrofit.Builder()
      .baseUrl(context.getString(R.string.rates_base_url))
      .addConverterFactory(ScalarsConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build();
    exchangeRateApiService = new RetrofitNetworkProvider(retrofit);
    // The database file name is fixed, so stored rates outlive the process and are found again on
    // the next launch.
    currencyDao = new LocalCurrencyRepository(
      Room.databaseBuilder(context, AppDatabase.class, "currency_exchange.db").build());
  }

  public RetrofitNetworkProvider getExchangeRateApiService() {
    return exchangeRateApiService;
  }

  public LocalCurrencyRepository getCurrencyDao() {
    return currencyDao;
  }
}
