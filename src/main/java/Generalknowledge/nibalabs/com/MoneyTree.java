/*
 * Shows the money-tree progress screen. In onCreate it reads the shared ClsAppVariable once, swaps
 * in the "done" image for each lifeline already used, and highlights and slides in the star for
 * the current question number. Nothing updates after that, so the screen reflects the state at the
 * moment it was opened. Back finishes the screen and reports the key as handled.
 */
package Generalknowledge.nibalabs.com;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

public class MoneyTree extends Activity 
{
	ImageView imgAuidence;
	ImageView imgFiftyFifty;
	ImageView imgCallAFriend;
	
	ImageView imgLevel1;
	ImageView imgLevel2;
	ImageView imgLevel3;
	ImageView imgLevel4;
	ImageView imgLevel5;
	ImageView imgLevel6;
	ImageView imgLevel7;
	ImageView imgLevel8;
	ImageView imgLevel9;
	ImageView imgLevel10;
	ImageView imgLevel11;
	ImageView imgLevel12;
	ImageView imgLevel13;
	
	TextView txtSettings;
    
	/**
	 * The same application object the menu fills; this screen only reads the lifeline flags and
	 * QuestionNo from it.
	 */
	ClsAppVariable objAV;
	ClsAnimation objAni;
	
    @Override
	protected void onSaveInstanceState(Bundle instanceState) 
	{
	    super.onSaveInstanceState(instanceState);
    }
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
	    super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{ 
	    super.onConfigurationChanged(newConfig); 
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.moneytree);
      
      // The cast needs ClsAppVariable to be the declared Application class, as the menu screen
      // also assumes.
      objAV = (ClsAppVariable)getApplicationContext();
      objAni=new ClsAnimation();
      imgAuidence=(ImageView)findViewById(R.id.imgAuidence);
      imgFiftyFifty=(ImageView)findViewById(R.id.imgFiftyFifty);
      imgCallAFriend=(ImageView)findViewById(R.id.imgCallAFriend);
      
      imgLevel1=(ImageView)findViewById(R.id.imgLevel1);
      imgLevel2=(ImageView)findViewById(R.id.imgLevel2);
      imgLevel3=(ImageView)findViewById(R.id.imgLevel3);
      imgLevel4=(ImageView)findViewById(R.id.imgLevel4);
      imgLevel5=(ImageView)findViewById(R.id.imgLevel5);
      imgLevel6=(ImageView)findViewById(R.id.imgLevel6);
      imgLevel7=(ImageView)findViewById(R.id.imgLevel7);
      imgLevel8=(ImageView)findViewById(R.id.imgLevel8);
      imgLevel9=(ImageView)findViewById(R.id.imgLevel9);
      imgLevel10=(ImageView)findViewById(R.id.imgLevel10);
      imgLevel11=(ImageView)findViewById(R.id.imgLevel11);
      imgLevel12=(ImageView)findViewById(R.id.imgLevel12);
      imgLevel13=(ImageView)findViewById(R.id.imgLevel13);
      
      // Called after all sixteen image lookups, since SetLevel writes to them.
      SetLevel();
   
        
      }
      
	/**
	 * The three lifeline checks are independent, so any combination can show as used; the question
	 * check that follows highlights at most one star.
	 */
	private void SetLevel() 
   {
		if(objAV.IsCallAFriendDone)
		{
			imgCallAFriend.setImageResource(R.drawable.calafrienddone);
		}
		if(objAV.IsFiftyFiftyDone)
		{
			imgFiftyFifty.setImageResource(R.drawable.fiftyfiftydone);
		}
		if(objAV.IsAudiencePollDone)
		{
			imgAuidence.setImageResource(R.drawable.auidencedone);
		}
		// Only values 1 to 13 match a branch. A QuestionNo of 0 (the value ClearData sets) or
		// anything above 13 leaves every star unhighlighted and runs no animation; for example,
		// QuestionNo 5 changes only imgLevel5.
		if(objAV.QuestionNo==1)
		{
			imgLevel1.setBackgroundResource(R.drawable.star32activeviolet);
			// Every level uses the same (1000, 0) arguments, so only the target view differs
			// between branches.
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel1, 1000, 0);
		}
		else if(objAV.QuestionNo==2)
		{
			imgLevel2.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel2, 1000, 0);
		}
	  else if(objAV.QuestionNo==3)
		{
			imgLevel3.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel3, 1000, 0);
		}
	  else if(objAV.QuestionNo==4)
		{
			imgLevel4.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel4, 1000, 0);
		}
	  else if(objAV.QuestionNo==5)
		{
			imgLevel5.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel5, 1000, 0);
		}
	  else if(objAV.QuestionNo==6)
		{
			imgLevel6.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel6, 1000, 0);
		}
	  else if(objAV.QuestionNo==7)
		{
			imgLevel7.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel7, 1000, 0);	
		}
	  else if(objAV.QuestionNo==8)
			{
				imgLevel8.setBackgroundResource(R.drawable.star32activeviolet);
				objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel8, 1000, 0);
			}
	  else if(objAV.QuestionNo==9)
		{
			imgLevel9.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel9, 1000, 0);
		}
	  else if(objAV.QuestionNo==10)
	     {
			imgLevel10.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel10, 1000, 0);
	     }
	  else if(objAV.QuestionNo==11)
			{
				imgLevel11.setBackgroundResource(R.drawable.star32activeviolet);
				objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel11, 1000, 0);
		     }
	  else if(objAV.QuestionNo==12)
		{
			imgLevel12.setBackgroundResource(R.drawable.star32activeviolet);
			objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel12, 1000, 0);
		}
	  else if(objAV.QuestionNo==13)
	       {
				imgLevel13.setBackgroundResource(R.drawable.star32activeviolet);
				objAni.Animate_push_left_in(MoneyTree.this, this.imgLevel13, 1000, 0);
				
				
	       }
   }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			MoneyTree.this.finish();
		}
		// Returns true only for back, marking that key as consumed after finishing; every other
		// key returns false and is left to default handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	
}
