/*
 * Component that fills MainActivity's providers from an AppComponent. The Builder needs
 * setAppComponent before build, or build throws IllegalStateException. inject then copies the
 * AppComponent's exchange-rate service and currency DAO into the activity through
 * MainActivityInjector, and fails at once on a null value.
 */
package com.dalnotro.currencyexchange.main;

import dagger.internal.Preconditions;

import com.dalnotro.currencyexchange.AppComponent;
import com.dalnotro.currencyexchange.main.view.MainActivity;
import com.dalnotro.currencyexchange.main.view.MainActivityInjector;

public final class MainComponent implements MainInjector {
  private AppComponent appComponent;

  private MainComponent(Builder builder) {
    bindAppComponent(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMembers(mainActivity);
  }

  private void bindAppComponent(Builder builder) {
    appComponent = builder.appComponent;
  }

  private MainActivity injectMembers(MainActivity mainActivity) {
    // Both values are read from the AppComponent on every inject call; checkNotNull throws
    // NullPointerException with this message if either getter returns null.
    MainActivityInjector.injectNetworkProvider(mainActivity,
      Preconditions.checkNotNull(appComponent.getExchangeRateApiService(),
        "Cannot return null from a non-@Nullable component method"));
    MainActivityInjector.injectDatabaseProvider(mainActivity,
      Preconditions.checkNotNull(appComponent.getCurrencyDao(),
        "Cannot return null from a non-@Nullable component method"));
    return mainActivity;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // Null is rejected here, so the null check in build only catches a Builder whose setter was
      // never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainInjector build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainComponent(this);
    }
  }
}
