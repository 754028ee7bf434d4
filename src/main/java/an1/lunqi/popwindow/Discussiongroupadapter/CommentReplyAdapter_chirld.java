/*
 * Binds each reply map to the platform's two-line row. The value under gameRoleName goes into
 * text1 and the value under qcontent into text2.
 */
package an1.lunqi.popwindow.Discussiongroupadapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The replies of one thread: each row shows a reply's gameRoleName and qcontent (the names of
 * ThemModel_Chirld).
 */
public class CommentReplyAdapter_chirld extends SimpleAdapter {

	public CommentReplyAdapter_chirld(Context context, List<HashMap<String, Object>> data) {
		// Keys and view ids pair by position, and a map missing a key shows an empty line there.
		super(context, data, android.R.layout.simple_list_item_2,
				new String[] { "gameRoleName", "qcontent" },
				new int[] { android.R.id.text1, android.R.id.text2 });
	}
}
