/*
 * Displays a fixed block of game rules inside a layout that slides down from the top when the
 * activity is created. The text is built in code rather than read from the layout.
 */
package Generalknowledge.nibalabs.com;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Rules extends Activity  {

    ClsAnimation objAni;
    LinearLayout linearLayoutRules;
    TextView txtRules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rules);


        linearLayoutRules = (LinearLayout)findViewById(R.id.linearLayoutRules);
        txtRules = (TextView)findViewById(R.id.txtRules);

        objAni=new ClsAnimation();

        // The slide starts with zero delay, and its duration is 1000.
        objAni.Animate_slide_top_to_bottom(this, linearLayoutRules, 1000, 0);


        GetRules();
    }



    private void GetRules(){
        // Each rule ends with a newline, so the TextView shows one rule per line, six lines in
        // all.
        String strRules="";

        strRules += "13 Questions 4 possible answers\n";
        strRules += "3 Life lines\n";
        strRules += "Up to 50,000,000\n";
        strRules += "click the score to see your money tree\n";
        strRules += "Your scores will be added to previous scores\n";
        strRules += "More options and setting in next release\n";

        txtRules.setText(strRules);

    }

}
