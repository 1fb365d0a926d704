/*
 * Runs a quiz screen that steps through a set of questions held in the shared application object,
 * showing one question with four answers at a time. A question's fields are loaded into that
 * object, shown with staggered animations, and the back and next buttons stay hidden until the
 * user reveals the correct answer. Moving forward records the current question ID on the server
 * from a background thread. After the last position a new set is fetched on a worker thread, and
 * the results are posted back to the UI thread through the handler.
 */
package Generalknowledge.nibalabs.com;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QuizDesc extends Activity{


    ImageView imgAnswer;
    ProgressBar progressBarDownload;

    ImageView imgBack;
    ImageView imgNext;
    TextView txtQuestion;
    TextView txtAnswer1;
    TextView txtAnswer2;
    TextView txtAnswer3;
    TextView txtAnswer4;

    /**
     * objQandA loads the question to display, while objQA loads a fresh set from the server
     * response; both read and write the shared objAV state.
     */
    ClsAnimation objAni;
    ClsAppVariable objAV;
    ClsQandA objQandA;
    ClsQandA objQA;
    /**
     * The handler is created when the activity is built, so the runnables posted from the download
     * thread run on the UI thread.
     */
    private final Handler handler = new Handler();




    @Override
    protected void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);


    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quizdesc);




        objAni=new ClsAnimation();
        objQandA=new ClsQandA();

        objQA=new ClsQandA();


        // The application object is cast to ClsAppVariable, so the question position, texts and
        // list persist across calls and threads.
        objAV=(ClsAppVariable)getApplicationContext();



        progressBarDownload = (ProgressBar)findViewById(R.id.progressBarDownload);
        imgAnswer = (ImageView)findViewById(R.id.imgAnswer);
        imgBack = (ImageView)findViewById(R.id.imgBack);
        imgNext = (ImageView)findViewById(R.id.imgNext);
        txtQuestion = (TextView)findViewById(R.id.txtQuestion);
        txtAnswer1 = (TextView)findViewById(R.id.txtAnswer1);
        txtAnswer2 = (TextView)findViewById(R.id.txtAnswer2);
        txtAnswer3 = (TextView)findViewById(R.id.txtAnswer3);
        txtAnswer4 = (TextView)findViewById(R.id.txtAnswer4);



        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Positions start at 0, so going back from 0 does nothing.
                if(objAV.QuestionNo>0){
                    objAV.QuestionNo--;
                    DisplayQuestionAndAnswers(-1);
                }
            }
        });


        imgAnswer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisplayCorrectAnswer();


            }
        });


        imgNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Positions 0 to 19 give 20 questions, matching the TOP 20 download. For example,
                // at position 19 a press fetches a new set instead of advancing.
                if(objAV.QuestionNo<19){
                    objAV.QuestionNo++;
                    DisplayQuestionAndAnswers(1);
                    UpdateQuizID();
                }
                else{
                    // Current set is finished; fetch the next one
                    DownloadInThread();
                }
            }
        });


        DisplayQuestionAndAnswers(1);


    }






    private void DisplayQuestionAndAnswers(int NextBack){


        // Every answer is reset to the unhighlighted background, so a highlight from the previous
        // question does not carry over.
        txtAnswer1.setBackgroundResource(R.drawable.answerblock_single_left_black);
        txtAnswer2.setBackgroundResource(R.drawable.answerblock_single_left_black);
        txtAnswer3.setBackgroundResource(R.drawable.answerblock_single_left_black);
        txtAnswer4.setBackgroundResource(R.drawable.answerblock_single_left_black);


        objAni.Animate_push_left_in(this, imgBack, 1000, 0);
        objAni.Animate_push_left_out(this, imgNext, 1000, 0);

        // The navigation buttons stay hidden until DisplayCorrectAnswer shows them, so the user
        // must reveal the answer before moving on.
        imgBack.setVisibility(View.GONE);
        imgNext.setVisibility(View.GONE);


        // The texts are set and animated only if a question could be loaded; otherwise the
        // previous texts stay on screen.
        if(objQandA.LoadNextQuizQuestionAndAnswer(objAV)){

            txtQuestion.setText(objAV.Question);
            txtAnswer1.setText(objAV.Answer1);
            txtAnswer2.setText(objAV.Answer2);
            txtAnswer3.setText(objAV.Answer3);
            txtAnswer4.setText(objAV.Answer4);

            KBCAnimation();

        }



    }


    private void KBCAnimation(){

        // The answers appear one after another: with AnimationDelay 0, the question starts at 0
        // and the answers at 1000, 2000, 3000 and 4000.
        objAni.Animate_slide_top_to_bottom(this, txtQuestion, 1000, objAV.AnimationDelay);
        objAni.Animate_fadein(this, txtAnswer1, 1000, objAV.AnimationDelay+1000);
        objAni.Animate_fadein(this, txtAnswer2, 1000, objAV.AnimationDelay+2000);
        objAni.Animate_fadein(this, txtAnswer3, 1000, objAV.AnimationDelay+3000);
        objAni.Animate_fadein(this, txtAnswer4, 1000, objAV.AnimationDelay+4000);

    }

    private void DisplayCorrectAnswer(){
        // The comparison ignores case, and only the first matching answer is highlighted. If none
        // match, nothing is highlighted, but the buttons are still shown.
        if(txtAnswer1.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))
            txtAnswer1.setBackgroundResource(R.drawable.answerblock_single_left);
        else if(txtAnswer2.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))
            txtAnswer2.setBackgroundResource(R.drawable.answerblock_single_left);
        else if(txtAnswer3.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))
            txtAnswer3.setBackgroundResource(R.drawable.answerblock_single_left);
        else if(txtAnswer4.getText().toString().toLowerCase().equals(objAV.AnswerCorrect.toLowerCase()))
            txtAnswer4.setBackgroundResource(R.drawable.answerblock_single_left);

        imgBack.setVisibility(View.VISIBLE);
        imgNext.setVisibility(View.VISIBLE);


        objAni.Animate_push_left_in(this, imgBack, 1000, 0);
        objAni.Animate_push_left_out(this, imgNext, 1000, 0);
    }





    private void UpdateQuizID(){
        Runnable r = new Runnable() {
            public void run() {
                ClsWebService objWS = new ClsWebService();
                // Single quotes in the device ID are doubled so that it fits inside the quoted SQL
                // literal.
                String strQuery = "Update [tbl_GKUser] set [QuizID]="+objAV.QuestionID+" where [DeviceID]='"+objAV.DEVICEID.replace("'", "''")+"'";

                objWS.SendDataFromServer("GenericQueryExecuteTable", "Data", strQuery);
            }
        };
        new Thread(r).start();
    }


    private void DownloadInThread() {

        // The answer and navigation buttons are hidden during the download, so no new request can
        // start until the final posted runnable shows the answer button again.
        progressBarDownload.setVisibility(View.VISIBLE);
        imgAnswer.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        imgNext.setVisibility(View.GONE);

        Runnable r = new Runnable() {
            public void run() {
                GetNewSetOfQuizQuestion();
            }
        };
        new Thread(r).start();
    }



    // Runs on a worker thread; UI updates are posted through the handler
    private void GetNewSetOfQuizQuestion(){
        // Resetting the position to 0 before the fetch lets the new set start at its first
        // question.
        ClearData();

        ClsWebService objWS = new ClsWebService();
        // Fetches up to 20 questions whose Gid is lower than the QuizID stored for this device,
        // newest first.
        String strQuery = "SELECT TOP 20 *  FROM [tbl_GK] where  Gid <(Select [QuizID] from tbl_GKUser where DeviceID='"+objAV.DEVICEID.replace("'", "''")+"') order by Gid Desc ";
        String Result = objWS.SendDataFromServer("GenericQueryExecuteTable", "Data", strQuery);
        objQA.LoadQuizQuestionAndAnswerData(objAV, Result);
        // A zero delay makes the new set's first question animate at once.
        objAV.AnimationDelay=0;

        if(objAV.ListQAData.size()>0){
            Runnable updater = new Runnable(){
                public void run(){
                    ClearData();
                    DisplayQuestionAndAnswers(1);
                }
            };
            handler.post(updater);
        }else{
            // An empty list is treated as a connection failure.
            objQA.ShowMsgError("Could not connect to server !!", this);
        }


        // This runnable is posted whether or not the fetch succeeded, so the progress bar is
        // always hidden and the answer button restored.
        Runnable updater = new Runnable(){
            public void run(){
                progressBarDownload.setVisibility(View.GONE);
                imgAnswer.setVisibility(View.VISIBLE);
            }
        };
        handler.post(updater);


    }



    private void ClearData(){

        objAV.QuestionNo=0;
        objAV.QuestionID=0;
        objAV.Question="";
        objAV.Answer1="";
        objAV.Answer2="";
        objAV.Answer3="";
        objAV.Answer4="";
        objAV.AnswerCorrect="";

    }
}
