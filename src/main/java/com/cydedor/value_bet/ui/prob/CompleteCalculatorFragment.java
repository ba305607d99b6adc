package com.cydedor.value_bet.ui.prob;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cydedor.value_bet.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Reverse calculator. From one odd and a target margin it finds the second odd of a two-way
 * market. From two odds and a target it finds the third odd of a three-way market.
 */
public class CompleteCalculatorFragment extends Fragment {
    //Ads
    private InterstitialAd mInterstitialAd;
    /**
     * Same press cycle as the three-way calculator: a new ad is requested on presses 1, 5, 9 and
     * so on.
     */
    private int adCounter=0;
    DecimalFormat df = new DecimalFormat("#0.00");
    //Result odd
    private TextView odd1;
    /**
     * Output field. The calculation writes the second odd or an error text here and never reads
     * it.
     */
    private TextView odd2;
    private TextView margin ;
    //3 way odds
    private TextView oneToThreeOdd1;
    private TextView oneToThreeOdd2;
    /**
     * Output field for the computed third odd or the error text. It is not read as input.
     */
    private TextView oneToThreeOdd3;
    private TextView oneToThreeMargin ;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        //We get the part is shown.
        View root = inflater.inflate(R.layout.complete_calculator, container, false);
       //We set the variables to associate the XML type ID with a Java variable.
        Button btnCalculate= root.findViewById(R.id.btnCalculate4);

        this.odd1 =  root.findViewById(R.id.txtOdd1);
        this.odd2 =  root.findViewById(R.id.txtOdd2);
        // Target margin in percent for the two-way group.
        this.margin =  root.findViewById(R.id.txtPorcentaje);
        //3 odds
        this.oneToThreeOdd1 =  root.findViewById(R.id.txt1x3Odd1);
        this.oneToThreeOdd2 =  root.findViewById(R.id.txt1x3Odd2);
        this.oneToThreeOdd3=  root.findViewById(R.id.txt1x3Odd3);
        this.oneToThreeMargin =  root.findViewById(R.id.txt1x3Porcentaje);

        //Listener. When we press the button:
        btnCalculate.setOnClickListener(this::calculateHandleAction);

