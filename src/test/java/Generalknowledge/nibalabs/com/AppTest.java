package Generalknowledge.nibalabs.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kbcserver.KBCServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

/** What the app's tests share: the stand-in server on a free port, and a user's taps and waits */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	KBCServer objServer;
	ClsWebService objWS=new ClsWebService();
	List<MediaPlayer> Players=new ArrayList<MediaPlayer>();

	@Before
	public void StartServer() throws Exception
	{
		// Port 0 lets the system pick a free port, and URL() reports the one it picked.
		objServer=new KBCServer(0);
		// This points ClsWebService at this server until StopServer clears the setting, so it does
		// not carry over into the next test.
		System.setProperty(ClsWebService.SERVICE_URL_SETTING,objServer.URL());
		// every clip plays, so that the tests see which ones were asked for
		ShadowMediaPlayer.setMediaInfoProvider(DataSource -> new ShadowMediaPlayer.MediaInfo());
		// Every MediaPlayer the app creates is kept, for Played and for the back test.
		ShadowMediaPlayer.setCreateListener((Player,Shadow) -> Players.add(Player));
		// view animations run with the clock, and do not move it on by themselves
		ShadowView.setUseRealViewAnimations(true);
	}

	@After
	public void StopServer() throws Exception
	{
		try
		{
			// The threads are joined before the server stops, so their last calls still reach it;
			// finally stops the server even when a join fails.
			JoinAppThreads();
		}
		finally
		{
			objServer.Stop();
			System.clearProperty(ClsWebService.SERVICE_URL_SETTING);
		}
	}

	// the app's own threads (sleeps of up to 5 s) end in the test that started them, and what they post runs
	void JoinAppThreads() throws Exception
	{
		for(Thread objThread : Thread.getAllStackTraces().keySet())
		{
			// "Thread-" is the default name of an unnamed Thread, so this also joins a test's own
			// unnamed threads, for up to 10 s each.
			if(objThread.getName().startsWith("Thread-"))
			{
				objThread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	Generalknowledge_2 LaunchMenu()
	{
		return Robolectric.buildActivity(Generalknowledge_2.class).setup().get();
	}

	ClsAppVariable AppVariable(Activity activity)
	{
		return (ClsAppVariable)activity.getApplicationContext();
	}

	// runs what the app's threads post until Condition holds
	void WaitUntil(Callable<Boolean> Condition) throws Exception
	{
		// 200 tries at 50 ms come to the 10 s in the message. Idling first runs what background
		// threads have posted before each check.
		for(int Tries=0;Tries<200;Tries++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if(Condition.call())
			{
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("waited 10 s in vain");
	}

	// the screen that From started, built as Android would
	<T extends Activity> T Follow(final Activity From,Class<T> ActivityClass) throws Exception
	{
		WaitUntil(() -> shadowOf(From).peekNextStartedActivity()!=null);
		// This takes the started intent off the list, so it can be followed only once.
		Intent objIntent=shadowOf(From).getNextStartedActivity();
		assertEquals(ActivityClass.getName(),objIntent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityClass,objIntent).setup().get();
	}

	void PressBack(Activity activity)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	String Scalar(String Query)
	{
		return objWS.SendDataFromServer("GenericQueryExecuteSclar","Data",Query);
	}

	int ResourceOf(Drawable objDrawable)
	{
		return shadowOf(objDrawable).getCreatedFromResId();
	}

	boolean Played(int ClipID)
	{
		for(MediaPlayer Player : Players)
		{
			ShadowMediaPlayer Shadow=shadowOf(Player);
			// A clip counts as played only once its player has moved on from INITIALIZED.
			if(Shadow.getSourceResId()==ClipID && Shadow.getState()!=ShadowMediaPlayer.State.INITIALIZED)
			{
				return true;
			}
		}
		return false;
	}

	String Text(Activity activity,int ViewID)
	{
		return ((TextView)activity.findViewById(ViewID)).getText().toString();
	}
}
