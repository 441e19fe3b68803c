/*
 * Lets the user move or merge a table into another table chosen from the restaurant layouts. The
 * two tab buttons set operationType. The layout spinner refills the table-number spinner. OK asks
 * for confirmation, resolves the target into `to`, and calls the service's move or merge request
 * depending on the operation and on whether the target is open. After each request it flips the
 * local IsOpen flags, hands layoutList back to MainActivity to save and redraw, and dismisses.
 * Service replies arrive in onResoult, which branches on processType; a third button sends a
 * print-account request.
 */
package com.valratix.restoservismobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valratix.restoservismobile.Entities.APICompanyLayout;
import com.valratix.restoservismobile.Entities.APICompanyTable;
import com.valratix.restoservismobile.LoginFragment;
import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.internetObjects.IServiceResult;
import com.valratix.restoservismobile.internetObjects.RestoServisMobile;
import com.valratix.restoservismobile.listener.OnMessageOKListener;

import java.util.ArrayList;
import java.util.Vector;

public class DialogTableOperation extends AlertDialog implements android.view.View.OnClickListener, IServiceResult {

	/**
	 * The layout list is changed in place through the IsOpen flags of its tables and passed back
	 * to MainActivity after each operation.
	 */
	Vector<APICompanyLayout> layoutList;
	Spinner spinLayoutNames;
	Spinner spinLayoutNumbers;
	ArrayList<String> layoutNames;
	ArrayList<String> tableNumbers;
	ArrayAdapter<String> layoutNameSpinAdapter;
	ArrayAdapter<String> tableNoSpinAdapter;
	/**
	 * Source table, given by the caller; `to` is set only when a confirmation finds the target,
	 * and onResoult reads it.
	 */
	APICompanyTable from;
	APICompanyTable to;
	/**
	 * Holds either the literal "move" or the literal "merge". It is compared with ==, which works
	 * only because exactly these interned literals are assigned.
	 */
	String operationType;
	Button btnOK;
	Button btnCancel;
	Button btnAskForRecipe;
	TextView txtHint;
	String fromLayout;
	Button tabChange;
	Button tabMerge;
	/**
	 * Self-reference used by the anonymous listeners and passed to RestoServisMobile as the result
	 * callback.
	 */
	DialogTableOperation dialog;
	Activity act;

	public DialogTableOperation(Activity act , APICompanyTable table, Vector<APICompanyLayout> layoutList) {
		super(act);
		this.act = act;
		this.from = table;
		this.layoutList = layoutList;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_table_operation);
		((MainActivity)act).setCurrentFragment("DialogTable");
		setCancelable(true);
		dialog = this;
		tabChange = (Button) findViewById(R.id.tabChangeTable);
		tabMerge = (Button) findViewById(R.id.tabMergeTables);

		btnOK = (Button) findViewById(R.id.btnTableOperationOK);
		btnCancel = (Button) findViewById(R.id.btnTableOperationCancel);
		btnAskForRecipe = (Button) findViewById(R.id.btnAskForRecipe);
		spinLayoutNames = (Spinner) findViewById(R.id.spinOpDialogTableLocation);
		spinLayoutNumbers = (Spinner) findViewById(R.id.spinOpDialogTableNumber);
		txtHint = (TextView) findViewById(R.id.lblTableChangeHint);

		// Finds the source table's layout name for the messages; with no match, fromLayout stays
		// null.
		for (int i = 0; i < layoutList.size(); i++) {
			if (from.LayoutID.equals(layoutList.get(i).LayoutID)) {
				fromLayout = layoutList.get(i).Name;
				break;
			}
		}

