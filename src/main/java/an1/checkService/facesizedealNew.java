/*
 * Holds one screen-scaling ratio in static fields, set by putin from the real screen size against
 * a 1280 by 760 base, and uses it to scale sizes, text and comma-separated number lists. All
 * callers share the same ratio through the lazily created instance, and until putin runs the ratio
 * stays 1.
 */
package an1.checkService;

import an1.zt.totalset.LogShow;

import android.util.TypedValue;
import android.widget.TextView;

public class facesizedealNew {
	/*調整畫面大小*/
	private static float weightbase = 1280;
	private static float heightbase = 760;
	private static float dtrbase = weightbase / heightbase;
	private static float weight = 480;
	private static float height = 800;
	private static float baseval = 480;
	private static float dtr = 1;
	private static facesizedealNew mykind = null;
	private facesizedealNew(){
		
	}
	public void putin(float w,float h){
		weight = w;
		height = h;	
		LogShow.mykind().loginfo("totlejob", "weight = "+weight+"height = "+height);
		/**
		 * 按寬高比選取縮放比例
		 */
		if((w/h) > dtrbase){
			dtr = height / heightbase;
		} else {
			dtr = weight / weightbase;
		}
		LogShow.mykind().loginfo("totlejob", "dtr = "+dtr);
	}
	public  int[] getval(String str){
		int[] intval = null;
		String[] strval = null;
		// Only the whole string is trimmed, so each item must be a bare integer and "100, 50"
		// throws NumberFormatException; with dtr 1.5, "100,50" gives 150 and 75.
		strval = str.trim().split(",");
		intval = new int[strval.length];
		for(int i = 0 ; i < strval.length ; i++ ){
			intval[i] = (int) (dtr * Integer.valueOf(strval[i]).intValue());
			LogShow.mykind().loginfo("totlejob", "int["+i+"] = "+intval[i]);
		}
		return intval;
	}
	public static facesizedealNew getmykind(){
		if(mykind == null){
			mykind = new facesizedealNew();
		}
		return mykind;
	}
	/**
	 * 获取文字的大小
	 */
	public int gettextsize(int id){

		// Thresholds use the width passed to putin, or 480 before that; ids other than 0 and 1
		// return 0.
		switch (id) {
		case 0://标题字体
			if(weight>1280)
				return 12;
			if(weight>800)
				return 10;
			if(weight>320)
				return 8;
			return 6;
		case 1://一般字体
			if(weight>1280)
				return 18;
			if(weight>800)
				return 16;
			if(weight>320)
				return 14;
			return 12;
		case 2:
			
			break;

		default:
			break;
		}
		return 0;
	}
	/**
	 * 根据文字大小来定义
	 * 需乘以设定比例
	 * return new size
	 */
	public int txtsize(int size){
		int newSize = 0;
		newSize = (int) Math.floor(size * dtr);
		return newSize;
	}
	/**
	 * 根据文字大小来定义
	 * 需乘以设定比例
	 * dtr 最大值是 1.2f
	 * @param size
	 * @return
	 */
	public float txtsizefloat(float size){
		float newSize = 0;
		float everdtr = 1.2f;//比例上限
		
		LogShow.mykind().loginfo("facesizedeal", 
		"size = "+size+"newSize = "+(newSize =  size *(everdtr > dtr ? dtr:everdtr)));
		return newSize;
	}
	/**
	 * 裁剪空间大小(3/5)
	 * @param weight
	 * @return 二个数字.第一个宽  第二个高
	 */
	public int[] facebyweight(int weight){
		int wei = (int) Math.floor(weight * dtr);
		// Width is scaled and cut down to a multiple of 5, then the height is three fifths of it;
		// 500 at ratio 1.42 gives 710 wide and 426 high.
		int dt = wei % 5;
		wei -= dt;
		int height = (wei / 5) * 3;
		int[] temp = new int[2];
		temp[0] = wei;
		temp[1] = height;
		LogShow.mykind().loginfo("facesizedeal", "wei = "+wei+"height = "+height);
		return temp;
	}
	public void setTextSize(TextView vi){
		float size = txtsizefloat(vi.getTextSize());
		// getTextSize returns pixels, so the size is set in pixels to avoid a second density
		// scaling.
		vi.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
	}
	
	public void setTextSizeFree(TextView vi){
		// Scales the current size, so each call multiplies it again, and unlike txtsizefloat there
		// is no cap.
		float size = vi.getTextSize() * dtr; 
		vi.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
	}
	/**
	 * 裁剪空间大小(高 = 宽 / x * y)
	 * @param weight
	 * @param x 比例分母
	 * @param y 比例分子
	 * @return 二个数字.第一个宽  第二个高
	 */
	public int[] facebyweight(int weight,int x,int y){
		int wei = (int) Math.floor(weight * dtr);
		// Same steps as the 3/5 version with x and y as the ratio; with x = 4 and y = 3, a width
		// of 803 at ratio 1 gives 800 by 600.
		int dt = wei % x;
		wei -= dt;
		int height = (wei / x) * y;
		int[] temp = new int[2];
		temp[0] = wei;
		temp[1] = height;
		LogShow.mykind().loginfo("facesizedeal", "wei = "+wei+"height = "+height);
		return temp;
	}
	public float getDtr(){
		return dtr;
	}
}
