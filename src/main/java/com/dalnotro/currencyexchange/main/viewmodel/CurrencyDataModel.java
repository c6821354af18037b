/*
 * Holds, for one base currency, the rate list and a flag telling whether that list is non-empty,
 * both as LiveData. loadRates fills them from the local database, and also from the network when
 * the last server request is a day old or older. The last request time is kept in CacheStore under
 * a per-currency key, which readFromServer stamps after saving fetched rates through the DAO.
 * Every emitted list passes through RateTransformer, and all subscriptions live in one
 * CompositeDisposable that clear releases.
 */
package com.dalnotro.currencyexchange.main.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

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

public final class CurrencyDataModel extends ViewModel {

  /**
   * Created lazily by getRates; loadRates skips posting while this is still null, so call getRates
   * before loadRates for the list to be delivered.
   */
  private MutableLiveData<List<CountryCurrency>> ratesLiveData;
  /**
   * Created lazily by getHasRates, with the same rule: posts are skipped while it is null.
   */
  private MutableLiveData<Boolean> hasRatesLiveData;
  private final Context context;
  private final NetworkDataProvider networkDataProvider;
  private final LocalCurrencyRepository databaseDataProvider;
  private final Currency country;
  /**
   * One key per base currency, so each currency keeps its own refresh time.
   */
  private final String lastRequestKey;
  private final CompositeDisposable disposables;
  /**
   * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
   */
  private static final long REQUEST_INTERVAL = 86400000L;

  public final LiveData<List<CountryCurrency>> getRates() {
    if (this.ratesLiveData == null) {
      this.ratesLiveData = new MutableLiveData();
    }

    MutableLiveData<List<CountryCurrency>> liveData = this.ratesLiveData;
    if (liveData == null) {
      Intrinsics.throwNpe();
    }

    return liveData;
  }

  public final LiveData<Boolean> getHasRates() {
    if (this.hasRatesLiveData == null) {
      this.hasRatesLiveData = new MutableLiveData();
    }

    MutableLiveData<Boolean> liveData = this.hasRatesLiveData;
    if (liveData == null) {
      Intrinsics.throwNpe();
    }

    return liveData;
  }

  public final void clear() {
    // clear leaves the CompositeDisposable usable, so loadRates can be called again afterwards.
    this.disposables.clear();
  }

  // Fetches the rates from the server and stores them locally together with the request time.
  private final Observable<List<CountryCurrency>> readFromServer() {
    Logger.log("readFromServer");
    // doOnNext saves each list before it goes downstream, so the database and the timestamp are
    // updated before subscribers see the new rates.
    Observable serverRates = this.networkDataProvider.observeByFirstCountry(this.country).doOnNext(
      new Consumer() {
      @Override
      public void accept(Object o) {
        saveRates((List) o);
      }

      public final void saveRates(List it) {
        CountryCurrencyDao countryCurrencyDao = CurrencyDataModel.this.databaseDataProvider.getAppDatabase().countryCurrencyDao();
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        countryCurrencyDao.insertAll(it);
        // The time is stored only after insertAll returns, so a failed insert keeps the old time
        // and the next loadRates tries the server again.
        CacheStore.putLong(CurrencyDataModel.this.context, CurrencyDataModel.this.lastRequestKey, System.currentTimeMillis());
      }
    });

    Intrinsics.checkExpressionValueIsNotNull(serverRates, "networkDataProvider.getA…rentTimeMillis())\n      }");

    return serverRates;
  }

  private final Observable<List<CountryCurrency>> readFromDatabase() {
    Logger.log("readFromDB");

    return this.databaseDataProvider.observeByFirstCountry(this.country);
  }

