/*
 * Serves currency pairs from the local Room database through its DAO, shifting the query work onto
 * RxJava's io scheduler.
 */
package com.dalnotro.currencyexchange.data;

import com.dalnotro.currencyexchange.persistent.AppDatabase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocalCurrencyRepository extends CurrencyRepository {
    private final AppDatabase appDatabase;

    public LocalCurrencyRepository(AppDatabase appDatabase) {
        Intrinsics.checkParameterIsNotNull(appDatabase, "appDatabase");

        this.appDatabase = appDatabase;
    }

    @Override
    public Observable<List<CountryCurrency>> observeByFirstCountry(Currency country) {
        Intrinsics.checkParameterIsNotNull(country, "country");

        // The DAO's Observable runs its query when subscribed. subscribeOn(Schedulers.io()) moves
        // that query off the subscriber's thread, such as the main thread.
        return appDatabase.countryCurrencyDao().observeByFirstCountry(country)
                .subscribeOn(Schedulers.io());
    }

    public final AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
