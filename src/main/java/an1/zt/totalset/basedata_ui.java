/*
 * Singleton holding layout sizes for the main grid, list rows, buttons, icons and title bar. The
 * sizes are scaled from an 800x480 reference to the real screen. putin either computes the sizes
 * and stores them in the "register" preferences with the flag "isbuild", or reloads the stored
 * ones; it recomputes when the stored screen size differs. isbulid only reloads stored values, and
 * only when this instance has not loaded them yet. Callers read the public fields after one of
 * these calls.
 */
package an1.zt.totalset;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * The edge values of the main elements, such as element length and height, screen and basic resolution multiplier value.
 *
 */
public class basedata_ui {
	    private static basedata_ui mykind = null;
		//The basic width and length of resolution
		public int weight = 800;
		public int height = 480;
		//How much the screen currently displayed length and width
		public int weight_y,height_y;
		//main gridview Edge frame starting point
		public int left_g = 34; 
		public int top_g  =36; 
		//main gridview width and length
		public int weight_g = 725;
		public int height_g = 434;
		//main gridview 每一个子item宽度
		public int weight_p = 225;
		public int height_p = 138;
		//main gridview each item width and length multiple interval
		public int padding_gw = 10;
		public int padding_gh = 10;
		//按钮size控制
		public int weight_img = 38;
		public int height_img = 38;
		
		public int weight_but = 125;
		public int height_but = 48;
		
		//list下拉style
		public int weight_list = 700;
		public int height_list = 70;
		public int height_list_all = 420;
		public int height_list_min = 45;
		
		//title
		public int height_title = 80;
		public int weight_title_but = 77;
		public int height_title_but = 45;
		//用到的尺寸大小又原先适配时的dt转化
		public float dt_w,dt_h,dt_but,dt_img,dt_list,dt_p;
		//img的间隙
		public int nums_list = 7;
		//横排摆放item数量
		public int row = 3;
		//摆放item最小宽度
		public int lastweight = 114;
		//title size
		public int size_title;
		//whether the stored values have been loaded
		boolean isbulid = false;
    private basedata_ui() {};
		/**
		 * Lazily created shared instance; the no-argument constructor is private apart from
		 * putin's own recompute.
		 */
		public static basedata_ui mykind(){
			if (mykind == null) {
				mykind = new basedata_ui();
			}	
			return mykind;
		}
	
