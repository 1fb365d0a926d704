/*
 * Checks helper classes directly, without any screen: the audience poll string from ClsAnimation,
 * how ClsQandA splits a server reply into rows and steps through them in the shared
 * ClsAppVariable, and the empty string that ClsWebService returns when the server answers with an
 * error.
 */
package Generalknowledge.nibalabs.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that the screens rest on */
public class ClassesTest extends AppTest
{
	@Test
	public void AudiencePollAddsUpAndFavoursTheCorrectOption()
	{
		for(int Correct=1;Correct<=4;Correct++)
		{
			// Each correct option gets fifty tries, so a poll that differs from call to call is
			// still checked many times.
			for(int Try=0;Try<50;Try++)
			{
				String[] Poll=new ClsAnimation().GetAudencePoll_A(Correct).split(",");
				int Sum=0;
				for(int index=0;index<4;index++)
				{
					Sum+=Integer.parseInt(Poll[index]);
					// Every option except the correct one must score strictly below the correct
					// one.
					assertTrue(index==Correct-1 || Integer.parseInt(Poll[index])<Integer.parseInt(Poll[Correct-1]));
				}
				assertEquals(100,Sum);
			}
		}
	}

	@Test
	public void RowsAreParsedAndSteppedUntilTheLast()
	{
		ClsAppVariable objAV=(ClsAppVariable)RuntimeEnvironment.getApplication();
		ClsQandA objQA=new ClsQandA();
		// Rows are split on ~~~~~ and fields on `````. The second row has Gid 8 and correct answer
		// h.
		objQA.LoadQuestionAndAnswerData(objAV,"7`````Q1`````a`````b`````c`````d`````b~~~~~8`````Q2`````e`````f`````g`````h`````h");
		assertEquals(2,objAV.ListQAData.size());
		assertTrue(objQA.LoadNextQuestionAndAnswer(objAV));
		assertEquals("Q1 a d b",objAV.Question+" "+objAV.Answer1+" "+objAV.Answer4+" "+objAV.AnswerCorrect);
		assertTrue(objQA.LoadNextQuestionAndAnswer(objAV));
		assertFalse(objQA.LoadNextQuestionAndAnswer(objAV));
		assertEquals(2,objAV.QuestionNo);

		// With QuestionNo at 1, the quiz loader reads row index 1, so QuestionID becomes 8. It
		// leaves QuestionNo at 1. At 2 there is no row, and it returns false.
		objAV.QuestionNo=1;
		assertTrue(objQA.LoadNextQuizQuestionAndAnswer(objAV));
		assertEquals("8 Q2 1",objAV.QuestionID+" "+objAV.Question+" "+objAV.QuestionNo);
		objAV.QuestionNo=2;
		assertFalse(objQA.LoadNextQuizQuestionAndAnswer(objAV));

		// An empty reply leaves no rows at all, not one empty row.
		objQA.LoadQuizQuestionAndAnswerData(objAV,"");
		assertEquals(0,objAV.ListQAData.size());
	}

	@Test
	public void ServerErrorGivesEmpty()
	{
		// a service that is down is StudyQuizTest.NoServerOrNoRowsShowsTheMessage
		assertEquals("",objWS.SendDataFromServer("NoSuchMethod","Data","x"));
	}
}
