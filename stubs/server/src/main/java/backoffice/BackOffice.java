// Stand-in for the restaurant's back-office SOAP service, which cannot be had: its data and operations.
package backoffice;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/** All state lives in one JSON object, loaded from the data file and written back after each change. */
public class BackOffice {
	/** An error that is answered as a SOAP fault. */
	public static class Fault extends Exception {
		public final String code;

		public Fault(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	// Every declared field of the entity that parses each object, with its default value and type.
	static final String COMPANY = "{\"CompanyCode\":\"\",\"CompanyID\":1,\"ContactName\":\"\",\"IpAdress\":\"\",\"IsLocal\":true,\"LogoUrl\":\"\",\"Name\":\"\",\"Port\":\"\",\"Region\":\"\",\"TaxNumber\":\"\",\"TaxOffice\":\"\",\"WebAddress\":\"\",\"OpenAddress\":\"\",\"WorkPhone\":\"\",\"MobilePhone\":\"\",\"Email\":\"\",\"Fax\":\"\",\"Description\":\"\",\"UnLockPassword\":\"\",\"Latitude\":\"\",\"Longitude\":\"\",\"PostalCode\":\"\",\"County\":\"\",\"Country\":\"\"}";
	static final String CATEGORY = "{\"BackgroundImage\":\"\",\"CategoryID\":0,\"Description\":\"\",\"MenuImage\":\"\",\"Name\":\"\",\"Order\":0,\"ParentCategoryID\":0,\"StatusTypeID\":1}";
	static final String PRODUCT = "{\"ProductCategoryIDs\":\"\",\"AvarageReviewRate\":\"0\",\"Barcode\":\"\",\"Calorie\":0.0,\"CategoryID\":0,\"CompanyID\":1,\"EnabledServing\":true,\"ListPrice\":0.0,\"MakeFlag\":false,\"MeasureUnit\":\"Porsiyon\",\"Name\":\"\",\"PrinterNo\":\"1\",\"ProductClass\":\"\",\"ProductCode\":\"\",\"ProductID\":0,\"ProductTypeID\":1,\"ReOrderPoint\":0,\"SafetyStockLevel\":0,\"SellStartDate\":\"\",\"SellEndDate\":\"\",\"ServiceTime\":\"\",\"StandartCost\":0.0,\"StatusTypeID\":1,\"ProductImages\":[],\"ProductLocalizedPropeties\":[],\"ProductReviews\":[],\"ProductVariants\":[]}";
	static final String TABLE = "{\"ClosedDate\":\"\",\"Code\":\"\",\"CompanyID\":1,\"CompanyTableID\":0,\"Description\":\"\",\"IsOpen\":false,\"LayoutID\":0,\"TableNo\":\"\",\"OpenDate\":\"\"}";
	static final String REVIEW = "{\"Email\":\"\",\"FullName\":\"\",\"Username\":\"\",\"CompanyID\":1,\"Comments\":\"\",\"MemberID\":0,\"Created\":\"\",\"StatusTypeID\":1,\"MemberPhotoImageUrl\":\"\",\"Rate\":0,\"ProductReviewID\":0,\"ProductID\":0}";
	static final String STATIC = "{\"ContentTypeID\":1,\"Content\":\"\",\"Description\":\"\",\"Created\":\"01.01.2024 00:00:00\",\"Name\":\"\",\"ModifiedDate\":\"01.01.2024 00:00:00\",\"PageID\":0,\"Title\":\"\",\"PageName\":\"\"}";

	private final File file;
	private final JSONObject data;
	private final Map<String, String> tokens = new HashMap<String, String>();

	public BackOffice(File file) throws Exception {
		this.file = file;
		data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		data.put("Company", shape(COMPANY, null, data.optJSONObject("Company")));
		reshape("Categories", CATEGORY);
		reshape("Products", PRODUCT);
		reshape("StaticContents", STATIC);
		JSONArray layouts = list("Layouts");
		for (int i = 0; i < layouts.length(); i++) {
			JSONObject l = layouts.getJSONObject(i);
			JSONArray ts = l.optJSONArray("CompanyTables") == null ? new JSONArray() : l.optJSONArray("CompanyTables");
			for (int j = 0; j < ts.length(); j++)
				ts.put(j, shape(TABLE, null, ts.getJSONObject(j)).put("LayoutID", l.getInt("LayoutID")));
			l.put("CompanyTables", ts);
		}
		for (String k : new String[] { "Devices", "Members", "Orders", "Bills", "Revisions" })
			list(k);
	}

	public synchronized String call(String op, Map<String, String> p) throws Exception {
		String dev = p.get("DeviceCode");
		if (op.equals("GetDeviceToken_JSON")) {
			if (!knownDevice(dev))
				throw client("Cihaz tanimli degil");
			if (!tokens.containsKey(dev))
				tokens.put(dev, UUID.randomUUID().toString());
			return tokens.get(dev);
		}
		if (dev == null || tokens.get(dev) == null || !tokens.get(dev).equals(p.get("Token")))
			throw client("Gecersiz token");
		switch (op) {
		case "GetOwnerCompanyInfos_JSON":
		case "GetLocalCompanyInfos_JSON":
			return withResult(data.getJSONObject("Company")).toString();
		case "GetAllStaticContents_JSON":
			return listOut("ContentList", withResults(list("StaticContents"))).toString();
		case "GetAllCategories_JSON": {
			JSONArray cs = list("Categories"), out = new JSONArray();
			for (int i = 0; i < cs.length(); i++)
				out.put(categoryOut(cs.getJSONObject(i)));
			return listOut("CategoryList", out).put("TotalCategoryCount", out.length()).toString();
		}
		case "GetProductsByCategoryID_JSON": {
			JSONObject c = find(list("Categories"), "CategoryID", intOf(p.get("CategoryID")));
			if (c == null)
				throw client("Kategori bulunamadi");
			return categoryOut(c).getJSONObject("Products").toString();
		}
		case "GetCompanyLayouts_JSON":
			return layoutsOut().toString();
		case "GetCompanyEmplooyes_JSON": {
			JSONArray ms = list("Members"), out = new JSONArray();
			for (int i = 0; i < ms.length(); i++)
				out.put(memberOut(ms.getJSONObject(i)));
			return out.toString();
		}
		case "SaveMember_JSON":
			return saveMember(new JSONObject(p.get("apiMemberJson"))).toString();
		case "Login_JSON":
			return login(p.get("userEmail"), p.get("password")).toString();
		case "AddBasket_JSON":
			return addBasket(new JSONObject(p.get("apiBasketJson")), dev).toString();
		case "GetTablesOrders": {
			int id = intOf(p.get("TableID"));
			if (table(id) == null)
				throw client("Masa bulunamadi");
			JSONArray os = list("Orders"), out = new JSONArray();
			for (int i = 0; i < os.length(); i++)
				if (os.getJSONObject(i).optInt("TableID") == id)
					out.put(os.getJSONObject(i));
			return out.toString();
		}
		case "MoveTable":
		case "MergeTable":
			return moveOrMerge(op.equals("MergeTable"), intOf(p.get("SourceTableID")), intOf(p.get("TargetTableID")));
		case "PrintAccount":
			return printAccount(intOf(p.get("CompanyTableID")), p.get("EmplooyeFullName"));
		case "SaveReview_JSON":
			return saveReview(new JSONObject(p.get("apiProductReviewJson"))).toString();
		case "GetCompanyNetworkSettings":
			return data.getJSONObject("NetworkSettings").toString();
		case "GetLastUpdateRevisionID_JSON":
			return String.valueOf(nextId(list("Revisions"), "EntityUpdateRevisionID") - 1);
		case "GetEntityRevisions_JSON": {
			int last = intOf(p.get("LastRevisionID"));
			JSONArray rs = list("Revisions"), out = new JSONArray();
			for (int i = 0; i < rs.length(); i++)
				if (rs.getJSONObject(i).optInt("EntityUpdateRevisionID") > last)
					out.put(rs.getJSONObject(i));
			return out.toString();
		}
		case "GetLastApiVervison_JSON": {
			File apk = apkFile();
			return new JSONObject().put("AppVersionCode", data.optString("AppVersionCode", "1.0"))
					.put("ApkSize", String.valueOf(apk == null ? 0 : apk.length())).toString();
		}
		default:
			throw client("Bilinmeyen islem: " + op);
		}
	}

	/** The offered APK's bytes for a known device, else null. */
	public synchronized byte[] apk(String deviceCode) throws Exception {
		File f = apkFile();
		return f == null || !knownDevice(deviceCode) ? null : Files.readAllBytes(f.toPath());
	}

	/** Applies an entity change (or sets the offered app version), records it as a revision, saves. */
	public synchronized String admin(String json) throws Exception {
		JSONObject in = new JSONObject(json);
		if (in.has("AppVersionCode") || in.has("ApkFile")) {
			if (in.has("AppVersionCode"))
				data.put("AppVersionCode", in.getString("AppVersionCode"));
			if (in.has("ApkFile"))
				data.put("ApkFile", in.opt("ApkFile"));
			save();
			return "1";
		}
		String name = in.optString("EntityName"), type = in.optString("RevisionType");
		JSONObject e = in.optJSONObject(name), full;
		if (e == null || !(type.equals("add") || type.equals("update") || type.equals("remove")))
			throw new IllegalArgumentException("Gecersiz degisiklik");
		if (name.equals("ProductCategory"))
			full = categoryOut(change("Categories", "CategoryID", CATEGORY, type, e));
		else if (name.equals("Product"))
			full = productOut(change("Products", "ProductID", PRODUCT, type, e));
		else if (name.equals("Company") && type.equals("update")) {
			JSONObject old = data.getJSONObject("Company");
			data.put("Company", shape(COMPANY, old, e).put("CompanyID", old.getInt("CompanyID")));
			full = withResult(data.getJSONObject("Company"));
		} else
			throw new IllegalArgumentException("Gecersiz degisiklik");
		JSONArray rs = list("Revisions");
		int id = nextId(rs, "EntityUpdateRevisionID");
		rs.put(new JSONObject().put("EntityUpdateRevisionID", id).put("EntityName", name).put("RevisionType", type)
				.put(name, full).put("Created", now("dd.MM.yyyy HH:mm:ss")));
		save();
		return String.valueOf(id);
	}

	private JSONObject change(String key, String idKey, String template, String type, JSONObject e) throws Exception {
		JSONArray l = list(key);
		int id = intOf(e.opt(idKey)), i = index(l, idKey, id);
		if (type.equals("add")) {
			if (i >= 0)
				throw new IllegalArgumentException("Zaten var: " + id);
			JSONObject x = shape(template, null, e).put(idKey, id > 0 ? id : nextId(l, idKey));
			l.put(x);
			return x;
		}
		if (i < 0)
			throw new IllegalArgumentException("Bulunamadi: " + id);
		JSONObject old = l.getJSONObject(i);
		if (type.equals("update")) {
			l.put(i, shape(template, old, e).put(idKey, id));
			return l.getJSONObject(i);
		}
		JSONArray rest = new JSONArray();
		for (int j = 0; j < l.length(); j++)
			if (j != i)
				rest.put(l.get(j));
		data.put(key, rest);
		return old;
	}

	private JSONObject saveMember(JSONObject in) throws Exception {
		JSONArray ms = list("Members");
		int i = index(ms, "MemberID", intOf(in.opt("MemberID")));
		JSONObject m = i >= 0 ? ms.getJSONObject(i) : new JSONObject();
		for (Iterator<String> it = in.keys(); it.hasNext();) {
			String k = it.next();
			if (!k.equals("Result") && !absent(in.opt(k)))
				m.put(k, in.get(k));
		}
		if (i < 0) {
			m.put("MemberID", nextId(ms, "MemberID"));
			ms.put(m);
		}
		save();
		return memberOut(m);
	}

	private JSONObject login(String email, String password) throws Exception {
		JSONArray ms = list("Members");
		for (int i = 0; i < ms.length(); i++) {
			JSONObject m = ms.getJSONObject(i);
			if (email != null && email.equalsIgnoreCase(m.optString("Email")) && m.optString("Password").equals(password))
				return memberOut(m);
		}
		return new JSONObject().put("MemberID", 0).put("FullName", "").put("Email", "")
				.put("Result", result().put("ResultDetail", "Giriş parametreleri geçersiz").put("IsSuccess", false));
	}

	private JSONObject addBasket(JSONObject b, String dev) throws Exception {
		JSONObject table = table(intOf(b.opt("CompanyTableID")));
		if (table == null)
			throw client("Masa bulunamadi");
		JSONArray items = b.optJSONArray("APIBasketItems");
		if (items == null || items.length() == 0)
			throw client("Sepet bos");
		for (int i = 0; i < items.length(); i++) {
			if (find(list("Products"), "ProductID", intOf(items.getJSONObject(i).opt("ProductID"))) == null)
				throw client("Urun bulunamadi: " + items.getJSONObject(i).opt("ProductID"));
			if (intOf(items.getJSONObject(i).opt("Quantity")) <= 0)
				throw client("Gecersiz miktar");
		}
		JSONObject member = find(list("Members"), "MemberID", intOf(b.opt("MemberID")));
		JSONArray os = list("Orders");
		int basketId = nextId(os, "BasketID");
		BigDecimal amount = BigDecimal.ZERO;
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			JSONObject p = find(list("Products"), "ProductID", intOf(it.opt("ProductID")));
			BigDecimal price = absent(it.opt("Price")) ? dec(p.opt("ListPrice")) : dec(it.opt("Price"));
			int qty = intOf(it.opt("Quantity")), serving = absent(it.opt("ServingNo")) ? 2 : intOf(it.opt("ServingNo"));
			BigDecimal total = price.multiply(BigDecimal.valueOf(qty))
					.multiply(serving == 1 ? new BigDecimal("0.5") : serving == 3 ? new BigDecimal("1.5") : BigDecimal.ONE)
					.setScale(2, RoundingMode.HALF_UP);
			amount = amount.add(total);
			os.put(new JSONObject().put("TempOrderID", nextId(os, "TempOrderID")).put("ERP_Entity_ID", basketId)
					.put("CompanyID", data.getJSONObject("Company").getInt("CompanyID"))
					.put("EmplooyeFullName", member == null ? "" : member.optString("FullName"))
					.put("Created", now("dd.MM.yyyy HH:mm:ss")).put("CustomerCount", intOf(b.opt("CustomerCount")))
					.put("Note", absent(it.opt("OrderNote")) ? "" : it.optString("OrderNote"))
					.put("TableID", table.getInt("CompanyTableID")).put("Price", price).put("TotalPrice", total)
					.put("OpenHour", now("HH:mm")).put("Quantity", qty).put("ProductName", p.optString("Name"))
					.put("ProductCode", p.optString("ProductCode")).put("ProductID", p.getInt("ProductID"))
					.put("LayoutID", table.getInt("LayoutID")).put("IsLocked", false).put("ServingNo", serving)
					.put("BasketID", basketId).put("MemberID", intOf(b.opt("MemberID"))));
		}
		if (!table.optBoolean("IsOpen"))
			table.put("IsOpen", true).put("OpenDate", now("dd.MM.yyyy HH:mm:ss")).put("ClosedDate", "");
		save();
		return new JSONObject().put("BasketID", basketId).put("OrderID", basketId).put("DeviceCode", dev)
				.put("CompanyTableID", table.getInt("CompanyTableID")).put("CustomerCount", intOf(b.opt("CustomerCount")))
				.put("ApprovedMemberID", intOf(b.opt("ApprovedMemberID"))).put("StatusTypeID", 1)
				.put("MemberID", intOf(b.opt("MemberID"))).put("Amount", amount).put("DiscountAmount", BigDecimal.ZERO)
				.put("DiscountRate", BigDecimal.ZERO).put("IsCompleted", false)
				// JSON null: APIBase's reflective parse fails on a Vector field but skips a null one, then reads Result.
				.put("BasketItems", JSONObject.NULL)
				.put("Result", result());
	}

