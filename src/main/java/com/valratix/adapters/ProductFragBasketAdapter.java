/*
 * Lists the basket items in the vector as numbered, striped rows. Each row shows the product name,
 * looked up through the activity by product ID, along with the quantity, a serving label and the
 * item price in TL. Rows are reused through a ViewHolder stored in the row tag, and getView reads
 * the vector by position.
 */
package com.valratix.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratix.restoservismobile.Entities.APIBasketItem;
import com.valratix.restoservismobile.Entities.APIProduct;
import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.R;

import java.util.Vector;

public class ProductFragBasketAdapter extends BaseAdapter {
	MainActivity act;
	/**
	 * Held by reference, so the row count follows the vector's size.
	 */
	Vector<APIBasketItem> basketItems;
	
	public ProductFragBasketAdapter(MainActivity act, Vector<APIBasketItem> basketItems){
		this.act = act;
		this.basketItems = basketItems;
	}
	
	@Override
	public int getCount() {
		return basketItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder {
		TextView txtBasketProdName;
		TextView txtBasketProdCount;
		TextView txtBasketProdServing;
		TextView txtBasketTotalPrice;
		TextView txtBasketProdNo;
		LinearLayout lyBasketRowMain;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if(view==null){
			LayoutInflater inflater = act.getLayoutInflater();
			view = inflater.inflate(R.layout.prodfrag_basket_list_row, null);
			holder = new ViewHolder();
			holder.txtBasketProdName = (TextView)view.findViewById(R.id.txtBasketProdName);
			holder.txtBasketProdCount = (TextView)view.findViewById(R.id.txtBasketProdCount);
			holder.txtBasketProdServing = (TextView)view.findViewById(R.id.txtBasketProdServing);
			holder.txtBasketTotalPrice = (TextView)view.findViewById(R.id.txtBasketTotalPrice);
			holder.txtBasketProdNo = (TextView)view.findViewById(R.id.txtBasketProdNo);
			holder.lyBasketRowMain = (LinearLayout)view.findViewById(R.id.lyBasketRowMain);
			
        	view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		// Row numbers start at 1, so position 0 shows "1".
		int no = position+1;
		// The basket item carries only a product ID; the name comes from the activity's product
		// lookup.
		APIProduct prod = act.getProduct(basketItems.get(position).ProductID);
		holder.txtBasketProdNo.setText(no+"");
		holder.txtBasketProdName.setText(prod.Name);
		// Appending to "" turns the number into text; setText with a bare int would be taken as a
		// string resource ID.
		holder.txtBasketProdCount.setText(basketItems.get(position).Quantity+"");
		// Serving number: 1 = half, 2 = full, 3 = one and a half portion
		if(basketItems.get(position).ServingNo==1){
			holder.txtBasketProdServing.setText("Yarim Porsiyon");
		}else if(basketItems.get(position).ServingNo==2){
			holder.txtBasketProdServing.setText("Tam Porsiyon");
		}else if(basketItems.get(position).ServingNo==3){
			holder.txtBasketProdServing.setText("1,5 Porsiyon");
		}
		
		holder.txtBasketTotalPrice.setText(basketItems.get(position).Price+" TL");
		// Odd positions get gray and even ones white; both are set because a reused row keeps its
		// old background.
		if(position%2==1){
			holder.lyBasketRowMain.setBackgroundColor(Color.GRAY);
		}else{
			holder.lyBasketRowMain.setBackgroundColor(Color.WHITE);
		}
			
		return view;
	}
	
	
}
