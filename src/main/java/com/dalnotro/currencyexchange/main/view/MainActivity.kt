/*
 * Shows exchange rates from one chosen base currency to the others in a pull-to-refresh list,
 * where each row can expand into a two-way converter. The chosen currency is kept in CacheStore;
 * setupModel reads it, builds a CurrencyDataModel from the injected network and database
 * providers, and observes its rates and hasRates LiveData, which fill the list and end the refresh
 * animation. The country picker stores a new choice and calls setupModel again, after which the
 * old model is dropped. CacheStore also holds the night-theme flag, which is applied in onCreate
 * and toggled by restarting the activity, and the time stamps that pace the rating prompt and the
 * interstitial ads.
 */
package com.dalnotro.currencyexchange.main.view

import android.animation.ValueAnimator
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout
import com.dalnotro.ads.AdManager
import com.dalnotro.currencyexchange.CurrencyApplication
import com.dalnotro.currencyexchange.R
import com.dalnotro.currencyexchange.data.CountryCurrency
import com.dalnotro.currencyexchange.data.Currency
import com.dalnotro.currencyexchange.data.LocalCurrencyRepository
import com.dalnotro.currencyexchange.data.RetrofitNetworkProvider
import com.dalnotro.currencyexchange.main.MainComponent
import com.dalnotro.currencyexchange.main.viewmodel.CurrencyDataModel
import com.dalnotro.currencyexchange.main.viewmodel.CurrencyDataModelLoader
import com.dalnotro.dalnotro_commons.bitmaps.DrawableUtils
import com.dalnotro.dalnotro_commons.util.AppLinks
import com.dalnotro.dalnotro_commons.util.CacheStore
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.view_currency.view.*

class MainActivity : AppCompatActivity() {

  // Filled by the MainComponent injection in onCreate, which must run before setupModel passes
  // these providers to the model loader.
  @Inject lateinit var networkDataProvider: RetrofitNetworkProvider
  @Inject lateinit var databaseDataProvider: LocalCurrencyRepository

  // Replaced on each setupModel call; it stays uninitialized until the first call, which is why
  // setupModel checks isInitialized.
  lateinit var mModel: CurrencyDataModel
  lateinit var mAdapter: CurrencyListAdapter
  lateinit var mCountry: Currency
  private var themeMenuItem: MenuItem? = null

  // A null emission is ignored. An empty list clears the action bar title; otherwise the title
  // shows the first entry's updateTimestamp, so that entry's time stands for the whole list.
  private val currenciesObserver = Observer<List<CountryCurrency>> { currencies ->
    if (currencies == null) {
      return@Observer
    }

    if (currencies.isEmpty()) {
      supportActionBar?.title = null
    } else {
      val dateFormat = DateFormat.getDateTimeInstance()
      val updateTimeString = dateFormat.format(Date(currencies[0].updateTimestamp))
      supportActionBar?.title = getString(R.string.last_update_at, updateTimeString)
    }

    mAdapter.updateCurrencies(currencies)

  }

  // The refresh animation is finished on both outcomes; only false also shows the failure
  // snackbar. Null is skipped and leaves the animation running.
  private val refreshObserver = Observer<Boolean> { hasRates ->
    if (hasRates == null) {
      return@Observer
    }

    refreshLayout.finishRefreshing()
    if (!hasRates) {
      Snackbar.make(currencyListView, R.string.fetch_data_failed, Snackbar.LENGTH_SHORT)
        .show()
    }
  }

  // The icon is wrapped before setTint so the tint can apply on every API level, and the wrapped
  // drawable is set back on the item. A null item does nothing.
  private fun tintMenuItem(item: MenuItem?, color: Int) {
    item?.run {
      val tintedIcon = DrawableCompat.wrap(icon)
      DrawableCompat.setTint(tintedIcon, color)
      icon = tintedIcon
    }
  }

  // The checked row is the currency's ordinal, or -1 for no preselection when current is null. The
  // choice is stored before setupModel runs, because setupModel reads the currency back from
  // CacheStore. Picking the currency already shown only dismisses the dialog.
  private fun showCountryPicker(current: Currency?) {
    AlertDialog.Builder(this)
      .setTitle(getString(R.string.please_choose_your_currency))
      .setSingleChoiceItems(
        CountryDialogAdapter(this),
        current?.ordinal ?: -1,
        DialogInterface.OnClickListener { di, i ->
          val selected = Currency.values()[i]
          CacheStore.putString(this, "ARG_FIRST_COUNTRY", selected.name)

          if (mCountry != selected) {
            setupModel()
          }

          di.dismiss()
        })
      .show()
  }

