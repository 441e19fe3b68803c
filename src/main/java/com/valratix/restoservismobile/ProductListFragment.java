/*
 * Builds the ordering screen: a category list, a two-column product grid for the category
 * MainActivity reports as selected, and a basket list filled from the activity's basket items.
 * onCreateView binds the inflated views in initViews first, because setCategories and setProducts
 * append their columns to prodListMainLayout; setBasket then fills the basket. Tapping a basket
 * row opens a dialog that edits that item's quantity, serving and note, and hands either the
 * change or a deletion back to MainActivity together with the row position. When earlier orders
 * are supplied, their panel is shown first and two buttons switch between it and the product
 * panel.
 */
package com.valratix.restoservismobile;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.valratix.adapters.CategoryListAdapter;
import com.valratix.adapters.PreviousOrderListAdapter;
import com.valratix.adapters.ProductFragBasketAdapter;
import com.valratix.adapters.ProductGridAdapter;
import com.valratix.restoservismobile.Entities.APIBasketItem;
import com.valratix.restoservismobile.Entities.APICategory;
import com.valratix.restoservismobile.Entities.APIProduct;
import com.valratix.restoservismobile.Entities.APITempOrders;
import com.valratix.restoservismobile.helper.AndroidHelper;

import java.util.ArrayList;
import java.util.Vector;

public class ProductListFragment extends SherlockFragment {

	Vector<APICategory> categories;

	LinearLayout lyProdList;

	LinearLayout lyPrevOrders;

	public ListView productListView;

	private ListView prevOrderList;

	protected APIProduct product;

	TextView txtNoBasket;

	Button btnPrevOrder;

	Button btnAddNewOrder;

	GridView productGrid;

	public ListView listCategory;

	private APICategory selectedCategory;

	private Vector<APIProduct> productList;

	private Vector<APIBasketItem> basketItems;

	ProductFragBasketAdapter basketAdap;

	ProductGridAdapter prodGridAdap;

	public CategoryListAdapter catListAdap;

	EditText etCount;

	/**
	 * Kept as a field so setVoiceNote writes into the note box of the most recently opened dialog;
	 * it stays null until a dialog has been shown.
	 */
	private EditText etComment;

	/**
	 * Request code for the speech intent; the intent is started through getActivity(), so the
	 * activity, not this fragment, receives the result.
	 */
	private static final int REQUEST_CODE = 1234;

	/**
	 * Set only by the constructors that take a MainActivity; the no-argument constructor leaves it
	 * null, and the view-building methods dereference it.
	 */
	MainActivity act;

	/**
	 * Null means there are no earlier orders, and initViews then hides that panel and its toggle
	 * button.
	 */
	Vector<APITempOrders> tempOrders;

	/**
	 * Reference to this fragment, needed inside the anonymous listeners, where "this" is the
	 * listener; it is passed to onBasketItemChanged.
	 */
	ProductListFragment prodListFrag;

	LinearLayout prodListMainLayout;

	// For the framework's re-creation; MainActivity then starts over at login.
	public ProductListFragment() {
	}

	public ProductListFragment(MainActivity mainActivity) {
		this.act = mainActivity;
	}

	public ProductListFragment(MainActivity mainActivity, Vector<APITempOrders> tempOrderList) {
		this.act = mainActivity;
		this.tempOrders = tempOrderList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.product_list, null);
		prodListFrag = this;
		((MainActivity) getActivity()).setCurrentFragment("ProductFrag");
		// Read before setCategories runs, because the category adapter is built from this vector.
		categories = ((MainActivity) getActivity()).categories;
		initViews(v);
		setCategories();
		setBasket();

