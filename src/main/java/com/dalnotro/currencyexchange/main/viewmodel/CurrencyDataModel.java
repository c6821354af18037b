package com.dalnotro.currencyexchange.main.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
import android.arch.lifecycle.r;
import android.content.Context;

import b.b.c.d_2;
import b.b.c.e_2;
import b.b.k;
import b.b.l;

import c.a.h;
import c.d.b.i;

import com.dalnotro.currencyexchange.data.CountryCurrency;
import com.dalnotro.currencyexchange.data.CountryCurrencyDao;
import com.dalnotro.currencyexchange.data.Currency;
import com.dalnotro.currencyexchange.data.LocalCurrencyRepository;
import com.dalnotro.currencyexchange.data.NetworkDataProvider;
import com.dalnotro.dalnotro_commons.util.CacheStore;
import com.dalnotro.dalnotro_commons.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Rates for one base currency. Decides between reading stored rows and refreshing them from the
 * server.
 */
public final class CurrencyDataModel extends r {

  private m<List<CountryCurrency>> ratesLiveData;
  private m<Boolean> hasRatesLiveData;
  private final Context context;
  private final NetworkDataProvider networkDataProvider;
  private final LocalCurrencyRepository databaseDataProvider;
  private final Currency country;
  private final String lastRequestKey;
  private final b.b.a.a_2 disposables;
  /**
   * 86,400,000 ms is 24 hours, so the server is asked at most about once a day for each currency.
   */
  private static final long REQUEST_INTERVAL = 86400000L;

  /**
   * Created lazily. loadRates only posts to holders that already exist, so values posted before
   * this call are lost.
   */
  public final LiveData<List<CountryCurrency>> getRates() {
    if (this.ratesLiveData == null) {
      this.ratesLiveData = new m();
    }

    m liveData = this.ratesLiveData;
    if (liveData == null) {
      i.a();
    }

    return (LiveData) liveData;
  }

  public final LiveData<Boolean> getHasRates() {
    if (this.hasRatesLiveData == null) {
      this.hasRatesLiveData = new m();
    }

    m liveData = this.hasRatesLiveData;
    if (liveData == null) {
      i.a();
    }

    return (LiveData) liveData;
  }

  /**
   * Disposes every subscription added by loadRates.
   */
  public final void clear() {
    this.disposables.a();
  }

  // Fetches the rates from the server and stores them locally together with the request time.
  private final b.b.i<List<CountryCurrency>> readFromServer() {
    Logger.log("readFromServer");
    b.b.i serverRates = this.networkDataProvider.observeByFirstCountry(this.country).a(
      (d_2) (new d_2() {
      @Override
      public void a(Object o) {
        a((List) o);
      }

      public final void a(List it) {
        CountryCurrencyDao countryCurrencyDao = CurrencyDataModel.this.databaseDataProvider.getAppDatabase().countryCurrencyDao();
        i.a(it, "it");
        countryCurrencyDao.insertAll(it);
        // The time is stored only after the rows are inserted. If the fetch or the insert fails,
        // the previous time stays and the next loadRates goes to the server again.
        CacheStore.putLong(CurrencyDataModel.this.context, CurrencyDataModel.this.lastRequestKey, System.currentTimeMillis());
      }
    }));

    i.a(serverRates, "networkDataProvider.getA…rentTimeMillis())\n      }");

    return serverRates;
  }

  private final b.b.i<List<CountryCurrency>> readFromDatabase() {
    Logger.log("readFromDB");

    b.b.i localRates = this.databaseDataProvider.observeByFirstCountry(this.country);

    return (b.b.i<List<CountryCurrency>>) localRates;
  }

