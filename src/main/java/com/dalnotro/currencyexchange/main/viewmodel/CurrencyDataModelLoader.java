package com.dalnotro.currencyexchange.main.viewmodel;

import android.arch.lifecycle.r;
import android.arch.lifecycle.s;
import android.arch.lifecycle.t;
import android.support.v4.app.i;

import c.d.b.g;

import com.dalnotro.currencyexchange.data.Currency;
import com.dalnotro.currencyexchange.data.LocalCurrencyRepository;
import com.dalnotro.currencyexchange.data.NetworkDataProvider;

/**
 * Entry point for getting the CurrencyDataModel of one currency within an activity.
 */
public final class CurrencyDataModelLoader {
  public static final Provider INSTANCE = new Provider((g) null);

  public static final class Provider {

    private Provider() {
    }

    public Provider(g marker) {
      this();
    }

    /**
     * Only the application context goes into the model, so it keeps no reference to the activity.
     * Different currencies in one activity get separate models.
     */
    public final CurrencyDataModel createModel(i activity,
                                               NetworkDataProvider networkDataProvider,
                                               LocalCurrencyRepository databaseDataProvider,
                                               Currency country) {

      c.d.b.i.b(activity, "activity");
      c.d.b.i.b(networkDataProvider, "networkDataProvider");
      c.d.b.i.b(databaseDataProvider, "databaseDataProvider");
      c.d.b.i.b(country, "country");

      // Models are kept per currency, keyed by its code.
      r viewModel = t.a(activity,
              (s.b_2) (new CurrencyDataModelFactory(activity.getApplicationContext(),
                      networkDataProvider, databaseDataProvider, country))).a(
              country.getKey(), CurrencyDataModel.class);

      c.d.b.i.a(viewModel, "ViewModelProviders\n     …ncyDataModel::class.java)");
      return (CurrencyDataModel) viewModel;
    }

  }
}
