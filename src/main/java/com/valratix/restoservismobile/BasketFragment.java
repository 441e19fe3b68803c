/*
 * Shows the basket that MainActivity holds as a swipe-to-delete list and lets the user edit one
 * line in a popup. onCreateView calls showBasket, which takes the activity's basket vector and
 * builds a BasketListAdapter wrapped in a ContextualUndoAdapter; a confirmed swipe tells the
 * activity to cancel the product, then re-reads the vector and rebuilds the adapter. Tapping a row
 * opens showProductOptionsDialog, which edits count, serving and note, sends them to the activity,
 * and rebuilds the list. Each row's price comes from getTotalPrice, which also stores the total on
 * the item.
 */
package com.valratix.restoservismobile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.valratix.restoservismobile.Entities.APIBasketItem;
import com.valratix.restoservismobile.Entities.APIProduct;
import com.valratix.restoservismobile.helper.AndroidHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

public class BasketFragment extends SherlockFragment {

	private BasketListAdapter mAdapter;
	private ListView listView;
	/**
	 * The activity's basket; rows, clicks and dialogs all index into it by list position, so it
	 * must match what the adapter shows.
	 */
	private Vector<APIBasketItem> basketItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.basket_list, null);
		
		((MainActivity)getActivity()).setCurrentFragment("BasketFrag");
		
		// The list and its adapter are bound before the view is returned, so the first layout pass
		// already has rows.
		showBasket(v);
		
		return v;
	}

	private void showBasket(View v)	{
			
		listView = (ListView) v.findViewById(R.id.listView);
		basketItems = ((MainActivity)getActivity()).getBasketItems();
		setListViewAdapter();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes straight into the shared vector.
				showProductOptionsDialog(basketItems.elementAt(position));
			}
		});
		
	}
	
	private void setListViewAdapter(){
		
		mAdapter = new BasketListAdapter();
		
		// The undo wrapper shows the undo_row layout in place of a swiped row and only calls
		// deleteItem once the removal is not undone.
		ContextualUndoAdapter undoAdapter = new ContextualUndoAdapter(mAdapter, R.layout.undo_row, R.id.undo_row_undobutton,
				new ContextualUndoAdapter.DeleteItemCallback() {
			
            @Override
            public void deleteItem(int position) {
            	((MainActivity)getActivity()).onProductCanceledFromBasket(basketItems.elementAt(position).getProductID(), position);
            	basketItems = ((MainActivity)getActivity()).getBasketItems();
            	setListViewAdapter();
            }
        });
		
        undoAdapter.setAbsListView(listView);
        listView.setAdapter(undoAdapter);		
	}
	
	protected void showProductOptionsDialog(final APIBasketItem item)
	{
	        // A translucent fullscreen theme with the window then sized to its content and centred
	        // makes the dialog look like a floating popup.
	        final Dialog alert = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	        alert.setContentView(R.layout.popup_add_product);

	        Window window = alert.getWindow();
	        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        window.setGravity(Gravity.CENTER);
	        
	        final RadioGroup rgServing = (RadioGroup) alert.findViewById(R.id.radioGroup);
	        final TextView tvMinus = (TextView) alert.findViewById(R.id.tvMinus);
	        final TextView tvPlus = (TextView) alert.findViewById(R.id.tvPlus);
	        final EditText etCount = (EditText) alert.findViewById(R.id.etCount);
	        Button btnCancel = (Button) alert.findViewById(R.id.btnCancel);
	        Button btnAdd = (Button) alert.findViewById(R.id.btnAdd);	        
	        
	        // The quantity is truncated to a whole number, e.g. 2.7 shows as 2.
	        int count = (int) item.getQuantity().doubleValue();
	        etCount.setText(count + "");
	        // Serving 1 checks the first radio and 3 the third; serving 2 leaves whatever the
	        // layout checks.
	        if (item.getServingNo().equals(1)) rgServing.check(R.id.radio0);
	        else if (item.getServingNo().equals(3)) rgServing.check(R.id.radio2);
	        
	        // Kept in a field so setVoiceNote can write into the comment box of the dialog opened
	        // last.
	        etComment = (EditText) alert.findViewById(R.id.etComment);
	        AndroidHelper.setFont(etComment);
	        if (item.getOrderNote() != null) {
	        	etComment.setText(item.getOrderNote());
	        }

	        tvMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the text does not parse, the count falls back to 1; it never drops below
					// 1 by this button.
					int current = 1;
					try {
						current = Integer.parseInt(etCount.getText().toString());
					} catch (Exception e) {
					}
					if (current > 1) current--;
					etCount.setText(current + "");
				}
			});
	        
	        tvPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the text does not parse, the count becomes 1 after the increment; it
					// stops at 20.
					int current = 0;
					try {
						current = Integer.parseInt(etCount.getText().toString());
					} catch (Exception e) {
					}
					if (current < 20) current++;
					etCount.setText(current + "");
				}
			});
	        
	        btnAdd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int count = 0;
					try {
						// Unparsable text sends a count of 0.
						count = Integer.parseInt(etCount.getText().toString());
					} catch (Exception e) {
					}
					// Serving: radio0 = half, radio2 = one and a half, otherwise single
					int serving = rgServing.getCheckedRadioButtonId() == R.id.radio0 ? 1 : rgServing.getCheckedRadioButtonId() == R.id.radio2 ? 3 : 2;
					((MainActivity)getActivity()).onBasketItemChanged(item.getProductID(), count, serving, etComment.getText().toString(), basketItems.indexOf(item), null);
					setListViewAdapter();
					alert.dismiss();
				}
			});

	        btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			});
	        alert.show();
	}
	
	/**
	 * Multiplies unit price, serving factor and quantity, e.g. price 20, serving 1 and quantity 3
	 * give 20 × 0.5 × 3 = 30.0. The result is also written to the item's TotalPrice.
	 */
	private double getTotalPrice(int serving, APIBasketItem basketItem)
	{
		double multiplier = 1;
		if (serving == 1) multiplier = 0.5;
		else if (serving == 3) multiplier = 1.5;
		double price = basketItem.getPrice().doubleValue() * multiplier * basketItem.getQuantity().doubleValue();
		basketItem.TotalPrice = new BigDecimal(price);
		
		return price;
	}

	public class BasketListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;

		public BasketListAdapter()
		{
			inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return basketItems.size();
		}

		@Override
		public Object getItem(int position) {
			return basketItems.elementAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			// A new row is inflated on every call and the recycled view passed in is not reused.
			v = inflater.inflate(R.layout.basket_list_row, null);

			TextView tvProductName = (TextView) v.findViewById(R.id.tvProductName);
			TextView tvProductPrice = (TextView) v.findViewById(R.id.tvProductPrice);
			TextView tvOrderCount = (TextView) v.findViewById(R.id.tvOrderCount);
			TextView tvServing = (TextView) v.findViewById(R.id.tvServing);

			AndroidHelper.setFont(tvProductName);
			AndroidHelper.setFont(tvProductPrice);
			AndroidHelper.setFont(tvServing);
			AndroidHelper.setFont(tvOrderCount);
			
			APIBasketItem item = basketItems.elementAt(position);
			int count = (int) item.getQuantity().doubleValue();
			tvOrderCount.setText(count + "");

			// Servings 1, 2 and 3 show as "0.5", "1" and "1.5"; any other value leaves the
			// layout's text.
			if (basketItems.elementAt(position).getServingNo() == 1) tvServing.setText("0.5");
			else if (basketItems.elementAt(position).getServingNo() == 2) tvServing.setText("1");
			else if (basketItems.elementAt(position).getServingNo() == 3) tvServing.setText("1.5");

			// The product name is looked up from the activity by the item's product ID.
			APIProduct product = ((MainActivity)getActivity()).getProduct(basketItems.elementAt(position).getProductID());
			tvProductName.setText(product.Name);
			// The price is shown as a double with " TL" appended, e.g. "30.0 TL".
			tvProductPrice.setText(getTotalPrice(item.getServingNo(),item) + " TL");
			
			return v;
		}
	}
	
	private EditText etComment;
	
	public interface MessageOKListener {
	    public void onMessageOK();
	}

	/**
	 * Puts the first speech match into the comment field of the last opened options dialog.
	 */
	public void setVoiceNote(ArrayList<String> matches) {
		etComment.setText(matches.get(0));
	}
}