	private String moveOrMerge(boolean merge, int from, int to) throws Exception {
		JSONObject s = table(from), t = table(to);
		if (s == null || t == null)
			throw client("Masa bulunamadi");
		if (from == to)
			throw client("Ayni masa secildi");
		if (merge != t.optBoolean("IsOpen"))
			throw client(merge ? "Hedef masa bos" : "Hedef masa dolu");
		JSONArray os = list("Orders");
		for (int i = 0; i < os.length(); i++)
			if (os.getJSONObject(i).optInt("TableID") == from)
				os.getJSONObject(i).put("TableID", to).put("LayoutID", t.getInt("LayoutID"));
		if (!merge)
			t.put("IsOpen", true).put("OpenDate", s.optString("OpenDate")).put("ClosedDate", "");
		s.put("IsOpen", false).put("OpenDate", "").put("ClosedDate", now("dd.MM.yyyy HH:mm:ss"));
		save();
		return "1";
	}

	private String printAccount(int tableId, String waiter) throws Exception {
		JSONObject t = table(tableId);
		if (t == null)
			throw client("Masa bulunamadi");
		BigDecimal total = BigDecimal.ZERO;
		JSONArray os = list("Orders"), bills = list("Bills");
		for (int i = 0; i < os.length(); i++)
			if (os.getJSONObject(i).optInt("TableID") == tableId)
				total = total.add(dec(os.getJSONObject(i).opt("TotalPrice")));
		bills.put(new JSONObject().put("BillID", nextId(bills, "BillID")).put("CompanyTableID", tableId)
				.put("Code", t.optString("Code")).put("EmplooyeFullName", waiter == null ? "" : waiter)
				.put("Total", total).put("Created", now("dd.MM.yyyy HH:mm:ss")));
		save();
		return "1";
	}

