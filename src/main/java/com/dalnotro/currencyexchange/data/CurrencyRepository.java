/*
 * Abstract source of currency pairs, queried by base currency as an RxJava Observable.
 */
package com.dalnotro.currencyexchange.data;

import io.reactivex.Observable;

import java.util.List;

public abstract class CurrencyRepository {

    public abstract Observable<List<CountryCurrency>> observeByFirstCountry(Currency country);
}
