/*
 * Checks the Room table behind stored rates against an in-memory database, and checks the
 * converter for stored names. Main-thread queries are allowed so the test can insert and read
 * synchronously. blockingFirst takes the first emission of the observable query.
 */
package com.dalnotro.currencyexchange.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;

import com.dalnotro.currencyexchange.persistent.AppDatabase;
import com.dalnotro.currencyexchange.persistent.CountryConverter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryCurrencyDaoTest {

  // A stored pair is replaced by a new insert of it; the query keeps only the given first currency.
  @Test
  public void insertReplacesPairAndQueryFiltersByFirstCurrency() {
    AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
      .allowMainThreadQueries().build();
    CountryCurrency gbp = new CountryCurrency(Currency.EUR, Currency.GBP, 0.85, 1);
    CountryCurrency usd = new CountryCurrency(Currency.EUR, Currency.USD, 1.1, 2);
    db.countryCurrencyDao().insertAll(Arrays.asList(new CountryCurrency(Currency.EUR, Currency.USD, 1.0, 1), gbp,
      new CountryCurrency(Currency.USD, Currency.EUR, 0.9, 1)));
    // The first EUR to USD row (rate 1.0) is replaced by usd (1.1), so EUR keeps exactly two rows,
    // gbp and usd, and the USD-based row is filtered out.
    db.countryCurrencyDao().insertAll(Collections.singletonList(usd));
    List<CountryCurrency> rows = db.countryCurrencyDao().observeByFirstCountry(Currency.EUR).blockingFirst();
    assertEquals(2, rows.size());
    assertTrue(rows.containsAll(Arrays.asList(gbp, usd)));
    db.close();
  }

  // A stored name that matches no currency reads back as UNKNOWN.
  @Test
  public void unknownNameConvertsToUnknown() {
    assertEquals(Currency.UNKNOWN, new CountryConverter().toCountry("XYZ"));
  }
}
