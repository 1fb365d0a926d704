/*
 * Runs one game of a four-option quiz. onCreate binds the views, greets the player, shows the
 * first question held in the shared ClsAppVariable, and starts a 50-second countdown and delayed
 * background music. Tapping an answer stops the clock and blinks the choice on a worker thread.
 * Back on the UI thread it marks the right option, then moves to the next question, opens the win
 * dialog after question 13, or opens the game-over dialog. Worker threads never touch views; they
 * post runnables to the shared Handler, and those runnables check objSP or objAni for null because
 * CloseQuiz clears both.
 */
package Generalknowledge.nibalabs.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class Quiz extends Activity{
	
	/**
	 * Application-wide state used by this screen: the current question and options, QuestionNo,
	 * lifeline flags, the Prize table, TotalMoney, and the user name and device id.
	 */
	ClsAppVariable objAV;
	ClsQandA objQandA;
	ClsAnimation objAni;
	ClsSoundPlayer objSP;
    /**
     * Always two characters after onTick, so each character can index ResourceIDSmall as one digit
     * image.
     */
    String SecondsLeft="00";
    LinearLayout linearLayoutQuiz;
	TextView txtQuestion,txtAnswer1,txtAnswer2
	,txtAnswer3,txtAnswer4,txtWelcome,txtRupees;
	ImageView imgKBCLogo,imgAuidence,imgFiftyFifty,imgCallAFriend,imgCDigit1,imgCDigit2;
	NumberFormat formatter;
	MyCountDownTimer counter;
	/**
	 * Index equals the digit it shows (0..9), filled by InitializData; the star list below holds
	 * 13 view ids indexed by QuestionNo - 1.
	 */
	private List<Integer> ResourceIDSmall = new ArrayList<Integer>();
	private List<Integer> ResourceIDStar = new ArrayList<Integer>();
	/**
	 * Created with the Activity on the main thread, so every post from the worker threads runs on
	 * the UI thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Holds the most recent popup; each popup's close button dismisses whatever dialog this field
	 * holds at that moment.
	 */
	Dialog myDialog;


	
	@Override
	protected void onSaveInstanceState(Bundle icicle) {	super.onSaveInstanceState(icicle);	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {	super.onRestoreInstanceState(savedInstanceState);	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {	super.onConfigurationChanged(newConfig);
	}
	

@Override
public void onCreate(Bundle savedInstanceState) {	super.onCreate(savedInstanceState);setContentView(R.layout.quiz);
objSP=new ClsSoundPlayer();objAni=new ClsAnimation();
objSP.playAlertSound(R.drawable.kbc1stquestionmp3,this);
objAV = (ClsAppVariable) getApplicationContext();
objQandA = new ClsQandA();
// The first question waits 4000 ms before its text slides in. DisplayCorrectAnswer lowers this to
// 1000 for later questions.
formatter = new DecimalFormat("###,###,###");objAV.AnimationDelay=4000;

linearLayoutQuiz = (LinearLayout) findViewById(R.id.linearLayoutQuiz);
objAni.Animate_slide_top_to_bottom(Quiz.this,linearLayoutQuiz,1000,0);
imgKBCLogo=(ImageView) findViewById(R.id.imgKBCLogo);
imgAuidence=(ImageView) findViewById(R.id.imgAuidence);
imgFiftyFifty=(ImageView) findViewById(R.id.imgFiftyFifty);
imgCallAFriend=(ImageView) findViewById(R.id.imgCallAFriend);
imgCDigit1=(ImageView) findViewById(R.id.imgCDigit1);
imgCDigit2=(ImageView) findViewById(R.id.imgCDigit2);
txtQuestion=(TextView) findViewById(R.id.txtQuestion);
txtAnswer1=(TextView) findViewById(R.id.txtAnswer1);
txtAnswer2=(TextView) findViewById(R.id.txtAnswer2);
txtAnswer3=(TextView) findViewById(R.id.txtAnswer3);
txtAnswer4=(TextView) findViewById(R.id.txtAnswer4);
txtWelcome=(TextView) findViewById(R.id.txtWelcome);
txtRupees=(TextView) findViewById(R.id.txtrupees);
txtQuestion.setMovementMethod(new ScrollingMovementMethod());
txtAnswer1.setMovementMethod(new ScrollingMovementMethod());
txtAnswer2.setMovementMethod(new ScrollingMovementMethod());
txtAnswer3.setMovementMethod(new ScrollingMovementMethod());
txtAnswer4.setMovementMethod(new ScrollingMovementMethod());
// Shows the cached name or the device id at once; GetUserName then refreshes it in the background.
DisplayUserName();
GetUserName();
// Must run before LoadNextQuestions and the two lines below, which index the star and digit lists
// it fills.
InitializData();
LoadNextQuestions();
imgCDigit1.setImageResource(ResourceIDSmall.get(0));
imgCDigit2.setImageResource(ResourceIDSmall.get(0));
// 50 s at one tick per second. onTick only redraws from 45 s down, so the clock shows 00 until
// then.
counter = new MyCountDownTimer(50000, 1000);
counter.start();
RepeatBackgroundMusic();

txtRupees.setOnClickListener(new OnClickListener() {public void onClick(View arg0) {
Intent i = new Intent(Quiz.this, MoneyTree.class);startActivity(i);}});

imgCallAFriend.setOnClickListener(new OnClickListener(){
public void onClick(View arg0) {	
	// The flag is set before the dialog opens, so later taps do nothing until CloseQuiz clears it
	// for the next game. The other two lifelines follow the same rule.
	if(!objAV.IsCallAFriendDone){
		imgCallAFriend.setImageResource(R.drawable.calafrienddone);
		objAV.IsCallAFriendDone=true;ShowCallAFriend();
	}
}});

imgFiftyFifty.setOnClickListener(new OnClickListener(){
public void onClick(View arg0) {
	if(!objAV.IsFiftyFiftyDone){
		imgFiftyFifty.setImageResource(R.drawable.fiftyfiftydone);
		objAV.IsFiftyFiftyDone=true;FiftyFifty();
	}
}});

imgAuidence.setOnClickListener(new OnClickListener() {
public void onClick(View v) {
	if(!objAV.IsAudiencePollDone){
			imgAuidence.setImageResource(R.drawable.auidencedone);
			objAV.IsAudiencePollDone=true;ShowAudencePoll();
	}
}});
// All four options go through ValidateAnswer, which receives the tapped view so it can blink and
// colour that view.
txtAnswer1.setOnClickListener(new OnClickListener() {
public void onClick(View v) {ValidateAnswer(txtAnswer1);
}});
txtAnswer2.setOnClickListener(new OnClickListener() {
public void onClick(View v) {ValidateAnswer(txtAnswer2);
}});
txtAnswer3.setOnClickListener(new OnClickListener() {
public void onClick(View v) {ValidateAnswer(txtAnswer3);
}});
txtAnswer4.setOnClickListener(new OnClickListener() {
public void onClick(View v) {ValidateAnswer(txtAnswer4);
}});

}

private void DisplayUserName() {
	// An empty name, such as a blank server reply from GetUserName, falls back to the device id.
	if(objAV.USERNAME.equals("")){
		txtWelcome.setText("Hello,"+objAV.DEVICEID);
	}
	else{
		txtWelcome.setText("Hello,"+objAV.USERNAME);
	}
	
}
private void GetUserName()
{
	 // The web call runs off the UI thread. Whatever string comes back is stored as USERNAME, then
	 // the greeting is redrawn through the Handler.
	 Runnable r = new Runnable() {
 		 @Override
         public void run() {
 			 ClsWebService objWS=new ClsWebService();
 			 // quotes in the device id are doubled so it stays inside the SQL string literal
 			 String Query =MessageFormat.format("SELECT username from tbl_GKUser where DeviceId=''{0}''",String.valueOf(objAV.DEVICEID).replace("'","''"));
 			 String strData = objWS.SendDataFromServer("GenericQueryExecuteSclar", "Data", Query);
 			 objAV.USERNAME=strData;
 			 Runnable updater = new Runnable() {
 				 public void run(){
 					 DisplayUserName();
 				 }
 			 };handler.post(updater);
         }
     };
     new Thread(r).start();
}

/**
 * Compares each option with AnswerCorrect, ignoring case, in the order 1 to 4; the first match
 * wins and no match gives 1. Example: Answer3 "Delhi" and AnswerCorrect "delhi" give 3. Both
 * FiftyFifty and the audience poll depend on this index.
 */
private int CorrectAnswer(){
	return (objAV.Answer1.toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))?1:
		(objAV.Answer2.toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))?2:
			(objAV.Answer3.toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))?3:
				(objAV.Answer4.toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))?4:1;
}