		btnAskForRecipe.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		tabChange.setOnClickListener(this);
		tabMerge.setOnClickListener(this);
		// The spinners are filled before the simulated tab click, so the dialog always opens in
		// move mode with its hint set.
		setSpinners();
		tabChange.performClick();
		
	}

	public void setSpinners() {
		layoutNames = new ArrayList<String>();
		tableNumbers = new ArrayList<String>();

		for (int i = 0; i < layoutList.size(); i++) {
			// Only layouts with at least one table are offered.
			if (layoutList.get(i).CompanyTables.size() > 0) {
				layoutNames.add(layoutList.get(i).Name);
			}
		}
		layoutNameSpinAdapter = new ArrayAdapter<String>(act,
				android.R.layout.simple_spinner_dropdown_item, layoutNames);
		spinLayoutNames.setAdapter(layoutNameSpinAdapter);
		spinLayoutNames
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The table list is rebuilt on every layout selection. Tables whose code
						// equals the source's code are left out, whatever layout they are in.
						String selectedName = spinLayoutNames.getSelectedItem().toString();
						tableNumbers = new ArrayList<String>();
						for (int i = 0; i < layoutList.size(); i++) {
							if (selectedName.equals(layoutList.get(i).Name)) {
 
								for (int j = 0; j < layoutList.get(i).CompanyTables
										.size(); j++) {
									
									if(!from.Code.equals(layoutList.get(i).CompanyTables.get(j).Code))
									tableNumbers.add(layoutList.get(i).CompanyTables.get(j).Code);
								}
							}
						}
						
						tableNoSpinAdapter = new ArrayAdapter<String>(act,
								android.R.layout.simple_spinner_dropdown_item,
								tableNumbers);
						spinLayoutNumbers.setAdapter(tableNoSpinAdapter);
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	public void onClick(View v) {
		if (v == this.btnCancel) {
			((MainActivity)act).setCurrentFragment("TableFrag");
			dismiss();
		}

		else if (v == this.btnOK) {
			// The chosen layout holds no other table: there is nothing to move or merge into.
			if (spinLayoutNumbers.getSelectedItem() == null) {
				return;
			}
			
			String continueQuestion;
			// The confirmation wording differs only in the verb, move versus merge.
			if(operationType=="move"){
				continueQuestion = fromLayout+":"+from.Code+" masasini "+spinLayoutNames.getSelectedItem()+":"+spinLayoutNumbers.getSelectedItem()+"masasina tasimak istediginize emin misiniz?";
				
			}
			else{
				continueQuestion = fromLayout+":"+from.Code+" masasini "+spinLayoutNames.getSelectedItem()+":"+spinLayoutNumbers.getSelectedItem()+"masasiyla birlestirmek istediginize emin misiniz?";
				
			}
			
			AndroidHelper.showYesNoMessage(act, "Uyari", continueQuestion, new OnMessageOKListener() {
				
				public void onMessageOK() {
					// Resolves the target by the selected layout name and then the table code,
					// taking the first code match in each matching layout.
					for (int i = 0; i < layoutList.size(); i++) {
						if (spinLayoutNames.getSelectedItem().toString()
								.equals(layoutList.get(i).Name)) {

							for (int j = 0; j < layoutList.get(i).CompanyTables
									.size(); j++) {
								if (spinLayoutNumbers.getSelectedItem().equals(
										layoutList.get(i).CompanyTables
												.get(j).Code)) {
									
									to = layoutList.get(i).CompanyTables
											.get(j);
									// In move mode, an empty target is moved to at once; an open
									// target triggers a second question offering a merge instead.
									if (operationType == "move") {
										if (!layoutList.get(i).CompanyTables
												.get(j).IsOpen) {

											new RestoServisMobile(dialog).moveTables(AndroidHelper.getToken(act), AndroidHelper.getDeviceId(act), ((MainActivity)act).company.CompanyID, from.CompanyTableID, to.CompanyTableID, 1);
											// The local open flags are changed right after the
											// request is sent, without waiting for onResoult.
											from.IsOpen = false;
											to.IsOpen = true;
											((MainActivity)act).saveLayoutList(layoutList);
											((MainActivity)act).selectedLayout = layoutList;
											((MainActivity)act).showTableLayout(((MainActivity)act).getTableLayout());
											dialog.dismiss();
										}
										
										else{
											
											AndroidHelper.showYesNoMessage(act, "Dolu Masa", spinLayoutNames.getSelectedItem()+" : "+spinLayoutNumbers.getSelectedItem()+" zaten dolu.Masalari birlestirmek ister misin?", new OnMessageOKListener() {
												
												
												public void onMessageOK() {
													new RestoServisMobile(dialog).mergeTables(AndroidHelper.getToken(act), AndroidHelper.getDeviceId(act), ((MainActivity)act).company.CompanyID, from.CompanyTableID, to.CompanyTableID, 1);
													from.IsOpen = false;
													((MainActivity)act).saveLayoutList(layoutList);
													((MainActivity)act).selectedLayout = layoutList;
													((MainActivity)act).showTableLayout(((MainActivity)act).getTableLayout());
													dialog.dismiss();
												}
											});
											
										}
									} 
									
									else {
										
										// In merge mode, an empty target triggers a question
										// offering a move instead; an open target is merged at
										// once.
										if (!layoutList.get(i).CompanyTables
												.get(j).IsOpen) {

											AndroidHelper.showYesNoMessage(act, "Bos Masa", spinLayoutNames.getSelectedItem()+" : "+spinLayoutNumbers.getSelectedItem()+" masasi bos durumda. Masayi buraya tasimak ister misiniz?", new OnMessageOKListener() {
												
												
												public void onMessageOK() {
													new RestoServisMobile(dialog).moveTables(AndroidHelper.getToken(act), AndroidHelper.getDeviceId(act), ((MainActivity)act).company.CompanyID, from.CompanyTableID, to.CompanyTableID, 1);
													from.IsOpen = false;
													to.IsOpen = true;
													((MainActivity)act).saveLayoutList(layoutList);
													((MainActivity)act).selectedLayout = layoutList;
													((MainActivity)act).showTableLayout(((MainActivity)act).getTableLayout());
													dialog.dismiss();
												}
											});

										} 
										
										else {
											
											new RestoServisMobile(dialog).mergeTables(AndroidHelper.getToken(act), AndroidHelper.getDeviceId(act), ((MainActivity)act).company.CompanyID, from.CompanyTableID, to.CompanyTableID, 1);
											from.IsOpen = false;
											((MainActivity)act).saveLayoutList(layoutList);
											((MainActivity)act).selectedLayout = layoutList;
											((MainActivity)act).showTableLayout(((MainActivity)act).getTableLayout());
											dialog.dismiss();
											
											
										}

									}

									break;
								}
							}
						}
					}
					
					
				}
			});
			
			

		}

		else if (v == this.tabChange) {

			// Tab look: the selected tab gets MATCH_PARENT height and the other a fixed 40 dp
			// aligned to the bottom, both using the width from the integer resource.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(act.getResources()
					.getInteger(R.integer.table_change_dialog_button_width),
					AndroidHelper.dpToPx(act, 40));
			params.gravity = Gravity.BOTTOM;
			txtHint.setText(fromLayout+" : "+from.Code+" masasini tasimak istediginiz masayi sectikten sonra Devam'a basiniz.");
			this.operationType = "move";

			this.tabChange
					.setLayoutParams(new LinearLayout.LayoutParams(act.getResources()
							.getInteger(
									R.integer.table_change_dialog_button_width),
							LinearLayout.LayoutParams.MATCH_PARENT));
			this.tabMerge.setLayoutParams(params);

		} else if (v == this.tabMerge) {
			Log.d("DialogTableOperation", act.getResources()
					.getInteger(R.integer.table_change_dialog_button_width)+"");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(act.getResources()
					.getInteger(R.integer.table_change_dialog_button_width),
					AndroidHelper.dpToPx(act, 40));
			params.gravity = Gravity.BOTTOM;
			this.operationType = "merge";

			this.tabMerge.setLayoutParams(new LinearLayout.LayoutParams(act.getResources()
					.getInteger(R.integer.table_change_dialog_button_width),
					LinearLayout.LayoutParams.MATCH_PARENT));
			this.tabChange.setLayoutParams(params);
			txtHint.setText(fromLayout+" : "+from.Code+" masasini birlestirmek istediginiz masayi seciniz.");

		} else if (v == this.btnAskForRecipe) {
			
			// Marks the source closed, saves and redraws the layout, then sends a print request
			// with processType 2, passing the selected item of LoginFragment's static spinner.
			from.IsOpen = false;
			((MainActivity)act).saveLayoutList(layoutList);
			((MainActivity)act).selectedLayout = layoutList;
			((MainActivity)act).showTableLayout(((MainActivity)act).getTableLayout());
			new RestoServisMobile(dialog).printAccount(AndroidHelper.getToken(act), AndroidHelper.getDeviceId(act), from.CompanyTableID, LoginFragment.spinner.getSelectedItem().toString(), 2);
			dialog.dismiss();
		}

	}

	/**
	 * Acts only when error is null, so a failed request changes nothing here. Types 0 and 1 set
	 * the target closed or open (type 1 also closes the source), return to "TableFrag", save,
	 * redraw and dismiss. Type 2 shows a success message only when the answer's text is "1".
	 */
	public void onResoult(Object answer, Exception error, int processType) {
		if (error == null) {
			if (processType == 0) {

				to.IsOpen = false;
				((MainActivity)act).setCurrentFragment("TableFrag");
				((MainActivity)act).saveLayoutList(layoutList);
				((MainActivity)act).showTableLayout(layoutList);
				dialog.dismiss();
			}

			else if (processType == 1) {
				to.IsOpen = true;
				from.IsOpen = false;
				((MainActivity)act).setCurrentFragment("TableFrag");
				((MainActivity)act).saveLayoutList(layoutList);
				((MainActivity)act).showTableLayout(layoutList);
				dialog.dismiss();
			}
			else if(processType == 2){
				if(answer.toString().equals("1")){
					AndroidHelper.showMessage(act, "Tebrikler", "Hesap yazdirma isteginiz alinmistir");
					dialog.dismiss();
				}
				
			}

		}

	}

}
