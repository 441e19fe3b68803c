/*
 * Shows each category in the given vector as a button, inflating a row only when no recycled view
 * is supplied and keeping its button in a ViewHolder stored as the row's tag. Tapping a button
 * passes its category and the stored product-list fragment to the activity when the category has
 * at least one product, and shows a message otherwise.
 */
package com.valratix.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valratix.restoservismobile.Entities.APICategory;
import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.ProductListFragment;
import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;

import java.util.Vector;

public class CategoryListAdapter extends BaseAdapter {
	MainActivity act;
	/**
	 * Held by reference, so the count and rows follow the vector's current contents.
	 */
	Vector<APICategory> categories;
	ProductListFragment prodListFrag;
	
	public CategoryListAdapter(MainActivity act, ProductListFragment prodListFrag, Vector<APICategory> categories){
		this.act = act;
		this.categories = categories;
		this.prodListFrag=prodListFrag;
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	/**
	 * getItem and getItemId give no per-position data; getView reads the vector by position
	 * instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder{
		Button btnCat;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A null view means there is no recycled row, so the layout is inflated and its button is
		// looked up once.
		if(view==null){
			holder = new ViewHolder();
			LayoutInflater inflater = act.getLayoutInflater();
			view = inflater.inflate(R.layout.category_view, null);
			holder.btnCat = (Button)view.findViewById(R.id.btnGridCat);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		holder.btnCat.setText(categories.get(position).Name);
		// The listener reads the category back from this tag, so a reused row acts on the category
		// it shows now.
		holder.btnCat.setTag(categories.get(position));
		holder.btnCat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only open categories that contain products
				if(((APICategory)holder.btnCat.getTag()).Products!=null && ((APICategory)holder.btnCat.getTag()).Products.ProductList!=null && ((APICategory)holder.btnCat.getTag()).Products.ProductList.size()>0){
					act.setSelectedCategory((APICategory)holder.btnCat.getTag(), prodListFrag);	
				}else{
					AndroidHelper.showMessage(act, "Bos Kategori", "Bu kategoride urun bulunmuyor");
				}
				
			}
		});
			
		return view;
	}
	
	
}
