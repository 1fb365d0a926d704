/*
 * Main menu screen of the quiz app. On create it stores a device id in the shared application
 * object, plays a start sound, slides in the logo and five menu rows, and wires each row, its
 * label and (for play) the logo to one action. The play and quiz actions fetch questions on a
 * worker thread behind a non-cancelable progress dialog: play asks a web service for a question
 * set keyed by the device id, and quiz sends a query for up to 20 rows. Both load the rows into
 * the shared ClsAppVariable and open the next screen only when the list is non-empty. The
 * remaining rows open the scores screen, the rules screen or the store listing.
 */
package Generalknowledge.nibalabs.com;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airpush.android.Airpush;

public class Generalknowledge_2  extends Activity 
{
	TextView txtPlayGame;
	TextView txtQuiz;
	TextView txtPrize;
	TextView txtRateMe;
	TextView txtSettings;
	
	ImageView imgKBCLogo;
	LinearLayout llPlayGame;
	LinearLayout llQuiz;
	LinearLayout llScore;
	LinearLayout llRateMe;
	LinearLayout llSettings;
	private final Handler handler = new Handler();
     
    ClsSoundPlayer objSP;
    ClsAnimation objAni;
    ClsQandA objQA;
    
    /**
     * Application-wide object shared with the other screens: it holds the device id, the current
     * question fields and ListQAData, and MoneyTree later reads QuestionNo from it.
     */
    ClsAppVariable objAV;
    /**
     * Holds only the most recently built progress dialog; it is assigned on the UI thread and
     * dismissed from the worker thread once the server reply arrives.
     */
    ProgressDialog MPdialog;
    
    MediaPlayer mPlayer;
        /** Save the internal state */
        @Override
        protected void onSaveInstanceState(Bundle instanceState) 
        {
            super.onSaveInstanceState(instanceState);
       }
        /** Restore the internal state */
        @Override
        protected void onRestoreInstanceState(Bundle savedInstanceState) 
        {
            super.onRestoreInstanceState(savedInstanceState);
        }
     
        /** Capture configuration changes */
        @Override
        public void onConfigurationChanged(Configuration newConfig) 
        { 
            super.onConfigurationChanged(newConfig); 
        }
	
