/*
 * Discussion-group screen that, in the code shown, only inflates its layout in onCreate. The
 * fields declare the state it works with: adapters for posts and replies, input and button views,
 * post and reply lists, paging counters, worker threads, load flags and integer message codes for
 * success and failure of loading, sending and answering.
 */
package an1.lunqi.popwindow.DiscussiongroupActivity;

import an1.example.testfacec.R;
import an1.lunqi.popwindow.Discussiongroup.view.DynamicListView;
import an1.lunqi.popwindow.Discussiongroup.view.ThemModel;
import an1.lunqi.popwindow.Discussiongroupadapter.CommentAdapter;
import an1.lunqi.popwindow.Discussiongroupadapter.CommentReplyAdapter;
import an1.lunqi.popwindow.Discussiongroupadapter.TitleAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaoLunActivity extends Activity {

	private CommentAdapter commentAdapter;
	private CommentReplyAdapter commentReplyAdapter;
	private EditText edt_title;
	private EditText edt_comment_content;
	private EditText edt_reply;
	private Button btn_more;
	private Button btn_comment;
	private Button btn_reply;
	private TextView tv_reply;
	private Button btn_back;
	private ListView lv_user_comments;
	private LinearLayout ll_comment;
	private TextView tv_currentgamerole;
	/**
	 * One entry per comment, each a key-to-value map.
	 */
	private List<HashMap<String, Object>> list_comment;
	private List<ThemModel> themModelList;
	/**
	 * Outer list indexed like the comment list, each element holding the replies of that comment.
	 */
	private List<List<HashMap<String, Object>>> list_comment_child;
	public String totalPage;
	public int cruPageId;
	public String fag_themsuccess;
	public String them;
	public String them_title;
	public String gamecode;
	public String gameRoleName;
	public int themid;
	public String totalanswerpagenumb;
	/**
	 * Static, so the value outlives this activity and is shared by every instance in the process;
	 * tag and isFirstGetAnswer below behave the same way.
	 */
	public static int pagesize_totalNum = 0;
	public int pagesize_i = 1;
	private static boolean tag = true;
	private Thread mThread;
	private Thread themthread;
	private Thread answerThread;
	/**
	 * Load flags are kept as the strings "1" and "0", so comparisons must use equals rather than
	 * numeric checks.
	 */
	public String topupdate = "1";
	public String firstload = "1";
	public String dload = "0";
	public String uload = "0";
	public String passport;
	public int themindex;
	private static boolean isFirstGetAnswer = true;
	public String currentgameRoleName;
	public String totalanswerpagenumbandthem = null;
	public int curItem = 0;
	public int selectPosition;
	private Thread answerListThreas;
	public int flag_showpop;
	public int themindex_more;
	public String fag_updthem;
	public int issuccess;
	public int page;
	DynamicListView listView;
	private TitleAdapter titleadapter = null;
	ArrayList arraylist = null;
	/**
	 * Holds the four-letter text "null", not a null reference, so a null check does not match it.
	 */
	String serverCode = "null";
	private static final int ONE_COMMENT_CODE = -1;
	private static final int TWO_COMMENT_CODE = 2;
	/**
	 * Eight distinct codes from 0 to 7, paired as success and failure for each operation.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;
	private static final int sendThem_SUCCESS = 2;
	private static final int sendThem_FAILURE = 3;
	private static final int answerThem_SUCCESS = 4;
	private static final int answerThem_FAILURE = 5;
	private static final int answerThemlist_SUCCESS = 6;
	private static final int answerThemlist_FAILURE = 7;

	public static final String TAG1 = "------------------------->";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_taolun);

	}

}
