/*
 * Runs CurrencyDataModel under Robolectric against an in-memory Room database seeded with one EUR
 * to USD row and a hand-written network provider that counts its calls. Every test except the
 * transformer one builds the model through load(), which touches both LiveData getters, calls
 * loadRates and waits until hasRates is set. The last-request time kept in CacheStore under KEY is
 * seeded before load() and checked afterward, since it decides whether the provider is asked.
 */
package com.dalnotro.currencyexchange.main.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalnotro.currencyexchange.AppTestCase.context;
import static com.dalnotro.currencyexchange.AppTestCase.waitFor;

import android.arch.persistence.room.Room;

import com.dalnotro.currencyexchange.data.CountryCurrency;
import com.dalnotro.currencyexchange.data.Currency;
import com.dalnotro.currencyexchange.data.LocalCurrencyRepository;
import com.dalnotro.currencyexchange.data.NetworkDataProvider;
import com.dalnotro.currencyexchange.persistent.AppDatabase;
import com.dalnotro.dalnotro_commons.util.CacheStore;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Its network provider is the test's own, so no rates server is started.
@RunWith(RobolectricTestRunner.class)
public class CurrencyDataModelTest {
  /**
   * Must equal the key the model uses for Currency.EUR, or the seeded times are never seen and the
   * 23-hour test fails.
   */
  private static final String KEY = "ARG_LAST_REQUEST-EUR";
  private static final long HOUR = 3600000L;
  /**
   * The stale test expects this row overwritten by the served 1.1 row for the same pair, so two
   * rows remain and not three.
   */
  private final CountryCurrency stored = new CountryCurrency(Currency.EUR, Currency.USD, 1.0, 1);
  private AppDatabase db;
  /**
   * Volatile so an increment made off the test thread is visible to the asserts.
   */
  private volatile int calls;

  @Before
  public void storeRates() {
    // A fresh database for each test; main-thread queries are allowed because insertAll here and
    // blockingFirst in the stale test run on the test thread.
    db = Room.inMemoryDatabaseBuilder(context(), AppDatabase.class).allowMainThreadQueries().build();
    db.countryCurrencyDao().insertAll(Collections.singletonList(stored));
  }

  // RateTransformer drops UNKNOWN on either side and sorts in Currency declaration order.
  @Test
  public void rateTransformerDropsUnknownAndSortsByDeclaration() {
    CountryCurrency eur = new CountryCurrency(Currency.USD, Currency.EUR, 0.9, 0);
    CountryCurrency hkd = new CountryCurrency(Currency.USD, Currency.HKD, 7.8, 0);
    CountryCurrency cny = new CountryCurrency(Currency.USD, Currency.CNY, 7.2, 0);
    List<CountryCurrency> rates = Arrays.asList(eur, new CountryCurrency(Currency.USD, Currency.UNKNOWN, 1, 0), hkd,
      new CountryCurrency(Currency.UNKNOWN, Currency.GBP, 1, 0), cny);
    // Five rows in, three out: the USD to UNKNOWN and UNKNOWN to GBP rows are dropped, and the
    // expected order is CNY, HKD, EUR whatever the input order.
    assertEquals(Arrays.asList(cny, hkd, eur),
      Observable.just(rates).compose(CurrencyDataModel.RateTransformer.INSTANCE).blockingFirst());
  }

  // Within 24 h of the last request only the database is read.
  @Test
  public void recentRequestReadsOnlyTheDatabase() {
    // 23 hours ago is inside the 24-hour window, so calls must stay 0.
    CacheStore.putLong(context(), KEY, System.currentTimeMillis() - 23 * HOUR);
    CurrencyDataModel model = load(Observable.just(Collections.<CountryCurrency>emptyList()));
    waitFor(() -> model.getRates().getValue() != null);
    assertEquals(Collections.singletonList(stored), model.getRates().getValue());
    assertTrue(model.getHasRates().getValue());
    assertEquals(0, calls);
  }

  // Later the server is asked, its rows replace the stored ones and the request time is saved.
  @Test
  public void staleRequestStoresServerRowsAndTime() {
    // 25 hours ago is past the window, so the provider is asked exactly once.
    CacheStore.putLong(context(), KEY, System.currentTimeMillis() - 25 * HOUR);
    long start = System.currentTimeMillis();
    List<CountryCurrency> served = Arrays.asList(new CountryCurrency(Currency.EUR, Currency.USD, 1.1, 2),
      new CountryCurrency(Currency.EUR, Currency.GBP, 0.85, 2));
    CurrencyDataModel model = load(Observable.just(served));
    // Waits for the served list itself rather than any value, since the stored row may be emitted
    // first.
    waitFor(() -> served.equals(model.getRates().getValue()));
    assertTrue(model.getHasRates().getValue());
    assertEquals(1, calls);
    List<CountryCurrency> rows = db.countryCurrencyDao().observeByFirstCountry(Currency.EUR).blockingFirst();
    assertEquals(2, rows.size());
    assertTrue(rows.containsAll(served));
    // A time of at least start proves a new value was written during this test, not the seeded
    // 25-hour-old one.
    assertTrue(CacheStore.getLong(context(), KEY, 0) >= start);
  }

  // A failed request sets hasRates false, keeps the stored rows shown and saves no request time.
  @Test
  public void failedRequestKeepsStoredRows() {
    CurrencyDataModel model = load(Observable.error(new IOException("offline")));
    // No waitFor is needed here because load() already waited until hasRates was set.
    assertFalse(model.getHasRates().getValue());
    assertEquals(Collections.singletonList(stored), model.getRates().getValue());
    assertEquals(1, calls);
    assertFalse(CacheStore.contains(context(), KEY));
  }

  private CurrencyDataModel load(Observable<List<CountryCurrency>> answer) {
    CurrencyDataModel model = new CurrencyDataModel(context(), new NetworkDataProvider() {
      @Override
      public Observable<List<CountryCurrency>> observeByFirstCountry(Currency country) {
        calls++;
        return answer;
      }
    }, new LocalCurrencyRepository(db), Currency.EUR);
    model.getRates();
    model.getHasRates();
    model.loadRates();
    waitFor(() -> model.getHasRates().getValue() != null);
    return model;
  }
}
