/*
 * Shows the currently selected table, location layout and category as text labels. setLayoutList
 * supplies the layouts, builds the name list used by the layout dialog, and defaults the selection
 * to the first table of the first layout. The two dialogs change selectedLayout and selectedTable,
 * and each choice then re-renders the labels through showSelectedTable. The hosting Context must
 * be a MainActivity, because rendering reads the current category from it.
 */
package com.valratix.restoservismobile.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratix.restoservismobile.Entities.APICompanyLayout;
import com.valratix.restoservismobile.Entities.APICompanyTable;
import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;

import java.util.ArrayList;
import java.util.Vector;

public class TableSelectionView extends LinearLayout {

	private TextView tvSelectedTable;
	private TextView tvSelectedLocation;
	private TextView tvSelectedCategory;
	private ImageView ivTableSelection;
	private ImageView ivLayoutSelection;
	private APICompanyTable selectedTable;
	protected APICompanyLayout selectedLayout;
	/**
	 * Kept index-aligned with layoutData, so a dialog position picks the layout whose name was
	 * shown at that position.
	 */
	private Vector<APICompanyLayout> layoutList;
	private ArrayList<String> layoutData;
	/**
	 * Cast to MainActivity when rendering, so this view only works inside that activity.
	 */
	Context context;
	public TableSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.table_selection, this, true);
		initViews(v);
	}

	private void initViews(View v)
	{
		tvSelectedTable = (TextView) v.findViewById(R.id.tvSelectedTable);
		tvSelectedLocation = (TextView) v.findViewById(R.id.tvSelectedLocation);
		tvSelectedCategory = (TextView) v.findViewById(R.id.tvSelectedCategory);

		AndroidHelper.setFont(tvSelectedTable);
	}

	private void showLayoutSelectionDialog()
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, layoutData);
		new AlertDialog.Builder(getContext()).setTitle("B\u0161l\u0178m se\ufffdiniz").setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choosing a layout always resets the table to that layout's first table. The
				// layout therefore needs at least one table.
				selectedLayout = layoutList.get(which);
				selectedTable = selectedLayout.CompanyTables.elementAt(0);
				showSelectedTable();
				dialog.dismiss();

			}
		}).create().show();

	}

	private void showTableSelectionDialog()
	{
		final ArrayList<String> tableData = new ArrayList<String>();
		// Reads the tables of the current layout, so setLayoutList must already have set
		// selectedLayout.
		final Vector<APICompanyTable> tableList = selectedLayout.CompanyTables;

		for (APICompanyTable t : tableList) {
			tableData.add(t.Description);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, tableData);
		new AlertDialog.Builder(getContext()).setTitle("Masa se\ufffdiniz").setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The position matches tableList because tableData was filled in the same
				// iteration order.
				selectedTable = tableList.get(which);
				showSelectedTable();
				dialog.dismiss();

			}
		}).create().show();

	}

	public void setLayoutList(Vector<APICompanyLayout> layoutList)
	{
		this.layoutList = layoutList;
		layoutData = new ArrayList<String>();
		for (APICompanyLayout l : layoutList) {
			layoutData.add(l.Name);
		}

		// Precondition: layoutList and its first layout's table list must be non-empty, since
		// elementAt(0) is called on both.
		selectedLayout = layoutList.elementAt(0);
		selectedTable = selectedLayout.CompanyTables.elementAt(0);

		showSelectedTable();
	}

	private void showSelectedTable()
	{
		// Leaves all labels unchanged when no table is selected, which can happen after
		// showSelectedTable(null).
		if(selectedTable != null)
		{
			tvSelectedTable.setText("Secilen Masa : " + selectedTable.TableNo);
			tvSelectedLocation.setText("Secilen Lokasyon : " + selectedLayout.Name);
			// When MainActivity has no selected category, the category label keeps whatever text
			// it had before.
			if(((MainActivity) context).getSelectedCategory()!=null)
			tvSelectedCategory.setText("Secilen Kategori : " + ((MainActivity) context).getSelectedCategory().Name);
		}
	}

	/**
	 * Uses shorter label prefixes than showSelectedTable. An empty or null category falls back to
	 * the fixed BASLANGICLAR text, while an empty or null table number or layout name leaves that
	 * label unchanged.
	 */
	public void showSelectedTableInformation(String CatName, String LayoutName,String TableNo)
	{
		if(!AndroidHelper.isNullOrEmpty(CatName))
		{
			tvSelectedCategory.setText("Kategori : " + CatName);
		}else{
			tvSelectedCategory.setText("Kategori : BASLANGICLAR");
		}
		if(!AndroidHelper.isNullOrEmpty(TableNo))
		{
			tvSelectedTable.setText("Masa : " + TableNo);
		}
		if(!AndroidHelper.isNullOrEmpty(LayoutName))
		{
			tvSelectedLocation.setText("Lokasyon : " + LayoutName);
		}
	}
	
	public void setCateName(String CatName)
	{
		if(!AndroidHelper.isNullOrEmpty(CatName))
			tvSelectedCategory.setText("Kategori : " + CatName);
		else
			tvSelectedCategory.setText("Kategori : BASLANGICLAR");
	}

	public Integer getCompanyTableID()
	{
		// Requires a selected table; the Integer is returned as stored, without any null check.
		return selectedTable.CompanyTableID;
	}

	/**
	 * Replaces only the table and keeps selectedLayout. The location label therefore still shows
	 * the current layout's name, even if the table belongs to another layout.
	 */
	public void showSelectedTable(APICompanyTable selectedTable) {
		this.selectedTable = selectedTable;
		showSelectedTable();
	}
}
