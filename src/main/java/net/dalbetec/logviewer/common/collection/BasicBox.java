package net.dalbetec.logviewer.common.collection;

import java.util.HashMap;

/**
 * String key/value store behind SimpleCache. A key never set gives "".
 */
public class BasicBox {
	private HashMap<String, String> box = new HashMap<String, String>();

	public String get(String key) {
		return box.containsKey(key) ? box.get(key) : "";
	}

	public void set(String key, String value) {
		box.put(key, value);
	}
}
