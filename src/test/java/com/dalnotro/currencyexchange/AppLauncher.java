/*
 * Drives the real app under Robolectric and prints its main screen as text. It launches
 * MainActivity, and answers the first-run picker only when a currency property is set and the
 * picker is showing. It then waits in AppTestCase.loaded for the model's answer and binds each
 * adapter row to print its name and value. Any dialog still open at the end is printed with its
 * message and items, with the checked item marked x.
 */
package com.dalnotro.currencyexchange;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotro.currencyexchange.data.Currency;
import com.dalnotro.currencyexchange.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: does the host's part (the manifest's application, then MainActivity through
 * create, start and resume), picks -Dcurrency in the first-run picker if given, waits for the rates
 * and prints what the screen shows. Not a test; the rates server must already run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

  @Test
  public void launch() {
    MainActivity activity = AppTestCase.launch().get();
    String code = System.getProperty("currency", "");
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (!code.isEmpty() && dialog instanceof AlertDialog && dialog.isShowing()) {
      // Currency.valueOf throws IllegalArgumentException when the code names no constant, for
      // example a lowercase code.
      AppTestCase.pick(((AlertDialog) dialog).getListView(), Currency.valueOf(code));
    }
    AppTestCase.loaded(activity);

    System.out.println("Title: " + activity.getSupportActionBar().getTitle());
    RecyclerView.Adapter adapter = activity.mAdapter;
    RecyclerView list = activity.findViewById(R.id.currencyListView);
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // Each row is bound into a fresh holder instead of being read from the laid-out list, so
      // every row prints, even ones the screen would not show.
      RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
      adapter.bindViewHolder(holder, i);
      System.out.println("  " + ((TextView) holder.itemView.findViewById(R.id.currencyNameTextView)).getText()
        + "  " + ((TextView) holder.itemView.findViewById(R.id.currencyValueTextView)).getText());
    }
    // The dialog is read again, because the first one may be gone and a later one may now be
    // showing.
    dialog = ShadowDialog.getLatestDialog();
    if (dialog instanceof AlertDialog && dialog.isShowing()) {
      System.out.println("Dialog:");
      TextView message = dialog.findViewById(android.R.id.message);
      if (message != null && message.getText().length() > 0) {
        System.out.println("  " + message.getText());
      }
      ListView items = ((AlertDialog) dialog).getListView();
      for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
        System.out.println("  [" + (items.getCheckedItemPosition() == i ? "x" : " ") + "] " + items.getAdapter().getItem(i));
      }
    }
  }
}
