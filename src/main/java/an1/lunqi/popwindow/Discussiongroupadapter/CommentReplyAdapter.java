package an1.lunqi.popwindow.Discussiongroupadapter;

/**
 * Named only as a type (a field of TaoLunActivity, a parameter of TitleAdapter); nothing creates
 * one.
 */
public class CommentReplyAdapter {
}
