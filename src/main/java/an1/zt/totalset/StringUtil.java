/*
 * Static string helpers that build random codes and validate input. Validation covers email
 * addresses, user names, password length and all-digit strings, using regular expressions or
 * length checks. No state is shared apart from the fixed character table used by createRandomStr.
 */
package an1.zt.totalset;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	//获取指定长度随机生成字串
	private static char[] cnomber = new char[]{
		'1','2','3','4','5','6','7','8','A','B','C','D','E','F','H','J','K','M','N','R','S','T','W','X','Y','Z'
	};
	
	/**
	 * Builds the string one character at a time; a len of zero or less returns an empty string.
	 */
	public static String createRandomStr(int len)
	{
		String rst = "";
		for (int i = 0; i < len; i++) {
			Random rd = new Random();
			int va;
			if (i==0) {
				// The first character is drawn from every entry except the last one in cnomber;
				// later characters may use the whole table.
				va = rd.nextInt(cnomber.length-1);
			}
			else
			{
				va = rd.nextInt(cnomber.length);
			}
			 
			rst += cnomber[va];
		}
		return  rst;
	}
	
	   public static boolean isFilterFormat(String str) {
	        return true;
	    }
	  /**
     * 电子邮件验证
     *
     * @param str 电子邮件地址
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean isEmailFormat(String str){
        boolean tag = true;
        if(str==null){
            return  !tag;
        }
        final String pattern1 = "^([a-z0-9A-Z][a-z0-9A-Z_\\-\\.]+)@([a-z0-9][a-z0-9\\.\\-_]{0,20})\\.([a-z]{2,4})$";

        final Pattern pattern = Pattern.compile(pattern1);
        final Matcher mat = pattern.matcher(str);
        if (!mat.find()) {
            tag=false;
        }
        return tag;

 
    }
    /*
     * username测试
     */
    public static boolean isUsername(String uname){
        if(uname==null)
        {
            return false;
        }
        else
        {
            // matches() checks the whole name: one letter or digit, then 2 to 31 word characters,
            // '@' or '.', so 3 to 32 characters in all. "ab" fails and "ab_" passes.
            String regex="[a-zA-Z0-9]{1,1}[\\w_@.]{2,31}";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(uname);
            boolean b=m.matches();
            if(b)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
 
    
    public static boolean ispassword(String password){

        boolean ispass = password != null;
        if (password!=null) {
        	// Length is inclusive at both ends: 6 and 20 characters pass, while 5 and 21 fail.
        	if (password.length()<6||password.length()>20) {
				ispass = false;
			}
		}
        return ispass;
    }
     
    /**
     * 判断字符串是否只由数字组成
     *  
     * @param noms 待检查的字符串
     * @return 只含数字（或为空串）时返回true, 否则返回false
     */
    public static boolean isALLNums(String noms) {
         
    	// The star quantifier lets an empty string match, so "" returns true.
    	Pattern pattern = Pattern.compile("[0-9]*"); 
    	   
    	 return pattern.matcher(noms).matches();    
    		
    }
    
  //username检测
    public static boolean isUsernameNew(String uname){
        if(uname==null)
        {
            return false;
        }
        else
        {
            // Same rule as isUsername: a letter or digit first, then 2 to 31 characters from
            // [\w@.].
            String regex="[a-zA-Z0-9]{1,1}[\\w_@.]{2,31}";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(uname);
            boolean b=m.matches();
            if(b)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
}
