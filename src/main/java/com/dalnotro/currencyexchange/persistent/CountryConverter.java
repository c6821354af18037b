/*
 * Converts Currency enum constants to and from their names for storage, reading unmatched stored
 * names back as UNKNOWN.
 */
package com.dalnotro.currencyexchange.persistent;

import com.dalnotro.currencyexchange.data.Currency;

public final class CountryConverter {

    public final Currency toCountry(String value) {
        Currency result;
        try {
            // valueOf matches names exactly, including case. A null value throws
            // NullPointerException, which is not caught here.
            result = Currency.valueOf(value);
        } catch (IllegalArgumentException e) {
            // names without a matching constant fall back to UNKNOWN
            result = Currency.UNKNOWN;
        }

        return result;
    }

    public final String toCountryName(Currency country) {
        return country.name();
    }
}
