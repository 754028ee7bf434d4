/*
 * Shows a drop-down list of saved name/password pairs and fills two input fields from it. setData
 * merges pairs into a map and rebuilds the name list that backs the ArrayAdapter. setEditText
 * binds the fields and the list root, and picking a row copies that pair into the fields and hides
 * the root. updataAdapter must run after setData, because setData does not notify the adapter, and
 * setLastData must come before setEditText for the stored pair to be filled in there.
 */
package an1.newloginview.auto;

import an1.example.testfacec.R;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class newviewpoplist {
	ArrayAdapter<String> adapter=null;
	
	private Context context=null;
	private EditText nameView=null;
	private EditText passportView=null;
	
	private HashMap<String, String> data=new HashMap<String, String>();
	/**
	 * Holds the map's keys in its iteration order; list positions index into it directly.
	 */
	private List<String> strName=new ArrayList<String>();
	
	private View root=null;
	private ListView list=null;
	private TextView txtView=null;
	
	private String lastNameValue=null;
	private String lastPassValue=null;
	
	public newviewpoplist(Context context){
		this.context=context;
	}
	
	public void setEditText(View viRoot,EditText name,EditText passport){
		if(name!=null&&passport!=null){
			this.nameView=name;
			this.passportView=passport;
			setLastDataToView();
		}
		if(viRoot!=null){
				root=viRoot;
				list= (ListView)viRoot.findViewById(R.id.listbastroot_listview);
				txtView=(TextView)viRoot.findViewById(R.id.listbastroot_textbackgroup);
				txtView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						hideListRoot(true);
					}
				});
				// The adapter wraps strName itself, so names that setData writes later appear
				// after updataAdapter.
				adapter=
					new ArrayAdapter<String>(context,R.layout.an1_activity_login_pop_bypadding,strName);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if(nameView!=null&&passportView!=null){
							if(strName!=null&&data!=null){
								// A row is applied only if the map still has a non-null password
								// for that name; the list is hidden either way.
								String thename=strName.get(position);
								if(thename!=null){
									String thePass=data.get(thename);
									if(thePass!=null){
										nameView.setText(thename);
										passportView.setText(thePass);
									}
								}
							}
						}
						hideListRoot(true);
					}
				});
			}
		}
	public void setData(HashMap<String, String> data){
		if(data!=null){
			// putAll merges rather than replaces: with {a=1} already held, setData({a=2,b=3})
			// gives names a and b, with a now mapped to 2.
			this.data.putAll(data);
			Iterator<Map.Entry<String, String>> iter=this.data.entrySet().iterator();
			strName.clear();
			// Running size() times over the entry iterator adds each key exactly once.
			for(int i=0;i<this.data.size();i++){
				Map.Entry<String, String> entry = iter.next();
				String key=entry.getKey();
				strName.add(key);
			}
		}
	}
	
	public void updataAdapter(){
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}
	
	public void hideListRoot(boolean istrue){
		if(root!=null)
		{
			int view=View.VISIBLE;
			// INVISIBLE keeps the root's layout space, unlike GONE.
			if(istrue) view=View.INVISIBLE;
			root.setVisibility(view);
		}
	}
	public void setLastData(String...data){
		if(data!=null){
			// Reads the first two arguments, so at least two must be passed.
			lastNameValue=data[0];
			lastPassValue=data[1];
		}
	}
	public void setLastDataToView(){
		if(nameView!=null&&passportView!=null&&lastNameValue!=null&&lastPassValue!=null){
			nameView.setText(lastNameValue);
			passportView.setText(lastPassValue);
		}
	}
}
