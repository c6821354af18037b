/*
 * Fetches the latest rates for a base currency over HTTP with Retrofit and parses the body with
 * RatesParser into currency pairs, on RxJava's io scheduler.
 */
package com.dalnotro.currencyexchange.data;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class RemoteCurrencyRepository extends NetworkDataProvider {
    private final Retrofit retrofit;
    private final String baseCurrencies = "USD,CNY,HKD,JPY,KRW,SGD,INR,THB,MYR,PHP,"
            + "IDR,EUR,GBP,RUB,AUD,CAD,NZD,CHF";

    public RemoteCurrencyRepository(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");

        this.retrofit = retrofit;
    }

    @Override
    public Observable<List<CountryCurrency>> observeByFirstCountry(Currency country) {
        Intrinsics.checkParameterIsNotNull(country, "country");

        // A new CurrencyApi proxy is created on every call. The null symbols argument is left out
        // of the query string by Retrofit, so the request is latest?base=<key>, for example
        // base=USD.
        return retrofit.create(CurrencyApi.class).getLatestRates(country.getKey(), null)
                .map(new RatesParser(country))
                .subscribeOn(Schedulers.io());
    }

    public interface CurrencyApi {
        /**
         * The body is requested as a raw String because RatesParser does the JSON parsing itself.
         */
        @GET("latest")
        Observable<String> getLatestRates(@Query("base") String base, @Query("symbols") String variables);
    }
}
