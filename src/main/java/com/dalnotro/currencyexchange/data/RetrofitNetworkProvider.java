package com.dalnotro.currencyexchange.data;

import c.d.b.i;

import e.c.s;
import e.n;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the latest rates with the given currency as the base, and yields one CountryCurrency for
 * each other currency in the response.
 */
public final class RetrofitNetworkProvider extends NetworkDataProvider {

  private final n retrofit;

  public RetrofitNetworkProvider(n retrofit) {
    i.b(retrofit, "retrofit");
    this.retrofit = retrofit;
  }

  @Override
  public b.b.i<List<CountryCurrency>> observeByFirstCountry(Currency country) {
    i.b(country, "country");

    b.b.i<String> call = retrofit.a(RatesService.class).getLatestRates(country.getKey());

    // RatesParser keeps the requested currency, so every entry has it as its first currency.
    b.b.i rates = call.b((b.b.c.e_2)(new RatesParser(country))).a(b.b.f.a_2.a());
    i.a(rates, "retrofit.create(Currency…scribeOn(Schedulers.io())");
    return rates;
  }

  public interface RatesService {

    /**
     * The {base} placeholder takes the base parameter, so the path is "latest/" followed by the
     * currency key.
     */
    @e.c.f(a = "latest/{base}")
    b.b.i<String> getLatestRates(
      @s(a = "base") String base);
  }


  // Turns the rates response into one entry per currency other than the base one.
  static final class RatesParser<T, R> implements b.b.c.e_2 {

    final Currency country;

    RatesParser(Currency country) {
      super();
      this.country = country;
    }

    @Override
    public Object a(Object o) throws JSONException {
      return parseRates((String) o);
    }

    public final List<CountryCurrency> parseRates(String it) throws JSONException {
      i.b(it, "it");

      JSONObject content = new JSONObject(it);

      // Holds the value of the key being mapped. It starts at 0.0 and is overwritten for each key.
      final c.d.b.n.a_2 rate = new c.d.b.n.a_2();
      rate.a = 0.0D;

      final JSONObject rates = content.optJSONObject("conversion_rates");

      Iterator keys = rates.keys();

      i.a((Object) keys, "content.keys()");

      final class NotCountryFilter extends c.d.b.j implements c.d.a.b_2 {
        @Override
        public Object a(Object o) {
          return a((String) o);
        }

        /**
         * Drops the base currency's own key, so the base is never paired with itself.
         */
        public final boolean a(String it) {
          return !i.a((Object) it, (Object) RatesParser.this.country.getKey());
        }

        NotCountryFilter() {
          super(1);
        }
      }

        final class CountryCurrencyMapper extends c.d.b.j implements c.d.a.b_2<String, CountryCurrency> {
          @Override
          public final CountryCurrency a(String it) {
            // optDouble yields NaN when the value is not a number. No entry is skipped for that
            // reason.
            rate.a = rates.optDouble(it);
            i.a((Object) it,  "it");
            // Codes without a matching currency fall back to UNKNOWN.
            Currency currency = Currency.UNKNOWN;
            try {
              Currency[] values = Currency.values();
              int length = values.length;
              int index = 0;
              // Looks for an exact, case-sensitive match of the enum name with the key. When
              // nothing matches, the thrown exception is caught below and the currency stays
              // UNKNOWN.
              while (true) {
                if (index >= length) {
                  throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                Currency candidate = values[index];
                if (i.a((Object) candidate.name(), (Object) it)) {
                  currency = candidate;
                  break;
                }
                index++;
              }
            } catch (NoSuchElementException e) {
            }
            // The timestamp is taken when the response is parsed, once for each entry.
            return new CountryCurrency(RatesParser.this.country, currency, rate.a, System.currentTimeMillis());
          }

          CountryCurrencyMapper() {
            super(1);
          }
        }

      // Order follows the key iteration order of the JSON object. Sorting happens later, in
      // RateTransformer.
      return c.g.d_2.b(c.g.d_2.b(c.g.d_2.a(c.g.d_2.a(keys), new NotCountryFilter()), new CountryCurrencyMapper()));
    }
  }
}