	private JSONObject saveReview(JSONObject in) throws Exception {
		JSONArray ps = list("Products");
		JSONObject p = find(ps, "ProductID", intOf(in.opt("ProductID")));
		if (p == null)
			throw client("Urun bulunamadi");
		int id = 1;
		for (int i = 0; i < ps.length(); i++)
			id = Math.max(id, nextId(ps.getJSONObject(i).getJSONArray("ProductReviews"), "ProductReviewID"));
		JSONObject r = shape(REVIEW, null, in).put("ProductReviewID", id);
		if (r.optString("Created").isEmpty())
			r.put("Created", now("dd.MM.yyyy HH:mm:ss"));
		p.getJSONArray("ProductReviews").put(r);
		save();
		return withResult(r);
	}

	// ---- output shapes ----

	private JSONObject categoryOut(JSONObject c) throws Exception {
		JSONArray ps = list("Products"), out = new JSONArray();
		for (int i = 0; i < ps.length(); i++)
			if (("," + ps.getJSONObject(i).optString("ProductCategoryIDs").replace(" ", "") + ",")
					.contains("," + c.optInt("CategoryID") + ","))
				out.put(productOut(ps.getJSONObject(i)));
		return withResult(c).put("Products", listOut("ProductList", out).put("TotalProductCount", out.length()));
	}

