/*
 * Fetches the latest rates for a base currency through Retrofit and turns the JSON text into
 * CountryCurrency entries. observeByFirstCountry builds a RatesService from the injected Retrofit,
 * requests latest/{base} with the currency's key, maps the response String through RatesParser,
 * and subscribes on the IO scheduler. The parser walks the keys of the conversion_rates object,
 * skips the base currency, and pairs each remaining code with its rate and the current time.
 */
package com.dalnotro.currencyexchange.data;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.SequencesKt;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RetrofitNetworkProvider extends NetworkDataProvider {

  private final Retrofit retrofit;

  public RetrofitNetworkProvider(Retrofit retrofit) {
    Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
    this.retrofit = retrofit;
  }

  @Override
  public Observable<List<CountryCurrency>> observeByFirstCountry(Currency country) {
    Intrinsics.checkParameterIsNotNull(country, "country");

    // A new service proxy is made on each call, and the request runs on Schedulers.io() once the
    // returned Observable is subscribed.
    Observable rates = retrofit.create(RatesService.class).getLatestRates(country.getKey())
      .map(new RatesParser(country)).subscribeOn(Schedulers.io());
    Intrinsics.checkExpressionValueIsNotNull(rates, "retrofit.create(Currency…scribeOn(Schedulers.io())");
    return rates;
  }

  public interface RatesService {

    /**
     * The base argument replaces {base} in this relative path, which is resolved against the
     * Retrofit base URL.
     */
    @GET("latest/{base}")
    Observable<String> getLatestRates(
      @Path("base") String base);
  }


  // Turns the rates response into one entry per currency other than the base one.
  static final class RatesParser implements Function {

    final Currency country;

    RatesParser(Currency country) {
      super();
      this.country = country;
    }

    @Override
    public Object apply(Object o) throws JSONException {
      return parseRates((String) o);
    }

    /**
     * Throws JSONException when the text is not a JSON object.
     */
    public final List<CountryCurrency> parseRates(String it) throws JSONException {
      Intrinsics.checkParameterIsNotNull(it, "it");

      JSONObject content = new JSONObject(it);

      // A mutable holder, because the local mapper class can only capture final locals; it is
      // rewritten for each key just before that key's entry is built.
      final Ref.DoubleRef rate = new Ref.DoubleRef();
      rate.element = 0.0D;

      final JSONObject rates = content.optJSONObject("conversion_rates");

      Iterator keys = rates.keys();

      Intrinsics.checkExpressionValueIsNotNull(keys, "content.keys()");

      // Keeps every code except the base currency's own key, so the base-to-itself rate is
      // dropped.
      final class NotCountryFilter extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
          return test((String) o);
        }

        public final boolean test(String it) {
          return !Intrinsics.areEqual(it, RatesParser.this.country.getKey());
        }

        NotCountryFilter() {
          super(1);
        }
      }

        final class CountryCurrencyMapper extends Lambda<CountryCurrency> implements Function1<String, CountryCurrency> {
          @Override
          public final CountryCurrency invoke(String it) {
            // optDouble gives NaN when the key's value is not a number.
            rate.element = rates.optDouble(it);
            Intrinsics.checkExpressionValueIsNotNull(it,  "it");
            // Codes without a matching currency fall back to UNKNOWN.
            Currency currency = Currency.UNKNOWN;
            try {
              Currency[] values = Currency.values();
              int length = values.length;
              int index = 0;
              // Matches the code against each enum constant's name(), not its key; a code with no
              // matching constant ends in the exception that is caught below.
              while (true) {
                if (index >= length) {
                  throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                Currency candidate = values[index];
                if (Intrinsics.areEqual(candidate.name(), it)) {
                  currency = candidate;
                  break;
                }
                index++;
              }
            } catch (NoSuchElementException e) {
            }
            // Each entry carries the base currency, the matched currency, the rate and the parse
            // time in milliseconds.
            return new CountryCurrency(RatesParser.this.country, currency, rate.element, System.currentTimeMillis());
          }

          CountryCurrencyMapper() {
            super(1);
          }
        }

      // Keys flow lazily through the filter and the mapper and are collected in the iteration
      // order of keys(); no sorting happens here.
      return SequencesKt.toList(SequencesKt.map(SequencesKt.filter(SequencesKt.asSequence(keys), new NotCountryFilter()), new CountryCurrencyMapper()));
    }
  }
}
