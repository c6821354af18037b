/*
 * Tests the main screen end to end under Robolectric against the stub rates server, one feature
 * per test. Most tests seed preferences through CacheStore, launch, then wait with loaded, so each
 * starts from stored state that the activity reads on create. Rates are written into the app's own
 * Room database off the main thread, so a stored value (42.0) can be told apart from the served
 * one (1.08) on screen. Dialog and menu clicks go through Robolectric shadows, and looper idling
 * runs their callbacks.
 */
package com.dalnotro.currencyexchange.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalnotro.currencyexchange.AppTestCase;
import com.dalnotro.currencyexchange.CurrencyApplication;
import com.dalnotro.currencyexchange.R;
import com.dalnotro.currencyexchange.data.CountryCurrency;
import com.dalnotro.currencyexchange.data.CountryCurrencyDao;
import com.dalnotro.currencyexchange.data.Currency;
import com.dalnotro.currencyexchange.main.viewmodel.CurrencyDataModel;
import com.dalnotro.dalnotro_commons.util.CacheStore;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's features, one test each, through the app as the host starts it. */
public class MainActivityTest extends AppTestCase {
  /**
   * One day in milliseconds: 24 × 60 × 60 × 1000.
   */
  private static final long DAY = 86400000L;

  private static MainActivity launchWith(String code) {
    saveCurrency(code);
    return loaded(launch().get());
  }

  private static View row(MainActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.currencyListView);
    // A row's holder exists only after layout, so this waits for it instead of reading null.
    waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  /** Stores one EUR to USD rate through the app's own database, off the main thread as Room asks. */
  private static void storeUsdRate(double rate) throws InterruptedException {
    // Goes through the application's component, so the test writes to the same database file the
    // activity reads.
    CountryCurrencyDao dao = ((CurrencyApplication) context()).getComponent().getCurrencyDao()
      .getAppDatabase().countryCurrencyDao();
    Thread insert = new Thread(() -> dao.insertAll(Collections.singletonList(
      new CountryCurrency(Currency.EUR, Currency.USD, rate, 1L))));
    // join makes sure the row is stored before the test goes on.
    insert.start();
    insert.join();
  }

  private static ListView picker() {
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return dialog.getListView();
  }

  private static void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    // idle runs the handlers posted by the click, such as the prompt's button callbacks, before
    // the test checks preferences.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void listsRatesOfTheSavedCurrencyInDeclarationOrder() {
    MainActivity activity = launchWith("EUR");