        return root;
    }

    /**
     * Each group of fields is calculated on its own when it is complete. If both groups are
     * complete, both results are written.
     */
    private void calculateHandleAction(View view) {
        //Part of the ads
        if( this.adCounter == 0 || this.adCounter == 4){
            mInterstitialAd = new InterstitialAd(requireActivity());
            mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            if (this.adCounter == 4) {
                this.adCounter = 0;
            }
        }
        this.adCounter++;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
       //End of part with adds

        //We define the text from inputs as string
        String odd1Text = this.odd1.getText().toString();
        String marginText = this.margin.getText().toString();

        //3 odds texts
        String oneToThreeOdd1Text = this.oneToThreeOdd1.getText().toString();
        String oneToThreeOdd2Text = this.oneToThreeOdd2.getText().toString();
        String oneToThreeMarginText = this.oneToThreeMargin.getText().toString();

        /* And we use several if connected to try and avoid some errors, there is a protection to avoid calculations with 0.
         This works trying to fit all responses with odds on the empty place. But this isn't accurate 100%, because some people can insert values
         that will not give a good result, and we wanted to avoid complexity on this simple calculation app. */
        //If all inputs have a value...
        try {
        if(!odd1Text.equals("") && !marginText.equals("")
                && !oneToThreeOdd1Text.equals("") && !oneToThreeOdd2Text.equals("") && !oneToThreeMarginText.equals("") )
        {
            // As InputText can only have String type, we parse the inputs Strings to double values.
                double odd1 = Double.parseDouble(odd1Text);
                // The second odd needed to reach the target margin with odd1.
                double calculatedOdd2 = calculateSecondOdd(odd1, Double.parseDouble(marginText));
            //This is basic protection against negative values and zero odds.
            if(calculatedOdd2 <=0 || odd1 == 0){
                        // A result of 0 or below means the first odd is too short for the target
                        // margin, so the output shows an error text instead of a number.
                                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.Incopatible_Profit), Toast.LENGTH_LONG);
                                toast.show();
                                this.odd2.setText(getResources().getString(R.string.errorOdd));
                        }
                    else {
                        this.odd2.setText(df.format(calculatedOdd2));
                        }

            // As InputText can only have String type, we make 2 steps.
            // Firstly, we parse the inputs Strings to double values.
            double firstOdd = Double.parseDouble(oneToThreeOdd1Text);
            double secondOdd = Double.parseDouble(oneToThreeOdd2Text);
            //Secondly, we insert them as 3 params of the calculateThirdOdd function.
            double calculatedOdd3 = calculateThirdOdd(firstOdd, secondOdd, Double.parseDouble(oneToThreeMarginText));
            // We use if to create a simple protection against bad accurate numbers.
            if(calculatedOdd3 <=0 || firstOdd ==0 || secondOdd ==0 ){
                            Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.Incopatible_Profit), Toast.LENGTH_LONG);
                            toast.show();
                             this.oneToThreeOdd3.setText(getResources().getString(R.string.errorOdd));
                    }
                    else {
                        this.oneToThreeOdd3.setText(df.format(calculatedOdd3));
                        }
                }

    //Otherwise only the group of fields that is completely filled is calculated.
        else if (!odd1Text.equals("") && !marginText.equals("")) {
            // As InputText can only have String type, we make 2 steps.
            // Firstly, we parse the inputs Strings to double values.
            double odd = Double.parseDouble(odd1Text);
            double calculatedOdd2 = calculateSecondOdd(odd, Double.parseDouble(marginText));
            // We use if to create a simple protection against bad accurate numbers.
            if(calculatedOdd2 <=0 || odd == 0){
                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.Incopatible_Profit), Toast.LENGTH_LONG);
                toast.show();
                this.odd2.setText(getResources().getString(R.string.errorOdd));
            }
            else {
                this.odd2.setText(df.format(calculatedOdd2));
            }
            //Make the same protection with the important line of oneToOdd Field.
        } else if (!oneToThreeOdd1Text.equals("") && !oneToThreeOdd2Text.equals("") && !oneToThreeMarginText.equals("")) {
            // As InputText can only have String type, we make 2 steps.
            // Firstly, we parse the inputs Strings to double values.
            double firstOdd = Double.parseDouble(oneToThreeOdd1Text);
            double secondOdd = Double.parseDouble(oneToThreeOdd2Text);
            // We insert that values as params of the function.
            double calculatedOdd3 = calculateThirdOdd(firstOdd, secondOdd, Double.parseDouble(oneToThreeMarginText));
            //Same safe code for negative values
            if(calculatedOdd3 <=0 || firstOdd ==0 || secondOdd ==0 ){
                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.Incopatible_Profit), Toast.LENGTH_LONG);
                toast.show();
            this.oneToThreeOdd3.setText(getResources().getString(R.string.errorOdd));
            }
            else {
                this.oneToThreeOdd3.setText(df.format(calculatedOdd3));
            }
           }
        } catch (NumberFormatException e) {
            // A field that holds only a separator, such as ".", is not a number yet.
            Toast toast = Toast.makeText(getContext(), "Fill all the gaps" , Toast.LENGTH_LONG);
            toast.show();
        }

        // This toast appears only when neither group is complete. A half-filled group next to a
        // complete one is left out without notice.
        if( ( odd1Text.equals("") || marginText.equals("") ) && (oneToThreeOdd1Text.equals("") || oneToThreeOdd2Text.equals("") || oneToThreeMarginText.equals("") ) ){
            Toast toast = Toast.makeText(getContext(), "Fill all the gaps" , Toast.LENGTH_LONG);
            toast.show();
            }
        }
            //Logic 1-2
    public double calculateSecondOdd(double odd1, double margin)
    {
        //Calcul without protection on values
        double x1 =(100-(-margin))/100;
        // x1 is the target payback as a fraction, (100 + margin) / 100. x2 is the share of it
        // taken by the first odd.
        double x2 =x1/odd1;
        // Solves 1 / (1/odd1 + 1/second) = x1, so second = x1 × odd1 / (odd1 − x1). Odd 2.0 with
        // margin 5 gives x1 = 1.05, x2 = 0.525 and 1.05 / 0.475 = 2.21. When odd1 is below x1, 1 −
        // x2 is negative and so is the result.
        return(x1/(1-x2));
    }


    //Third odd needed to reach the given profit with two known odds.

    public double calculateThirdOdd( double odd1, double odd2,double profit)
    {
        //We start creating the variable with value odd1*odd2, because we will clear the odd3
        double start =odd1*odd2;
        //We will create the final equation:
        // start/(start- odd2-odd1-(profit/100)*start)

        double cut_odd1=start-odd2-odd1;
        //And with the equation cut_odd1 = start-odd2-odd1, we create cut_odd2
        double cut_odd2=cut_odd1-(profit/100)*start;

        // Solves 1/odd1 + 1/odd2 + 1/odd3 = 1 − profit/100; here the margin is subtracted from the
        // inverse-odds sum. Odds 3 and 3 with profit 0 give 9 / 3 = 3, and with profit 5 they give
        // 9 / 2.55 = 3.53. A negative denominator gives a negative odd, which the caller reports
        // as an error.
        return (start/cut_odd2);
    }

}
