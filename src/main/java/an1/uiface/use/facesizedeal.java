/*
 * Gives one shared changeFace instance, made on the first getmykind call; the private constructor
 * stops any other.
 */
package an1.uiface.use;

import an1.zt.totalset.changeFace;

/**界面显示大小调整类，使用单例
 * 
 *
 */
public class facesizedeal extends changeFace{
   private static facesizedeal mykind=null;
   private facesizedeal() {};
   public static facesizedeal getmykind() {
	   if(mykind==null){
		   mykind=new facesizedeal();
	   }
	return mykind;
   }
}
