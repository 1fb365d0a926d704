/*
 * Parses a delimited question string into rows on the shared ClsAppVariable. It then steps through
 * those rows, copying one at a time into the current-question fields. It also has a helper that
 * shows error toasts.
 */
package Generalknowledge.nibalabs.com;

import android.app.Activity;
import android.widget.Toast;

public class ClsQandA
{
	public void LoadQuestionAndAnswerData(ClsAppVariable objAV,String Result)
	{
		// Clearing first makes each load replace the earlier question set. An empty Result leaves
		// the list empty, so the next LoadNext call returns false.
		objAV.ListQAData.clear();
		if(Result.length()>0)
		{
			for(String Row : Result.split("~~~~~"))
			{
				objAV.ListQAData.add(Row.split("`````"));
			}
		}
	}
	public void LoadQuizQuestionAndAnswerData(ClsAppVariable objAV,String Result)
	{
		LoadQuestionAndAnswerData(objAV,Result);
	}
	public boolean LoadNextQuestionAndAnswer(ClsAppVariable objAV)
	{
		if(!LoadNextQuizQuestionAndAnswer(objAV))
		{
			return false;
		}
		// Incremented only after a row loads, so QuestionNo then points at the next row to read.
		objAV.QuestionNo++;
		return true;
	}
	/**
	 * QuestionNo is the index of the row to read, and this method does not advance it. Each row
	 * needs seven fields with a numeric first one, or indexing or parseInt throws.
	 */
	public boolean LoadNextQuizQuestionAndAnswer(ClsAppVariable objAV)
	{
		if(objAV.QuestionNo>=objAV.ListQAData.size())
		{
			return false;
		}
		String[] Row=objAV.ListQAData.get(objAV.QuestionNo);
		objAV.QuestionID=Integer.parseInt(Row[0]);
		objAV.Question=Row[1];
		objAV.Answer1=Row[2];
		objAV.Answer2=Row[3];
		objAV.Answer3=Row[4];
		objAV.Answer4=Row[5];
		objAV.AnswerCorrect=Row[6];
		return true;
	}
	public void ShowMsgError(final String Message,final Activity activity)
	{
		// Posts the Toast to the UI thread, so callers on other threads can use it.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(activity,Message,Toast.LENGTH_LONG).show();
			}
		});
	}
}
