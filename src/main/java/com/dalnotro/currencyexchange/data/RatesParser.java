/*
 * Turns a rates JSON body for one base currency into a list of CountryCurrency pairs. It reads the
 * "rates" object, skips the entry for the base itself, and maps every other key to a pair stamped
 * with the current time. Keys that match no Currency name become UNKNOWN. For example, base USD
 * with {"rates":{"USD":1,"EUR":0.9,"XYZ":2}} gives (USD,EUR,0.9) and (USD,UNKNOWN,2.0).
 */
package com.dalnotro.currencyexchange.data;

import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.SequencesKt;

import org.json.JSONException;
import org.json.JSONObject;

final class RatesParser implements Function {
    final Currency country;

    RatesParser(Currency country) {
        this.country = country;
    }

    @Override
    public Object apply(Object value) throws JSONException {
        // Bridge for RxJava's raw Function: a non-String input fails here with ClassCastException.
        return apply((String) value);
    }

    public final List<CountryCurrency> apply(String it) throws JSONException {
        Intrinsics.checkParameterIsNotNull(it, "it");
        JSONObject json = new JSONObject(it);
        final Ref.DoubleRef rate = new Ref.DoubleRef();
        rate.element = 0.0D;
        // optJSONObject returns null when "rates" is missing or not an object. content.keys() then
        // throws NullPointerException, which surfaces as an error in the RxJava chain.
        final JSONObject content = json.optJSONObject("rates");
        Iterator<String> keys = content.keys();
        Intrinsics.checkExpressionValueIsNotNull(keys, "content.keys()");

        // Skips the rate of the base currency itself
        final class NotCountryKey extends Lambda implements Function1 {
            NotCountryKey() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                return test((String) value);
            }

            public final boolean test(String key) {
                return !Intrinsics.areEqual(key, country.getKey());
            }
        }

        // Maps a rate key to its pair, unknown keys become Currency.UNKNOWN
        final class ToCountryCurrency extends Lambda<CountryCurrency> implements Function1<String, CountryCurrency> {
            ToCountryCurrency() {
                super(1);
            }

            @Override
            public final CountryCurrency invoke(String s) {
                // optDouble returns NaN when the value is not a number. The DoubleRef only carries
                // the rate for the key being mapped.
                rate.element = content.optDouble(s);
                Intrinsics.checkExpressionValueIsNotNull(s, "it");
                Currency found = Currency.UNKNOWN;
                try {
                    Currency[] values = Currency.values();
                    int length = values.length;
                    int index = 0;
                    // Linear search over Currency.values() by name(). Reaching the end throws
                    // NoSuchElementException, which the catch swallows, so found stays UNKNOWN.
                    while (true) {
                        if (index >= length) {
                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                        }
                        Currency candidate = values[index];
                        if (Intrinsics.areEqual(candidate.name(), s)) {
                            found = candidate;
                            break;
                        }
                        index++;
                    }
                } catch (NoSuchElementException ex) {
                }

                // The time is taken once per key, so pairs from one parse can differ by a few
                // milliseconds.
                return new CountryCurrency(country, found, rate.element, System.currentTimeMillis());
            }
        }

        // The sequence is lazy, so filtering and mapping happen while toList walks the keys, in
        // the JSON object's key order.
        return SequencesKt.toList(
                SequencesKt.map(
                        SequencesKt.filter(SequencesKt.asSequence(keys), new NotCountryKey()),
                        new ToCountryCurrency()));
    }
}
