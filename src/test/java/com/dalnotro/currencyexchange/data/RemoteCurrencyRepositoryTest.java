/*
 * Fetches rates from the stub server through RemoteCurrencyRepository, built with the same
 * Retrofit setup as AppComponent, and checks the pairs it makes with USD as base. The served rates
 * are rebased. The expected GBP value, 0.85 / 1.08, is GBP per EUR divided by USD per EUR.
 */
package com.dalnotro.currencyexchange.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalnotro.currencyexchange.AppTestCase;
import com.dalnotro.currencyexchange.R;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RemoteCurrencyRepositoryTest extends AppTestCase {

  // One pair per served rate with the base first, the base dropped, unknown codes UNKNOWN.
  @Test
  public void observeByFirstCountryPairsEachRateWithTheBase() {
    Retrofit retrofit = new Retrofit.Builder()
      .baseUrl(context().getString(R.string.rates_base_url))
      .addConverterFactory(ScalarsConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .build();
    List<CountryCurrency> rates = new RemoteCurrencyRepository(retrofit).observeByFirstCountry(Currency.USD).blockingFirst();
    Map<Currency, Double> known = new EnumMap<>(Currency.class);
    int unknown = 0;
    for (CountryCurrency rate : rates) {
      assertEquals(Currency.USD, rate.getFirstCountry());
      if (rate.getSecondCountry() == Currency.UNKNOWN) {
        unknown++;
      } else {
        known.put(rate.getSecondCountry(), rate.getCurrency());
      }
    }
    // The stub serves three codes that map to UNKNOWN and 20 known ones besides USD. GBP is
    // compared with a tolerance because the division may round.
    assertEquals(3, unknown);
    assertEquals(20, known.size());
    assertFalse(known.containsKey(Currency.USD));
    assertEquals(0.85 / 1.08, known.get(Currency.GBP), 1e-12);
  }
}
