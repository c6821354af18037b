/*
 * Declares the Room database type, whose single accessor hands out the country-currency DAO.
 */
package com.dalnotro.currencyexchange.persistent;

import android.arch.persistence.room.RoomDatabase;

import com.dalnotro.currencyexchange.data.CountryCurrencyDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract CountryCurrencyDao countryCurrencyDao();
}