/**
 * Same matching as CorrectAnswer, returning the letters A to D, with "A" when nothing matches;
 * used for the friend's hint.
 */
private String CorrectAnswerString(){
	return (objAV.Answer1.toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))?"A":
		(objAV.Answer2.toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))?"B":
			(objAV.Answer3.toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))?"C":
				(objAV.Answer4.toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))?"D":"A";
}

private void LoadNextQuestions() {
	// With an empty question list nothing is shown, and the screen keeps its layout text.
	if (objAV.ListQAData.size()>0){
			DisplayQuestionAndAnswers();
	}
}
private void DisplayQuestionAndAnswers(){
	// Fills the question fields of objAV. When it returns false the screen is left as it was.
	// QuestionNo must then be 1..13, because it indexes the 13-entry star list.
	if(objQandA.LoadNextQuestionAndAnswer(objAV)){
	txtQuestion.setText(objAV.Question);
	txtAnswer1.setText(objAV.Answer1);
	txtAnswer2.setText(objAV.Answer2);
	txtAnswer3.setText(objAV.Answer3);
	txtAnswer4.setText(objAV.Answer4);
	findViewById(ResourceIDStar.get(objAV.QuestionNo-1)).setBackgroundResource(R.drawable.star32active);
    KBCAnimation();
    }
}
private void ValidateAnswer(final TextView txtChoice){
	// Cancelling first stops onFinish from opening game over during the reveal; disabling the
	// options blocks a second tap from starting another reveal.
	counter.cancel();EnableDisableAnswers(false);
	objSP.playAlertSound(R.drawable.kbcanswerwait,this);
	 Runnable r = new Runnable() {
 		 @Override
         public void run() {AnimateAnswer(txtChoice);}
     };new Thread(r).start();
}
/**
 * Runs on a worker thread: three 1 s steps give about 3 s of blinking before the verdict is
 * posted. The verdict is skipped when CloseQuiz has already cleared objSP.
 */
