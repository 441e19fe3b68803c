/*
 * Runs the ordering screen: at start it fetches a device token, then the company, its categories
 * and its table layouts, each request sent from the result of the one before, since later calls
 * need the token and company.CompanyID. Each request passes a PROCESS_ id, and onResoult switches
 * on that id to take the next step. Fragments swap inside one container, and the basket is kept
 * here, priced in refreshBasket and sent to the selected table by sendOrders. Company, categories
 * and layouts are also written to private files with Java serialization.
 */
package com.valratix.restoservismobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.valratix.backgroundJobs.BackGroundWorker;
import com.valratix.restoservismobile.Entities.APIAllCategories;
import com.valratix.restoservismobile.Entities.APIBasket;
import com.valratix.restoservismobile.Entities.APIBasketItem;
import com.valratix.restoservismobile.Entities.APICategory;
import com.valratix.restoservismobile.Entities.APICompany;
import com.valratix.restoservismobile.Entities.APICompanyAllLayouts;
import com.valratix.restoservismobile.Entities.APICompanyLayout;
import com.valratix.restoservismobile.Entities.APICompanyTable;
import com.valratix.restoservismobile.Entities.APIMember;
import com.valratix.restoservismobile.Entities.APIProduct;
import com.valratix.restoservismobile.Entities.APITempOrders;
import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.internetObjects.IServiceResult;
import com.valratix.restoservismobile.internetObjects.RestoServisMobile;
import com.valratix.restoservismobile.listener.FooterActionsListener;
import com.valratix.restoservismobile.view.DialogPersonCount;
import com.valratix.restoservismobile.view.DialogTableOperation;
import com.valratix.restoservismobile.view.FooterView;
import com.valratix.restoservismobile.view.TableSelectionView;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.json.JSONArray;

public class MainActivity extends SherlockFragmentActivity implements IServiceResult, FooterActionsListener {

	/**
	 * Ids that onResoult switches on to tell which request a result belongs to, so each must stay
	 * distinct.
	 */
	private static final int PROCESS_TOKEN = 0;
	private static final int PROCESS_COMPANY = 1;
	private static final int PROCESS_CATEGORIES = 2;
	private static final int PROCESS_LAYOUTS = 3;
	private static final int PROCESS_MEMBERS = 4;
	private static final int PROCESS_TABLE_ORDERS = 5;
	private static final int PROCESS_BASKET = 6;
	private static final int REQUEST_CODE_VOICE = 1234;

	/**
	 * Private file names for the serialized company, categories and layouts;
	 * resetAllValuesAfterNewAPK deletes all three.
	 */
	private static final String COMPANY_FILE = "company.dat";
	private static final String CATEGORIES_FILE = "categories.dat";
	private static final String LAYOUTS_FILE = "layouts.dat";

	/**
	 * Sorted when loaded; getProduct walks it, so it must be set before products are looked up.
	 */
	public Vector<APICategory> categories;
	public APICompany company;
	public Vector<APICompanyLayout> layoutList;
	/**
	 * Either layoutList itself, while every layout is shown, or a one-element Vector holding the
	 * layout picked in the spinner.
	 */
	public Vector<APICompanyLayout> selectedLayout;
	/**
	 * Sent by sendOrders as the basket's CustomerCount; nothing in this class sets it.
	 */
	public int personCount;

	private TableSelectionView tableSelectionView;
	private Spinner spinLayout;
	private FooterView footerView;
	private String currentFragment = "";
	/**
	 * Until this is true, a layouts result only stores the layouts and does not show the table
	 * screen.
	 */
	private boolean isLogin;
	private BackGroundWorker backGroundWorker;
	private APICategory selectedCategory;
	private APICompanyTable selectedTable;
	private String waiterName;
	private APIMember member;
	/**
	 * The order being built for selectedTable; it is cleared as a whole only in the PROCESS_BASKET
	 * case, after the server accepted it.
	 */
	private Vector<APIBasketItem> basketItems = new Vector<APIBasketItem>();
	/**
	 * The product list now shown, or null once the table layout replaces it; voice results and
	 * category refreshes go only to it.
	 */
	private ProductListFragment productListFragment;
	// Chosen position of the layout spinner; -1 while every layout is shown.
	private int layoutPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		tableSelectionView = (TableSelectionView) findViewById(R.id.tableSelectionView);
		spinLayout = (Spinner) findViewById(R.id.spinLayout);
		footerView = (FooterView) findViewById(R.id.footerView);
		footerView.setActionsListener(this);

