/*
 * Binds each temp order in the vector to a striped row showing product, quantity, unit and total
 * price in TL, opening hour and a shortened waiter name. Because it extends ArrayAdapter with the
 * same vector, the row count comes from the superclass, while getView reads the vector by position
 * and reuses rows through a ViewHolderItem kept in the row tag.
 */
package com.valratix.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratix.restoservismobile.Entities.APITempOrders;
import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;

import java.util.Vector;

public class PreviousOrderListAdapter extends ArrayAdapter<APITempOrders> {
	private final MainActivity act;
	private final Vector<APITempOrders> tempOrders;
	
	public PreviousOrderListAdapter(MainActivity act, Vector<APITempOrders> tempOrders){
		// The same vector goes to the superclass, which reports the row count, and is kept here
		// for lookups by position.
		super(act, R.layout.cell_prev_orders_list, tempOrders);
		this.act = act;
		this.tempOrders = tempOrders;
	}
	
	static class ViewHolderItem {
		LinearLayout lyCell;
		TextView lblProdName;
		TextView lblProdCount;
		TextView lblUnitPrice;
		TextView lblTotalPrice;
		TextView lblTime;
		TextView txtPrevOrderWaiter;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View rowView = convertView;
		ViewHolderItem viewHolder;
				
		if(rowView == null){
			LayoutInflater inflater = act.getLayoutInflater();
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// without adding the row, which the list adds itself.
			rowView = inflater.inflate(R.layout.cell_prev_orders_list, parent, false);
			
			viewHolder = new ViewHolderItem();
			viewHolder.lyCell = (LinearLayout) rowView.findViewById(R.id.lyPrevOrderListCell);
			viewHolder.lblProdName = (TextView) rowView.findViewById(R.id.txtPrevOrderProdName);
			viewHolder.lblProdCount = (TextView) rowView.findViewById(R.id.txtPrevOrdeCount);
			viewHolder.lblUnitPrice = (TextView) rowView.findViewById(R.id.txtPrevOrderUnitPrice);
			viewHolder.lblTotalPrice = (TextView) rowView.findViewById(R.id.txtPrevOrderTotalPrice);
			viewHolder.lblTime = (TextView) rowView.findViewById(R.id.txtPrevOrderTime);
			viewHolder.txtPrevOrderWaiter = (TextView) rowView.findViewById(R.id.txtPrevOrderWaiter);
			rowView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolderItem) rowView.getTag();
		}
		
		APITempOrders order = tempOrders.get(position);
		// A reused row is cleared where this order has no value.
		if (!AndroidHelper.isNullOrEmpty(order.ProductName))
			viewHolder.lblProdName.setText(order.ProductName);
		else
			viewHolder.lblProdName.setText("");
		// A zero quantity shows as an empty label rather than 0.
		if (order.Quantity != 0)
			viewHolder.lblProdCount.setText(order.Quantity.toString());
		else
			viewHolder.lblProdCount.setText("");
		viewHolder.lblUnitPrice.setText(order.Price + " TL");
		viewHolder.lblTotalPrice.setText(order.TotalPrice + " TL");
		viewHolder.lblTime.setText(order.OpenHour);
		// Given "First Last", the label shows "F. Last". A single-word name is shown whole, and no
		// name leaves the label empty.
		if (!AndroidHelper.isNullOrEmpty(order.EmplooyeFullName)) {
			// Abbreviate the first name to its initial, e.g. "A. Surname"
			String[] names = order.EmplooyeFullName.split(" ");
			// Worked example: "Xx Yy Zz" splits into three words, and the loop appends "Yy" and
			// then " Zz" after "X. ", giving "X. Yy Zz".
			if (names.length > 1) {
				String name = names[0].substring(0, 1) + ". ";
				for (int i=1; i<names.length; i++) {
					// A space goes before each word after the first appended one, so the remaining
					// words stay separated.
					name += (i > 1 ? " " : "") + names[i];
				}
				viewHolder.txtPrevOrderWaiter.setText(name);
			}
			else {
				viewHolder.txtPrevOrderWaiter.setText(order.EmplooyeFullName);
			}
		}
		else {
			viewHolder.txtPrevOrderWaiter.setText("");
		}
		
		// Odd positions (the second, fourth and so on) get a gray background with white text, and
		// even ones get white with black text. Both branches set every colour because a reused row
		// keeps the colours of the row it last showed.
		if (position % 2 == 1) {
			viewHolder.lyCell.setBackgroundColor(Color.GRAY);
			viewHolder.lblProdName.setTextColor(Color.WHITE);
			viewHolder.lblProdCount.setTextColor(Color.WHITE);
			viewHolder.lblUnitPrice.setTextColor(Color.WHITE);
			viewHolder.lblTotalPrice.setTextColor(Color.WHITE);
			viewHolder.lblTime.setTextColor(Color.WHITE);
			viewHolder.txtPrevOrderWaiter.setTextColor(Color.WHITE);
		}
		else {
			viewHolder.lyCell.setBackgroundColor(Color.WHITE);
			viewHolder.lblProdName.setTextColor(Color.BLACK);
			viewHolder.lblProdCount.setTextColor(Color.BLACK);
			viewHolder.lblUnitPrice.setTextColor(Color.BLACK);
			viewHolder.lblTotalPrice.setTextColor(Color.BLACK);
			viewHolder.lblTime.setTextColor(Color.BLACK);
			viewHolder.txtPrevOrderWaiter.setTextColor(Color.BLACK);
		}
		
		return rowView;
	}
}