	/**
	 * weight_z and height_z are the current screen width and height in the units the caller uses.
	 */
	public void putin(Context context,int weight_z,int height_z){	 
			SharedPreferences registration = context.getSharedPreferences(
					"register", Context.MODE_PRIVATE);
		    // Sizes are computed for this screen while none are stored ("isbuild" absent or false), and
		    // loaded below once they are. This branch never sets isbulid.
		    if (!registration.getBoolean("isbuild",false)) 
		    {
		    	weight_y = weight_z;
		    	height_y = height_z;

				// Scale factors against the reference. For a 1280x720 screen, dt_w = 1.6 and dt_h
				// = 1.5; the numbers below follow that screen.
				dt_w = (float)weight_y/(float)weight;
				dt_h = (float)height_y/(float)height;
		    	dt_p = (float)height_p/(float)weight_p;
		    	int weight_gtemp = (int) (dt_w*weight_g);
		    	 
		    	int weight_ptemp = (int) (dt_w*weight_p);
		    	// With dt_w = 1.6, an item is (int)(1.6*225) = 360 wide, so the grid keeps three
		    	// columns. For a screen 400 wide, 112 < 114 switches to two columns. weight_p then
		    	// becomes (int)((225/241.67)*(362/2)) = 168, scaling the reference item by its
		    	// share of a third of the grid. That formula still reads the reference weight_g,
		    	// which is only overwritten two lines below.
		    	if (weight_ptemp<lastweight) {
					row = 2;
					//取素材狍的图片尺寸换算公式
					weight_p = (int) ((weight_p/(weight_g/3f))*((float)weight_gtemp/row));
				}
		    	else {
					weight_p = weight_ptemp;
				}
			    // Keeps the reference item aspect 138/225, so 360 wide gives height 220.
			    height_p =(int)(dt_p*weight_p);
		    	weight_g = weight_gtemp;
		    	height_g =(int)(dt_h*height_g);
		    	 
		    	// Centers the grid horizontally: (1280 - 1160) / 2 = 60.
		    	left_g = (weight_y-weight_g)/2;
		    	top_g =(int)(dt_h*top_g);
		    	
		    	padding_gw = (int)(dt_w*padding_gw);
		    	padding_gh = (int)(dt_h*padding_gh);
		    	
		    	//img h
		    	float dt_ls = (float)height_but/(float)height_list;
		    	// This local dt_img hides the field of the same name, so the field is left unset
		    	// here.
		    	float dt_img = (float)height_img/(float)height_list;
		    	//list0 使用
		    	dt_list = (float)height_list/(float)weight_list;
		    	// The row width scales with the screen: 700 becomes 1120, and the row height is
		    	// 1120*0.1 = 112. A row is never shorter than the reference 70.
		    	weight_list = (int) (weight_list*dt_w);
		    	int height_list_temp = (int) (weight_list*dt_list);
		    	if (height_list_temp<=height_list) {
					 height_list_temp = height_list;
				}
		    	height_list = height_list_temp;
		    	
		    	height_list_all =(int)(dt_h*height_list_all);
		    	
		    	dt_but = (float)weight_but/(float)height_but;
		    	
		    	// Button and icon sizes follow the new row height with their reference ratios. For
		    	// a row of 112, the button is 76 high and (int)(76*125/48) = 197 wide, and the
		    	// icon is a 60x60 square.
		    	height_but = (int) (height_list*dt_ls);
		    	weight_but = (int) (height_but*dt_but);
		    	height_img = (int) (height_list*dt_img);
		    	weight_img = height_img;
		    	
		    	float dt_title_but = (float)height_title_but/(float)height_title;
		    	
		    	 
		    	// The title bar scales with dt_h but never drops below 80. For 720 high it is 120,
		    	// with title text at 36 and a title button of 67x114.
		    	int height_title_temp = (int) (height_title*dt_h);
		    	if (height_title_temp<=height_title) {
		    		height_title_temp = height_title;
				}
		    	height_title = height_title_temp;
		    	size_title = (int) (0.3*height_title);
		    	float dt_title = (float)weight_title_but/height_title_but;

		    	height_title_but = (int) (height_title*dt_title_but);
		    	weight_title_but = (int) (height_title_but*dt_title);
		    	 
		    	
		    	
		    	// Every computed value is written under its field name, and "isbuild" is set true
		    	// last. The else branch and isbulid read these keys back.
		    	SharedPreferences.Editor editor = registration.edit();
		    	editor.putInt("weight_y", weight_y);
		    	editor.putInt("height_y", height_y);

		    	editor.putInt("left_g", left_g);
		    	editor.putInt("top_g", top_g);
		    	editor.putInt("weight_g",weight_g);
		    	editor.putInt("height_g",height_g);
		    	editor.putInt("weight_p",weight_p);
		    	editor.putInt("height_p",height_p);
		    	editor.putInt("padding_gw",padding_gw);
		    	editor.putInt("padding_gh",padding_gh);
		    	
		    	editor.putInt("weight_img",weight_img);
		    	editor.putInt("height_img",height_img);
		    	editor.putInt("weight_but",weight_but);
		    	editor.putInt("height_but",height_but);
		    	
		    	editor.putInt("weight_list",weight_list);
		    	editor.putInt("height_list",height_list);
		    	
		    	editor.putInt("height_list_all",height_list_all);
		    	editor.putInt("height_title",height_title);
		    	editor.putInt("weight_title_but", weight_title_but);
		    	editor.putInt("height_title_but", height_title_but);
		    	editor.putInt("size_title", size_title);
		    	editor.putBoolean("isbuild",true);
		    	editor.commit(); 
			}
		    else
		    {
		    	// Stored screen size; -1 when missing.
		    	weight_y = registration.getInt("weight_y", -1);
		    	height_y = registration.getInt("height_y", -1);
		    	// When the screen size has changed, the stored values are cleared, recomputed and
		    	// committed by a fresh instance. The reads below then pick up those new values.
		    	if (weight_y!=weight_z||height_y!=height_z) {
		    		SharedPreferences.Editor editor = registration.edit();
		    		editor.putBoolean("isbuild", false);
			    	editor.commit(); 
			    	// A fresh instance scales from the reference sizes, not from this one's scaled fields.
			    	new basedata_ui().putin(context, weight_z, height_z);
			    	weight_y = weight_z;
			    	height_y = height_z;
				}
		    	
		    	// Each read falls back to this instance's current field value if the key is
		    	// missing.
		    	left_g = registration.getInt("left_g", left_g);
		    	top_g = registration.getInt("top_g",  top_g);
		    	weight_g = registration.getInt("weight_g",  weight_g);
		    	height_g = registration.getInt("height_g",  height_g);
		    	weight_p = registration.getInt("weight_p",  weight_p);
		    	height_p = registration.getInt("height_p",  height_p);
		    	padding_gw =registration.getInt("padding_gw", padding_gw);
		    	padding_gh = registration.getInt("padding_gh", padding_gh);
		    	weight_img = registration.getInt("weight_img", weight_img);
		    	height_img = registration.getInt("height_img", height_img);
		    	
		    	weight_but = registration.getInt("weight_but",  weight_but);
		    	height_but =registration.getInt("height_but", height_but);

		    	weight_list =registration.getInt("weight_list", weight_list);
		    	height_list = registration.getInt("height_list", height_list);
		    	
		    	height_list_all = registration.getInt("height_list_all", height_list_all);
		    	height_title = registration.getInt("height_title", height_title);
		    	
		    	weight_title_but =registration.getInt("weight_title_but",weight_title_but);
		    	height_title_but = registration.getInt("height_title_but", height_title_but);
		    	size_title = registration.getInt("size_title", size_title);
		    	isbulid = true;
			}
		   
	}
	/**
	 * Loads stored sizes at most once per instance, and does nothing until putin has stored a set.
	 */
	public void isbulid(Context context){
		if (!isbulid) {
			
			SharedPreferences registration = context.getSharedPreferences(
					"register", Context.MODE_PRIVATE);
			if (registration.getBoolean("isbuild",false)) {			 
		    	// The screen size falls back to the 800x480 reference when absent.
		    	weight_y = registration.getInt("weight_y", weight);
		    	height_y = registration.getInt("height_y", height);

		    	left_g = registration.getInt("left_g", left_g);
		    	top_g = registration.getInt("top_g",  top_g);
		    	weight_g = registration.getInt("weight_g",  weight_g);
		    	height_g = registration.getInt("height_g",  height_g);
		    	weight_p = registration.getInt("weight_p",  weight_p);
		    	height_p = registration.getInt("height_p",  height_p);
		    	padding_gw =registration.getInt("padding_gw", padding_gw);
		    	padding_gh = registration.getInt("padding_gh", padding_gh);
		    	weight_img = registration.getInt("weight_img", weight_img);
		    	height_img = registration.getInt("height_img", height_img);
		    	
		    	weight_but = registration.getInt("weight_but",  weight_but);
		    	height_but =registration.getInt("height_but", height_but);

		    	weight_list =registration.getInt("weight_list", weight_list);
		    	height_list = registration.getInt("height_list", height_list);
		    	
		    	height_list_all = registration.getInt("height_list_all", height_list_all);
		    	height_title = registration.getInt("height_title", height_title);
		    	weight_title_but =registration.getInt("weight_title_but",weight_title_but);
		    	height_title_but = registration.getInt("height_title_but", height_title_but);
		    	size_title = registration.getInt("size_title", size_title);

		    	isbulid = true;
			}
		}	
	}
}
