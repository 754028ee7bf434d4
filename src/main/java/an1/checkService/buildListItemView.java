/*
 * A callback contract through which adapters obtain row views and per-row data.
 */
package an1.checkService;

import android.os.Message;
import android.view.View;

public interface buildListItemView {
	public Object getListItemData(int numsnums);

	public View getListItemView(View mAdapterView, Message msg);
}
