/*
 * Every 15 seconds, first on the sixth worker pass, rebuilds the table summary from the layouts
 * held by MainActivity. It drops layouts with no tables, counts all tables and those with IsOpen
 * set, and records the open count for each layout in AndroidHelper. It then stores and saves the
 * filtered list on the activity. On the UI thread it refreshes the footer counts, the table view
 * when that fragment is showing, and the layout spinner. The activity must be a MainActivity,
 * because every step casts to it.
 */
package com.valratix.backgroundJobs;

import android.app.Activity;
import android.util.Log;

import com.valratix.restoservismobile.Entities.ArrayOfAPICompanyLayout;
import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.internetObjects.IServiceResult;

public class LayoutUpdater extends BaseUpdater implements IServiceResult {

	public LayoutUpdater(Activity act) {
		this.act = act;
		calismaPeriyodu = 15000;
		periyod = 5000;
	}

	@Override
	void process() {
		try {
			ArrayOfAPICompanyLayout companyLayouts = new ArrayOfAPICompanyLayout();
			companyLayouts.Layouts = ((MainActivity) act).getTableLayout();
			for (int i = 0; i < companyLayouts.Layouts.size(); i++) {
				if (companyLayouts.Layouts.get(i).CompanyTables.size() == 0) {
					// i-- rechecks the layout that slid into index i. With [A(0), B(0), C],
					// removing A moves B to index 0, and without the step back B would be skipped.
					companyLayouts.Layouts.remove(i);
					i--;
				}
			}
			int totalTable = 0;
			int totalEmptyTable = 0;
			int emptyTable = 0;
			AndroidHelper.newEptyTablesVector();
			for (int i = 0; i < companyLayouts.Layouts.size(); i++) {
				for (int j = 0; j < companyLayouts.Layouts.get(i).CompanyTables
						.size(); j++) {
					totalTable++;
					// Tables with IsOpen set are counted both per layout and in the running total.
					if (companyLayouts.Layouts.get(i).CompanyTables.get(j).IsOpen) {
						totalEmptyTable++;
						emptyTable++;
					}
					Log.d("emptyTables", "" + emptyTable);
					Log.d("emptyTables", "vector"
							+ AndroidHelper.getEmptyTables());
				}
				AndroidHelper.addEmptyTables(companyLayouts.Layouts.get(i).Name, emptyTable);
				// The per-layout count starts again for each layout while the total keeps growing.
				// Layouts with 2 and 1 open tables record 2 and 1, and the total is 3.
				emptyTable = 0;
			}
			// Copied into final locals so the anonymous Runnable can read them.
			final int tableCount = totalEmptyTable;
			final int tableTotal = totalTable;
			((MainActivity) act).layoutList = companyLayouts.Layouts;

			((MainActivity) act)
					.saveLayoutList(((MainActivity) act).layoutList);
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					((MainActivity) act).refreshFooterView(tableCount,
							tableTotal);
					if (((MainActivity) act).getCurrentFragment().equals(
							"TableFrag")) {
						((MainActivity) act)
								.showTableLayout(((MainActivity) act).selectedLayout);
					}
					((MainActivity) act)
							.setLayoutSpinner(((MainActivity) act).layoutList);
				}
			});

		} catch (Exception e) {
			// A failure only prints the stack trace. The worker has already reset the countdown,
			// so the next attempt comes one full period later.
			e.printStackTrace();
		}

	}

	Activity act;

	@Override
	public void onResoult(Object object, Exception exception, int process) {
		// Only an error reported to this callback produces a message; a successful result is
		// ignored.
		if (exception != null) {
			AndroidHelper.showMessage(act, "HATA", exception.getMessage());
		}
	}

}