  // Within REQUEST_INTERVAL only local data is used; otherwise local data is shown first and then refreshed from the server.
  public final void loadRates() {
    // A missing key reads as 0, so the first load always takes the server branch.
    long lastRequest = CacheStore.getLong(this.context, this.lastRequestKey, 0L);
    // Example: a request 23 hours ago reads locally only, while one 25 hours ago triggers a
    // refresh. A clock set back gives a negative difference and stays local.
    if (System.currentTimeMillis() - lastRequest < REQUEST_INTERVAL) {
      Logger.log("less then REQUEST_INTERVAL, request from local");
      this.disposables.a(readFromDatabase().a(RateTransformer.INSTANCE).b(
              (d_2)(new d_2() {
                @Override
                public void a(Object o) {
                  a((List) o);
                }

                public final void a(List it) {
                  m liveData = CurrencyDataModel.this.hasRatesLiveData;
                  if (liveData != null) {
                    liveData.a(!it.isEmpty());
                  }

                  liveData = CurrencyDataModel.this.ratesLiveData;
                  if (liveData != null) {
                    liveData.a(it);
                  }

                }
              })));
    } else {
      // Stored rows are shown first while the server request runs. hasRates is set only from the
      // server result.
      b.b.a.b_2 disp = this.readFromDatabase().a((l) RateTransformer.INSTANCE).a((d_2) (new d_2() {
              @Override
              public void a(Object o) {
                a((List) o);
              }

              public final void a(List it) {
                m liveData = CurrencyDataModel.this.ratesLiveData;
                if (liveData != null) {
                  liveData.a(it);
                }

              }
            })).a((e_2) (new e_2() {
              @Override
              public Object a(Object o) {
                return fetchFromNetwork((List) o);
              }

              // The stored list is ignored here. Its arrival only starts the server request.
              public final b.b.i fetchFromNetwork(List it) {
                i.b(it, "it");

                b.b.i serverRates = CurrencyDataModel.this.readFromServer();

                return serverRates;
              }
            })).a(RateTransformer.INSTANCE).a((d_2) (new d_2() {
              @Override
              public void a(Object o) {
                a((List) o);
              }

              public final void a(List it) {
                m liveData = CurrencyDataModel.this.hasRatesLiveData;
                if (liveData != null) {
                  liveData.a(!it.isEmpty());
                }

                 liveData = CurrencyDataModel.this.ratesLiveData;
                if (liveData != null) {
                  liveData.a(it);
                }

              }
            }), (d_2) (new d_2<Throwable>() {
              // On any failure in this chain the stored rates already shown remain, and hasRates
              // becomes false.
              @Override
              public final void a(Throwable it) {
                Logger.logError(it);
                m liveData = CurrencyDataModel.this.hasRatesLiveData;
                if (liveData != null) {
                  liveData.a(false);
                }

              }
            }));

      this.disposables.a((b.b.a.b_2) disp);
    }

  }

  public CurrencyDataModel(Context context, NetworkDataProvider networkDataProvider, LocalCurrencyRepository databaseDataProvider, Currency country) {
    super();
    i.b(networkDataProvider, "networkDataProvider");
    i.b(databaseDataProvider, "databaseDataProvider");
    i.b(country, "country");
    this.context = context;
    this.networkDataProvider = networkDataProvider;
    this.databaseDataProvider = databaseDataProvider;
    this.country = country;
    // Each currency has its own key, so request times are tracked separately per base currency.
    this.lastRequestKey = "ARG_LAST_REQUEST-" + country.name();
    this.disposables = new b.b.a.a_2();
  }

  // Drops entries with an unknown currency and sorts the rest by their second currency.
  public static final class RateTransformer implements l {
      public static final RateTransformer INSTANCE = new RateTransformer();


    @Override
    public k a(b.b.i upstream) {
      i.b(upstream, "upstream");

      b.b.i sortedRates = upstream.b(ValidRatesSorter.INSTANCE);

      i.a(sortedRates, "upstream.map {\n        i…Country\n        }\n      }");

      return (k) sortedRates;
    }

    static final class ValidRatesSorter<T, R> implements e_2 {
      @Override
      public Object a(Object o) {
        return filterAndSort((List) o);
      }

      public final List<CountryCurrency> filterAndSort(List it) {
        i.b(it, "it");

        Iterable items = (Iterable) it;

        Collection validRates = (Collection) (new ArrayList());
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
          Object element = iterator.next();
          CountryCurrency rate = (CountryCurrency) element;

          boolean isValid;
          // Entries whose code the parser could not match carry UNKNOWN and are dropped here.
          if (rate.getFirstCountry() != Currency.UNKNOWN && rate.getSecondCountry() != Currency.UNKNOWN) {
            isValid = true;
          } else {
            isValid = false;
          }

          if (isValid) {
            validRates.add(element);
          }
        }

        List sorted = h.a((Iterable) (List) validRates, (Comparator) (new RateComparator()));

        return sorted;
      }

      public static final ValidRatesSorter INSTANCE = new ValidRatesSorter();

      public static final class RateComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
          // Compares the enums' natural order, which is declaration order, not alphabetical order
          // of the codes.
          return c.b.a_2.a((Comparable) ((CountryCurrency) a).getSecondCountry(), (Comparable) ((CountryCurrency) b).getSecondCountry());
        }
      }

    }


    private RateTransformer() {
    }
  }
}
