/*
 * Maps API entities to and from JSON by reflection, matching each field declared on the concrete
 * subclass to the JSON key of the same name. convertFromJSon picks a conversion by field type:
 * dates are tried in two text formats, decimals are parsed from text, nested entities and Vectors
 * of entities are converted recursively, and anything else is copied as is. toJson goes the other
 * way for scalar fields and dates. Subclasses with list fields override one or both methods, and
 * some use optDecimal for nullable amounts.
 */
package com.valratix.restoservismobile.Entities;

import com.valratix.restoservismobile.helper.AndroidHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class APIBase implements Serializable {
	public JSONObject toJson() {
		JSONObject ob = null;
		try {
			ob = new JSONObject();
			Class sinif = this.getClass();
			// getDeclaredFields returns only this class's own fields, so inherited fields are
			// neither written here nor read in convertFromJSon.
			Field[] alanlar = sinif.getDeclaredFields();

			DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm",
					new Locale("tr-TR"));

			for (Field field : alanlar) {
				// A field whose type directly extends APIBase is written as an empty string
				// instead of its contents.
				if (field.getType().getSuperclass().equals(APIBase.class)) {
					ob.put(field.getName(), "");
				} else {
					if (field.get(this) == null) {
						// Unset fields are sent as the string "null", not as JSON null.
						ob.put(field.getName(), "null");
					} else if (field.getType().equals(Date.class)) {
						// Dates are written as day.month.year hours:minutes, without seconds.
						ob.put(field.getName(),
								dateFormat.format(field.get(this)));
					} else if (field.getType().equals(Vector.class)) {

					} else {
						// Vector fields fall into the empty branch above and are left out; every
						// other value is put as it is.
						ob.put(field.getName(), field.get(this));
					}
				}

			}

		} catch (Exception ex) {

		}
		// Any exception ends the walk early and returns the fields written so far.
		return ob;
	}

	/**
	 * The key's value as a BigDecimal parsed from its text, or null when it is missing or null.
	 */
	static BigDecimal optDecimal(JSONObject ob, String key) {
		return ob.isNull(key) ? null : new BigDecimal(ob.optString(key));
	}

	public void convertFromJSon(String JSON) {
		try {
			// Null or empty text, as judged by AndroidHelper, leaves every field unchanged.
			if (!AndroidHelper.isNullOrEmpty(JSON)) {
				JSONObject obje = new JSONObject(JSON);
				Field[] fields = this.getClass().getDeclaredFields();

				for (Field field : fields) {
					// A missing key, a JSON null, or the literal string "null", clears the field.
					if (String.valueOf(obje.opt(field.getName())).equals("null")) {
						field.set(this, null);
						continue;
					}

					// Dates are first read as day.month.year with seconds; if that fails, the
					// year-month-day form is tried with a T separator replaced by a space, and a
					// failure there reaches the outer catch.
					if (field.getType().equals(Date.class)) {
						try {
							DateFormat dateFormat = new SimpleDateFormat(
									"dd.MM.yyyy HH:mm:ss", new Locale(
											"tr-TR"));
							String tarih = obje.optString(field.getName());
							field.set(this, dateFormat.parse(tarih));
						} catch (Exception ex) {
							DateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", new Locale(
									"tr-TR"));
							String tarih = obje.optString(field.getName()).replace("T"," ");
							field.set(this, dateFormat.parse(tarih));
						}
					} else if (field.getType().equals(BigDecimal.class)) {
						// A non-numeric value makes BigDecimal throw, and the outer catch then
						// stops the remaining fields.
						field.set(this,
								new BigDecimal(obje.optString(field.getName())));
					} else if (field.getType().getSuperclass()
							.equals(APIBase.class)) {
						// Only types whose direct superclass is APIBase reach here; the first
						// public constructor is called with no arguments and the child parses the
						// nested object's text.
						APIBase b = (APIBase) field.getType().getConstructors()[0]
								.newInstance();
						b.convertFromJSon(obje.optString(field.getName()));
						field.set(this, b);
					} else if (field.getType().equals(Vector.class)) {

						if (field
								.getGenericType()
								.toString()
								.equals("java.util.Vector<com.valratix.Entities.APICompanyLayout>")) {

						} else if (field
								.getGenericType()
								.toString()
								.equals("java.util.Vector<com.valratix.Entities.APICompanyDevices>")) {

						} else if (field
								.getGenericType()
								.toString()
								.equals("java.util.Vector<com.valratix.Entities.APICompanyTables>")) {

						}

						Vector b = (Vector) field.getType().getConstructor()
								.newInstance();

						JSONArray arr = obje.optJSONArray(field.getName());
						// Items are built as the Vector's declared element type.
						Class itemType = (Class) ((ParameterizedType) field.getGenericType())
								.getActualTypeArguments()[0];

						for (int i = 0; i < arr.length(); i++) {
							APIBase item = (APIBase) itemType.getConstructor().newInstance();
							item.convertFromJSon(arr.optJSONObject(i).toString());
							b.add(item);
						}
						field.set(this, b);

					} else {

						// Other types get the raw JSON value, so an Integer field takes a JSON
						// integer; a value of another type makes set throw, and the catch below
						// stops the remaining fields.
						field.set(this, obje.opt(field.getName()));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
