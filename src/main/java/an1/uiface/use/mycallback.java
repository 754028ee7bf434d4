package an1.uiface.use;

/**用于处理点击事件回调
 * 
 *
 */
public interface mycallback {
	/**
	 * 
	 * @param irtn 执行方法返回值
	 * @param strshow 显示信息
	 * @param obj 临时对象
	 */
   abstract void execute(int irtn,String strshow,Object obj);
}