private void AnimateAnswer(final TextView txtChoice){
	for (int i = 0; i<3; i++) {
		HandlesAnimation(i,txtChoice);
		try 
		{ Thread.sleep(1000); } 
		catch (InterruptedException ex) {}
		}
	 Runnable updater = new Runnable() {
		 public void run(){
			 if(objSP==null){return;}
			 DisplayCorrectAnswer(txtChoice);
		 }
	 };handler.post(updater);
}
private void HandlesAnimation(final int i,final TextView txtChoice){
	 Runnable updater = new Runnable() {
		 public void run(){
			 if(objAni==null){return;}
			 // With loop values 0, 1 and 2 the choice goes red, then plain, then red, fading each
			 // time.
			 if(i==0 || i==2 || i==4 || i==6 || i==8){
				 txtChoice.setBackgroundResource(R.drawable.answerblock_single_left_red);
				 objAni.Animate_fadein_out(Quiz.this,txtChoice,1000,0);
			 }
			 else{
				 txtChoice.setBackgroundResource(R.drawable.answerblock_single_left);
				 objAni.Animate_fadein_out(Quiz.this,txtChoice,1000,0);
			 }
		 }
	 };handler.post(updater);
	
}
private void DisplayCorrectAnswer(final TextView txtChoice){
	// The correct option is found by its displayed text. FiftyFifty never blanks the correct
	// option, so a match still exists after that lifeline.
	if(txtAnswer1.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase())){txtAnswer1.setBackgroundResource(R.drawable.answerblock_single_left);}
	else if (txtAnswer2.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase())){txtAnswer2.setBackgroundResource(R.drawable.answerblock_single_left);}
	else if (txtAnswer3.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase())){txtAnswer3.setBackgroundResource(R.drawable.answerblock_single_left);}
	else if (txtAnswer4.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase())){txtAnswer4.setBackgroundResource(R.drawable.answerblock_single_left);}

	if(txtChoice.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase())){
		objSP.playAlertSound(R.drawable.kbcwellplayedmp3,this);
		// Prize is read in reverse: question 1 reads index 12 and question 13 reads index 0, so
		// the table needs at least 13 entries.
		txtRupees.setText(objAV.Prize[12- (objAV.QuestionNo-1)]);
		objAni.Animate_WaveScale(this, txtRupees,500,0);
		// A correct answer on question 13 goes to the win dialog; questions 1 to 12 advance after
		// a pause.
		if(objAV.QuestionNo<=12){
			objAV.AnimationDelay=1000;NextQuestion(); 
		}
		else{ ShowYouWon();}
	}
	else{
		ShowWrongAnswer();objSP.playAlertSound(R.drawable.kbcwronganswer,this);
		txtChoice.setBackgroundResource(R.drawable.answerblock_single_left_red);
	}
}
/**
 * Waits 3 s on a worker thread so the verdict stays visible. The UI step then resets the colours,
 * restarts the countdown from the full 50 s, shows the next question and re-enables the options.
 */
