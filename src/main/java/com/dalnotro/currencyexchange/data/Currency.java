/*
 * Lists the supported currencies, each with its code, a display-name string resource, a flag
 * drawable and a display symbol. UNKNOWN is a fallback with no resources.
 */
package com.dalnotro.currencyexchange.data;

import android.content.Context;

import com.dalnotro.currencyexchange.R;

import kotlin.jvm.internal.Intrinsics;

public enum Currency {
    /**
     * Each key equals the constant's name, and RatesParser relies on this when it matches rate
     * codes against name().
     */
    USD("USD", R.string.name_usd, R.drawable.ic_usa, "$"),
    CNY("CNY", R.string.name_cny, R.drawable.ic_china, "¥"),
    /**
     * Symbols repeat across entries ("$" for USD, HKD, TWD, SGD, AUD, CAD and NZD), so only the
     * key identifies a currency.
     */
    HKD("HKD", R.string.name_hkd, R.drawable.ic_hongkong, "$"),
    TWD("TWD", R.string.name_twd, R.drawable.ic_taiwan, "$"),
    JPY("JPY", R.string.name_jpy, R.drawable.ic_japan, "¥"),
    KRW("KRW", R.string.name_krw, R.drawable.ic_south_korea, "₩"),

    SGD("SGD", R.string.name_sgd, R.drawable.ic_singapore, "$"),
    INR("INR", R.string.name_inr, R.drawable.ic_india, "₨"),
    THB("THB", R.string.name_thb, R.drawable.ic_thailand, "฿"),
    MYR("MYR", R.string.name_myr, R.drawable.ic_malaysia, "RM"),
    PHP("PHP", R.string.name_php, R.drawable.ic_philippines, "₱"),
    VND("VND", R.string.name_vnd, R.drawable.ic_vietnam, "₫"),
    MMK("MMK", R.string.name_mmk, R.drawable.ic_myanmar, "K"),
    IDR("IDR", R.string.name_idr, R.drawable.ic_indonesia, "₨"),

    EUR("EUR", R.string.name_eur, R.drawable.ic_european_union, "€"),
    GBP("GBP", R.string.name_gbp, R.drawable.ic_united_kingdom, "£"),
    RUB("RUB", R.string.name_rub, R.drawable.ic_russia, "₽"),

    AUD("AUD", R.string.name_aud, R.drawable.ic_australia, "$"),
    CAD("CAD", R.string.name_cad, R.drawable.ic_canada, "$"),
    NZD("NZD", R.string.name_nzd, R.drawable.ic_new_zealand, "$"),
    CHF("CHF", R.string.name_chf, R.drawable.ic_switzerland, "Fr"),
    /**
     * UNKNOWN has 0 for both resource ids and an empty symbol. getName and getIconResId only give
     * usable resources for the other entries.
     */
    UNKNOWN("UNKNOWN", 0, 0, "");

    private final String key;
    private final int nameResId;
    private final int iconResId;

    private final String currencySymbol;

    Currency(String key, int nameResId, int iconResId, String currencySymbol) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(currencySymbol, "currencySymbol");

        this.key = key;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.currencySymbol = currencySymbol;
    }

    /**
     * Currency key (unique ID, same as name)
     */
    public final String getKey() {
        return key;
    }

    /**
     * Resolves the display name through the caller's Context at call time, so it follows the
     * current locale's strings.
     */
    public final String getName(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        String name = context.getString(nameResId);
        Intrinsics.checkExpressionValueIsNotNull(name, "context.getString(mCurrencyName)");
        return name;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final String getSymbol() {
        return currencySymbol;
    }
}
