/*
 * Shows a footer bar with an order-count label, a total-price label, and two tappable areas,
 * basket and approve, that forward taps to a FooterActionsListener. Callers push display values in
 * through the setters, and register the listener before either area can be tapped.
 */
package com.valratix.restoservismobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratix.restoservismobile.R;
import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.listener.FooterActionsListener;

public class FooterView extends RelativeLayout {

	/**
	 * Tappable area that opens the basket; its taps are ignored while the order count reads "0".
	 */
	private RelativeLayout		layoutBasket;
	private RelativeLayout		layoutApprove;
	private TextView 			tvOrderCount;
	private TextView 			tvTotalPrice;

	/**
	 * Receives both tap callbacks; it is null until setActionsListener is called.
	 */
	private FooterActionsListener listener;

	public FooterView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated footer layout to this view, so the findViewById lookups in
		// initViews resolve against it.
		View v = inflater.inflate(R.layout.footer, this, true);
		initViews(v);
	}
	
	private void initViews(View v)
	{
		layoutBasket = (RelativeLayout) v.findViewById(R.id.layoutBasket);
		layoutApprove = (RelativeLayout) v.findViewById(R.id.layoutApprove);
		tvOrderCount = (TextView) v.findViewById(R.id.tvOrderCount);
		tvTotalPrice = (TextView) v.findViewById(R.id.tvTotalPrice);
		
		AndroidHelper.setFont(tvOrderCount);
		AndroidHelper.setFont(tvTotalPrice);
		
		layoutBasket.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The comparison is against the exact text "0". The text written by setOrderCount
				// has the form "(3/5)".
				if(tvOrderCount.getText().equals("0")) return;
				listener.onBasketClick();
			}
		});
		
		layoutApprove.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onApproveClick();
				
			}
		});
	}
	
	public void setOrderCount(int count, int totalTableCount)
	{
		
		// The total table count comes first. For example, count 5 and totalTableCount 3 display
		// "(3/5)".
		tvOrderCount.setText("(" + totalTableCount + "/" + count + ")");
	}
	
	public void setActionsListener(FooterActionsListener listener)
	{
		this.listener = listener;
	}

	public void setTotalPrice(double totalPrice) {
		// Uses Java's default double-to-string form. For example, 12.5 shows "12.5 TL" and 10
		// shows "10.0 TL".
		tvTotalPrice.setText(totalPrice + " TL");
	}
}