        @Override
    	public void onCreate(Bundle savedInstanceState) 
    	{
        	super.onCreate(savedInstanceState);
            
        	// The layout has to be set before any findViewById call below, or those lookups find
        	// no views.
        	setContentView(R.layout.main);
           
          objSP =new ClsSoundPlayer() ;
          objAni=new ClsAnimation();
          objQA=new ClsQandA();
          // This cast only succeeds when the manifest declares ClsAppVariable as the Application
          // class.
          objAV = (ClsAppVariable)getApplicationContext();
          // This runs before any click can start a fetch, because both requests send
          // objAV.DEVICEID.
          GetSysInfo();
          
          
          Airpush airpush=new Airpush(this,"YOUR_AIRPUSH_APP_ID","YOUR_AIRPUSH_API_KEY",false,true,false);
          
          imgKBCLogo=(ImageView)findViewById(R.id.imgKBCLogo);
          llPlayGame=(LinearLayout)findViewById(R.id.linearLayoutPlay);
          llQuiz=(LinearLayout)findViewById(R.id.linearLayoutQuiz);
          llScore=(LinearLayout)findViewById(R.id.linearLayoutScore);
          llRateMe=(LinearLayout)findViewById(R.id.linearLayoutRateMe);
          llSettings=(LinearLayout)findViewById(R.id.linearLayoutSettings);
          objSP.playAlertSound(R.drawable.kbcstartmp3,Generalknowledge_2.this);
          
          
          txtPlayGame=(TextView)findViewById(R.id.txtPlayGame);
          txtQuiz=(TextView)findViewById(R.id.TxtQuiz);
          txtPrize=(TextView)findViewById(R.id.TxtPrize);
          txtRateMe=(TextView)findViewById(R.id.TxtRateMe);
          txtSettings=(TextView)findViewById(R.id.TxtSettings);
          // This is called after every view field is assigned, since it animates the logo and all
          // five rows.
          KBCAnimation();          
          
          imgKBCLogo.setOnClickListener(new OnClickListener() 
          {   
         	public void onClick(View v) 
         	{
         		 GetnewSetOfQuestionInThread();
         	}
          
         });
          llPlayGame.setOnClickListener(new OnClickListener()
          {
        	public void onClick(View v) 
        	{
        			 GetnewSetOfQuestionInThread();
        	}
		});
			
         txtPlayGame.setOnClickListener(new OnClickListener() 
         {
        	public void onClick(View v) 
        	{
        		 GetnewSetOfQuestionInThread();
        	}
		});
         txtQuiz.setOnClickListener(new OnClickListener() 
         {
       	
        	public void onClick(View v) 
        	{
        		
        			GetnewSetOfQuizQuestionInThread();
        	}
        });
         
        llQuiz.setOnClickListener(new OnClickListener()
        {
        
         	public void onClick(View v) 
         	{
         		GetnewSetOfQuizQuestionInThread();
         	}
		});
       
        txtPrize.setOnClickListener(new OnClickListener() 
        {
       	
         	public void onClick(View v) 
         	{
              Intent intent = new Intent(Generalknowledge_2.this, Scores.class);
               startActivity(intent);
         	}
         });
       llScore.setOnClickListener(new OnClickListener()
       {
        
         	public void onClick(View v) 
         	{
              Intent intent = new Intent(Generalknowledge_2.this, Scores.class);
               startActivity(intent);
         	}
		});
        txtRateMe.setOnClickListener(new OnClickListener()
        {
       	
        	public void onClick(View v) 
        	{
        		      // Views this app's own package id through the market: URI scheme, so an
        		      // installed store app can open its listing.
        		      startActivity(
                    new Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=Generalknowledge.nibalabs.com")));
        	}
		}); 
       llRateMe.setOnClickListener(new OnClickListener()
       {
      	
       	public void onClick(View v) 
       	{
     	      startActivity(
                    new Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=Generalknowledge.nibalabs.com")));
       	}
		}); 
       
       txtSettings.setOnClickListener(new OnClickListener()
        {
       	
        	public void onClick(View v) 
        	{
        		 ShowRules();
        	}
		});
       
       llSettings.setOnClickListener(new OnClickListener()
       {
      	
        	public void onClick(View v) 
        	{
        		 ShowRules();
        	}
		});

      }
      private void ShowRules()
      {
             Intent intent = new Intent(Generalknowledge_2.this, Rules.class);
              startActivity(intent);
      }
      	private void ShowQuiz()
      	{
      		// Stops the start sound so it does not keep playing over the quiz screen.
      		objSP.StopAndResetPlayer();
               Intent intent = new Intent(Generalknowledge_2.this, Quiz.class);
               startActivity(intent);
      	}
      	
	private void KBCAnimation() 
    {
    	// The logo gets (2000, 0); the five rows all share 2000 as the second number, and their
    	// first number climbs from 300 to 1500 in steps of 300, in the order the rows appear.
    	objAni.Animate_push_left_in(Generalknowledge_2.this, this.imgKBCLogo, 2000, 0);
    	objAni.Animate_push_left_out(Generalknowledge_2.this, this.llPlayGame, 300, 2000);
    	objAni.Animate_push_left_out(Generalknowledge_2.this, this.llQuiz, 600, 2000);
    	objAni.Animate_push_left_out(Generalknowledge_2.this, this.llScore, 900, 2000);
    	objAni.Animate_push_left_out(Generalknowledge_2.this, this.llRateMe, 1200, 2000);
    	objAni.Animate_push_left_out(Generalknowledge_2.this, this.llSettings, 1500, 2000);
    	
        
    }
      	  @Override
          public boolean onKeyDown(int keyCode, KeyEvent event) 
          {
              // Back closes the screen; every key, back included, returns false, so the event is
              // never reported as handled here.
              if (keyCode == KeyEvent.KEYCODE_BACK)
              {
            	 CloseQuiz();
              }
              return false;
          }
          private void CloseQuiz()
          {
          	// Drops the sound and animation helpers before finishing.
          	objSP=null;
          	objAni=null;
          	Generalknowledge_2.this.finish();
          	
          }
         
          private void GetnewSetOfQuestionInThread() 
          {
          	// The dialog has to be built and shown before the thread starts, because the worker
          	// dismisses it through MPdialog and would hit null on the very first call otherwise.
          	ProcessingDialog("").show();
        	   Runnable r = new Runnable() 
        	   {
        		        public void run() 
        		        {
        		        	GetNewSetOfQuestion();
        		        }
      		   };
        	Thread myThread = new Thread(r);
      	    myThread.start();
          }
    
          private void GetnewSetOfQuizQuestionInThread() 
          {
          	ProcessingDialog("").show();
        	   Runnable r = new Runnable() 
        	   {
        		        public void run() 
        		        {
        		        	GetNewSetOfQuizQuestion();
        		        }
      		   };
        	Thread myThread = new Thread(r);
      	    myThread.start();
          }
          
          private void GetSysInfo()
          {
        	  TelephonyManager tManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
	    		  // getDeviceId can give null or an empty string, and the check below covers both
	    		  // cases.
	    		  String DEVICEID=tManager.getDeviceId();
	    		  // Fallback id built from the digits of the build property lengths
	    		  String BMW_IMEI="";
	    		  // Each % 10 binds before +, so every property adds exactly one digit; a BOARD of
	    		  // length 12 adds "2". Thirteen properties give "BMW" followed by 13 digits, 16
	    		  // characters in all.
	    		  BMW_IMEI="BMW"+Build.BOARD.length() % 10+Build.BRAND.length() % 10+Build.CPU_ABI.length() % 10+Build.DEVICE.length() % 10;
	    		  BMW_IMEI = BMW_IMEI + Build.DISPLAY.length() % 10+Build.HOST.length() % 10+Build.ID.length() % 10+Build.MANUFACTURER.length() % 10+Build.MODEL.length() % 10;
	    		  BMW_IMEI = BMW_IMEI + Build.PRODUCT.length() % 10+Build.TAGS.length() % 10+Build.TYPE.length() % 10+ Build.USER.length() % 10;
	    	
	    		  // The built id replaces the telephony id only when that id is null or empty.
	    		  if(DEVICEID == null || DEVICEID.equals(""))
	    			{
	    			  DEVICEID=BMW_IMEI;
	    			}
	    		  objAV.DEVICEID=DEVICEID;
          }
          private String GetNewSetOfQuestion()
          {
        	  // Resets the question fields first so nothing from an earlier game survives into the
        	  // new set.
        	  ClearData();
  		    ClsWebService  objWS =new  ClsWebService();
  		    // This runs on the worker thread; the blocking network call is what the progress
  		    // dialog covers.
  		    String Result=objWS.SendDataFromServer("Get_KBCQuestions","Data",objAV.DEVICEID);
  		    MPdialog.dismiss();
  		    	objQA.LoadQuestionAndAnswerData(objAV,Result);
  		    	// An empty list is reported as a connection failure, whether the server was
  		    	// unreachable or simply returned no rows.
  		    	if(objAV.ListQAData.size()>0)
  		    	{
  		    			ShowQuiz();
  		    	}
  		    	else
  		    	{
  		    		 objQA.ShowMsgError("Could not connect to server !!", Generalknowledge_2.this);
  		    	}		
            return Result;
          }
          
          private void GetNewSetOfQuizQuestion()
          {
        	  ClearData();
  		    ClsWebService  objWS =new  ClsWebService();
  		    // Picks the 20 highest Gid rows below the QuizID stored for this device, newest first;
  		    // single quotes in the id are doubled so it stays one SQL string literal, e.g. O'x
  		    // becomes O''x.
  		    String strQuery="SELECT TOP 20 *  FROM [tbl_GK] where  Gid <(Select [QuizID] from tbl_GKUser where DeviceID='"+objAV.DEVICEID.replace("'", "''")+"') order by Gid Desc ";
  		
  		    String Result=objWS.SendDataFromServer("GenericQueryExecuteTable","Data",strQuery);
  		    MPdialog.dismiss();
  		    	objQA.LoadQuizQuestionAndAnswerData(objAV,Result);
  		    	// Resets the animation delay in the shared object before the description screen
  		    	// opens.
  		    	objAV.AnimationDelay=0;
  		    	if(objAV.ListQAData.size()>0)
  		    	{
  		    		ShowQuizDesc();
  		    	}
  		    	else
  		    	{
  		    		 objQA.ShowMsgError("Could not connect to server !!", Generalknowledge_2.this);
  		    	}		
            
          }
          
          private void ClearData()
          {
        	  // A QuestionNo of 0 matches no level in MoneyTree, so no star is highlighted until
        	  // play advances it.
        	  objAV.QuestionNo=0;
        	  objAV.QuestionID=0;
        	  objAV.Question="";
        	  objAV.Answer1="";
        	  objAV.Answer2="";
        	  objAV.Answer3="";
        	  objAV.Answer4="";
        	  objAV.AnswerCorrect="";
        	          
          }
          private void ShowQuizDesc()
        	{
        		objSP.StopAndResetPlayer();
                 Intent intent = new Intent(Generalknowledge_2.this, QuizDesc.class);
                 startActivity(intent);
        	}
          	private Dialog ProcessingDialog(String Action)
       	    {
       	
       			// Each call builds a fresh dialog and overwrites MPdialog; because it is not
       			// cancelable, only dismiss() closes it.
       			MPdialog = new ProgressDialog(this);
       			MPdialog.setTitle("Initializing");
       			// Action is prefixed to the text; both callers pass "", so the message reads
       			// "Please wait ...".
       			MPdialog.setMessage(Action+"Please wait ...");
       			MPdialog.setIndeterminate(true);
       			MPdialog.setCancelable(false);
       	 
       			return MPdialog;
       	    }
}