  // Within REQUEST_INTERVAL only local data is used; otherwise local data is shown first and then refreshed from the server.
  public final void loadRates() {
    // A missing key reads as 0, so the first load always takes the server path.
    long lastRequest = CacheStore.getLong(this.context, this.lastRequestKey, 0L);
    // Example: a request stamped 10 hours ago gives 36,000,000 < 86,400,000, so only the database
    // is read; after 25 hours, 90,000,000 takes the else branch.
    if (System.currentTimeMillis() - lastRequest < REQUEST_INTERVAL) {
      Logger.log("less then REQUEST_INTERVAL, request from local");
      this.disposables.add(readFromDatabase().compose(RateTransformer.INSTANCE).subscribe(
              new Consumer() {
                @Override
                public void accept(Object o) {
                  postRates((List) o);
                }

                public final void postRates(List it) {
                  // hasRates is true only for a non-empty filtered list, so an empty database
                  // gives false.
                  MutableLiveData liveData = CurrencyDataModel.this.hasRatesLiveData;
                  if (liveData != null) {
                    liveData.postValue(!it.isEmpty());
                  }

                  liveData = CurrencyDataModel.this.ratesLiveData;
                  if (liveData != null) {
                    liveData.postValue(it);
                  }

                }
              }));
    } else {
      // The stored list is posted to rates first, without touching hasRates. Then each database
      // emission starts one readFromServer request through flatMap, and that result is filtered
      // and sorted again before both LiveData are posted.
      this.disposables.add(this.readFromDatabase().compose(RateTransformer.INSTANCE).doOnNext(new Consumer() {
              @Override
              public void accept(Object o) {
                postStoredRates((List) o);
              }

              public final void postStoredRates(List it) {
                MutableLiveData liveData = CurrencyDataModel.this.ratesLiveData;
                if (liveData != null) {
                  liveData.postValue(it);
                }

              }
            }).flatMap(new Function() {
              @Override
              public Object apply(Object o) {
                return fetchFromNetwork((List) o);
              }

              public final Observable fetchFromNetwork(List it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                return CurrencyDataModel.this.readFromServer();
              }
            }).compose(RateTransformer.INSTANCE).subscribe(new Consumer() {
              @Override
              public void accept(Object o) {
                postRates((List) o);
              }

              public final void postRates(List it) {
                MutableLiveData liveData = CurrencyDataModel.this.hasRatesLiveData;
                if (liveData != null) {
                  liveData.postValue(!it.isEmpty());
                }

                 liveData = CurrencyDataModel.this.ratesLiveData;
                if (liveData != null) {
                  liveData.postValue(it);
                }

              }
            }, new Consumer<Throwable>() {
              // Errors from the database read, the request, parsing or saving all end here; only
              // hasRates is set to false, and rates keeps any stored list already posted.
              @Override
              public final void accept(Throwable it) {
                Logger.logError(it);
                MutableLiveData liveData = CurrencyDataModel.this.hasRatesLiveData;
                if (liveData != null) {
                  liveData.postValue(false);
                }

              }
            }));
    }

  }

  /**
   * context is not null-checked like the other arguments; it is passed to CacheStore on every read
   * and write of the request time.
   */
  public CurrencyDataModel(Context context, NetworkDataProvider networkDataProvider, LocalCurrencyRepository databaseDataProvider, Currency country) {
    super();
    Intrinsics.checkParameterIsNotNull(networkDataProvider, "networkDataProvider");
    Intrinsics.checkParameterIsNotNull(databaseDataProvider, "databaseDataProvider");
    Intrinsics.checkParameterIsNotNull(country, "country");
    this.context = context;
    this.networkDataProvider = networkDataProvider;
    this.databaseDataProvider = databaseDataProvider;
    this.country = country;
    this.lastRequestKey = "ARG_LAST_REQUEST-" + country.name();
    this.disposables = new CompositeDisposable();
  }

  // Drops entries with an unknown currency and sorts the rest by their second currency.
  public static final class RateTransformer implements ObservableTransformer {
      /**
       * Holds no state, so one shared instance serves every compose call.
       */
      public static final RateTransformer INSTANCE = new RateTransformer();


    @Override
    public ObservableSource apply(Observable upstream) {
      Intrinsics.checkParameterIsNotNull(upstream, "upstream");

      // Only each emitted list is changed; errors and completion pass through as they are.
      Observable sortedRates = upstream.map(ValidRatesSorter.INSTANCE);

      Intrinsics.checkExpressionValueIsNotNull(sortedRates, "upstream.map {\n        i…Country\n        }\n      }");

      return sortedRates;
    }

    static final class ValidRatesSorter implements Function {
      @Override
      public Object apply(Object o) {
        return filterAndSort((List) o);
      }

      public final List<CountryCurrency> filterAndSort(List it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        Collection validRates = new ArrayList();
        Iterator iterator = it.iterator();

        while (iterator.hasNext()) {
          Object element = iterator.next();
          CountryCurrency rate = (CountryCurrency) element;

          boolean isValid;
          // Both sides are checked, so an UNKNOWN base currency makes every entry fail and empties
          // the list.
          if (rate.getFirstCountry() != Currency.UNKNOWN && rate.getSecondCountry() != Currency.UNKNOWN) {
            isValid = true;
          } else {
            isValid = false;
          }

          if (isValid) {
            validRates.add(element);
          }
        }

        // sortedWith returns a new list and is stable, so entries with the same second currency
        // keep their input order.
        List sorted = CollectionsKt.sortedWith(validRates, new RateComparator());

        return sorted;
      }

      public static final ValidRatesSorter INSTANCE = new ValidRatesSorter();

      public static final class RateComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
          // compareValues uses the enum's natural order, which is declaration order, not
          // alphabetical order of codes.
          return ComparisonsKt.compareValues(((CountryCurrency) a).getSecondCountry(), ((CountryCurrency) b).getSecondCountry());
        }
      }

    }


    private RateTransformer() {
    }
  }
}