private void NextQuestion(){
	 Runnable r = new Runnable() {
 		 @Override
         public void run() {
 			 try
 	         { Thread.sleep(3000); } 
 	         catch (InterruptedException e){ }
 	     Runnable updater = new Runnable() {
 	    	 public void run(){
 	    		 if(objSP==null){return;}
 	 			ClearAnswers();
 	 			objSP.playAlertSound(R.drawable.kbcquestionsmp3,Quiz.this);
 	 			counter.start();
 	 			DisplayQuestionAndAnswers();
 	 			EnableDisableAnswers(true);
 	    	 }
 	     };handler.post(updater);
         }
     };
     new Thread(r).start();
}
private void EnableDisableAnswers(Boolean Status){
	txtAnswer1.setEnabled(Status);txtAnswer2.setEnabled(Status);
	txtAnswer3.setEnabled(Status);txtAnswer4.setEnabled(Status);
}
private void ClearAnswers(){
	txtAnswer1.setBackgroundResource(R.drawable.answerblock_single_left_black);
	txtAnswer2.setBackgroundResource(R.drawable.answerblock_single_left_black);
	txtAnswer3.setBackgroundResource(R.drawable.answerblock_single_left_black);
	txtAnswer4.setBackgroundResource(R.drawable.answerblock_single_left_black);
}
/**
 * Lifeline icons push in over 2 s at once. The question slides in after AnimationDelay, and the
 * options fade in one per second after that. With a delay of 1000: question at 1000 ms, options at
 * 2000, 3000, 4000 and 5000 ms.
 */
private void KBCAnimation(){
	objAni.Animate_push_left_in(this, imgKBCLogo,2000,0);
	objAni.Animate_push_left_in(this, imgAuidence,2000,0);
	objAni.Animate_push_left_in(this, imgFiftyFifty,2000,0);
	objAni.Animate_push_left_in(this, imgCallAFriend,2000,0);
	objAni.Animate_slide_top_to_bottom(this, txtQuestion,1000,objAV.AnimationDelay);
	objAni.Animate_fadein(this, txtAnswer1,1000,objAV.AnimationDelay+1000);
	objAni.Animate_fadein(this, txtAnswer2,1000,objAV.AnimationDelay+2000);
	objAni.Animate_fadein(this, txtAnswer3,1000,objAV.AnimationDelay+3000);
	objAni.Animate_fadein(this, txtAnswer4,1000,objAV.AnimationDelay+4000);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event){
	// Back always leads to CloseQuiz, which finishes the Activity.
	if (keyCode==KeyEvent.KEYCODE_BACK){CloseQuiz();}return false;}
/**
 * Resets the shared game state so the next game starts at question 0 with all three lifelines.
 * objSP and objAni are nulled so runnables still pending return early.
 */
