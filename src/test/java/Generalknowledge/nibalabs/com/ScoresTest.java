/*
 * Checks the Scores screen, opened from the menu's prize text. It shows the device's own score and
 * ID and the top list from the KBCServer, and it renames the user on the server. OpenScores waits
 * until the list has an adapter, which happens only once the server's reply has been handled.
 */
package Generalknowledge.nibalabs.com;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScoresTest extends AppTest
{
	Scores OpenScores(Generalknowledge_2 objMenu) throws Exception
	{
		objMenu.findViewById(R.id.TxtPrize).performClick();
		final Scores objScores=Follow(objMenu,Scores.class);
		WaitUntil(() -> ((ListView)objScores.findViewById(R.id.lstScores)).getAdapter()!=null);
		return objScores;
	}

	String Row(Scores objScores,int Position,int ViewID)
	{
		ListView lstScores=(ListView)objScores.findViewById(R.id.lstScores);
		// The row is built straight from the adapter at Position, independent of what the ListView
		// has laid out.
		View Row=lstScores.getAdapter().getView(Position,null,lstScores);
		return ((TextView)Row.findViewById(ViewID)).getText().toString();
	}

	@Test
	public void ScoresShowOwnScoreAndTheTopList() throws Exception
	{
		Generalknowledge_2 objMenu=LaunchMenu();
		String ID=AppVariable(objMenu).DEVICEID;
		// DEV2 with 5000 ranks above this device's 1000, so it is row 0.
		objWS.SendDataFromServer("Update_KBCMoney","Data","DEV2,5000");
		objWS.SendDataFromServer("Set_KBCUserName","Data","DEV2,Asha");
		objWS.SendDataFromServer("Update_KBCMoney","Data",ID+",1000");
		objWS.SendDataFromServer("Set_KBCUserName","Data",ID+",Ravi");
		Scores objScores=OpenScores(objMenu);
		// Money is shown with thousands commas, and the name is shown in brackets.
		assertEquals("My Score [Ravi] is 1,000",Text(objScores,R.id.txtMyScoreData));
		assertEquals("My ID ("+ID+")",Text(objScores,R.id.txtMyID));
		assertEquals("Asha(DEV2)",Row(objScores,0,R.id.txtNameAndID));
		assertEquals("5,000",Row(objScores,0,R.id.txtMoney));
		assertEquals("Ravi("+ID+")",Row(objScores,1,R.id.txtNameAndID));
		// The device's own money is also stored in TotalMoney.
		assertEquals(1000,AppVariable(objScores).TotalMoney);
	}

	@Test
	public void UpdateSetsTheNameWithoutCommas() throws Exception
	{
		final Generalknowledge_2 objMenu=LaunchMenu();
		Scores objScores=OpenScores(objMenu);
		((EditText)objScores.findViewById(R.id.eTxtDisplayName)).setText("Ravi, Kumar");
		objScores.findViewById(R.id.btnUpdateName).performClick();
		// "Ravi, Kumar" becomes "Ravi Kumar": the comma is dropped and the space kept.
		assertEquals("Ravi Kumar",Text(objScores,R.id.eTxtDisplayName));
		assertEquals("Updated",ShadowToast.getTextOfLatestToast());
		// The rename reaches the server in the background, hence the wait.
		WaitUntil(() -> Scalar("SELECT UserName FROM tbl_GKUser WHERE DeviceID='"+AppVariable(objMenu).DEVICEID+"'").equals("Ravi Kumar"));
		PressBack(objScores);
	}
}
