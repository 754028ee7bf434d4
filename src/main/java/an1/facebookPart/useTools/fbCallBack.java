/*
 * Receives Facebook login result codes with a token or error text.
 */
package an1.facebookPart.useTools;

public interface fbCallBack
{
	public void  callBackForFb(int what,int arg1,int arg2,String grant_type,Object obj);
}