private void CloseQuiz(){
	objAV.QuestionNo=0;objAV.IsFiftyFiftyDone=false;objAV.IsAudiencePollDone=false;
	objAV.IsCallAFriendDone=false;
	if(counter!=null){counter.cancel();}
	if(objSP!=null){objSP.StopAndResetPlayer();}
	objSP=null;objAni=null;
	finish();
}
private void InitializData(){
	// The order matters: position n must hold the image for digit n.
	ResourceIDSmall.add(R.drawable.szero);ResourceIDSmall.add(R.drawable.sone);ResourceIDSmall.add(R.drawable.stwo);ResourceIDSmall.add(R.drawable.sthree);ResourceIDSmall.add(R.drawable.sfour);
	ResourceIDSmall.add(R.drawable.sfive);ResourceIDSmall.add(R.drawable.ssix);ResourceIDSmall.add(R.drawable.sseven);ResourceIDSmall.add(R.drawable.seight);ResourceIDSmall.add(R.drawable.snine);
	
	// Position n holds the star for level n + 1, matching the QuestionNo - 1 lookup.
	ResourceIDStar.add(R.id.txtLevelStar1);ResourceIDStar.add(R.id.txtLevelStar2);ResourceIDStar.add(R.id.txtLevelStar3);ResourceIDStar.add(R.id.txtLevelStar4);ResourceIDStar.add(R.id.txtLevelStar5);
	ResourceIDStar.add(R.id.txtLevelStar6);ResourceIDStar.add(R.id.txtLevelStar7);ResourceIDStar.add(R.id.txtLevelStar8);ResourceIDStar.add(R.id.txtLevelStar9);ResourceIDStar.add(R.id.txtLevelStar10);
	ResourceIDStar.add(R.id.txtLevelStar11);ResourceIDStar.add(R.id.txtLevelStar12);ResourceIDStar.add(R.id.txtLevelStar13);
}

private void RepeatBackgroundMusic()
{

    // After 5 s the looping track starts on the UI thread, unless the quiz has closed by then.
    Runnable r = new Runnable() {
		 @Override
        public void run() {
			 try
	         { Thread.sleep(5000); } 
	         catch (InterruptedException e){ }
		     Runnable updater = new Runnable() {
		    	 public void run(){
		    		 if(objSP!=null){
		    		 objSP.playBackgroundSound(R.drawable.kbcrepeat,Quiz.this);
		    		 }
		    	 
		    	 }
		     };handler.post(updater);

        }
    };
    new Thread(r).start();
}

/**
 * An inner class, so the tick callbacks can reach the digit images and the game-over popup.
 */
public class MyCountDownTimer extends CountDownTimer {
	
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
     }
    
    @Override
    public void onFinish() {
	    imgCDigit1.setImageResource(ResourceIDSmall.get(0));imgCDigit2.setImageResource(ResourceIDSmall.get(0));
        // Running out of time takes the same game-over path as a wrong answer.
        ShowWrongAnswer();
    }
    @Override
    public void onTick(long millisUntilFinished) {
   	 // Example: 9400 ms left gives 9 and the string "09", shown as the images for 0 and 9; 23000
   	 // ms gives "23".
   	 if(millisUntilFinished / 1000 <=45)
   	 {
   		 if(millisUntilFinished / 1000 >=10)
   		 {SecondsLeft=String.valueOf(millisUntilFinished / 1000);}
   		 else{SecondsLeft="0" +  String.valueOf(millisUntilFinished / 1000);}
   		 imgCDigit1.setImageResource(ResourceIDSmall.get(Integer.parseInt(SecondsLeft.substring(0,1))));
   		 imgCDigit2.setImageResource(ResourceIDSmall.get(Integer.parseInt(SecondsLeft.substring(1,2))));
   	 }
    }
 }

/**
 * Game over pays only the milestone at or below the amount reached. Above 1,250,000 pays
 * 1,250,000; above 80,000 pays 80,000; above 1,000 pays 1,000; 1,000 or less is kept. Example:
 * 320,000 becomes 80,000.
 */
