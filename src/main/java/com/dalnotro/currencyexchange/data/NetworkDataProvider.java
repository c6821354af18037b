/*
 * Adds no members to CurrencyRepository; it only gives network-backed repositories such as
 * RetrofitNetworkProvider a type of their own.
 */
package com.dalnotro.currencyexchange.data;

public abstract class NetworkDataProvider extends CurrencyRepository {

}
