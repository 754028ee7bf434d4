package an1.uiface.use;

import android.view.View;

/**用户设置内部点击按钮回调接口
 * 
 *
 */
public interface mypopset {
    /**用来设置自定义view资源的接口
     * @return
     */
    public View setlayout();
    /**用来进一步处理上面定义了的view
     * 在上一个装载完成后
     */
    public void dealotherviews(View mview);
    
}
