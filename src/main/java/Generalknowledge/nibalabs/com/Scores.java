/*
 * Shows this device's own score and a list of top scores fetched from a web service, and lets the
 * user change the display name. onCreate opens a progress dialog and starts a background thread
 * that calls the service. The thread splits the reply into the own record and the top-score
 * records, then posts the view updates to the main thread through a shared Handler. That update
 * fills the list adapter and copies the name and money into the application object. Each record is
 * a set of fields separated by five backticks, with the name at index 1, the ID at 2 and the money
 * at 4.
 */
package Generalknowledge.nibalabs.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class Scores extends Activity{
	EditText eTxtUserName;
	Button btnUpdateUserName;
	LinearLayout linearLayoutScores;
	List<String> LstToppersScore = new ArrayList<String>();
	ProgressDialog MPdialog;
	ClsAnimation objAni;
	ListView lstTopScore;
	TextView txtMyScore;
	TextView txtMyID;
	NumberFormat formatter;
	ClsAppVariable objAV;
	
	/**
	 * Created on the UI thread while the activity is built, so runnables posted to it from the
	 * download thread run where views may be touched.
	 */
	private final Handler handler = new Handler();
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scores);
        objAni = new ClsAnimation();
        linearLayoutScores = (LinearLayout) findViewById(R.id.linearLayoutScores);
        txtMyScore = (TextView) findViewById(R.id.txtMyScoreData);
        txtMyID= (TextView) findViewById(R.id.txtMyID);
        eTxtUserName = (EditText) findViewById(R.id.eTxtDisplayName);
        btnUpdateUserName = (Button) findViewById(R.id.btnUpdateName);
        formatter = new DecimalFormat("###,###,###");
        objAV = (ClsAppVariable)getApplicationContext();
        lstTopScore = (ListView)findViewById(R.id.lstScores);
        objAni.Animate_slide_top_to_bottom(this, linearLayoutScores, 1000, 0); 
        try
        {
        	// This only covers starting the thread; failures during the fetch are caught inside
        	// GetMyScore.
        	DownloadInThread();
        }
        catch(Exception exp)
        {
        	
        }
        btnUpdateUserName.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				UpdateName();				
			}
		});
        
        
        
    }
	private void DownloadInThread() 
	{
		// The dialog must be stored in MPdialog before the thread starts, because GetMyScore
		// dismisses it through that field.
		ProcessingDialog("Geting Scores").show();
        // fire off a thread to download and display the data
        Runnable r = new Runnable() {
        public void run() {
        	GetMyScore();
        }
      };
      new Thread(r).start();
     
	}
	
	private void GetMyScore()
	{
		try
		{
			ClsWebService objWS = new ClsWebService();
			String strData = objWS.SendDataFromServer("Get_KBCMoney", "Data", objAV.DEVICEID);
			// Turns the five-asterisk separator into the ten-tilde one so one split handles both,
			// e.g. "A*****B" becomes "A~~~~~~~~~~B" and splits into "A" and "B".
			strData = strData.replace("*****", "~~~~~~~~~~");
			// first part is the own score record, second part the list of top scores
			final String []strScoresData = strData.split("~~~~~~~~~~");
			// Any reply without exactly two sections leaves the screen unfilled, but the dialog
			// below is still dismissed.
			if(strData.length() > 0 && strScoresData.length == 2)
			{
				// Inside the second section, top-score records are separated by five tildes.
				final String []strScores = strScoresData[1].split("~~~~~");
				if(strScores.length > 0)
				{
					Runnable updater = new Runnable() {
				        public void run() {								
				        	for(int index = 0; index < strScores.length; index++)
							{
								// Appends to the list that backs the adapter, on the main thread.
								LstToppersScore.add(strScores[index]);
							}
							String []strMyScore = strScoresData[0].split("`````");
							// The grouping formatter turns a money field of "1234567" into
							// "1,234,567".
							txtMyScore.setText("My Score [" + strMyScore[1] + "] is " + formatter.format(Long.parseLong(strMyScore[4])));
							txtMyID.setText("My ID (" + strMyScore[2] + ")");
							eTxtUserName.setText(strMyScore[1]);
							objAV.USERNAME = strMyScore[1];
							objAV.TotalMoney = Long.parseLong(strMyScore[4]);
							ShowData();
				        }
					};
					handler.post(updater);
				}
			}
			// Reached for both a filled and a malformed reply; an exception thrown earlier skips
			// this dismissal.
			MPdialog.dismiss();
		}catch(Exception ex)
		{
			
		}	
		
	}
	private Dialog ProcessingDialog(String Action)
	{
		
		// Each call replaces MPdialog, and setCancelable(false) stops the back key from closing
		// it.
		MPdialog = new ProgressDialog(this);
		MPdialog.setTitle("Top Scores");
		MPdialog.setMessage(Action + ":Please wait ...");	
		MPdialog.setIndeterminate(true);
		MPdialog.setCancelable(false);		
		return MPdialog;
	  		  
	}
	private void ShowData()
	{
		ArrayAdapter<String> iadp = new IconicAdapter();
		 lstTopScore.setAdapter(iadp);
	}
	class IconicAdapter extends ArrayAdapter<String> {
        IconicAdapter() {
            // The base class puts the whole record string into txtNameAndID, and getView then
            // overwrites it with the parsed name and ID.
            super(Scores.this,R.layout.scoretemplate, R.id.txtNameAndID, LstToppersScore);
        }

        public View getView(int position, View convertView,
                            ViewGroup parent) {
        	View row = super.getView(position, convertView, parent);
        	
            TextView txtNameAndID;
            TextView txtMoney;
            
            
            txtNameAndID = (TextView)row.findViewById(R.id.txtNameAndID);
            txtMoney = (TextView)row.findViewById(R.id.txtMoney);
            
            String []strData = LstToppersScore.get(position).split("`````");
            
           
            txtNameAndID.setText(strData[1] + "(" + strData[2] + ")");
            txtMoney.setText(formatter.format(Long.parseLong(strData[4])));            
            
            return (row);
        }
    }
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back closes the screen; every key returns false, so the event is reported as not
	    // handled.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        finish();
	    }
	    return false;
	} 
	private void UpdateName()
	{
		
		// Commas are removed because the request joins the device ID and the name with a comma.
		eTxtUserName.setText(eTxtUserName.getText().toString().replace(",", ""));
		Runnable r = new Runnable() {
			public void run() {
				ClsWebService objWS = new ClsWebService();
				objWS.SendDataFromServer("Set_KBCUserName", "Data", objAV.DEVICEID + "," + eTxtUserName.getText().toString());
			}
		};
		new Thread(r).start();
		// The toast appears as soon as the thread starts, before the server call has finished.
		Toast.makeText(this, "Updated", 2000).show();
	}
}
