/*
 * Draws the table floor plan: for each layout group that has tables, a header with a cycling image
 * and the group name, followed by a bordered grid of that group's tables. The header also shows
 * the table count and the group's empty count whenever AndroidHelper reports any empty tables.
 * Each cell shows the table code with a red circle when IsOpen and a green one otherwise. A tap
 * asks MainActivity to show the product list for that table; a long press on an open table passes
 * it to setChangingTable. findTable maps a flat position onto the groups.
 */
package com.valratix.restoservismobile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.valratix.restoservismobile.Entities.APICompanyLayout;
import com.valratix.restoservismobile.Entities.APICompanyTable;
import com.valratix.restoservismobile.helper.AndroidHelper;

import java.util.Map;
import java.util.Vector;

public class TableLayoutFragment extends SherlockFragment {

	/**
	 * Used for resource lookups while building grids; it is null when the no-argument constructor
	 * was used.
	 */
	private Activity act;
	private Vector<APICompanyLayout> tableLayout;
	private View v;
	/**
	 * Reused for every group; it holds the table count of the group being built.
	 */
	private int totalCount;
	private GridView gridView;

	// For the framework's re-creation; MainActivity then starts over at login.
	public TableLayoutFragment() {
	}

	public TableLayoutFragment(Activity act, Vector<APICompanyLayout> tableLayout) {
		this.act = act;
		this.tableLayout = tableLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.table_layout, null);
		((MainActivity) getActivity()).setCurrentFragment("TableFrag");
		showTableLayout();
		return v;
	}

	private void showTableLayout() {

		try {
			LinearLayout linLay = (LinearLayout) v.findViewById(R.id.linearLayTableGroups);

			if (tableLayout != null) {
				// Keyed by group name. A group missing from the map prints as "null", as in
				// "Hall(8/null)", while a group with an entry gives "Hall(8/3)".
				Map<String, Integer> emptyTables = AndroidHelper.getEmptyTables();

				for (int i = 0; i < tableLayout.size(); i++) {
					if (tableLayout.get(i).CompanyTables.size() > 0) {
						RelativeLayout relLay = new RelativeLayout(getActivity());
						ImageView catHeaderImage = new ImageView(getActivity());
						catHeaderImage.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 
								WindowManager.LayoutParams.WRAP_CONTENT));
						catHeaderImage.setScaleType(ImageView.ScaleType.FIT_XY);
						setCategoryHeaderImage(catHeaderImage, i);

						TextView txtCatName = new TextView(getActivity());
						LinearLayout.LayoutParams catTextLayoutParams = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

						if(emptyTables.size() > 0){
							txtCatName.setText(tableLayout.get(i).Name + "(" + tableLayout.get(i).CompanyTables.size()
									+ "/" + emptyTables.get(tableLayout.get(i).Name) + ")");
						}else{
							txtCatName.setText(tableLayout.get(i).Name);
						}

						txtCatName.setLayoutParams(catTextLayoutParams);
						txtCatName.setTextSize(16);
						txtCatName.setTextColor(Color.parseColor("#FFFFFF"));
						txtCatName.setTypeface(null, Typeface.BOLD);
						txtCatName.setGravity(Gravity.CENTER_HORIZONTAL);

						// Only the first header gets no vertical padding; later headers get 10
						// above and below to separate them from the previous grid.
						if (i == 0) {
							relLay.setPadding(0, 0, 0, 0);
						} else {
							relLay.setPadding(0, 10, 0, 10);
						}
						relLay.addView(catHeaderImage);
						relLay.addView(txtCatName);

						linLay.addView(relLay);
						totalCount = tableLayout.get(i).CompanyTables.size();
						GridView grid = new GridView(getActivity());
						grid.setTag(tableLayout.get(i).Name);
						grid.setPadding(act.getResources().getInteger(R.integer.table_grid_padding_left), 5, 0, 0);
						int height;
						// Fewer than 6 tables fit one row with that many columns, plus 25 of extra
						// height. Otherwise there are five columns, and (total + 4) / 5 rounds the
						// row count up: 12 tables give 16 / 5 = 3 rows.
						if (totalCount < 6) {
							grid.setNumColumns(totalCount);
							height = act.getResources().getInteger(R.integer.table_layout) + 25;
						} else {
							height = ((totalCount + 4) / 5) * act.getResources().getInteger(R.integer.table_layout);
							grid.setNumColumns(5);
						}

						grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, height));
						grid.setAdapter(new TableLayoutAdapter(getActivity(), tableLayout.get(i).CompanyTables));
						grid.setBackgroundDrawable(getResources().getDrawable(R.drawable.cerceve_bg));
						linLay.addView(grid);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the groups while accumulating their sizes, then indexes the matching group from its
	 * end. With groups of 3 and 4 tables, position 5 skips the first group (total 3), and 5 < 7
	 * selects index 3 + 4 - 5 - 1 = 1. A position at or beyond the total table count returns null.
	 */
	public APICompanyTable findTable(int position) {
		int total = 0;
		APICompanyTable table = null;
		for (APICompanyLayout companyLayout : tableLayout) {
			Vector<APICompanyTable> tables = companyLayout.CompanyTables;
			if (position < total + tables.size()) {
				table = tables.elementAt(total + tables.size() - position - 1);
				break;
			}
			total += tables.size();
		}
		return table;
	}

	private void setCategoryHeaderImage(ImageView ivCategoryHeader, int pos) {
		// pos is the group's index in tableLayout, which still counts groups skipped for having no
		// tables, so the three images cycle by that index.
		int mod = pos % 3;
		switch (mod) {
		case 0:
			ivCategoryHeader.setImageResource(R.drawable.sp_1);
			break;
		case 1:
			ivCategoryHeader.setImageResource(R.drawable.sp_2);
			break;
		case 2:
			ivCategoryHeader.setImageResource(R.drawable.sp_3);
			break;
		}

	}

	class TableLayoutAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		int width, height;
		Vector<APICompanyTable> CompanyTables;

		public TableLayoutAdapter(Context context, Vector<APICompanyTable> CompanyTables) {
			super();
			this.context = context;
			this.CompanyTables = CompanyTables;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return CompanyTables.size();
		}

		@Override
		public Object getItem(int index) {
			// Returns a placeholder rather than the table; the listeners read the table from the
			// view's tag instead.
			return "";
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View currentView, ViewGroup parent) {

			View view = inflater.inflate(R.layout.table, null);

			APICompanyTable table = CompanyTables.get(index);
			ImageView ivIcon = (ImageView) view.findViewById(R.id.ivCircle);
			TextView tvTableNo = (TextView) view.findViewById(R.id.tvTableNo);
			tvTableNo.setTextSize(25);
			tvTableNo.setText(table.Code);
			if (table.IsOpen == true) {
				ivIcon.setImageResource(R.drawable.circle_red);
			} else {
				ivIcon.setImageResource(R.drawable.circle_green);
			}

			setViewOnClickListener(view, table);

			return view;
		}

		private void setViewOnClickListener(View view, APICompanyTable table) {
			// The tag carries the table to both listeners below.
			view.setTag(table);
			view.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					APICompanyTable table = (APICompanyTable) v.getTag();
					if(table.IsOpen){
						((MainActivity) getActivity()).setChangingTable(table);
					}
					// Returning false leaves the long press unhandled, so releasing the finger
					// also delivers the click below.
					return false;
				}
			});
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((MainActivity) getActivity()).showProductList((APICompanyTable) v.getTag());
				}
			});
		}

	}

}
