/*
 * Checks the study quiz screen, QuizDesc. It starts at Gid 40 and steps down one Gid with each
 * Next, saving the current Gid as the device's QuizID on the server. When it runs past the loaded
 * rows, it fetches more. The menu, QuizDesc and Play Game all show the "Could not connect to
 * server !!" toast when the server has no rows for the device or cannot be reached.
 */
package Generalknowledge.nibalabs.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StudyQuizTest extends AppTest
{
	QuizDesc OpenStudyQuiz() throws Exception
	{
		Generalknowledge_2 objMenu=LaunchMenu();
		// the server knows the device once it has asked for a game or the scores
		objWS.SendDataFromServer("Get_KBCMoney","Data",AppVariable(objMenu).DEVICEID);
		objMenu.findViewById(R.id.linearLayoutQuiz).performClick();
		return Follow(objMenu,QuizDesc.class);
	}

	String QuestionOf(int Gid)
	{
		return Scalar("SELECT Question FROM tbl_GK WHERE Gid="+Gid);
	}

	@Test
	public void StudyQuizWalksTheSetAndGoesOnFromWhereItLeft() throws Exception
	{
		final QuizDesc objDesc=OpenStudyQuiz();
		final ClsAppVariable objAV=AppVariable(objDesc);
		// The first question is Gid 40, and Next stays hidden until the answer has been shown.
		assertEquals(QuestionOf(40),Text(objDesc,R.id.txtQuestion));
		assertEquals(View.GONE,objDesc.findViewById(R.id.imgNext).getVisibility());
		// Showing the answer marks the right text with the left answer block and makes Back and
		// Next visible.
		objDesc.findViewById(R.id.imgAnswer).performClick();
		int[] AnswerIDs={R.id.txtAnswer1,R.id.txtAnswer2,R.id.txtAnswer3,R.id.txtAnswer4};
		for(int ID : AnswerIDs)
		{
			TextView txtAnswer=(TextView)objDesc.findViewById(ID);
			if(txtAnswer.getText().toString().equals(objAV.AnswerCorrect))
			{
				assertEquals(R.drawable.answerblock_single_left,ResourceOf(txtAnswer.getBackground()));
			}
		}
		assertEquals(View.VISIBLE,objDesc.findViewById(R.id.imgBack).getVisibility());
		assertEquals(View.VISIBLE,objDesc.findViewById(R.id.imgNext).getVisibility());
		// Each Next goes one Gid down, from 39 to 21, and the server's QuizID follows each step in
		// the background.
		for(int Gid=39;Gid>=21;Gid--)
		{
			final String Saved=String.valueOf(Gid);
			objDesc.findViewById(R.id.imgNext).performClick();
			assertEquals(QuestionOf(Gid),Text(objDesc,R.id.txtQuestion));
			WaitUntil(() -> Scalar("SELECT QuizID FROM tbl_GKUser WHERE DeviceID='"+objAV.DEVICEID+"'").equals(Saved));
		}
		objDesc.findViewById(R.id.imgBack).performClick();
		// Back from Gid 21 returns to Gid 22.
		assertEquals(QuestionOf(22),Text(objDesc,R.id.txtQuestion));
		objDesc.findViewById(R.id.imgNext).performClick();
		objDesc.findViewById(R.id.imgNext).performClick();
		// From 22, two Nexts pass 21 to reach 20. Gid 20 comes only after a server round trip,
		// hence the wait, and the download bar is hidden again afterwards.
		WaitUntil(() -> Text(objDesc,R.id.txtQuestion).equals(QuestionOf(20)));
		assertEquals(View.GONE,objDesc.findViewById(R.id.progressBarDownload).getVisibility());
		PressBack(objDesc);
	}

	@Test
	public void NoServerOrNoRowsShowsTheMessage() throws Exception
	{
		final Generalknowledge_2 objMenu=LaunchMenu();
		// a device that the server does not know yet has no study set
		objMenu.findViewById(R.id.TxtQuiz).performClick();
		WaitUntil(() -> ShadowToast.shownToastCount()==1);
		assertEquals("Could not connect to server !!",ShadowToast.getTextOfLatestToast());
		// After the failure, no QuizDesc is started.
		assertNull(org.robolectric.Shadows.shadowOf(objMenu).getNextStartedActivity());

		QuizDesc objDesc=OpenStudyQuiz();
		// Port 1 refuses connections, so calls fail from here on.
		System.setProperty(ClsWebService.SERVICE_URL_SETTING,"http://localhost:1");
		// With QuestionNo at 19, the next Next must ask the server for more rows.
		AppVariable(objDesc).QuestionNo=19;
		objDesc.findViewById(R.id.imgNext).performClick();
		WaitUntil(() -> ShadowToast.shownToastCount()==2);
		assertEquals("Could not connect to server !!",ShadowToast.getTextOfLatestToast());

		objMenu.findViewById(R.id.txtPlayGame).performClick();
		WaitUntil(() -> ShadowToast.shownToastCount()==3);
		assertEquals("Could not connect to server !!",ShadowToast.getTextOfLatestToast());
		// Play Game fails the same way and closes its Initializing dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