	private JSONObject productOut(JSONObject p) throws Exception {
		return withResult(p).put("CategoryID", intOf(p.optString("ProductCategoryIDs").split(",")[0]))
				.put("ProductImages", withResults(p.getJSONArray("ProductImages")))
				.put("ProductReviews", withResults(p.getJSONArray("ProductReviews")))
				.put("ProductVariants", withResults(p.getJSONArray("ProductVariants")));
	}

	private JSONObject layoutsOut() throws Exception {
		JSONArray ls = list("Layouts"), out = new JSONArray();
		for (int i = 0; i < ls.length(); i++) {
			JSONObject l = ls.getJSONObject(i);
			out.put(new JSONObject().put("Name", l.optString("Name")).put("LayoutID", l.getInt("LayoutID"))
					.put("CompanyID", data.getJSONObject("Company").getInt("CompanyID"))
					.put("Description", l.optString("Description")).put("Result", result())
					.put("CompanyTables", withResults(l.getJSONArray("CompanyTables"))).put("CompanyDevices", new JSONArray()));
		}
		return listOut("Layouts", out);
	}

	private static JSONObject memberOut(JSONObject m) throws Exception {
		JSONObject x = withResult(m);
		x.remove("Password");
		return x;
	}

	private static JSONObject listOut(String key, JSONArray a) throws Exception {
		return new JSONObject().put(key, a).put("Result", result());
	}