private void ShowWrongAnswer(){
	myDialog=new Dialog(this,R.style.Theme_TransculentBack);
    myDialog.setContentView(R.layout.wronganswer_popup);
    myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	TextView cancle_btn = (TextView)myDialog.findViewById(R.id.txtWrongCancel);
	cancle_btn.setText("Game Over");cancle_btn.setTextColor(getResources().getColor(R.color.green));
	TextView txtYouWon = (TextView)myDialog.findViewById(R.id.txtYouWon);
	TextView txtTotalMoney = (TextView)myDialog.findViewById(R.id.txtTotalMoney);
	// Expects txtRupees to hold a comma-grouped integer; anything else makes parseInt throw.
	int ActualWon=Integer.parseInt(txtRupees.getText().toString().replace(",",""));
	if (ActualWon>1250000){ActualWon=1250000;}
	else if (ActualWon>80000){ActualWon=80000;}
	else if (ActualWon>1000){ActualWon=1000;}
	UpdateMyMoney(String.valueOf(ActualWon));
	txtTotalMoney.setText("Total Money :"+formatter.format(objAV.TotalMoney+ActualWon));
	txtYouWon.setText("You Won :"+formatter.format(ActualWon));
	// The dialog cannot be cancelled, so this button is the only way out, and it closes the whole
	// quiz.
	cancle_btn.setOnClickListener(new OnClickListener(){public void onClick(View arg0) {
	myDialog.dismiss();CloseQuiz();}});
        myDialog.setCancelable(false);	myDialog.show();
}

/**
 * Reuses the game-over layout with a different label. It shows the current prize and the new
 * total, and sends a fixed amount to the server.
 */
private void ShowYouWon(){
	myDialog=new Dialog(this,R.style.Theme_TransculentBack);
    myDialog.setContentView(R.layout.wronganswer_popup);
    myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	TextView cancle_btn = (TextView)myDialog.findViewById(R.id.txtWrongCancel);
	cancle_btn.setText("Congrats");cancle_btn.setTextColor(getResources().getColor(R.color.green));
	TextView txtYouWon = (TextView)myDialog.findViewById(R.id.txtYouWon);
	TextView txtTotalMoney = (TextView)myDialog.findViewById(R.id.txtTotalMoney);
	txtTotalMoney.setText("Total Money :"+formatter.format(objAV.TotalMoney+Integer.parseInt(txtRupees.getText().toString().replace(",",""))));
	txtYouWon.setText("You Won :"+txtRupees.getText().toString());
	UpdateMyMoney(String.valueOf(50000000));
	cancle_btn.setOnClickListener(new OnClickListener(){public void onClick(View arg0) {
	myDialog.dismiss();CloseQuiz();}});
        myDialog.setCancelable(false);myDialog.show();
}

/**
 * Each of the four friend images gives the same hint. Closing only dismisses the dialog, and the
 * countdown keeps running meanwhile.
 */
private void ShowCallAFriend() {
	myDialog=new Dialog(this,R.style.Theme_TransculentBack);
    myDialog.setContentView(R.layout.callafriend);
    myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	TextView cancle_btn = (TextView)myDialog.findViewById(R.id.txtWrongCancel);
	cancle_btn.setText("Call A friend");cancle_btn.setTextColor(getResources().getColor(R.color.green));
	final TextView txtAnswer = (TextView)myDialog.findViewById(R.id.txtAnswer);
	final ImageView imgKalam = (ImageView)myDialog.findViewById(R.id.imgKalam);
	final ImageView imgSachin = (ImageView)myDialog.findViewById(R.id.imgSachin);
	final ImageView imgRajani = (ImageView)myDialog.findViewById(R.id.imgRajani);
	final ImageView imgSunny = (ImageView)myDialog.findViewById(R.id.imgSunny);
	
	objAni.Animate_push_left_in(Quiz.this, imgKalam,500,0);objAni.Animate_push_left_out(Quiz.this, imgSachin,500,0);
	objAni.Animate_push_left_in(Quiz.this, imgSunny,500,0);objAni.Animate_push_left_out(Quiz.this, imgRajani,500,0);
	imgKalam.setOnClickListener(new OnClickListener(){public void onClick(View arg0) {
		CallAFriend(txtAnswer,imgKalam);
	}});
	imgSachin.setOnClickListener(new OnClickListener(){public void onClick(View arg0) {
	CallAFriend(txtAnswer,imgSachin);
	}});
	imgRajani.setOnClickListener(new OnClickListener(){public void onClick(View arg0) {
	CallAFriend(txtAnswer,imgRajani);
	}});
	imgSunny.setOnClickListener(new OnClickListener(){public void onClick(View arg0) {
	CallAFriend(txtAnswer,imgSunny);
	}});
	cancle_btn.setOnClickListener(new OnClickListener(){public void onClick(View arg0) {
	myDialog.dismiss();}});
        myDialog.setCancelable(false);myDialog.show();
}

