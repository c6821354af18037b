/*
 * Lets the ViewModel framework build a CurrencyDataModel that needs constructor arguments: the
 * factory holds them and passes them to a new instance on each create call. The requested class is
 * not checked, so whatever modelClass is asked for, a CurrencyDataModel comes back through an
 * unchecked cast.
 */
package com.dalnotro.currencyexchange.main.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.dalnotro.currencyexchange.data.Currency;
import com.dalnotro.currencyexchange.data.LocalCurrencyRepository;
import com.dalnotro.currencyexchange.data.NetworkDataProvider;

public final class CurrencyDataModelFactory implements ViewModelProvider.Factory {

  private final Context context;
  private final NetworkDataProvider networkDataProvider;
  private final LocalCurrencyRepository databaseDataProvider;
  private final Currency country;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");

    // Each call makes a new model; reuse across configuration changes comes from the
    // ViewModelStore, which calls create only when it holds no model under the requested key.
    return (T) (new CurrencyDataModel(this.context, this.networkDataProvider, this.databaseDataProvider, this.country));
  }

  public CurrencyDataModelFactory(Context context, NetworkDataProvider networkDataProvider, LocalCurrencyRepository databaseDataProvider, Currency country) {
    Intrinsics.checkParameterIsNotNull(networkDataProvider, "networkDataProvider");
    Intrinsics.checkParameterIsNotNull(databaseDataProvider, "databaseDataProvider");
    Intrinsics.checkParameterIsNotNull(country, "country");
    this.context = context;
    this.networkDataProvider = networkDataProvider;
    this.databaseDataProvider = databaseDataProvider;
    this.country = country;
  }


}
