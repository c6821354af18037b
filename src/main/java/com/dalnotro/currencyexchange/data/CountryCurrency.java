/*
 * Value object that pairs a base currency with a target currency, the rate between them and the
 * time it was recorded. Equality is by value, so two rows with the same four fields compare equal
 * and hash alike.
 */
package com.dalnotro.currencyexchange.data;

import kotlin.jvm.internal.Intrinsics;

public final class CountryCurrency {
    /**
     * Base side of the pair. The DAO stores it in first_country and filters queries by it.
     */
    private final Currency firstCountry;
    private final Currency secondCountry;

    /**
     * Rate from the first currency to the second. It has no setter, so it never changes after
     * construction.
     */
    private double currency;

    /**
     * Epoch milliseconds. RatesParser fills it with System.currentTimeMillis() when it parses each
     * rate.
     */
    private long updateTimestamp;

    public CountryCurrency(Currency firstCountry, Currency secondCountry, double currency, long updateTimestamp) {
        // Both currencies are rejected if null, so every instance holds two non-null Currency
        // values.
        Intrinsics.checkParameterIsNotNull(firstCountry, "firstCountry");
        Intrinsics.checkParameterIsNotNull(secondCountry, "secondCountry");

        this.firstCountry = firstCountry;
        this.secondCountry = secondCountry;
        this.currency = currency;
        this.updateTimestamp = updateTimestamp;
    }

    public final Currency getFirstCountry() { return firstCountry; }

    public final Currency getSecondCountry() { return secondCountry; }

    public final double getCurrency() { return currency; }

    public final long getUpdateTimestamp() { return updateTimestamp; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CountryCurrency)) return false;

        CountryCurrency currency = (CountryCurrency) obj;

        // Double.compare is used instead of == so that two NaN rates count as equal and 0.0
        // differs from -0.0. This matches the doubleToLongBits step in hashCode, so equal objects
        // get equal hashes.
        return Intrinsics.areEqual(this.firstCountry, currency.firstCountry) &&
                Intrinsics.areEqual(this.secondCountry, currency.secondCountry) &&
                Double.compare(this.currency, currency.currency) == 0 &&
                (this.updateTimestamp == currency.updateTimestamp);
    }

    @Override
    public int hashCode() {
        int result = firstCountry != null ? firstCountry.hashCode() : 0;
        result = 31 * result + (secondCountry != null ? secondCountry.hashCode() : 0);

        long temp;

        temp = Double.doubleToLongBits(currency);
        // Folds the 64-bit pattern into 32 bits by XORing its high and low halves; for example,
        // bits 0x0000000100000002 give 1 ^ 2 = 3.
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        temp = updateTimestamp;
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        return result;
    }

    @Override
    public String toString() {
        return "CountryCurrency(" +
                "firstCountry=" + firstCountry +
                ", secondCountry=" + secondCountry +
                ", currency=" + currency +
                ", updateTS=" + updateTimestamp +
                ')';
    }
}
