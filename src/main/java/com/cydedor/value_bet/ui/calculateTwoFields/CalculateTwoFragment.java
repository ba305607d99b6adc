package com.cydedor.value_bet.ui.calculateTwoFields;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cydedor.value_bet.MainActivity;
import com.cydedor.value_bet.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.text.DecimalFormat;

/**
 * Single-bet check. From one odd and an estimated probability in percent, it says whether the bet
 * has value. It also shows the odd's implied probability and the minimum odd for that probability.
 */
public class CalculateTwoFragment extends Fragment {
    //Monetization admob
    private InterstitialAd mInterstitialAd;
    /**
     * Cycles 1 to 4 on non-premium presses that do not open the review flow. It lives in the
     * fragment, not in preferences, so it starts over with each new fragment instance.
     */
    private int adCounter=0;
    //Our cost calculations
    DecimalFormat df = new DecimalFormat("#0.00");
    private double resultValuebet;

    //All layout inputns that ww use:
    private TextView odd;
    private TextView probability ;

    private TextView valueBet;
    private TextView maxProbability;
    private TextView minOdd;
    //Rate Us
    ReviewManager reviewManager;
    /**
     * Stays null until the asynchronous review request succeeds. startReviewFlow checks it before
     * use.
     */
    ReviewInfo reviewInfo = null;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        //Map the id from the view with the java object.
        View root = inflater.inflate(R.layout.two_calculator, container, false);
        //Initialize the review manager

        getReviewInfo();
        Button btnCalculate= root.findViewById(R.id.btnCalculate4);
        this.odd = root.findViewById(R.id.txtOdd);
        this.probability = root.findViewById(R.id.txtProbability);
        this.valueBet = root.findViewById(R.id.txtValuebet);
        this.maxProbability = root.findViewById(R.id.txtMaximumprobability);
        this.minOdd = root.findViewById(R.id.txtMinimumodd);

        //Ads Initialize (the premium flag is read but not used here)
        Boolean premium=MainActivity.premium;
        // Loaded here for the first press. After that it is reloaded after each ad check.
        mInterstitialAd = new InterstitialAd(requireActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        //Listener. When we press the button:
        btnCalculate.setOnClickListener(this::calculateTwoAction);
        return root;
    }

    public void calculateTwoAction(View v) {
        //Premium code
        //For this, we will need to acces shared preferences
        boolean premium = getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean("premium", false);
        // Both values come from the activity's private preferences file. A missing "premium" key
        // reads as false, so ads are on by default.
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        // Persisted press counter, read before it is incremented. The first press therefore sees
        // 0, and the review flow runs on the 7th and 13th press; those two presses skip the ad
        // logic.
        int launchCount = prefs.getInt("launch_count_comments", 0);
        //At the 6th and 12th use, we ask for the rating and we update the launch_count.
        if (launchCount == 6 || launchCount == 12) {
                //now we Start the rating method.
                startReviewFlow();
                //and we add 1 to the launch count.
                prefs.edit().putInt("launch_count_comments", launchCount + 1).apply();
        }
        else
        {
            //we add +1 and handle the ads
            prefs.edit().putInt("launch_count_comments", launchCount + 1).apply();

            // Ensure we are not in a premium version
            if (premium == false) {
                //Ads only appear on the first and every fourth use.
                if (this.adCounter == 0 || this.adCounter == 4 ) {
                    //Show the stored ads, or show the console log.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");

                    }
                    //Then reload the ad, so that it is ready by the next fourth use.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                //restart the counter and add +1
                if (this.adCounter == 4) {
                    this.adCounter = 0;
                }
                // The reset happens before the increment, so the counter goes back to 1 and the ad
                // check recurs every fourth counted press.
                this.adCounter++;
            }
        }



            //Logic app
       //We locate the EditText we get value to (for our logic calculation)
            String odd = this.odd.getText().toString();
            String probability = this.probability.getText().toString();
            //As InputText can only have String type, we make 2 steps.
            // Firstly, we parse the inputs Strings to double values.
        //And we use a if to abort calculation if the values aren't fill.

        try {
            if(!odd.equals("") && !probability.equals(""))
            {
                double oddDouble=Double.parseDouble(odd);
                double probabilityDouble=Double.parseDouble(probability);
                //Secondly, we insert them as 2 params of the valueBet function.
                valueBet(oddDouble, probabilityDouble);
                 //We create an if because we want to show the color.
                 if(this.resultValuebet >=1){
                     // A score of at least 1 means odd × probability reaches 100, so the expected
                     // return covers the stake.
                     this.valueBet.setText(R.string.bet_withValue);
                     this.valueBet.setTextColor(Color.rgb(0, 128, 8));
                 }
                 else{
                     this.valueBet.setText(R.string.bet_hasnotValue);
                     this.valueBet.setTextColor(Color.rgb(252,39,39));
                 }
                //And now we made the logic.
                this.maxProbability.setText(df.format(calculateProbability(oddDouble)) + "%");
                // The same formula applied to the probability gives the lowest fair odd: 40 %
                // gives 2.50, just as the odd 2.5 gives 40.00 % above.
                this.minOdd.setText(df.format(calculateProbability(probabilityDouble)));
            }
            else
            {
                //This alert is used to alert the user that needs to FILL all blanks.
               Toast toast = Toast.makeText(getContext(), "Fill all the gaps" , Toast.LENGTH_LONG);
               toast.show();
            }
        } catch (NumberFormatException e) {
            // A field that holds only a separator, such as ".", is not a number yet.
            Toast toast = Toast.makeText(getContext(), "Fill all the gaps" , Toast.LENGTH_LONG);
            toast.show();
        }

    }
    //logic
    //Cost on 100 divided and multiplied by probability.
    public double valueBet(double odd, double probability){
        // Expected return per unit staked. Odd 2.5 with probability 45 gives 1.125, which counts
        // as value; odd 2.0 with 45 gives 0.9, which does not.
        this.resultValuebet = (odd * probability)/100 ;
        return (this.resultValuebet );
    }



   //Review
    private void getReviewInfo() {
        // Runs from onCreateView, so the request starts before any press and getContext() is the
        // attached context.
        reviewManager = ReviewManagerFactory.create(getContext());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // The listener runs later. On failure it shows a toast and reviewInfo stays null.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                reviewInfo = task.getResult();
            } else {
                // There was some problem, continue regardless of the result.
                // show a Toast
                Toast toast = Toast.makeText(getContext(), "In App ReviewFlow failed to start" , Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
   //Second part
    public void startReviewFlow() {
        if (reviewInfo != null) {
            // The completion callback runs whether or not a review was actually left, so the toast
            // only marks the end of the flow.
            Task<Void> flow = reviewManager.launchReviewFlow(getActivity(), reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Toast.makeText(getContext(), getString(R.string.rating_complete), Toast.LENGTH_SHORT).show();
                }
            });
        } else
          {
              // Reached when the review request failed or has not finished yet.
              Toast toast = Toast.makeText(getContext(), "In App Rating failed" , Toast.LENGTH_LONG);
              toast.show();
          }
    }
//End Rate Us

    public double calculateProbability(double odd){
        // Odd 2.5 gives 40. Because this is double division, a zero input gives Infinity instead
        // of an exception.
        return(100/odd);
    }
    //Final profit calculation based on the bank
    public double calculateProfit(double percentage, double bank){
        // Same formula as in the three-way calculator: a payback of 105 on a bank of 200 gives 10.
        return(((percentage/100) * bank) - bank);
    }
}
