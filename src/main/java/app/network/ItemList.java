/*
 * Holds a list of key/value string pairs with plain getters and setters. items stays null until
 * setItems runs, and the list passed in is stored without a copy.
 */
package app.network;

import java.util.List;

public class ItemList {
	public static class KeyValue {
		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	private List<KeyValue> items;

	public List<KeyValue> getItems() {
		return items;
	}

	public void setItems(List<KeyValue> items) {
		this.items = items;
	}
}
