/*
 * A ListView subclass with no added behaviour, present so layouts can name it as the discussion
 * list.
 */
package an1.lunqi.popwindow.Discussiongroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the discussion screen (TaoLunActivity).
 */
public class DynamicListView extends ListView {

	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
