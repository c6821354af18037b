/*
 * Base class for tests that run the whole app. Before each test it starts the stub rates server on
 * the port from the same rates_base_url setting the app uses, serving stubs/rates.properties, and
 * stops the server afterwards. Its helpers seed the saved currency, launch MainActivity, and run
 * the main looper until the rates load on other threads has answered. Call loaded after launch
 * before reading any rows.
 */
package com.dalnotro.currencyexchange;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotro.currencyexchange.data.Currency;
import com.dalnotro.currencyexchange.main.view.MainActivity;
import com.dalnotro.dalnotro_commons.util.CacheStore;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ratesserver.RatesServer;

/**
 * Starts the stand-in rates server on the port of the app's setting, and launches MainActivity as
 * the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
  protected HttpServer server;

  @Before
  public void startServer() throws Exception {
    // The stub file path is relative to the working directory, so tests must run from a directory
    // that holds stubs/.
    server = RatesServer.start(Uri.parse(context().getString(R.string.rates_base_url)).getPort(),
      Paths.get("stubs/rates.properties"));
  }

  @After
  public void stopServer() {
    // A test may already have called stopServer to make a fetch fail, so the null check keeps the
    // @After call harmless.
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  public static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  protected static void saveCurrency(String code) {
    // Writes the key the app reads as the saved currency, so a later launch skips the first-run
    // picker.
    CacheStore.putString(context(), "ARG_FIRST_COUNTRY", code);
  }

  protected static ActivityController<MainActivity> launch() {
    // setup takes the activity through create, start, post-create, resume and visible.
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  /** Picks the currency in the open currency picker, as a tap on its row does. */
  protected static void pick(ListView list, Currency currency) {
    // Using the ordinal as the position requires the picker to list every currency in declaration
    // order, with none skipped.
    int position = currency.ordinal();
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
  }

  /** Runs the main looper until the condition holds, while the io threads work. */
  public static void waitFor(BooleanSupplier condition) {
    // The 20-second deadline turns a hung load into a failure instead of a blocked run.
    long end = System.currentTimeMillis() + 20000;
    shadowOf(Looper.getMainLooper()).idle();
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      // The sleep gives background threads time, then idleFor moves the paused main looper's clock
      // 20 ms so posted and delayed tasks run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
  }

  /** Waits for the model's answer to the current refresh, and the rows posted with it. */
  protected static MainActivity loaded(MainActivity activity) {
    waitFor(() -> activity.mModel.getHasRates().getValue() != null);
    // Once hasRates is set, another 100 ms of looper time lets the rows posted alongside it reach
    // the adapter.
    long settled = System.currentTimeMillis() + 100;
    waitFor(() -> System.currentTimeMillis() > settled);
    return activity;
  }

  /** Whether a shown TextView under the view holds the text. */
  protected static boolean showsText(View view, String text) {
    // isShown needs the view and all its ancestors to be visible, so text in a hidden view does
    // not count.
    if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (showsText(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
