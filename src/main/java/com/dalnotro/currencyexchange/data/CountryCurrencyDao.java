/*
 * Contract for stored currency pairs: read them as a stream by base currency, and insert a list of
 * them.
 */
package com.dalnotro.currencyexchange.data;

import io.reactivex.Observable;

import java.util.List;

public interface CountryCurrencyDao {
    Observable<List<CountryCurrency>> observeByFirstCountry(Currency country);

    void insertAll(List<CountryCurrency> countryCurrencyList);
}