  // Once HAS_COMMENT is set, neither the banner nor the prompt ever appears again. The first call
  // only records a time stamp. Later calls ask only after that day has passed, and the stamp is
  // not refreshed, so a declined prompt comes back on every later launch. For example, with a
  // stamp at T, a launch at T+23h returns and a launch at T+25h shows the dialog.
  private fun showCommentPrompt() {

    with(this) {
      if (CacheStore.getBoolean(this, "HAS_COMMENT", false)) return

      AdManager.get().showBanner(adView)

      if (!CacheStore.contains(this, "COMMENT_LAST_TIME_STAMP")) {
        CacheStore.putLong(this, "COMMENT_LAST_TIME_STAMP", System.currentTimeMillis())
        return
      } else {
        val lastTimeStamp =
          CacheStore.getLong(this, "COMMENT_LAST_TIME_STAMP", System.currentTimeMillis())
        // Ask only once a day (in milliseconds) has passed since the stored time stamp
        if (System.currentTimeMillis() - lastTimeStamp <= DateUtils.DAY_IN_MILLIS) return

        AlertDialog.Builder(this)
          .setMessage(getString(R.string.do_u_like_the_app_remove_banner_ad))
          .setNegativeButton(getString(R.string.decline)) { _, _ -> }
          .setPositiveButton(getString(R.string.go_comment)) { _, _ ->
            CacheStore.putBoolean(this, "HAS_COMMENT", true)
            AppLinks.rateApp(this)
          }
          .show()
      }
    }
  }

  // Currency.valueOf throws if the stored name matches no constant. With nothing stored, HKD is
  // loaded at once and the picker opens over it.
  private fun setupModel() {
    if (CacheStore.contains(this, "ARG_FIRST_COUNTRY")) {
      val countryName: String = CacheStore.getString(this, "ARG_FIRST_COUNTRY")
      mCountry = Currency.valueOf(countryName)
    } else {
      mCountry = Currency.HKD
      showCountryPicker(null)
    }

    title = mCountry.getName(this)

    // The previous model's observers and pending load are dropped, so that its late result cannot
    // overwrite the new currency's rates.
    if (::mModel.isInitialized) {
      mModel.rates.removeObservers(this)
      mModel.hasRates.removeObservers(this)
      mModel.clear()
    }

    mModel = CurrencyDataModelLoader.INSTANCE.createModel(
      this,
      networkDataProvider,
      databaseDataProvider,
      mCountry
    )

    mModel.rates.observe(this, currenciesObserver)
    mModel.hasRates.observe(this, refreshObserver)

    // Starts the pull-to-refresh animation; refreshObserver finishes it when hasRates emits a
    // non-null value.
    refreshLayout.startRefresh()

  }