		return v;
	}

	private void setCategories() {
		// The category column is built in code rather than in the layout. Its position among
		// prodListMainLayout's children follows the order of the addView calls: category column,
		// then the 5-pixel divider, then the product scroll view appended by setProducts.
		listCategory = new ListView(act);
		LinearLayout categoryLayout = new LinearLayout(act);
		LinearLayout midLine = new LinearLayout(act);
		categoryLayout.setLayoutParams(new LinearLayout.LayoutParams(act.getResources().getInteger(
				R.integer.category_lay_width), act.getResources().getInteger(R.integer.category_lay_height)));

		listCategory.setPadding(act.getResources().getInteger(R.integer.category_list_padding), 10, 0, 0);
		catListAdap = new CategoryListAdapter(act, this, categories);
		listCategory.setAdapter(catListAdap);
		listCategory.setDivider(null);

		categoryLayout.addView(listCategory);
		prodListMainLayout.addView(categoryLayout);
		midLine.setBackgroundColor(getResources().getColor(R.color.abs__background_holo_dark));

		midLine.setLayoutParams(new LinearLayout.LayoutParams(5, act.getResources().getInteger(
				R.integer.prod_list_mid_line)));
		midLine.setPadding(30, 0, 0, 0);
		prodListMainLayout.addView(midLine);

		// Called last so that the product column lands after the divider.
		setProducts();
	}

	public void setProducts() {
		// The category is fetched from MainActivity on each call and its Products.ProductList is
		// read below, so a category must already be selected. Each call appends another ScrollView
		// to prodListMainLayout.
		selectedCategory = ((MainActivity) getActivity()).getSelectedCategory();
		ScrollView productScroll = new ScrollView(act);
		LinearLayout productLayout = new LinearLayout(act);
		productGrid = new GridView(act);
		productLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		productGrid.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, act.getResources()
				.getInteger(R.integer.product_grid_height)));
		productGrid.setNumColumns(2);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, act.getResources()
				.getInteger(R.integer.product_grid_height));

		lp.setMargins(10, 10, 0, act.getResources().getInteger(R.integer.product_lay_bottom_margin));
		productGrid.setLayoutParams(lp);
		prodGridAdap = new ProductGridAdapter(act, selectedCategory.Products.ProductList, this);
		productGrid.setAdapter(prodGridAdap);
		productLayout.addView(productGrid);
		productScroll.addView(productLayout);
		prodListMainLayout.addView(productScroll);
	}

	/**
	 * Sepete eklenen ürünleri göstermek için basket küısmına bilgileri doldurur.
	 */
	public void setBasket() {
		basketItems = act.getBasketItems();

		// A null or empty basket shows the "no basket" text instead of the list.
		if (basketItems != null && basketItems.size() > 0) {
			setNoBasketCase(true);
			basketAdap = new ProductFragBasketAdapter(act, basketItems);
			productListView.setAdapter(basketAdap);
			productListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The basket is re-read at click time rather than taken from the captured
					// vector, so the position indexes the activity's current basket.
					showProductOptionsDialog(act.getBasketItems().get(position), position);
				}
			});
		} else {
			setNoBasketCase(false);
		}
	}

	private void initViews(View v) {
		prodListMainLayout = (LinearLayout) v.findViewById(R.id.prodListMainLayout);
		productListView = (ListView) v.findViewById(R.id.listProdBasketList);
		prevOrderList = (ListView) v.findViewById(R.id.listPrevOrders);
		lyProdList = (LinearLayout) v.findViewById(R.id.lyProdList);
		lyPrevOrders = (LinearLayout) v.findViewById(R.id.lyPrevOrders);
		txtNoBasket = (TextView) v.findViewById(R.id.txtNoBasket);
		btnPrevOrder = (Button) v.findViewById(R.id.btnPrevOrder);
		btnPrevOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lyPrevOrders.setVisibility(View.VISIBLE);
				lyProdList.setVisibility(View.GONE);
			}
		});

		btnAddNewOrder = (Button) v.findViewById(R.id.btnPrevOrderAddProd);
		btnAddNewOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lyPrevOrders.setVisibility(View.GONE);
				lyProdList.setVisibility(View.VISIBLE);
			}
		});

		// Without earlier orders, the product panel is shown and the button that switches back to
		// previous orders is hidden; otherwise the previous-order panel opens first.
		if (tempOrders == null) {
			lyPrevOrders.setVisibility(View.GONE);
			lyProdList.setVisibility(View.VISIBLE);
			btnPrevOrder.setVisibility(View.GONE);
		} else {
			PreviousOrderListAdapter prevOrderAdap = new PreviousOrderListAdapter(act, tempOrders);
			lyPrevOrders.setVisibility(View.VISIBLE);
			lyProdList.setVisibility(View.GONE);
			btnPrevOrder.setVisibility(View.VISIBLE);
			prevOrderList.setAdapter(prevOrderAdap);

		}

	}

	/**
	 * Adapter over productList. The instance initializer takes its inflater from the host
	 * activity, so it must be created while the fragment is attached. getView inflates a fresh row
	 * each time and shows the price as ListPrice followed by " TL".
	 */
	public class ProductListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		{
			inflater = (LayoutInflater) ProductListFragment.this.getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return productList.size();
		}

		@Override
		public Object getItem(int position) {
			return productList.elementAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.product_list_row, null);
			TextView tvProductName = (TextView) view.findViewById(R.id.tvProductName);
			TextView tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
			TextView tvOrderCount = (TextView) view.findViewById(R.id.tvOrderCount);

			AndroidHelper.setFont(tvProductName);
			AndroidHelper.setFont(tvProductPrice);
			AndroidHelper.setFont(tvOrderCount);

			APIProduct product = productList.elementAt(index);
			tvProductName.setText(product.Name);
			tvProductPrice.setText(product.ListPrice + " TL");

			return view;
		}

	}

	/**
	 * true shows the basket list and hides the empty text; false does the reverse. The Boolean is
	 * unboxed, so null throws.
	 */
	public void setNoBasketCase(Boolean visible) {
		if (visible) {
			productListView.setVisibility(View.VISIBLE);
			txtNoBasket.setVisibility(View.GONE);
		} else {
			productListView.setVisibility(View.GONE);
			txtNoBasket.setVisibility(View.VISIBLE);
		}
	}

	protected void showProductOptionsDialog(final APIBasketItem item, final int position) {

		final APIProduct product = act.getProduct(item.ProductID);
		// Uses a full-screen translucent theme, then shrinks the window to wrap its content and
		// centers it.
		final Dialog alert = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		alert.setContentView(R.layout.popup_add_product);

		alert.setCancelable(true);
		Window window = alert.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Clearing these flags lets the note field take focus and receive keyboard input inside
		// the dialog.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		final RadioGroup rgServing = (RadioGroup) alert.findViewById(R.id.radioGroup);

		final TextView tvMinus = (TextView) alert.findViewById(R.id.tvMinus);
		final TextView tvPlus = (TextView) alert.findViewById(R.id.tvPlus);
		final TextView etCount = (TextView) alert.findViewById(R.id.etCount);

		etComment = (EditText) alert.findViewById(R.id.etComment);

		Button btnCancel = (Button) alert.findViewById(R.id.btnCancel);
		Button btnAdd = (Button) alert.findViewById(R.id.btnAdd);
		Button btnProdDelete = (Button) alert.findViewById(R.id.btnProdDelete);
		Button btnVoice = (Button) alert.findViewById(R.id.btnVoice);

		btnVoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startVoiceRecognitionActivity();

			}
		});

		final Spinner spinProductNotes = (Spinner) alert.findViewById(R.id.spinPreparedNotes);
		// Entry 0 is a placeholder. Any localized property whose key contains
		// "Merchant.Product.Notes" is appended as a preset note.
		ArrayList<String> productNotes = new ArrayList<>();
		productNotes.add(act.getString(R.string.not_sec));
		for (int i = 0; i < product.ProductLocalizedProperties.size(); i++) {
			if (product.ProductLocalizedProperties.get(i).LocalKey.contains("Merchant.Product.Notes")) {
				productNotes.add(product.ProductLocalizedProperties.get(i).LocalValue);
			}
		}

		// If no preset notes were found, the spinner is disabled and the placeholder is swapped
		// for the "no preset note" text, so the list still holds exactly one entry.
		if (productNotes.size() == 1) {
			spinProductNotes.setEnabled(false);
			productNotes.remove(0);
			productNotes.add(act.getString(R.string.no_pre_note));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(act, android.R.layout.simple_spinner_dropdown_item,
				productNotes);
		spinProductNotes.setAdapter(adapter);
		spinProductNotes.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the placeholder and is ignored, so the spinner's initial selection
				// leaves an existing note untouched. Any other choice replaces the whole note
				// text.
				if (position != 0) {
					etComment.setText(spinProductNotes.getSelectedItem().toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The Double quantity is truncated, so 2.7 shows as 2.
		int count = (int) item.getQuantity().doubleValue();

		etCount.setText(count + "");
		// Serving 1 maps to radio0 and serving 3 to radio2; any other value leaves the group's
		// default check from the layout.
		if (item.getServingNo().equals(1)) {
			rgServing.check(R.id.radio0);
		} else if (item.getServingNo().equals(3)) {
			rgServing.check(R.id.radio2);
		}

		AndroidHelper.setFont(etComment);

		if (item.getOrderNote() != null) {
			etComment.setText(item.getOrderNote());
		}

		tvMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unparseable text counts as 1, and the count never drops below 1: "1" stays "1"
				// and "abc" becomes "1".
				int current = 1;
				try {
					current = Integer.parseInt(etCount.getText().toString());
				} catch (Exception ex) {
				}

				if (current > 1) {
					current--;
				}

				etCount.setText(current + "");
			}
		});

		btnProdDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the activity removes the item at this position.
				// The basket is then re-read; the click listener set in setBasket stays on
				// productListView, so only the adapter needs replacing.
				AndroidHelper.hideSoftKeyboard(act);
				alert.dismiss();
				((MainActivity) getActivity()).onProductCanceledFromBasket(item.getProductID(), position);
				basketItems = act.getBasketItems();
				if (basketItems != null && basketItems.size() > 0) {
					basketAdap = new ProductFragBasketAdapter(act, basketItems);
					productListView.setAdapter(basketAdap);
				} else {
					setNoBasketCase(false);
				}
			}
		});

		tvPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unparseable text counts as 0 and is then incremented, so "abc" becomes "1". The
				// count is capped at 20, so "20" stays "20".
				int current = 0;
				try {
					current = Integer.parseInt(etCount.getText().toString());
				} catch (Exception ex) {
				}

				if (current < 20) {
					current++;
				}

				etCount.setText(current + "");
			}
		});

		btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unparseable text gives a count of 1. Serving defaults to 2 unless radio0 (1) or
				// radio2 (3) is checked. The position lets MainActivity update the same basket
				// row.
				int count = 1;
				try {
					count = Integer.parseInt(etCount.getText().toString());
				} catch (Exception ex) {
				}

				int serving = 2;
				if (rgServing.getCheckedRadioButtonId() == R.id.radio0) {
					serving = 1;
				} else if (rgServing.getCheckedRadioButtonId() == R.id.radio2) {
					serving = 3;
				}
				((MainActivity) getActivity()).onBasketItemChanged(item.getProductID(), count, serving, etComment
						.getText().toString(), position, prodListFrag);
				AndroidHelper.hideSoftKeyboard(act);
				alert.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidHelper.hideSoftKeyboard(act);
				alert.dismiss();
			}
		});

		alert.show();
	}

	protected void startVoiceRecognitionActivity() {
		// ActivityNotFoundException is thrown when no speech recognizer is available; it is only
		// logged, so the button then does nothing.
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Not Ekle");
			getActivity().startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			Log.d("ProductListFragment", e.toString());
		}

	}

	public void setVoiceNote(ArrayList<String> matches) {
		// Takes the first recognition match. It needs a non-empty list and a dialog that has
		// already set etComment.
		etComment.setText(matches.get(0));

	}

}
