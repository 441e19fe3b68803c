/*
 * Keeps MainActivity's in-memory categories, products and company in step with the server's entity
 * revisions. process() runs once a minute. When no revision ID is stored it first asks for the
 * latest one (request code 0); otherwise it asks for every revision after the stored ID (code 1).
 * onResoult stores the code 0 answer and chains straight into the code 1 request. It then walks
 * the returned entries and sends each one by EntityName to the category, product or company
 * handler. Each handler changes the activity's shared objects and writes them to file.
 */
package com.valratix.backgroundJobs;

import android.util.Log;

import com.valratix.restoservismobile.Entities.APICategory;
import com.valratix.restoservismobile.Entities.APICompany;
import com.valratix.restoservismobile.Entities.APIProduct;
import com.valratix.restoservismobile.MainActivity;
import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.internetObjects.ConnectService;
import com.valratix.restoservismobile.internetObjects.IServiceResult;
import com.valratix.restoservismobile.internetObjects.SoapInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentUpdater extends BaseUpdater implements IServiceResult {
	MainActivity ac;
	APICompany company;

	public ContentUpdater(MainActivity ac) {
		this.ac = ac;
		calismaPeriyodu = 60000;
		// The countdown starts equal to the period, so the first sync runs on about the 61st
		// one-second pass of the worker.
		periyod = calismaPeriyodu;

		// Read once here; its CompanyID is sent with every request this updater makes.
		company = ac.readOwnerCompany();
	}

	@Override
	void process() {
		int revID = AndroidHelper.getLastRevisionID(ac);
		// -1 is the stored value that means no revision yet. In that case the server's latest ID
		// is fetched and becomes the starting point, so earlier history is never downloaded.
		if (revID == -1) {
			SoapInfo info = new SoapInfo("GetLastUpdateRevisionID_JSON");
			info.addParam("Token", AndroidHelper.getToken(ac));
			info.addParam("DeviceCode", AndroidHelper.getDeviceId(ac));
			info.addParam("CompanyID", company.CompanyID + "");
			new ConnectService(this).connectServiceSync(info, 0);
		} else {
			guncellemeleriCek(revID);

		}
	}

	private void guncellemeleriCek(int revisionID) {
		SoapInfo info = new SoapInfo("GetEntityRevisions_JSON");
		info.addParam("Token", AndroidHelper.getToken(ac));
		info.addParam("DeviceCode", AndroidHelper.getDeviceId(ac));
		info.addParam("CompanyID", company.CompanyID + "");
		info.addParam("LastRevisionID", revisionID + "");
		// Request code 1 tells onResoult to treat the reply as a JSON array of revision entries.
		new ConnectService(this).connectServiceSync(info, 1);

	}

	@Override
	public void onResoult(Object object, Exception exception, int process) {
		if (process == 0 && exception == null) {

			// The code 0 reply must be a bare integer. It is stored and then read straight back as
			// the LastRevisionID of the follow-up request.
			AndroidHelper.setLastRevisionID(ac,
					Integer.parseInt(object.toString()));
			guncellemeleriCek(AndroidHelper.getLastRevisionID(ac));

		} else if (object.toString().length() > 3 && process == 1
				&& exception == null) {
			// Only code 1 replies longer than three characters are parsed, so a short body such as
			// [] is ignored.
			try {
				JSONArray guncellemeler = new JSONArray(object.toString());
				for (int i = 0; i < guncellemeler.length(); i++) {
					JSONObject guncelleme = guncellemeler.getJSONObject(i);
					int sonRevisyon = guncelleme.optInt("EntityUpdateRevisionID");
					// The stored revision only moves forward, and it is raised before the entry is
					// applied. An entry whose handler throws is logged and skipped, and is not
					// fetched again.
					if (AndroidHelper.getLastRevisionID(ac) < sonRevisyon) {
						AndroidHelper.setLastRevisionID(ac, sonRevisyon);
					}
					String guncellenenNesne = guncelleme
							.optString("EntityName");
					String islem = guncelleme.optString("RevisionType");
					try {
						// An unknown EntityName is ignored, but the stored revision has already
						// moved past it.
						if (guncellenenNesne.equals("ProductCategory")) {
							kategoriGuncelle(islem,
									guncelleme.optJSONObject(guncellenenNesne));

						} else if (guncellenenNesne.equals("Product")) {
							urunGuncelle(islem,
									guncelleme.optJSONObject(guncellenenNesne));

						} else if (guncellenenNesne.equals("Company")) {
							companyGuncelle(islem,
									guncelleme.optJSONObject(guncellenenNesne));
						}
					} catch (Exception e) {
						Log.e("ContentUpdater", guncelleme.toString(), e);
					}

				}
			} catch (Exception e) {
				// If the array itself cannot be parsed, nothing is applied. If a later step fails,
				// the entries before it stay applied.
				Log.e("ContentUpdater", object.toString(), e);
			}
		}

	}

	/**
	 * Only "update" changes anything: each listed field of the parsed company is copied onto the
	 * existing ac.company object. The company is saved to file after every call, whatever the
	 * operation.
	 */
	private void companyGuncelle(String ISLEM, JSONObject companyJson) {
		APICompany company = new APICompany();
		company.convertFromJSon(companyJson.toString());
		if (ISLEM.equals("add")) {

		} else if (ISLEM.equals("update")) {
			ac.company.CompanyCode = company.CompanyCode;
			ac.company.ContactName = company.ContactName;
			ac.company.Country = company.Country;
			ac.company.Description = company.Description;
			ac.company.Email = company.Email;
			ac.company.Fax = company.Fax;
			ac.company.IpAdress = company.IpAdress;
			ac.company.IsLocal = company.IsLocal;
			ac.company.Latitude = company.Latitude;
			ac.company.LogoUrl = company.LogoUrl;
			ac.company.Longitude = company.Longitude;
			ac.company.MobilePhone = company.MobilePhone;
			ac.company.Name = company.Name;
			ac.company.OpenAddress = company.OpenAddress;
			ac.company.Port = company.Port;
			ac.company.PostalCode = company.PostalCode;
			ac.company.Region = company.Region;
			ac.company.Result = company.Result;
			ac.company.TaxOffice = company.TaxOffice;
			ac.company.TaxNumber = company.TaxNumber;
			ac.company.UnLockPassword = company.UnLockPassword;
			ac.company.WebAddress = company.WebAddress;
			ac.company.WorkPhone = company.WorkPhone;

		} else if (ISLEM.equals("remove")) {

		}

		ac.saveCompanyToFile(ac);

	}

	/**
	 * Makes the "update" branch add the product to its new categories only once per call, even
	 * when several collected categories hold it. urunGuncelle resets it at the end.
	 */
	Boolean isAlreadyAdded = false;

	private void urunGuncelle(String ISLEM, JSONObject productJson) {
		APIProduct product = new APIProduct();
		product.convertFromJSon(productJson.toString());

		// Collects the categories whose list already holds this product ID, plus the categories
		// with no list whose ID is one of the product's category IDs.
		Vector<APICategory> categoriesToUpdate = new Vector<APICategory>();
		// For example "3,7" gives ["3","7"]. An empty string gives a single empty entry, which the
		// isNullOrEmpty checks below skip.
		String[] productCategoryIDs = product.ProductCategoryIDs.split(",");
		for (APICategory cat : ac.categories) {
			// A null list still gets one pass of the inner loop, so the category can be matched by
			// its ID instead of by the products it holds.
			int productSize = 1;

			if (cat.Products.ProductList == null) {

			} else {
				productSize = cat.Products.ProductList.size();
			}

			for (int i = 0; i < productSize; i++) {
				if (cat.Products.ProductList == null) {
					if (Arrays.asList(productCategoryIDs).contains(cat.CategoryID
							.toString())) {
						categoriesToUpdate.add(cat);
						break;
					}
				} else {
					if (product.ProductID.toString().equals(
							cat.Products.ProductList.get(i).ProductID
									.toString())) {
						categoriesToUpdate.add(cat);
						break;
					}
				}

			}
		}
		// If no category holds the product yet, it is appended to every category whose ID exactly
		// equals one of its comma-separated IDs. Otherwise a collected category with no list gets
		// one holding the product, and one that already holds it keeps it once.
		if (ISLEM.equals("add")) {
			if (categoriesToUpdate.size() > 0) {
				for (int i = 0; i < categoriesToUpdate.size(); i++) {
					if (categoriesToUpdate.get(i).Products.ProductList == null) {
						categoriesToUpdate.get(i).Products.ProductList = new Vector<APIProduct>();
						categoriesToUpdate.get(i).Products.ProductList.add(product);
					}
				}
			} else {
				for (int i = 0; i < productCategoryIDs.length; i++) {
					for (APICategory cat : ac.categories) {
						if (cat.CategoryID.toString().equals(productCategoryIDs[i])) {
							cat.Products.ProductList.add(product);
						}
					}
				}
			}

		} else if (ISLEM.equals("update")) {
			// For each collected category, this scans for the stored copy of the product and
			// compares that copy's old category IDs with the new ones.
			for (int j = 0; j < categoriesToUpdate.size(); j++) {
				int productSize = 1;
				if (categoriesToUpdate.get(j).Products.ProductList != null) {
					productSize = categoriesToUpdate.get(j).Products.ProductList
							.size();
				}
				for (int i = 0; i < productSize; i++) {
					if (categoriesToUpdate.get(j).Products.ProductList == null) {
						break;
					}
					APIProduct oldProduct = categoriesToUpdate.get(j).Products.ProductList
							.get(i);
					if (oldProduct.ProductID.toString().equals(
							product.ProductID.toString())) {

						String[] oldProductCategoryIDs = oldProduct.ProductCategoryIDs
								.split(",");
						// add the product to the first category matching each newly assigned ID
						if (!isAlreadyAdded) {
							for (int k = 0; k < productCategoryIDs.length; k++) {
								// Example: old "3,7" and new "7,9". ID 9 is new, so the product is
								// added to the first category with ID 9; 7 is kept. The removal
								// loop below then drops it from category 3.
								if (AndroidHelper
										.isNullOrEmpty(productCategoryIDs[k])
										|| !Arrays.asList(oldProductCategoryIDs)
												.contains(productCategoryIDs[k])) {
									for (APICategory cat : ac.categories) {
										if (!AndroidHelper
												.isNullOrEmpty(productCategoryIDs[k])) {
											// CategoryID is unboxed for this comparison. A
											// non-numeric ID makes parseInt throw, and the
											// per-entry catch in onResoult logs it.
											if (cat.CategoryID == Integer
													.parseInt(productCategoryIDs[k])) {
												if (cat.Products.ProductList == null) {
													cat.Products.ProductList = new Vector<APIProduct>();
												}
												cat.Products.ProductList
														.add(product);
												break;
											}
										}
									}
								}
							}
							// Set after the first match, so another collected category holding the
							// same product does not add it to the new categories again.
							isAlreadyAdded = true;
						}

						// remove the product from categories it no longer belongs to
						for (int k = 0; k < oldProductCategoryIDs.length; k++) {
							if (AndroidHelper.isNullOrEmpty(oldProductCategoryIDs[k])
									|| !Arrays.asList(productCategoryIDs)
											.contains(oldProductCategoryIDs[k])) {
								// Removes only the first entry with the old product's ID from each
								// category whose ID was dropped.
								for (APICategory cat : ac.categories) {
									if (!AndroidHelper.isNullOrEmpty(oldProductCategoryIDs[k])) {
										if (cat.CategoryID == Integer
												.parseInt(oldProductCategoryIDs[k])) {
											for (int y = 0; cat.Products.ProductList != null
													&& y < cat.Products.ProductList.size(); y++) {
												if (oldProduct.ProductID
														.equals(cat.Products.ProductList
																.get(y).ProductID)) {
													cat.Products.ProductList
															.remove(y);
													productSize--;
													break;
												}

											}
										}
									}

								}
							}

						}
						// A removal above may have shortened this list past i, in which case
						// get(i) is skipped.
						if (categoriesToUpdate.get(j).Products.ProductList
								.size() <= i) {
							continue;
						}
						if (categoriesToUpdate.get(j).Products.ProductList
								.get(i) != null) {
							// The ID is checked again because, after a removal from this same
							// list, index i may now point at a different product.
							if (categoriesToUpdate.get(j).Products.ProductList
									.get(i).ProductID
									.equals(product.ProductID)) {
								// The fields are copied onto the stored object rather than
								// swapping the list entry, so the object itself stays in place.
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).Barcode = product.Barcode;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).Calorie = product.Calorie;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).CompanyID = product.CompanyID;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).EnabledServing = product.EnabledServing;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ListPrice = product.ListPrice;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).AvarageReviewRate = product.AvarageReviewRate;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).MakeFlag = product.MakeFlag;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).MeasureUnit = product.MeasureUnit;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).Name = product.Name;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).PrinterNo = product.PrinterNo;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ProductClass = product.ProductClass;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ProductCode = product.ProductCode;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).CategoryId = product.CategoryId;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ProductImages = product.ProductImages;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ProductReviews = product.ProductReviews;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ProductTypeID = product.ProductTypeID;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ProductCategoryIDs = product.ProductCategoryIDs;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ProductVariants = product.ProductVariants;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ProductLocalizedProperties = product.ProductLocalizedProperties;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ReOrderPoint = product.ReOrderPoint;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).Result = product.Result;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).SafetyStockLevel = product.SafetyStockLevel;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).ServiceTime = product.ServiceTime;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).StandartCost = product.StandartCost;
								categoriesToUpdate.get(j).Products.ProductList
										.get(i).StatusTypeID = product.StatusTypeID;

							}
						}

					}
				}
			}
		} else if (ISLEM.equals("remove")) {
			// Removes the first matching product from every category that has a list.
			for (APICategory cat : ac.categories) {
				for (int y = 0; cat.Products.ProductList != null && y < cat.Products.ProductList.size(); y++) {
					if (product.ProductID
							.equals(cat.Products.ProductList.get(y).ProductID)) {
						cat.Products.ProductList.remove(y);
						break;
					}
				}
			}
		}
		isAlreadyAdded = false;
		// Categories are saved after any product operation. Unlike a category change, no UI
		// refresh is posted here.
		ac.saveCategoriesToFile(ac);

	}

	/**
	 * "add" appends without checking for an existing ID. "update" copies the listed fields onto
	 * every category with the same ID. "remove" deletes only the first match.
	 */
	private void kategoriGuncelle(String ISLEM, JSONObject categoryJson) {
		APICategory ctgr = new APICategory();
		ctgr.convertFromJSon(categoryJson.toString());
		if (ISLEM.equals("add")) {

			ac.categories.add(ctgr);
		} else if (ISLEM.equals("update")) {
			for (APICategory cat : ac.categories) {
				if (cat.CategoryID.equals(ctgr.CategoryID)) {
					cat.BackgroundImage = ctgr.BackgroundImage;
					cat.Description = ctgr.Description;

					cat.MenuImage = ctgr.MenuImage;
					cat.Name = ctgr.Name;
					cat.Order = ctgr.Order;
					cat.ParentCategoryID = ctgr.ParentCategoryID;

					cat.StatusTypeID = ctgr.StatusTypeID;

				}
			}
		} else if (ISLEM.equals("remove")) {
			for (int i = 0; i < ac.categories.size(); i++) {
				if (ac.categories.get(i).CategoryID.equals(ctgr.CategoryID)) {
					ac.categories.remove(i);
					break;
				}
			}

		}
		// Re-sorted with APICategory's natural order after each change, then saved. The category
		// view is rebuilt on the UI thread because Android views must be touched there.
		Collections.sort(ac.categories);
		ac.saveCategoriesToFile(ac);
		ac.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ac.setCategories();
			}
		});
	}

	public void setProduct(APIProduct prodOld, APIProduct prodNew) {

	}

}
