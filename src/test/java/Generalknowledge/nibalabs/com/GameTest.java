/*
 * Plays the Quiz screen, reached from the menu, against the KBCServer and checks the prizes, the
 * timer, the lifelines, the popups and the money stored in tbl_GKUser. PlayGame taps Play Game and
 * follows the Quiz that the menu starts. RightIndex and Answer find an answer by comparing the
 * shown texts with ClsAppVariable.AnswerCorrect. Popup waits until the latest dialog carries a
 * txtWrongCancel title. Money polls the server, because the app writes its money update in the
 * background.
 */
package Generalknowledge.nibalabs.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class GameTest extends AppTest
{
	/**
	 * The answer views in order A to D, so index 0 to 3 matches the letter in "ABCD" and the
	 * poll's A to D percentages.
	 */
	int[] AnswerIDs={R.id.txtAnswer1,R.id.txtAnswer2,R.id.txtAnswer3,R.id.txtAnswer4};

	Quiz PlayGame() throws Exception
	{
		Generalknowledge_2 objMenu=LaunchMenu();
		objMenu.findViewById(R.id.txtPlayGame).performClick();
		// The Initializing progress dialog is already up right after the tap, before Quiz is
		// started.
		assertEquals("Initializing",shadowOf((ProgressDialog)ShadowDialog.getLatestDialog()).getTitle());
		return Follow(objMenu,Quiz.class);
	}

	// 0-3: where the right answer stands
	int RightIndex(Quiz objQuiz)
	{
		int index=0;
		// This throws ArrayIndexOutOfBoundsException if no answer text equals AnswerCorrect, so
		// callers must not blank or change the right answer's text.
		while(!Text(objQuiz,AnswerIDs[index]).equals(AppVariable(objQuiz).AnswerCorrect))
		{
			index++;
		}
		return index;
	}

	TextView Answer(Quiz objQuiz,boolean Right)
	{
		int index=RightIndex(objQuiz);
		// A wrong answer is the view after the right one, wrapping around: with the right answer
		// at D (3), this gives A (0).
		return (TextView)objQuiz.findViewById(AnswerIDs[Right?index:(index+1)%4]);
	}

	int Star(Quiz objQuiz,int Level)
	{
		int[] Stars={R.id.txtLevelStar1,R.id.txtLevelStar2};
		// Only levels 1 and 2 have an entry here. Any other level throws.
		return ResourceOf(objQuiz.findViewById(Stars[Level-1]).getBackground());
	}

	String Money()
	{
		// A scalar call returns the first field of the first row, so this reads the device's money
		// only while the device is the sole user.
		return Scalar("SELECT Money FROM tbl_GKUser");
	}

	// waits for the popup with that title
	Dialog Popup(final String Title) throws Exception
	{
		// The progress dialog has no txtWrongCancel view, so this waits past it to a game popup.
		// getLatestDialog must not be null meanwhile.
		WaitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtWrongCancel)!=null);
		Dialog objDialog=ShadowDialog.getLatestDialog();
		assertEquals(Title,Text(objDialog,R.id.txtWrongCancel));
		return objDialog;
	}

	String Text(Dialog objDialog,int ViewID)
	{
		return ((TextView)objDialog.findViewById(ViewID)).getText().toString();
	}

	@Test
	public void PlayGameOpensQuestionOne() throws Exception
	{
		Generalknowledge_2 objMenu=LaunchMenu();
		// The name is set on the server before the game starts, so the welcome line can fetch it.
		objWS.SendDataFromServer("Set_KBCUserName","Data",AppVariable(objMenu).DEVICEID+",Ravi");
		// Tapping the logo starts the game, just as the Play Game text does.
		objMenu.findViewById(R.id.imgKBCLogo).performClick();
		final Quiz objQuiz=Follow(objMenu,Quiz.class);
		ClsAppVariable objAV=AppVariable(objQuiz);
		assertEquals(1,objAV.QuestionNo);
		// The shown question must match exactly one tbl_GK row. Single quotes are doubled for the
		// SQL string.
		assertEquals("1",Scalar("SELECT COUNT(*) FROM tbl_GK WHERE Question='"+Text(objQuiz,R.id.txtQuestion).replace("'","''")
				+"' AND Answer1='"+Text(objQuiz,R.id.txtAnswer1).replace("'","''")+"' AND Answer4='"+Text(objQuiz,R.id.txtAnswer4).replace("'","''")+"'"));
		assertEquals(R.drawable.star32active,Star(objQuiz,1));
		assertEquals(R.drawable.szero,ResourceOf(((ImageView)objQuiz.findViewById(R.id.imgCDigit1)).getDrawable()));
		// Played counts a clip only once its player has left the INITIALIZED state, so merely
		// setting a source is not enough.
		assertTrue(Played(R.drawable.kbc1stquestionmp3));
		WaitUntil(() -> Text(objQuiz,R.id.txtWelcome).equals("Hello,Ravi"));
	}

	@Test
	public void RightAnswerPaysAndMovesOnThenWrongAnswerEndsTheGame() throws Exception
	{
		final Quiz objQuiz=PlayGame();
		ClsAppVariable objAV=AppVariable(objQuiz);
		String FirstQuestion=objAV.Question;
		Answer(objQuiz,true).performClick();
		// Question 1 pays Prize[12], which is 1,000.
		WaitUntil(() -> Text(objQuiz,R.id.txtrupees).equals("1,000"));
		assertTrue(Played(R.drawable.kbcwellplayedmp3));
		WaitUntil(() -> objAV.QuestionNo==2);
		assertFalse(FirstQuestion.equals(Text(objQuiz,R.id.txtQuestion)));
		assertEquals(R.drawable.star32active,Star(objQuiz,2));
		// No name was set on the server here, so the welcome line shows the device ID instead.
		assertEquals("Hello,"+objAV.DEVICEID,Text(objQuiz,R.id.txtWelcome));

		Answer(objQuiz,false).performClick();
		Dialog objDialog=Popup("Game Over");
		// A wrong answer at question 2 keeps the 1,000 already won. The server stores it without
		// commas.
		assertEquals("You Won :1,000",Text(objDialog,R.id.txtYouWon));
		assertEquals("Total Money :1,000",Text(objDialog,R.id.txtTotalMoney));
		WaitUntil(() -> Money().equals("1000"));
	}

	@Test
	public void GameOverDoesNotWaitForTheMoneyUpdate() throws Exception
	{
		Quiz objQuiz=PlayGame();
		// a service that takes the update and answers nothing until it is closed, 8 s on
		final ServerSocket Silent=new ServerSocket(0);
		// From here the app talks to a socket that accepts connections but never replies, so the
		// money update hangs.
		System.setProperty(ClsWebService.SERVICE_URL_SETTING,"http://localhost:"+Silent.getLocalPort());
		new Thread(() -> {try{Thread.sleep(8000);Silent.close();}catch(Exception ex){}}).start();
		Answer(objQuiz,false).performClick();
		Popup("Game Over");
		// The socket is still open, so the popup came before the 8 s were up and did not wait for
		// the update.
		assertFalse(Silent.isClosed());
	}

	@Test
	public void AllThirteenRightWinsTheTop() throws Exception
	{
		Quiz objQuiz=PlayGame();
		// Jumping to question 13 makes the right answer pay Prize[0], 50,000,000.
		AppVariable(objQuiz).QuestionNo=13;
		Answer(objQuiz,true).performClick();
		Dialog objDialog=Popup("Congrats");
		assertEquals("You Won :50,000,000",Text(objDialog,R.id.txtYouWon));
		assertEquals("Total Money :50,000,000",Text(objDialog,R.id.txtTotalMoney));
		WaitUntil(() -> Money().equals("50000000"));
	}

	@Test
	public void TimerCountsDownAndEndsTheGameAtTheCheckpoint() throws Exception
	{
		Quiz objQuiz=PlayGame();
		// After 4 s the two timer digits show 4 and 5. After 46 s more, 50 s in all, the time runs
		// out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(R.drawable.sfour,ResourceOf(((ImageView)objQuiz.findViewById(R.id.imgCDigit1)).getDrawable()));
		assertEquals(R.drawable.sfive,ResourceOf(((ImageView)objQuiz.findViewById(R.id.imgCDigit2)).getDrawable()));
		// as if seven were won: the game drops to the 80,000 checkpoint
		((TextView)objQuiz.findViewById(R.id.txtrupees)).setText("160,000");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
		assertEquals("You Won :80,000",Text(Popup("Game Over"),R.id.txtYouWon));
		// The checkpoint amount, not the shown 160,000, is what is added on the server.
		WaitUntil(() -> Money().equals("80000"));
	}

	@Test
	public void FiftyFiftyBlanksTwoWrongAnswersOnce() throws Exception
	{
		Quiz objQuiz=PlayGame();
		ImageView imgFiftyFifty=(ImageView)objQuiz.findViewById(R.id.imgFiftyFifty);
		imgFiftyFifty.performClick();
		int Blank=0;
		for(int ID : AnswerIDs)
		{
			Blank+=Text(objQuiz,ID).equals("")?1:0;
		}
		// Exactly two of the four answers become blank.
		assertEquals(2,Blank);
		// The right answer always keeps its text.
		assertEquals(AppVariable(objQuiz).AnswerCorrect,Answer(objQuiz,true).getText().toString());
		assertEquals(R.drawable.fiftyfiftydone,ResourceOf(imgFiftyFifty.getDrawable()));
		((TextView)objQuiz.findViewById(R.id.txtAnswer1)).setText("x");
		((TextView)objQuiz.findViewById(R.id.txtAnswer4)).setText("x");
		// A second tap finds the lifeline used and leaves the texts as they are.
		imgFiftyFifty.performClick();
		// Answer1 must still read x, and Answer4 may hold nothing but x.
		assertEquals("x",Text(objQuiz,R.id.txtAnswer1)+Text(objQuiz,R.id.txtAnswer4).replace("x",""));
	}

	@Test
	public void AudiencePollFavoursTheRightAnswerOnce() throws Exception
	{
		Quiz objQuiz=PlayGame();
		objQuiz.findViewById(R.id.imgAuidence).performClick();
		Dialog objDialog=Popup("Audience Poll");
		int[] Texts={R.id.txtAPercentage,R.id.txtBPercentage,R.id.txtCPercentage,R.id.txtDPercentage};
		int[] Bars={R.id.PB01,R.id.PB02,R.id.PB03,R.id.PB04};
		int Sum=0;
		for(int index=0;index<4;index++)
		{
			int Percentage=Integer.parseInt(Text(objDialog,Texts[index]).replace("%",""));
			// Each percentage text agrees with its bar's progress.
			assertEquals(Percentage,((ProgressBar)objDialog.findViewById(Bars[index])).getProgress());
			Sum+=Percentage;
		}
		assertEquals(100,Sum);
		// The right answer gets more than half of the votes.
		assertTrue(Integer.parseInt(Text(objDialog,Texts[RightIndex(objQuiz)]).replace("%",""))>50);
		int Shown=ShadowDialog.getShownDialogs().size();
		objQuiz.findViewById(R.id.imgAuidence).performClick();
		// A used lifeline opens no further dialog.
		assertEquals(Shown,ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void CallAFriendNamesTheRightLetterOnce() throws Exception
	{
		Quiz objQuiz=PlayGame();
		objQuiz.findViewById(R.id.imgCallAFriend).performClick();
		Dialog objDialog=Popup("Call A friend");
		objDialog.findViewById(R.id.imgSachin).performClick();
		// Three seconds of clock let the friend's reply appear after the dial.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The letter comes from the right answer's index: index 2 gives C.
		assertEquals("I think,answer is "+"ABCD".charAt(RightIndex(objQuiz)),Text(objDialog,R.id.txtAnswer));
		assertTrue(Played(R.drawable.phonedial));
		int Shown=ShadowDialog.getShownDialogs().size();
		objQuiz.findViewById(R.id.imgCallAFriend).performClick();
		assertEquals(Shown,ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void MoneyTreeShowsTheLevelAndUsedLifelines() throws Exception
	{
		Quiz objQuiz=PlayGame();
		objQuiz.findViewById(R.id.imgFiftyFifty).performClick();
		// Tapping the prize text opens MoneyTree, which shows the level and lifeline state from
		// ClsAppVariable.
		objQuiz.findViewById(R.id.txtrupees).performClick();
		MoneyTree objTree=Follow(objQuiz,MoneyTree.class);
		assertEquals(R.drawable.star32activeviolet,ResourceOf(objTree.findViewById(R.id.imgLevel1).getBackground()));
		// At question 1, only the level 1 row has a background.
		assertEquals(null,objTree.findViewById(R.id.imgLevel2).getBackground());
		assertEquals(R.drawable.fiftyfiftydone,ResourceOf(((ImageView)objTree.findViewById(R.id.imgFiftyFifty)).getDrawable()));
		// The audience lifeline was not used, so it keeps its plain icon.
		assertEquals(R.drawable.auidence,ResourceOf(((ImageView)objTree.findViewById(R.id.imgAuidence)).getDrawable()));
		PressBack(objTree);
	}

	@Test
	public void BackStopsTheQuizAndResetsTheLifelines() throws Exception
	{
		Quiz objQuiz=PlayGame();
		objQuiz.findViewById(R.id.imgFiftyFifty).performClick();
		// back while the answer waits: what the answer's threads post must not reach the closed quiz
		Answer(objQuiz,false).performClick();
		PressBack(objQuiz);
		ClsAppVariable objAV=AppVariable(objQuiz);
		// Back resets the lifelines and sets QuestionNo to 0.
		assertFalse(objAV.IsFiftyFiftyDone);
		assertEquals(0,objAV.QuestionNo);
		for(MediaPlayer Player : Players)
		{
			// Every player that was created has been released.
			assertEquals(ShadowMediaPlayer.State.END,shadowOf(Player).getState());
		}
		int Shown=ShadowDialog.getShownDialogs().size();
		JoinAppThreads();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// Even after the app's threads end and a minute of clock passes, no new dialog appears,
		// neither the wrong answer's popup nor the timer's.
		assertEquals(Shown,ShadowDialog.getShownDialogs().size());
	}
}