		// A saved service URL overrides AndroidHelper.url; an empty or missing one leaves the
		// current value.
		String serviceUrl = AndroidHelper.getServiceUrl(this);
		if (!AndroidHelper.isNullOrEmpty(serviceUrl)) {
			AndroidHelper.url = serviceUrl;
		}

		showFragment(new LoginFragment());
		// A re-created activity starts over at login: fragments restored from its saved state go at once.
		getSupportFragmentManager().executePendingTransactions();
		// Starts the chain token, company, categories, layouts; every later step is sent from
		// onResoult.
		new RestoServisMobile(this).getDeviceToken(AndroidHelper.getDeviceId(this), PROCESS_TOKEN);
	}

	@Override
	public void onResoult(Object ob, Exception ex, int processID) {
		// A failed request shows its message and returns, so none of the later steps in the chain
		// is requested.
		if (ex != null) {
			AndroidHelper.showMessage(this, "HATA", ex.getMessage());
			return;
		}
		RestoServisMobile service = new RestoServisMobile(this);
		String deviceId = AndroidHelper.getDeviceId(this);
		switch (processID) {
		case PROCESS_TOKEN:
			// Stored first because every following request reads it back through getToken.
			AndroidHelper.setToken(this, ob.toString());
			service.getCampanyInfos(AndroidHelper.getToken(this), deviceId, "", PROCESS_COMPANY);
			break;
		case PROCESS_COMPANY:
			// Saved to file before categories are requested; its CompanyID is used by the
			// category, layout, member and table-order requests.
			company = new APICompany();
			company.convertFromJSon(ob.toString());
			saveCompanyToFile(this);
			service.getAllCategories(AndroidHelper.getToken(this), deviceId, company.CompanyID, PROCESS_CATEGORIES);
			break;
		case PROCESS_CATEGORIES:
			APIAllCategories allCategories = new APIAllCategories();
			allCategories.convertFromJSon(ob.toString());
			categories = allCategories.AllCategories;
			// Sorted before saving, so the file and categories.get(0) follow APICategory's
			// ordering; with no categories selectedCategory keeps its old value.
			Collections.sort(categories);
			saveCategoriesToFile(this);
			if (categories.size() > 0) {
				selectedCategory = categories.get(0);
			}
			service.getTableLayout(AndroidHelper.getToken(this), deviceId, company.CompanyID, PROCESS_LAYOUTS);
			break;
		case PROCESS_LAYOUTS:
			APICompanyAllLayouts allLayouts = new APICompanyAllLayouts();
			allLayouts.convertFromJSon(ob.toString());
			// saveLayoutList sets layoutList as well as writing the file, and selectedLayout
			// starts as all layouts.
			saveLayoutList(allLayouts.Layouts);
			selectedLayout = layoutList;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Before login the layouts are only kept; setInitialViews shows them later.
					if (isLogin) {
						setLayoutSpinner(layoutList);
						showTableLayout(selectedLayout);
					}
					// The worker is made once per activity, so a repeated layouts result does not
					// start a second one; onDestroy interrupts it.
					if (backGroundWorker == null) {
						backGroundWorker = new BackGroundWorker(MainActivity.this);
						backGroundWorker.start();
					}
				}
			});
			break;
		case PROCESS_MEMBERS:
			try {
				// Every member is checked and the last one whose FullName equals waiterName wins;
				// with no match member is left unchanged, and if it is still null sendOrders sends
				// a null MemberID.
				JSONArray members = new JSONArray(ob.toString());
				for (int i = 0; i < members.length(); i++) {
					APIMember m = new APIMember();
					m.convertFromJSon(members.getJSONObject(i).toString());
					if (m.FullName != null && m.FullName.equals(waiterName)) {
						member = m;
					}
				}
			} catch (Exception e) {
				AndroidHelper.showMessage(this, "HATA", e.getMessage());
			}
			break;
		case PROCESS_TABLE_ORDERS:
			// A parse failure shows the message and returns, so no product list opens with partial
			// orders.
			final Vector<APITempOrders> tempOrders = new Vector<APITempOrders>();
			try {
				JSONArray orders = new JSONArray(ob.toString());
				for (int i = 0; i < orders.length(); i++) {
					APITempOrders order = new APITempOrders();
					order.convertFromJSon(orders.getJSONObject(i).toString());
					tempOrders.add(order);
				}
			} catch (Exception e) {
				AndroidHelper.showMessage(this, "HATA", e.getMessage());
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showProductListFragment(new ProductListFragment(MainActivity.this, tempOrders));
				}
			});
			break;
		// After the server accepted the basket: the basket empties, the table is marked open, the
		// layouts file is written again and the footer total drops to 0 before the table layout
		// shows.
		case PROCESS_BASKET:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					basketItems.clear();
					selectedTable.IsOpen = true;
					saveLayoutList(layoutList);
					refreshBasket(null);
					showTableLayout(selectedLayout);
				}
			});
			break;
		}
	}

	/**
	 * Needs company, so it works only after the company step; waiterName is read before the
	 * request so the PROCESS_MEMBERS case can match against it.
	 */
	public void readMemberList() {
		waiterName = LoginFragment.spinner.getSelectedItem().toString();
		new RestoServisMobile(this).getMemberList(AndroidHelper.getToken(this), AndroidHelper.getDeviceId(this),
				company.CompanyID, PROCESS_MEMBERS);
	}

	/**
	 * Layouts loaded before login are displayed here; if they arrive later, the layouts step shows
	 * them since isLogin is then true.
	 */
	public void setInitialViews() {
		tableSelectionView.setVisibility(View.VISIBLE);
		spinLayout.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);
		if (layoutList != null) {
			setLayoutSpinner(layoutList);
			showTableLayout(selectedLayout);
		}
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	@Override
	public void onBackPressed() {
		// When logged in, back from any other screen returns to the table layout; on the table
		// screen or before login it does the default.
		if (isLogin && !"TableFrag".equals(currentFragment)) {
			showTableLayout(selectedLayout);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The background jobs end with the activity.
		if (backGroundWorker != null) {
			backGroundWorker.interrupt();
		}
		super.onDestroy();
	}

	public void setCurrentFragment(String currentFragment) {
		this.currentFragment = currentFragment;
	}

	public String getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * commitAllowingStateLoss lets a swap go through even when asked for after the activity's
	 * state was saved.
	 */
	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Posted to the UI thread so service results can call it; clearing productListFragment keeps
	 * voice notes and category refreshes from a replaced fragment.
	 */
	public void showTableLayout(final Vector<APICompanyLayout> layouts) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				productListFragment = null;
				showFragment(new TableLayoutFragment(MainActivity.this, layouts));
			}
		});
	}

	/**
	 * The listener is detached while the adapter is replaced, so the new adapter's own selection
	 * does not reach it; a kept position is restored only while in range, e.g. layoutPosition 2
	 * with two names is left unselected.
	 */
	public void setLayoutSpinner(final Vector<APICompanyLayout> layouts) {
		ArrayList<String> names = new ArrayList<String>();
		for (APICompanyLayout layout : layouts) {
			names.add(layout.Name);
		}
		spinLayout.setOnItemSelectedListener(null);
		spinLayout.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
		if (layoutPosition >= 0 && layoutPosition < names.size()) {
			spinLayout.setSelection(layoutPosition);
		}
		spinLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner reports its own (re)selection too; only another position is a choice.
				if (position == Math.max(layoutPosition, 0)) {
					return;
				}
				// Example: with layouts A, B, C and nothing chosen yet, picking C sets
				// layoutPosition 2 and shows only C; position 0 counts as current until a choice
				// is made.
				layoutPosition = position;
				selectedLayout = new Vector<APICompanyLayout>();
				selectedLayout.add(layouts.get(position));
				showTableLayout(selectedLayout);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void refreshFooterView(int count, int total) {
		footerView.setOrderCount(count, total);
	}

	public Vector<APICompanyLayout> getTableLayout() {
		return layoutList;
	}

	/**
	 * Keeps the given Vector itself as layoutList, then writes it to the layouts file.
	 */
	public void saveLayoutList(Vector<APICompanyLayout> layouts) {
		layoutList = layouts;
		writeToFile(LAYOUTS_FILE, layouts);
	}

	public void saveCategoriesToFile(MainActivity act) {
		writeToFile(CATEGORIES_FILE, act.categories);
	}

	public void saveCompanyToFile(MainActivity act) {
		writeToFile(COMPANY_FILE, act.company);
	}

	/**
	 * Reads what saveCompanyToFile wrote; any failure, such as a file deleted by
	 * resetAllValuesAfterNewAPK, gives null.
	 */
	public APICompany readOwnerCompany() {
		try {
			ObjectInputStream in = new ObjectInputStream(openFileInput(COMPANY_FILE));
			APICompany owner = (APICompany) in.readObject();
			in.close();
			return owner;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Synchronized on the activity so two writes never run at once; MODE_PRIVATE replaces the
	 * file, and exceptions are caught and printed, so callers carry on either way.
	 */
	private synchronized void writeToFile(String fileName, Object data) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(openFileOutput(fileName, Context.MODE_PRIVATE));
			out.writeObject(data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Remembers the table for sendOrders and the basket step; layoutName stays null if no layout
	 * has the table's LayoutID, and the last match wins.
	 */
	public void showProductList(APICompanyTable table) {
		selectedTable = table;
		String layoutName = null;
		for (APICompanyLayout layout : layoutList) {
			if (layout.LayoutID.equals(table.LayoutID)) {
				layoutName = layout.Name;
			}
		}
		tableSelectionView.showSelectedTableInformation(selectedCategory == null ? null : selectedCategory.Name,
				layoutName, table.Code);
		// An open table first loads its current orders, which open the product list in the
		// PROCESS_TABLE_ORDERS case; a closed one opens an empty list at once.
		if (table.IsOpen) {
			new RestoServisMobile(this).getTableOrders(AndroidHelper.getToken(this), AndroidHelper.getDeviceId(this),
					company.CompanyID, table.LayoutID, table.CompanyTableID, PROCESS_TABLE_ORDERS);
		} else {
			showProductListFragment(new ProductListFragment(this));
		}
	}

	private void showProductListFragment(ProductListFragment fragment) {
		productListFragment = fragment;
		showFragment(fragment);
	}

	public void setChangingTable(APICompanyTable table) {
		new DialogTableOperation(this, table, layoutList).show();
	}

	public APICategory getSelectedCategory() {
		return selectedCategory;
	}

	/**
	 * Expects a fragment whose product grid is already built, since the last child of
	 * prodListMainLayout is removed before setProducts.
	 */
	public void setSelectedCategory(APICategory category, ProductListFragment fragment) {
		selectedCategory = category;
		tableSelectionView.setCateName(category.Name);
		// The product grid is the last child; setProducts appends the new one.
		fragment.prodListMainLayout.removeViewAt(fragment.prodListMainLayout.getChildCount() - 1);
		fragment.setProducts();
	}

	public void setCategories() {
		if (productListFragment != null && productListFragment.catListAdap != null) {
			productListFragment.catListAdap.notifyDataSetChanged();
		}
	}

	public Vector<APIBasketItem> getBasketItems() {
		return basketItems;
	}

	/**
	 * Returns the first product with this ID in category order, skipping categories without a
	 * list; null when none matches.
	 */
	public APIProduct getProduct(Integer productId) {
		for (APICategory category : categories) {
			if (category.Products == null || category.Products.ProductList == null) {
				continue;
			}
			for (APIProduct product : category.Products.ProductList) {
				if (product.ProductID.equals(productId)) {
					return product;
				}
			}
		}
		return null;
	}

	/**
	 * Each call appends a new item, even for a product already in the basket; the price is the
	 * product's ListPrice at this moment.
	 */
	public void onBasketChanged(APIProduct product, int count, int serving, String note, String source,
			ProductListFragment fragment) {
		APIBasketItem item = new APIBasketItem();
		item.ProductID = product.ProductID;
		item.Quantity = new BigDecimal(count);
		item.Price = product.ListPrice;
		item.ServingNo = serving;
		item.OrderNote = note;
		item.ProductTypeID = product.ProductTypeID;
		basketItems.add(item);
		refreshBasket(fragment);
	}

	/**
	 * position indexes basketItems, so it must match the basket's current order; the item keeps
	 * its price.
	 */
	public void onBasketItemChanged(Integer productId, int count, int serving, String note, int position,
			ProductListFragment fragment) {
		APIBasketItem item = basketItems.get(position);
		item.Quantity = new BigDecimal(count);
		item.ServingNo = serving;
		item.OrderNote = note;
		refreshBasket(fragment);
	}

	public void onProductCanceledFromBasket(Integer productId, int position) {
		basketItems.remove(position);
		refreshBasket(null);
	}

	/**
	 * Sums price times multiplier times quantity: ServingNo 1 counts half, 3 counts one and a
	 * half, any other value counts full. Example: price 20, quantity 2 gives 20 with ServingNo 1
	 * and 60 with ServingNo 3.
	 */
	private void refreshBasket(ProductListFragment fragment) {
		if (fragment != null) {
			fragment.setBasket();
		}
		double total = 0;
		for (APIBasketItem item : basketItems) {
			double multiplier = item.ServingNo == 1 ? 0.5 : item.ServingNo == 3 ? 1.5 : 1;
			total += item.Price.doubleValue() * multiplier * item.Quantity.doubleValue();
		}
		footerView.setTotalPrice(total);
	}

	@Override
	public void onBasketClick() {
		showFragment(new BasketFragment());
	}

	@Override
	public void onApproveClick() {
		// An empty basket only shows a message; otherwise the person-count dialog comes before
		// sending.
		if (basketItems.size() == 0) {
			AndroidHelper.showMessage(this, "", "Sepette gonderilecek urun bulunmuyor");
		} else {
			new DialogPersonCount(this, "Kisi Sayisi").show();
		}
	}

	/**
	 * Needs selectedTable from showProductList; basketItems goes into the basket as is and is
	 * emptied only when the PROCESS_BASKET result arrives.
	 */
	public void sendOrders() {
		APIBasket basket = new APIBasket();
		basket.DeviceCode = AndroidHelper.getDeviceId(this);
		basket.CompanyTableID = selectedTable.CompanyTableID;
		basket.CustomerCount = personCount;
		basket.MemberID = member == null ? null : member.MemberID;
		basket.BasketItems = basketItems;
		new RestoServisMobile(this).AddBasket(AndroidHelper.getToken(this), AndroidHelper.getDeviceId(this),
				basket.toJson().toString(), PROCESS_BASKET);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Speech results are read only on RESULT_OK and only while a product list is shown.
		if (requestCode == REQUEST_CODE_VOICE && resultCode == RESULT_OK && productListFragment != null) {
			productListFragment.setVoiceNote(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
		}
	}

	/**
	 * Clears the token, sets the last revision to -1 and deletes the three cached files; fields in
	 * memory keep their values.
	 */
	public void resetAllValuesAfterNewAPK() {
		AndroidHelper.setToken(this, null);
		AndroidHelper.setLastRevisionID(this, -1);
		deleteFile(COMPANY_FILE);
		deleteFile(CATEGORIES_FILE);
		deleteFile(LAYOUTS_FILE);
	}
}