private void CallAFriend(final TextView txtview,ImageView img)
{
	objAni.Animate_WaveScale(Quiz.this, img,1000,0);
	objSP.playAlertSound(R.drawable.phonedial,Quiz.this);
	handler.postDelayed(new Runnable() {public void run() {
	txtview.setText("I think,answer is "+ CorrectAnswerString());}},3000);
}

/**
 * Passes the correct index (1..4) to GetAudencePoll_A and reads the reply as comma-separated
 * integers for A to D. The first four set the bars and the two-digit percentages.
 */
private void ShowAudencePoll(){
	myDialog=new Dialog(Quiz.this,R.style.Theme_TransculentBack);
    myDialog.setContentView(R.layout.audiencepoll);
    myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	TextView cancle_btn = (TextView)myDialog.findViewById(R.id.txtWrongCancel);
	cancle_btn.setText("Audience Poll");cancle_btn.setTextColor(getResources().getColor(R.color.green));
	TextView txtAPercentage = (TextView)myDialog.findViewById(R.id.txtAPercentage);
	TextView txtBPercentage = (TextView)myDialog.findViewById(R.id.txtBPercentage);
	TextView txtCPercentage = (TextView)myDialog.findViewById(R.id.txtCPercentage);
	TextView txtDPercentage = (TextView)myDialog.findViewById(R.id.txtDPercentage);
	String[] Poll =objAni.GetAudencePoll_A(CorrectAnswer()).split(",");
	ProgressBar PB01= (ProgressBar)myDialog.findViewById(R.id.PB01);
	ProgressBar PB02= (ProgressBar)myDialog.findViewById(R.id.PB02);
	ProgressBar PB03= (ProgressBar)myDialog.findViewById(R.id.PB03);
	ProgressBar PB04= (ProgressBar)myDialog.findViewById(R.id.PB04);
	PB01.setProgress(Integer.parseInt(Poll[0]));PB02.setProgress(Integer.parseInt(Poll[1]));
	PB03.setProgress(Integer.parseInt(Poll[2]));PB04.setProgress(Integer.parseInt(Poll[3]));
	// Pads single digits, so a 7 shows as "07%".
	DecimalFormat formatterZero = new DecimalFormat("00");
	txtAPercentage.setText(formatterZero.format(Integer.parseInt(Poll[0]))+"%");
	txtBPercentage.setText(formatterZero.format(Integer.parseInt(Poll[1]))+"%");
	txtCPercentage.setText(formatterZero.format(Integer.parseInt(Poll[2]))+"%");
	txtDPercentage.setText(formatterZero.format(Integer.parseInt(Poll[3]))+"%");
	cancle_btn.setOnClickListener(new OnClickListener(){public void onClick(View arg0) {
	myDialog.dismiss();}});
        myDialog.setCancelable(false);	myDialog.show();
}

private void FiftyFifty(){
	// Keeps the correct option and one partner by blanking the other pair. A correct 1 or 4 keeps
	// A and D; a correct 2 or 3 keeps B and C. Blanked options stay clickable and then count as
	// wrong.
	int Answer=CorrectAnswer();
	if(Answer==1 || Answer==4)
	{
		txtAnswer2.setText("");txtAnswer3.setText("");
	}
	else
	{
		txtAnswer1.setText("");txtAnswer4.setText("");
	}
}

/**
 * Fire-and-forget: sends "deviceId,amount" on its own thread and ignores the reply.
 */
public void UpdateMyMoney(final String MyMoney){
	 Runnable updater = new Runnable() {
		 public void run(){
			 ClsWebService objWS=new ClsWebService();
			 objWS.SendDataFromServer("Update_KBCMoney","Data",objAV.DEVICEID+","+MyMoney );
		 }
	 };new Thread(updater).start();
}

}