  // Recreating the activity lets onCreate apply the theme flag through setTheme.
  private fun restartActivity() {
    startActivity(Intent(this, MainActivity::class.java))
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // setTheme has to run before super.onCreate and setContentView, or the views are inflated with
    // the old theme.
    val useNightTheme = CacheStore.getBoolean(this, "IS_NIGHT", false)
    val themeResId = if (useNightTheme) R.style.AppThemeDark else R.style.MyAppThemeLight
    setTheme(themeResId)
    super.onCreate(savedInstanceState)
    MainComponent.builder()
      .setAppComponent((application as CurrencyApplication).component)
      .build()
      .inject(this)

    setContentView(R.layout.activity_main)

    refreshLayout.setHeaderView(BezierLayout(this))
    refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {

      override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
        // Safe to dereference here because setupModel, which runs later in onCreate, has set
        // mModel before any user pull.
        mModel.loadRates()
      }

    })

    // The adapter must exist before setupModel, because currenciesObserver writes into it.
    mAdapter = CurrencyListAdapter(this, mutableListOf())
    val linearLayoutManager = LinearLayoutManager(this)
    currencyListView.layoutManager = linearLayoutManager
    // Set divider
    currencyListView
      .addItemDecoration(
        DividerItemDecoration(
          this,
          linearLayoutManager.orientation
        )
      )
    currencyListView.adapter = mAdapter

    setupModel()
    showCommentPrompt()

  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.main_menu, menu)
    themeMenuItem = menu?.findItem(R.id.action_theme)
    // Black icons go with the light theme. In night mode the theme item becomes a sun icon titled
    // for the day theme, and the other two icons are tinted white.
    var colorResId = android.R.color.black

    // Custom icon
    if (CacheStore.getBoolean(this, "IS_NIGHT")) {
      colorResId = android.R.color.white
      menu?.findItem(R.id.action_theme)?.setIcon(R.drawable.ic_brightness_7_white_24dp)
      menu?.findItem(R.id.action_theme)?.setTitle(R.string.day_theme)
      tintMenuItem(menu?.findItem(R.id.reselect_currency), ContextCompat.getColor(this, colorResId))
      tintMenuItem(menu?.findItem(R.id.try_other_apps), ContextCompat.getColor(this, colorResId))
    } else {
      tintMenuItem(menu?.findItem(R.id.reselect_currency), ContextCompat.getColor(this, colorResId))
      tintMenuItem(menu?.findItem(R.id.try_other_apps), ContextCompat.getColor(this, colorResId))
    }

    return true
  }

  override fun onDestroy() {
    super.onDestroy()
    // Ends the current model's work when the activity is destroyed, which includes the restart
    // caused by a theme change.
    mModel.clear()

  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    return when (item?.itemId) {
      R.id.reselect_currency -> {
        showCountryPicker(mCountry)
        true
      }
      R.id.action_theme -> {
        // The flag is flipped before the restart, so the new instance reads the new theme in
        // onCreate.
        CacheStore.putBoolean(this, "IS_NIGHT", !CacheStore.getBoolean(this, "IS_NIGHT"))
        restartActivity()
        true
      }
      R.id.try_other_apps -> {
        AppLinks.moreApps(this)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  class CountryDialogAdapter(private val activity: Activity) : ArrayAdapter<String>(
    activity,
    android.R.layout.select_dialog_item
  ) {

    init {
      populateCountries(activity)
    }

    /**
     * UNKNOWN is left out, so the dialog lists every other Currency constant in declaration order.
     */
    private fun populateCountries(context: Context): Unit {
      val countries = mutableListOf<String>()
      Currency.values().forEach {
        if (it == Currency.UNKNOWN) return@forEach
        countries += it.getName(context)
      }
      addAll(countries)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
      val view = super.getView(position, convertView, parent)
      // The flag icon is taken from the Currency constant at this position, scaled to the flag
      // size, and drawn to the left of the name.
      val currencyIcon = DrawableUtils.loadScaledDrawable(
        activity,
        Currency.values()[position].iconResId,
        R.dimen.size_flag_icon,
        R.dimen.size_flag_icon
      )
      with(view.findViewById<TextView>(android.R.id.text1)) {
        setCompoundDrawablesWithIntrinsicBounds(
          currencyIcon,
          null,
          null,
          null
        )
        compoundDrawablePadding = activity.resources.getDimensionPixelSize(R.dimen.xxsmall_padding)
      }

      return view
    }
  }

  override fun onResume() {
    super.onResume()

    val currentTimeStamp = System.currentTimeMillis()
    // A default of 0 means the first resume with no stored stamp always shows an interstitial.
    val lastTimeStamp = CacheStore.getLong(this, "ADS_LAST_TIME_STAMP", 0L)
    // Show an interstitial at most every 15 minutes
    if (currentTimeStamp - lastTimeStamp > 900000L) {
      AdManager.get().showInterstitial(this)
      CacheStore.putLong(this, "ADS_LAST_TIME_STAMP", System.currentTimeMillis())
    }
  }

  class CurrencyListAdapter(
    private val mActivity: Activity,
    private val mCountryCurrencies: MutableList<CountryCurrency>
  ) : RecyclerView.Adapter<CurrencyListAdapter.CurrencyViewHolder>() {

    override fun getItemCount(): Int = mCountryCurrencies.size

    override fun onBindViewHolder(
      holder: CurrencyViewHolder,
      position: Int
    ) {
      holder.bind(mCountryCurrencies[position])
    }

    /**
     * Replaces the adapter's own list in place and rebinds every row; the caller's list is copied,
     * not kept.
     */
    fun updateCurrencies(countryCurrencies: List<CountryCurrency>) {
      mCountryCurrencies.clear()
      mCountryCurrencies += countryCurrencies
      notifyDataSetChanged()

    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): CurrencyViewHolder {
      val view = LayoutInflater.from(mActivity).inflate(R.layout.view_currency, parent, false)
      return CurrencyViewHolder(view)
    }

    inner class CurrencyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

      fun bind(countryCurrency: CountryCurrency): Unit = with(itemView) {
        currencyFlagImageView.setImageResource(countryCurrency.secondCountry.iconResId)
        currencyNameTextView.text = countryCurrency.secondCountry.getName(mActivity)
        currencyValueTextView.text = countryCurrency.currency.toString()
        firstCountryText.text = countryCurrency.firstCountry.getName(mActivity)
        secondCountryText.text = countryCurrency.secondCountry.getName(mActivity)
        firstCountrySymbol.text = countryCurrency.firstCountry.symbol
        secondCountrySymbol.text = countryCurrency.secondCountry.symbol
        firstCountryNumber.setText(mActivity.getString(R.string.zero_number))
        secondCountryNumber.setText(mActivity.getString(R.string.zero_number))

        // A recycled row always starts collapsed, whatever state its previous item left it in.
        extensionView.layoutParams.height = 0

        // Rows are recycled, so the watchers from an earlier bind are kept in each field's tag and
        // removed here. Without this, the old watchers would keep converting with the previous
        // item's rate.
        if (firstCountryNumber.tag is TextWatcher) {
          firstCountryNumber.removeTextChangedListener(firstCountryNumber.tag as TextWatcher)
        }

        if (secondCountryNumber.tag is TextWatcher) {
          secondCountryNumber.removeTextChangedListener(secondCountryNumber.tag as TextWatcher)
        }

        // Both watchers are declared first so each one can refer to the other inside its body.
        var firstTextWatcher: TextWatcher? = null
        var secondTextWatcher: TextWatcher? = null
        firstTextWatcher = object : TextWatcher {
          override fun afterTextChanged(editable: Editable?) {}
          override fun beforeTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {}
          override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
            // Text that does not parse, including an empty field, counts as 0. The other field's
            // watcher is detached while it is written, so the two watchers do not trigger each
            // other endlessly. For example, at a rate of 7.8, typing 10 writes 78 (in
            // number_format) into the second field.
            val firstNumber: Float? = str.toString().toFloatOrNull()
            secondCountryNumber.removeTextChangedListener(secondTextWatcher)
            secondCountryNumber.setText(
              String.format(
                mActivity.getString(R.string.number_format),
                firstNumber?.let { it * countryCurrency.currency } ?: 0f
              )
            )
            secondCountryNumber.addTextChangedListener(secondTextWatcher)
          }
        }
        firstCountryNumber.tag = firstTextWatcher
        firstCountryNumber.addTextChangedListener(firstTextWatcher)

        secondTextWatcher = object : TextWatcher {
          override fun afterTextChanged(editable: Editable?) {}
          override fun beforeTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {}
          override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
            // The reverse direction divides by the rate, so at 7.8, typing 78 writes 10 into the
            // first field, again with the first field's watcher detached during the write.
            val secondNumber: Float? = str.toString().toFloatOrNull()
            firstCountryNumber.removeTextChangedListener(firstTextWatcher)
            firstCountryNumber.setText(
              String.format(
                mActivity.getString(R.string.number_format),
                secondNumber?.let { it / countryCurrency.currency } ?: 0f
              )
            )
            firstCountryNumber.addTextChangedListener(firstTextWatcher)
          }
        }
        secondCountryNumber.tag = secondTextWatcher
        secondCountryNumber.addTextChangedListener(secondTextWatcher)

        showLay.setOnClickListener {
          toggleExtension()
        }
      }

      /**
       * Only acts on the fully collapsed (0) or fully expanded heights. While an animation is
       * running the height is in between, so a tap then does nothing.
       */
      private fun toggleExtension() {
        with(itemView) {
          if (extensionView.height == 0) {
            expandExtension()
          } else if (extensionView.height == context.resources.getDimensionPixelSize(R.dimen.extensionViewHeight)) {
            collapseExtension()
          }
        }
      }

      /**
       * The height shrinks from the extension's full height to 0 over 200 ms. requestLayout is
       * needed on each frame because changing layoutParams alone does not remeasure the view.
       */
      private fun collapseExtension() = with(itemView) {
        val maxSize = context.resources.getDimensionPixelSize(R.dimen.extensionViewHeight)
        ValueAnimator.ofFloat(0f, 1f)
          .apply {
            duration = 200
          }.apply {
            addUpdateListener {
              val value = it.animatedValue as Float
              extensionView.layoutParams.height = (maxSize * (1 - value)).toInt()
              extensionView.requestLayout()
            }
          }.run {
            start()
          }
      }

      /**
       * The mirror of collapseExtension: the height grows from 0 to the full extension height as
       * the animated value goes from 0 to 1.
       */
      private fun expandExtension() = with(itemView) {
        val maxSize = context.resources.getDimensionPixelSize(R.dimen.extensionViewHeight)
        ValueAnimator.ofFloat(0f, 1f)
          .apply {
            duration = 200
          }.apply {
            addUpdateListener {
              val value = it.animatedValue as Float
              extensionView.layoutParams.height = (maxSize * value).toInt()
              extensionView.requestLayout()
            }
          }.run {
            start()
          }
      }

    }
  }
}
