/*
 * Checks the main menu, Generalknowledge_2: its labels, start animation and opening clip, the
 * device ID it stores in ClsAppVariable, the market link behind Rate Me, and opening the Rules
 * screen and closing both screens with Back.
 */
package Generalknowledge.nibalabs.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuTest extends AppTest
{
	@Test
	public void MainMenuShowsPlaysAndSetsTheDeviceID()
	{
		Generalknowledge_2 objMenu=LaunchMenu();
		assertEquals("Play Game",Text(objMenu,R.id.txtPlayGame));
		assertEquals("Quiz",Text(objMenu,R.id.TxtQuiz));
		assertNotNull(objMenu.findViewById(R.id.linearLayoutPlay).getAnimation());
		assertTrue(Played(R.drawable.kbcstartmp3));
		// When the telephony service gives no ID, the app makes one of BMW followed by 13 digits.
		assertTrue(AppVariable(objMenu).DEVICEID,AppVariable(objMenu).DEVICEID.matches("BMW[0-9]{13}"));

		TelephonyManager objTM=(TelephonyManager)RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Once the telephony service reports an ID, a newly launched menu stores it unchanged.
		shadowOf(objTM).setDeviceId("356938035643809");
		assertEquals("356938035643809",AppVariable(LaunchMenu()).DEVICEID);
	}

	@Test
	public void RateMeOpensTheMarket()
	{
		Generalknowledge_2 objMenu=LaunchMenu();
		objMenu.findViewById(R.id.TxtRateMe).performClick();
		Intent objIntent=shadowOf(objMenu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW,objIntent.getAction());
		assertEquals("market://details?id=Generalknowledge.nibalabs.com",objIntent.getDataString());
	}

	@Test
	public void SettingsShowTheRules() throws Exception
	{
		Generalknowledge_2 objMenu=LaunchMenu();
		objMenu.findViewById(R.id.linearLayoutSettings).performClick();
		Rules objRules=Follow(objMenu,Rules.class);
		String[] Lines=Text(objRules,R.id.txtRules).split("\n");
		// The rules text has six lines. The third shows the top prize, the same as Prize[0].
		assertEquals(6,Lines.length);
		assertEquals("Up to 50,000,000",Lines[2]);
	}

	@Test
	public void BackClosesTheMenuAndTheRules() throws Exception
	{
		Generalknowledge_2 objMenu=LaunchMenu();
		// The Settings text opens Rules, just as the whole settings layout does.
		objMenu.findViewById(R.id.TxtSettings).performClick();
		PressBack(Follow(objMenu,Rules.class));
		PressBack(objMenu);
	}
}
