package com.cydedor.value_bet.ui.calculateThreeFields;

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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cydedor.value_bet.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

/**
 * Three-way calculator. From three odds and a bank it shows the margin, the overall profit and the
 * stake for each outcome, so that every outcome returns the same amount.
 */
public class CalculateThreeFragment extends Fragment {
    //Ads
    private InterstitialAd mInterstitialAd;
    /**
     * Counts button presses in a cycle of 1 to 4. A new ad is requested when it reads 0 or 4,
     * which means on presses 1, 5, 9 and so on.
     */
    private int adCounter=0;
    /**
     * Always two decimals and at least one integer digit, so 0.5 shows as "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    //Odd Calculation
    private double percentageResult;

    //Content setup
    private TextView   percentage;
    private TextView   profit;

    private TextView odd1;
    private TextView odd2;
    private TextView odd3;
    private TextView bank;

    private TextView amount1;
    private TextView amount2;
    private TextView amount3;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Scoped to the activity, so every caller that asks for it from the same activity gets the
        // same instance.
        CalculateThreeViewModel calculateThreeViewModel =
                ViewModelProviders.of(requireActivity()).get(CalculateThreeViewModel.class);
        //We get the three_calculator layout file to show it.
        View root = inflater.inflate(R.layout.three_calculator, container, false);

        //We set the variables to associate the XML type ID with a Java variable.
        Button btnCalculate= root.findViewById(R.id.btnCalculate4);

        this.odd1 =  root.findViewById(R.id.txtOdd1);
        this.odd2 =  root.findViewById(R.id.txtOdd2);
        this.odd3 =  root.findViewById(R.id.txtOdd3);

        this.bank = root.findViewById(R.id.txtBank);

        this.percentage =  root.findViewById(R.id.txtPorcentaje);
        this.profit = root.findViewById(R.id.txtProfit);

        this.amount1 = root.findViewById(R.id.txtAmount1);
        this.amount2 = root.findViewById(R.id.txtAmount2);
        this.amount3 = root.findViewById(R.id.txtAmount3);

        //The button only reacts when the "premium" argument is present and true (true by default).
        if(getArguments()!=null){
            if(getArguments().getBoolean("premium", true)){
                //Listener. When we press the button:
                btnCalculate.setOnClickListener(this::calculateHandleAction);
            }
        }
        //The observed text is currently not shown anywhere.
        calculateThreeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
//A fragment always has to return the view with the associated XML file, in this case root.
        return root;
    }

    public void calculateHandleAction(View view) {
        //Part of the ads
        if( this.adCounter == 0 || this.adCounter == 4){
            // Each request replaces the previous InterstitialAd object, so the isLoaded check
            // below only sees the newest one.
            mInterstitialAd = new InterstitialAd(requireActivity());
            mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            if (this.adCounter == 4) {
                this.adCounter = 0;
            }
        }
        this.adCounter++;
        // This check runs on every press, not only when a request was made. Loading is
        // asynchronous, so an ad requested in this same press is usually not ready yet.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        //End of part with adds

        //We define the text from inputs as string
        String odd1Text = this.odd1.getText().toString();
        String odd2Text = this.odd2.getText().toString();
        String odd3Text = this.odd3.getText().toString();
        //And we make sure that all of them have values:
        try {
        if(!odd1Text.equals("") && !odd2Text.equals("")
                && !odd3Text.equals("") && !this.bank.getText().toString().equals("") )
        {
            //As InputText can only have String type, we make 2 steps.
            // Firstly, we parse the inputs Strings to double values.
            double v1 = Double.parseDouble(odd1Text);
            double v2 = Double.parseDouble(odd2Text);
            double v3 = Double.parseDouble(odd3Text);
            //Secondly, we insert them as 3 params of the calculatePercentage function.
            percentage.setText(df.format(calculatePercentage(v1,v2,v3)));
            // calculatePercentage above must run first: it stores percentageResult, which the
            // profit, colour and stake lines below read.
            double bankAmount = Double.parseDouble(bank.getText().toString());
            //We make the same, take from percentage.
            profit.setText(df.format(calculateProfit(percentageResult, bankAmount)));
            // percentageResult is the payback in percent. At 100 or more the bank comes back in
            // full, which matches a shown margin of 0 or above.
            if(this.percentageResult -100 >= 0) {
                profit.setTextColor(Color.rgb(34, 255, 8));
                percentage.setTextColor(Color.rgb(34,255,8));
            }
            else {
                profit.setTextColor(Color.rgb(252,39,39));
                percentage.setTextColor(Color.rgb(252,39,39));
            }
            //And now we made the logic.
            amount1.setText(df.format(calculateAmount(this.percentageResult,Double.parseDouble
                    (odd1Text),Double.parseDouble(bank.getText().toString()) ) ) );
            amount2.setText(df.format(calculateAmount(this.percentageResult,Double.parseDouble
                    (odd2Text),  Double.parseDouble(bank.getText().toString()) )  ) );
            amount3.setText(df.format(calculateAmount(this.percentageResult,Double.parseDouble
                    (odd3Text),  Double.parseDouble(bank.getText().toString()) ) ) );
        }
        else
        {
            Toast toast = Toast.makeText(getContext(), "Fill all the gaps" , Toast.LENGTH_LONG);
            toast.show();
        }
        } catch (NumberFormatException e) {
            // A field that holds only a separator, such as ".", is not a number yet.
            Toast toast = Toast.makeText(getContext(), "Fill all the gaps" , Toast.LENGTH_LONG);
            toast.show();
        }
    }
//Logic to calculates this odds
    public double calculatePercentage(double odd1, double odd2, double odd3){
        // Payback in percent is 100 divided by the sum of the inverse odds. Odds 2, 3 and 6 sum to
        // 1, giving 100. Three odds of 2.0 give 66.67.
        this.percentageResult = (1/(1/odd1 + 1/odd2 + 1 /odd3))*100;
        // The field keeps the raw payback, while the caller gets it relative to 100: 0 and -33.33
        // in the examples above.
        return (this.percentageResult - 100);
    }
//Logic that calculates how much money we should use in relations to numbers that are given.
    public double calculateAmount(double percentage, double odd, double bank){
        // This stake makes every outcome return bank × payback / 100. With payback 100, bank 100
        // and odds 2, 3 and 6, the stakes are 50, 33.33 and 16.67, and each returns 100.
        return(((percentage /100)/odd) * bank);
    }
//Final profit calculation based on the bank
    public double calculateProfit(double percentage, double bank){
        // Profit is the common return minus the bank, so a payback of 105 on a bank of 200 gives
        // 10.
        return(((percentage/100) * bank) - bank);
    }


}
