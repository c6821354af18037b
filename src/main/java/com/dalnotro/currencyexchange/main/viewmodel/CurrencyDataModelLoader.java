/*
 * Gives one static entry point, INSTANCE.createModel, which returns the CurrencyDataModel for a
 * base currency, scoped to an activity. It wraps the arguments in a CurrencyDataModelFactory that
 * uses the application context, then asks ViewModelProviders for the model under the currency's
 * key.
 */
package com.dalnotro.currencyexchange.main.viewmodel;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dalnotro.currencyexchange.data.Currency;
import com.dalnotro.currencyexchange.data.LocalCurrencyRepository;
import com.dalnotro.currencyexchange.data.NetworkDataProvider;

public final class CurrencyDataModelLoader {
  public static final Provider INSTANCE = new Provider(null);

  public static final class Provider {

    private Provider() {
    }

    /**
     * Public constructor with an ignored marker argument; it only calls the private one and is
     * what creates INSTANCE.
     */
    public Provider(DefaultConstructorMarker marker) {
      this();
    }

    public final CurrencyDataModel createModel(FragmentActivity activity,
                                               NetworkDataProvider networkDataProvider,
                                               LocalCurrencyRepository databaseDataProvider,
                                               Currency country) {

      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(networkDataProvider, "networkDataProvider");
      Intrinsics.checkParameterIsNotNull(databaseDataProvider, "databaseDataProvider");
      Intrinsics.checkParameterIsNotNull(country, "country");

      // Models are kept per currency, keyed by its code.
      CurrencyDataModel viewModel = ViewModelProviders.of(activity,
              new CurrencyDataModelFactory(activity.getApplicationContext(),
                      networkDataProvider, databaseDataProvider, country)).get(
              country.getKey(), CurrencyDataModel.class);

      Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders\n     …ncyDataModel::class.java)");
      return viewModel;
    }

  }
}
