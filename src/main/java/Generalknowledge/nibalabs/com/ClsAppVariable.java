package Generalknowledge.nibalabs.com;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** The game's shared state, read and written by every screen */
public class ClsAppVariable extends Application
{
	public String DEVICEID="";
	public String USERNAME="";
	public int QuestionNo=0;
	public int QuestionID=0;
	public String Question="";
	public String Answer1="";
	public String Answer2="";
	public String Answer3="";
	public String Answer4="";
	public String AnswerCorrect="";
	// one row a question: Gid, Question, Answer1-4, AnswerCorrect
	public List<String[]> ListQAData=new ArrayList<String[]>();
	public int AnimationDelay=0;
	public boolean IsFiftyFiftyDone=false;
	public boolean IsAudiencePollDone=false;
	public boolean IsCallAFriendDone=false;
	public long TotalMoney=0;
	// Prize[12] is paid for question 1, Prize[0] for question 13
	public String[] Prize={"50,000,000","5,000,000","2,500,000","1,250,000","640,000","320,000","160,000",
			"80,000","40,000","20,000","10,000","5,000","1,000"};
}
