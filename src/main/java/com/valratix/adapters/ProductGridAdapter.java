/*
 * Shows the products of one category as grid cells with a button, the name and the list price in
 * TL, reusing cells through a ViewHolder in the view tag. Tapping a cell's button sends that
 * product to the activity's basket-change handler, together with the source tag "productGrid" and
 * the stored product-list fragment.
 */
package com.valratix.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valratix.restoservismobile.Entities.APIProduct;
import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.ProductListFragment;
import com.valratix.restoservismobile.R;

import java.util.Vector;

public class ProductGridAdapter extends BaseAdapter {
	MainActivity act;
	/**
	 * Held by reference, so the grid's count follows the vector's size.
	 */
	Vector<APIProduct> categoryProducts;
	ProductListFragment prodListFrag;
	
	public ProductGridAdapter(MainActivity act, Vector<APIProduct> categoryProducts, ProductListFragment prodListFrag){
		this.act = act;
		this.categoryProducts = categoryProducts;
		this.prodListFrag = prodListFrag;
	}
	
	@Override
	public int getCount() {
		return categoryProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder{
		Button btnGridProduct;
		TextView txtGridProductName;
		TextView txtGridProductPrice;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Final so the click listener created below can use the holder.
		final ViewHolder holder;
		if(view==null){
			LayoutInflater inflater = act.getLayoutInflater();
			view = inflater.inflate(R.layout.product_view, null);
			holder = new ViewHolder();
			holder.btnGridProduct = (Button)view.findViewById(R.id.btnGridProduct);
			holder.txtGridProductName = (TextView)view.findViewById(R.id.txtGridProductName);
			holder.txtGridProductPrice = (TextView)view.findViewById(R.id.txtGridProductPrice);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		holder.txtGridProductName.setText(categoryProducts.get(position).Name);
		holder.txtGridProductPrice.setText(categoryProducts.get(position).ListPrice+" TL");
		// The product rides on the button's tag and is read back at click time, so the handler
		// gets the product this cell shows when tapped.
		holder.btnGridProduct.setTag(categoryProducts.get(position));
		holder.btnGridProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Add one full portion of the tapped product to the basket
				act.onBasketChanged((APIProduct)holder.btnGridProduct.getTag(),1,2,"", "productGrid", prodListFrag);
			}
		});
			
		return view;
	}
	
	
}