    assertEquals(Currency.EUR.getName(activity), activity.getTitle().toString());
    assertTrue(activity.getSupportActionBar().getTitle().toString()
      .startsWith(activity.getString(R.string.last_update_at, "")));
    // 21 known currencies less the base; the table's unknown codes are left out.
    assertEquals(20, activity.mAdapter.getItemCount());
    // USD and then CNY at positions 0 and 1 follow the enum's declaration order with EUR skipped.
    // 1.08 is the stub's EUR to USD rate.
    assertEquals(Currency.USD.getName(activity), text(row(activity, 0), R.id.currencyNameTextView));
    assertEquals("1.08", text(row(activity, 0), R.id.currencyValueTextView));
    assertEquals(Currency.CNY.getName(activity), text(row(activity, 1), R.id.currencyNameTextView));
  }

  @Test
  public void refreshesAndStoresRatesAfterADay() throws Exception {
    storeUsdRate(42.0);
    // A last request 25 hours ago (a day plus an hour) makes the stored 42.0 stale, so the served
    // 1.08 must replace it both on screen and in the database.
    long lastRequest = System.currentTimeMillis() - DAY - DAY / 24;
    CacheStore.putLong(context(), "ARG_LAST_REQUEST-EUR", lastRequest);

    MainActivity activity = launchWith("EUR");

    assertEquals(20, activity.mAdapter.getItemCount());
    assertEquals("1.08", text(row(activity, 0), R.id.currencyValueTextView));
    assertEquals(1.08, activity.databaseDataProvider.observeByFirstCountry(Currency.EUR)
      .blockingFirst().stream().filter(rate -> rate.getSecondCountry() == Currency.USD)
      .findFirst().get().getCurrency(), 0.0);
    // The stored request time is rewritten after a successful fetch.
    assertNotEquals(lastRequest, CacheStore.getLong(context(), "ARG_LAST_REQUEST-EUR", 0L));
  }

  @Test
  public void fetchFailureShowsMessageAndKeepsStoredRates() throws Exception {
    // With the server stopped the fetch fails, yet the stored 42.0 still shows and the refresh
    // header ends hidden.
    stopServer();
    storeUsdRate(42.0);

    MainActivity activity = launchWith("EUR");

    // false marks a failed fetch, as opposed to null before any answer, which is what loaded waits
    // past.
    assertFalse(activity.mModel.getHasRates().getValue());
    assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.fetch_data_failed)));
    assertEquals("42.0", text(row(activity, 0), R.id.currencyValueTextView));
    assertEquals(View.GONE, header(activity).getVisibility());
  }

  /**
   * Finds the refresh header by its BezierLayout type among the layout's children. If no such
   * child exists, the test fails.
   */
  private static View header(MainActivity activity) {
    TwinklingRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
    for (int i = 0; i < layout.getChildCount(); i++) {
      if (layout.getChildAt(i) instanceof BezierLayout) {
        return layout.getChildAt(i);
      }
    }
    throw new AssertionError("no header");
  }

  @Test
  public void pullingTheListDownRefreshes() throws Exception {
    MainActivity activity = launchWith("EUR");
    // 42.0 is stored after the first load, so the row shows it only once the pull has made the
    // screen reload.
    storeUsdRate(42.0);
    TwinklingRefreshLayout layout = activity.findViewById(R.id.refreshLayout);

    long time = SystemClock.uptimeMillis();
    // A down, a 290-pixel downward drag and an up at the same x form the pull gesture. All three
    // events share the down time as their start.
    layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
    layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, 300, 0));
    layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 50, 300, 0));

    assertEquals(View.VISIBLE, header(activity).getVisibility());
    waitFor(() -> "42.0".equals(text(row(activity, 0), R.id.currencyValueTextView)));
    assertEquals(View.GONE, header(activity).getVisibility());
  }

  @Test
  public void firstRunPickerSavesTheChoiceAndLoadsItsRates() {
    // With no saved currency, launch opens the first-run picker with nothing checked.
    MainActivity activity = launch().get();
    ListView list = picker();
    assertEquals(21, list.getAdapter().getCount());
    assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
    // Row 0 is USD, and it shows a left compound drawable beside the name.
    TextView usd = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
    assertEquals(Currency.USD.getName(activity), usd.getText().toString());
    assertNotNull(usd.getCompoundDrawables()[0]);
    // Kept so the test can later check that the model in place before the pick no longer changes
    // the rows.
    CurrencyDataModel placeholderModel = activity.mModel;

    pick(list, Currency.EUR);

    assertEquals("EUR", CacheStore.getString(context(), "ARG_FIRST_COUNTRY"));
    assertEquals(Currency.EUR.getName(activity), activity.getTitle().toString());
    loaded(activity);
    assertEquals(Currency.USD.getName(activity), text(row(activity, 0), R.id.currencyNameTextView));

    // A late answer to the placeholder's load leaves the chosen currency's rows in place.
    AtomicInteger answers = new AtomicInteger();
    // observeForever needs no lifecycle owner. answers counts each emission of the old model.
    placeholderModel.getRates().observeForever(rates -> answers.incrementAndGet());
    int before = answers.get();
    placeholderModel.loadRates();
    waitFor(() -> answers.get() > before);
    loaded(activity);
    // firstCountryText still names EUR, the chosen base, after the old model has answered.
    assertEquals(Currency.EUR.getName(activity), text(row(activity, 0), R.id.firstCountryText));
  }

  @Test
  public void reselectingAnotherCurrencyRebuildsTheModel() {
    MainActivity activity = launchWith("EUR");
    CurrencyDataModel eurModel = activity.mModel;

    shadowOf(activity).clickMenuItem(R.id.reselect_currency);
    ListView list = picker();
    // When a currency is already saved, the picker opens with that currency checked.
    assertEquals(Currency.EUR.ordinal(), list.getCheckedItemPosition());
    pick(list, Currency.USD);

    // Picking a different currency replaces the model, and picking the same one again keeps it, as
    // the end of the test checks.
    assertNotSame(eurModel, activity.mModel);
    loaded(activity);
    assertEquals(Currency.CNY.getName(activity), text(row(activity, 0), R.id.currencyNameTextView));
    // 7.80 / 1.08 turns CNY per EUR and USD per EUR into CNY per USD. The row shows that double as
    // String.valueOf prints it, unrounded.
    assertEquals(String.valueOf(7.80 / 1.08), text(row(activity, 0), R.id.currencyValueTextView));

    CurrencyDataModel usdModel = activity.mModel;
    shadowOf(activity).clickMenuItem(R.id.reselect_currency);
    pick(picker(), Currency.USD);
    assertSame(usdModel, activity.mModel);
  }

  private static boolean isLightTheme(MainActivity activity) {
    TypedValue value = new TypedValue();
    activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, value, true);
    // The attribute resolves to nonzero data only for a light theme.
    return value.data != 0;
  }

  @Test
  public void themeItemRestartsInTheNightTheme() {
    MainActivity activity = launchWith("EUR");
    assertTrue(isLightTheme(activity));

    shadowOf(activity).clickMenuItem(R.id.action_theme);

    assertTrue(CacheStore.getBoolean(context(), "IS_NIGHT"));
    assertTrue(activity.isFinishing());
    // The theme item finishes this activity and starts MainActivity again, so building from that
    // intent shows whether the new theme took effect.
    Intent restart = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    MainActivity night = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    assertFalse(isLightTheme(night));
    // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill.
    Menu menu = new PopupMenu(night, new View(night)).getMenu();
    night.onCreateOptionsMenu(menu);
    // In the night theme, the item offers the day theme with its own icon.
    assertEquals(night.getString(R.string.day_theme), menu.findItem(R.id.action_theme).getTitle().toString());
    assertEquals(R.drawable.ic_brightness_7_white_24dp,
      shadowOf(menu.findItem(R.id.action_theme).getIcon()).getCreatedFromResId());
  }

  @Test
  public void tryOtherAppsOpensTheStore() {
    MainActivity activity = launchWith("EUR");

    shadowOf(activity).clickMenuItem(R.id.try_other_apps);

    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // Only the scheme is checked, not the exact store query.
    assertTrue(store.getDataString().startsWith("market://"));
  }

  @Test
  public void rowConvertsBothWaysAndForgetsOldWatchers() {
    MainActivity activity = launchWith("EUR");
    RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.currencyListView))
      .findViewHolderForAdapterPosition(0);
    EditText first = holder.itemView.findViewById(R.id.firstCountryNumber);
    EditText second = holder.itemView.findViewById(R.id.secondCountryNumber);

    first.setText("10");
    // 10 at 1.08 gives 10.80, shown to two places, while the field being typed keeps its text.
    assertEquals("10.80", second.getText().toString());
    assertEquals("10", first.getText().toString());
    second.setText("54");
    // Typing in the second field converts back: 54 / 1.08 = 50.00.
    assertEquals("50.00", first.getText().toString());
    // A lone dot counts as zero instead of failing.
    first.setText(".");
    assertEquals("0.00", second.getText().toString());

    // Rebound to the CNY row (7.8), the row converts with the new rate only.
    ((RecyclerView.Adapter) activity.mAdapter).bindViewHolder(holder, 1);
    first.setText("10");
    // 10 at 7.8 gives 78.00, so only the CNY rate is applied after the rebind.
    assertEquals("78.00", second.getText().toString());
    assertEquals("10", first.getText().toString());
  }

  @Test
  public void tappingTheHeaderOpensAndClosesThePanel() {
    MainActivity activity = launchWith("EUR");
    View row = row(activity, 0);
    View panel = row.findViewById(R.id.extensionView);
    // The panel animates from 0 up to the extensionViewHeight dimension, so the test waits on
    // looper time instead of checking at once.
    int full = activity.getResources().getDimensionPixelSize(R.dimen.extensionViewHeight);
    assertEquals(0, panel.getHeight());

    row.findViewById(R.id.showLay).performClick();
    waitFor(() -> panel.getHeight() == full);
    row.findViewById(R.id.showLay).performClick();
    waitFor(() -> panel.getHeight() == 0);
  }

  @Test
  public void firstLaunchShowsTheBannerAndOnlyStoresTheTime() {
    MainActivity activity = launchWith("EUR");

    // The first launch only seeds COMMENT_LAST_TIME_STAMP, and no prompt appears yet.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    assertTrue(CacheStore.contains(context(), "COMMENT_LAST_TIME_STAMP"));
    assertTrue(ShadowDialog.getLatestDialog() == null);
  }

  @Test
  public void laterLaunchesAskToCommentUntilAccepted() {
    saveCurrency("EUR");
    // A stamp two days old makes the next launch show the comment prompt.
    CacheStore.putLong(context(), "COMMENT_LAST_TIME_STAMP", System.currentTimeMillis() - 2 * DAY);

    launch();
    // Declining leaves HAS_COMMENT false, so the prompt returns on the next launch. Accepting sets
    // it and opens this package's store page.
    click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
    assertFalse(CacheStore.getBoolean(context(), "HAS_COMMENT"));

    MainActivity again = launch().get();
    AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(prompt.isShowing());
    click(prompt, DialogInterface.BUTTON_POSITIVE);
    assertTrue(CacheStore.getBoolean(context(), "HAS_COMMENT"));
    assertEquals("market://details?id=com.dalnotro.currencyexchange",
      shadowOf(again).getNextStartedActivity().getDataString());

    // Once HAS_COMMENT is set, later launches hide the banner.
    assertEquals(View.GONE, launch().get().findViewById(R.id.adView).getVisibility());
  }

  @Test
  public void interstitialShowsAtMostEveryFifteenMinutes() {
    saveCurrency("EUR");
    ActivityController<MainActivity> controller = launch();
    // The first resume shows the interstitial and stores its time.
    long shown = CacheStore.getLong(context(), "ADS_LAST_TIME_STAMP", 0L);
    assertTrue(shown > 0L);

    // One minute ago is within 15 minutes, so resume leaves the stamp alone.
    CacheStore.putLong(context(), "ADS_LAST_TIME_STAMP", shown - 60000L);
    controller.pause().resume();
    assertEquals(shown - 60000L, CacheStore.getLong(context(), "ADS_LAST_TIME_STAMP", 0L));

    // Sixteen minutes ago is past the limit, so resume shows the interstitial again and writes a
    // newer stamp.
    CacheStore.putLong(context(), "ADS_LAST_TIME_STAMP", shown - 16 * 60000L);
    controller.pause().resume();
    assertTrue(CacheStore.getLong(context(), "ADS_LAST_TIME_STAMP", 0L) > shown - 60000L);
  }
}
