/*
 * Runs one JSON rates object through two parsers that differ only in the key holding the rates:
 * rates for RatesParser, and conversion_rates for RetrofitNetworkProvider.RatesParser. The pairs
 * helper flattens each result to text, so both results are compared against one expected string.
 */
package com.dalnotro.currencyexchange.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatesParserTest {
  /**
   * One object covers the base's own entry, a known code, an unknown code and a non-numeric value.
   */
  private static final String RATES = "{\"EUR\":1,\"GBP\":0.85,\"XYZ\":2,\"USD\":\"n/a\"}";

  // Both parsers drop the base, give UNKNOWN for an unknown code and NaN for a non-numeric value.
  @Test
  public void parsersPairEachOtherRateWithTheBase() throws Exception {
    // The pairs keep the JSON key order with EUR removed. The 2 prints as 2.0 because rates are
    // doubles.
    String expected = "EUR>GBP 0.85;EUR>UNKNOWN 2.0;EUR>USD NaN;";
    assertEquals(expected, pairs(new RatesParser(Currency.EUR).apply("{\"rates\":" + RATES + "}")));
    assertEquals(expected, pairs(new RetrofitNetworkProvider.RatesParser(Currency.EUR)
      .parseRates("{\"conversion_rates\":" + RATES + "}")));
  }

  // Both parsers fail on a body without their rates object and on malformed JSON.
  @Test
  public void parsersFailOnMissingRatesOrBadJson() {
    // A missing rates object shows up as NullPointerException, not as a JSON error.
    assertThrows(NullPointerException.class, () -> new RatesParser(Currency.EUR).apply("{\"conversion_rates\":{}}"));
    assertThrows(NullPointerException.class, () -> new RetrofitNetworkProvider.RatesParser(Currency.EUR).parseRates("{\"rates\":{}}"));
    assertThrows(JSONException.class, () -> new RatesParser(Currency.EUR).apply("<html>"));
    assertThrows(JSONException.class, () -> new RetrofitNetworkProvider.RatesParser(Currency.EUR).parseRates("{"));
  }

  private static String pairs(List<CountryCurrency> rates) {
    StringBuilder text = new StringBuilder();
    for (CountryCurrency rate : rates) {
      text.append(rate.getFirstCountry()).append('>').append(rate.getSecondCountry()).append(' ').append(rate.getCurrency()).append(';');
    }
    return text.toString();
  }
}
