/*
 * Supplies the item count, and items by index, to DataAdapter.
 */
package com.elladex.android.adapter;

public interface DataSource {
	public int getItemCount();

	public Object getItemAt(int index);
}
