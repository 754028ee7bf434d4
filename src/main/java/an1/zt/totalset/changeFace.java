package an1.zt.totalset;

import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Scales sizes by one factor, dtr. dtr is derived in putin from the screen size against an 800x480
 * reference, flipped to 480x800 in portrait. weight, height and dtr are static, so the last putin
 * call on any instance drives every later getter. Until putin runs, dtr is 1.
 */
public class changeFace {
	private  static float weightbase = lunqiSDKBaseSetting.getIsLandscape()?800:480;
	private static float heightbase = lunqiSDKBaseSetting.getIsLandscape()?480:800;
	private static float dtrbase = lunqiSDKBaseSetting.getIsLandscape()
			?(800f/480f)
			:(480f/800f);

	private static float weight = 480;
	private static float height = 800;
	private static float dtr = 1;
	
	/**
	 * weight is the long side in landscape and the short side in portrait; height is the other
	 * side. For a 1280x720 landscape screen, 1280/720 = 1.78 exceeds 800/480 = 1.67, so dtr =
	 * 1280/800 = 1.6. A narrower screen scales by height instead.
	 */
	public void putin(float w,float h){
		weight = lunqiSDKBaseSetting.getIsLandscape()?Math.max(w, h):Math.min(w, h);
		height = getOtherValue(weight,w,h);
		LogShow.mykind().loginfo("totlejob", "weight = " + weight + "height = " + height);
		  
		if ((w/h)>dtrbase) {
//			横屏
			dtr =  weight/weightbase;
		}else
		{
//		竖屏
			dtr =  height/heightbase;
		}
		LogShow.mykind().loginfo("totlejob", "dtr = " + dtr);
	}
	/**
	 * Parses a comma list and scales each number. With dtr 1.6, "10,20" gives [16, 32]. Only the
	 * whole string is trimmed, so a space after a comma makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public int[] getval(String str){
		String[] strval = str.trim().split(",");
		int[] intval = new int[strval.length];
		for (int i = 0; i < strval.length; i++) {
			intval[i] = (int) (dtr*(Integer.valueOf(strval[i])));
			LogShow.mykind().loginfo("totlejob", "int["+i+"] = " + intval[i]);
		}
		return intval;
	}
	
	/**
	 *  set text size
	 * @param choise
	 *              0: ConfirmTitle
	 *              1: CreatString
	 *
	 * @return
	 */
	public int gettextsize(int choise){
		int value = 0;
		switch (choise) {
			case 0:
				value = 8;
				 if (weight>1280) {
					 value = 12;
				}
				else if (weight>800) {
					value = 10;
				}
				else if (weight>320) {
					value = 8;
				}
				else
				{
					value = 6;
				}
				break;
			case 1:

				if (weight>1280) {
					value =18;
				}
				else if (weight>800) {
					value =16;
				}
				else if (weight>320) {
					value = 14;
				}
				else
				{
					value = 12;
				}
				break;
		}

		return  value;
	 
	}

	public int txtsize(int size)
	{
		size = (int) Math.floor(size*dtr);
		return size;
	}

	/**
	 * The factor is capped at 1.2, so text never grows more than 20%; a smaller dtr shrinks it
	 * as-is.
	 */
	public float txtsizefloat(float size)
	{
		float dt = (dtr>=1.2f)?1.2f:dtr;
		float newSize = size*dt;
		LogShow.mykind().loginfo("facesizedeal", "size = " + size + "newSize = " + newSize);
		return newSize;
	}
	
	/**
	 * Gives a 5:3 size rounded down to a multiple of 5. With dtr 1.6, 101 scales to 161, drops to
	 * 160 and gives [160, 96].
	 */
	public int[] facebyweight(int weight) {
		int wei = (int) Math.floor(weight*dtr);
		int dt = wei%5;
		wei=wei-dt;
		int hei = wei/5*3;
		int[] temp = new int[]{wei,hei};
		LogShow.mykind().loginfo("facesizedeal", "wei = " + wei + "height = " + hei);
		return temp;
	}
	
	/**
	 * Same as the 5:3 form but with devide1:devide2. A devide1 of zero throws ArithmeticException.
	 */
	public int[] facebyweight(int weight,int devide1,int devide2) {
		int wei = (int) Math.floor(weight*dtr);
	 
		int dt = wei%devide1;
		wei=wei-dt;
		int hei = wei/devide1*devide2;
		int[] temp = new int[]{wei,hei};
		LogShow.mykind().loginfo("facesizedeal", "wei = " + wei + "height = " + hei);
		return temp;
	}
	
	public float getDtr(){
		return dtr;
	}
	private float getOtherValue(float dataUsed, float data1, float data2){
		return (dataUsed==data1)?data2:data1;
	}
	
	/**
	 * getTextSize is in pixels, so the size is set back in pixels to avoid a second unit
	 * conversion.
	 */
	public void setTextSize(TextView vi){
		float size = txtsizefloat(vi.getTextSize());
		vi.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * Unlike setTextSize, the full dtr is applied with no 1.2 cap.
	 */
	public <T extends TextView> void setTextSizeFree(T vi){
		float size = dtr*(vi.getTextSize());
		vi.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
