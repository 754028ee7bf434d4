/*
 * Builds the grid cells for the server list and works out their sizes. buildLayoutParams must run
 * first: it scales the base item width through facesizedealNew, fits up to three columns in the
 * given width, and stores the sizes for the outer cell, item root, text and top area. getItemView
 * then inflates a cell, applies those sizes, and sends text clicks to getCall() as
 * CHECKSERVICE_ITEM_CLICK with the view's tag.
 */
package an1.checkService;

import an1.example.testfacec.R;
import an1.loginreg_new.baseViewCtr;
import an1.loginreg_new.buildFaceStuffs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class checkServiceItem extends baseViewCtr implements buildFaceStuffs {

	private View Root = null;
	private int[] layoutParamsOut = null;
	private int[] layoutParamsItem = null;
	private int[] layoutParamsRoot = null;
	private int[] layoutParamsRootTop = new int[2];
	/**
	 * Column count chosen by buildLayoutParams and returned by getGridViewNumColumns; -1 until
	 * then. The local layoutTime of 1 in buildLayoutParams is a separate variable.
	 */
	private int layoutTime = -1;

	public static final int CHECKSERVICE_ITEM_CLICK = 1000;
	public static final String CHECKSERVICE_ITEM_ID = "checkservice_item_id";

	public checkServiceItem(Context con) {
		super(con);
	}

	public checkServiceItem(Context con, View root) {
		super(con, root);
		Root = getRootView();
	}

	@Override
	public void buildFace(View view) {
		Root = view;
		buildFace();
	}

	@Override
	public void buildFace() {

	}

	@Override
	public void dealWithClick(int id, int[] size, String tag, Object object) {
	}

	@Override
	public void runWithBaseThread() {

	}

	public void buildLayoutParams(int width, int height) {
		View vi;
		int layoutTime = 1;
		vi = Root.findViewById(R.id.an1_checkservice_itemroot);
		int[] size = facesizedealNew.getmykind().facebyweight(vi.getLayoutParams().width, 3, layoutTime);
		layoutParamsRoot = new int[] { size[0], size[1] };

		layoutParamsItem = facesizedealNew.getmykind().facebyweight(vi.getLayoutParams().width - 6, 3, layoutTime);

		// getItemWeight returns cell width, spare width per cell, column count and used width; the
		// outer cell height is the spare width plus half of it, so a spare of 20 gives a height of
		// 30.
		int[] sizecount = getItemWeight((int) ((width - 39) * facesizedealNew.getmykind().getDtr()), size[0], 3);
		int dy = sizecount[1] / 2;
		int itemOneY = sizecount[1] + dy;
		int itemOneX = sizecount[0];
		this.layoutTime = sizecount[2];

		layoutParamsOut = new int[] { itemOneX, itemOneY };
		// Holds the total width used by the columns and the height scaled by getDtr.
		layoutParamsRootTop = new int[] { sizecount[3], (int) (height * facesizedealNew.getmykind().getDtr()) };

	}

	// Lowers the column count until each column is at least as wide as the base item.
	private int[] getItemWeight(int width, int itembase, int count) {
		// Drops the remainder so the columns divide the width evenly. Example: width 250, base
		// 100, count 3 gives cells of 83 with dx -17, so the method retries with 2 and returns
		// [125, 25, 2, 250]. At count 1 it returns even if dx is negative.
		int dt = width % count;
		int weight = width - dt;
		int itemOneX = weight / count;
		int dx = itemOneX - itembase;
		if (dx < 0 && count > 1) {
			return getItemWeight(width, itembase, count - 1);
		}
		return new int[] { itemOneX, dx, count, weight };
	}

	public int[] getLayoutParamsRootTop() {
		return layoutParamsRootTop;
	}

	public View getItemView() {
		View viroot = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.an1_checkservice_item, null);

		// Mode 0 applies both the width and the height stored by buildLayoutParams.
		setLayoutParams(viroot.findViewById(R.id.an1_checkservice_outroot), layoutParamsOut, 0);

		setLayoutParams(viroot.findViewById(R.id.an1_checkservice_itemroot), layoutParamsRoot, 0);

		TextView textvi = ((TextView) viroot.findViewById(R.id.an1_checkservice_itemtext));
		facesizedealNew.getmykind().setTextSizeFree(textvi);
		setLayoutParams(textvi, layoutParamsItem, 0);
		// The tag read here is the "checkservice_item_id|position" string set by the adapter.
		textvi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCall().execute(CHECKSERVICE_ITEM_CLICK, (String) v.getTag(), v);
			}
		});

		ImageView viimg = ((ImageView) viroot.findViewById(R.id.an1_checkservice_itemimg));
		// The badge image is scaled on its own, not from the grid sizes.
		int[] size = facesizedealNew.getmykind().facebyweight(viimg.getLayoutParams().width, 1, 1);
		int[] Paramstemp = new int[] { size[0], size[1] };
		setLayoutParams(viimg, Paramstemp, 0);

		return viroot;
	}

	public int getGridViewNumColumns() {
		return layoutTime;
	}

	/**
	 * Gives buildLayoutParams a view to measure an1_checkservice_itemroot from when no root view
	 * was passed to the constructor.
	 */
	public void buildMywonRootView() {
		Root = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.an1_checkservice_item, null);
	}

	/**
	 * Mode 1 sets only the width and mode 2 only the height; any other id changes nothing, but the
	 * params are still reapplied so the view requests a new layout.
	 */
	void setLayoutParams(View vi, int[] size, int id) {
		switch (id) {
		case 0:
			vi.getLayoutParams().width = size[0];
			vi.getLayoutParams().height = size[1];
			break;
		case 1:
			vi.getLayoutParams().width = size[0];
			break;
		case 2:
			vi.getLayoutParams().height = size[1];
			break;
		}
		vi.setLayoutParams(vi.getLayoutParams());
	}
}