	static JSONObject result() throws Exception {
		return new JSONObject().put("EntityID", 0).put("ResultDetail", "").put("DeviceCode", "").put("Message", "")
				.put("IsSuccess", true).put("ResultCode", "").put("HasException", false);
	}

	private static JSONObject withResult(JSONObject o) throws Exception {
		return new JSONObject(o.toString()).put("Result", result());
	}

	private static JSONArray withResults(JSONArray a) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < a.length(); i++)
			out.put(withResult(a.getJSONObject(i)));
		return out;
	}

	// ---- helpers ----

	/** The template's keys, each from in, else base, else the template, as the template's type. */
	static JSONObject shape(String template, JSONObject base, JSONObject in) throws Exception {
		JSONObject t = new JSONObject(template), out = new JSONObject();
		for (Iterator<String> it = t.keys(); it.hasNext();) {
			String k = it.next();
			Object def = t.get(k), v = in == null ? null : in.opt(k);
			if (!fits(def, v))
				v = base == null ? null : base.opt(k);
			if (!fits(def, v))
				v = def;
			if (def instanceof Integer || def instanceof Long)
				v = intOf(v);
			else if (def instanceof Boolean)
				v = Boolean.valueOf(v.toString());
			else if (def instanceof Number)
				v = dec(v);
			else if (def instanceof String)
				v = v.toString();
			out.put(k, v);
		}
		return out;
	}

	private static boolean fits(Object def, Object v) {
		if (absent(v))
			return false;
		if (def instanceof JSONArray || def instanceof JSONObject)
			return def.getClass().isInstance(v);
		return def instanceof String || !v.toString().trim().isEmpty();
	}

	private static boolean absent(Object v) {
		return v == null || "null".equals(String.valueOf(v));
	}

	static int intOf(Object v) {
		return absent(v) || v.toString().trim().isEmpty() ? 0 : new BigDecimal(v.toString().trim()).intValue();
	}

	static BigDecimal dec(Object v) {
		return absent(v) || v.toString().trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.toString().trim());
	}

	private static Fault client(String message) {
		return new Fault("soap:Client", message);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private JSONArray list(String key) throws Exception {
		if (data.optJSONArray(key) == null)
			data.put(key, new JSONArray());
		return data.getJSONArray(key);
	}

	private void reshape(String key, String template) throws Exception {
		JSONArray l = list(key);
		for (int i = 0; i < l.length(); i++)
			l.put(i, shape(template, null, l.getJSONObject(i)));
	}

	private static int index(JSONArray a, String key, int id) throws Exception {
		for (int i = 0; i < a.length(); i++)
			if (id != 0 && a.getJSONObject(i).optInt(key) == id)
				return i;
		return -1;
	}

	private static JSONObject find(JSONArray a, String key, int id) throws Exception {
		int i = index(a, key, id);
		return i < 0 ? null : a.getJSONObject(i);
	}

	private static int nextId(JSONArray a, String key) throws Exception {
		int max = 0;
		for (int i = 0; i < a.length(); i++)
			max = Math.max(max, a.getJSONObject(i).optInt(key));
		return max + 1;
	}

	private boolean knownDevice(String code) throws Exception {
		JSONArray ds = list("Devices");
		for (int i = 0; i < ds.length(); i++)
			if (String.valueOf(ds.opt(i)).equals(code))
				return true;
		return false;
	}

	private JSONObject table(int id) throws Exception {
		JSONArray ls = list("Layouts");
		for (int i = 0; i < ls.length(); i++) {
			JSONObject t = find(ls.getJSONObject(i).getJSONArray("CompanyTables"), "CompanyTableID", id);
			if (t != null)
				return t;
		}
		return null;
	}

	private File apkFile() {
		Object v = data.opt("ApkFile");
		if (!(v instanceof String) || ((String) v).isEmpty())
			return null;
		File f = new File((String) v);
		if (!f.isAbsolute())
			f = new File(file.getAbsoluteFile().getParentFile(), (String) v);
		return f.isFile() ? f : null;
	}

	private void save() throws Exception {
		Files.write(file.toPath(), data.toString(1).getBytes(StandardCharsets.UTF_8));
	}
}
