package an1.lunqi.popwindow.Discussiongroupadapter;

/**
 * Named only as the type of a field of TaoLunActivity, which never creates one.
 */
public class CommentAdapter {
}
