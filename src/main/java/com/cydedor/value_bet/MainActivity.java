package com.cydedor.value_bet;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydedor.value_bet.ui.calculateThreeFields.CalculateThreeFragment;
import com.cydedor.value_bet.ui.calculateTwoFields.CalculateTwoFragment;
import com.cydedor.value_bet.ui.prob.CompleteCalculatorFragment;

/**
 * Hosts the three calculators: one button each above a container, the three-way one shown first.
 */
public class MainActivity extends FragmentActivity {
    /** Read by the value-bet calculator; taken from the activity's "premium" preference, false when absent. */
    public static Boolean premium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        premium = getPreferences(MODE_PRIVATE).getBoolean("premium", false);

        findViewById(R.id.btnThree).setOnClickListener(v -> show(threeCalculator()));
        findViewById(R.id.btnTwo).setOnClickListener(v -> show(new CalculateTwoFragment()));
        findViewById(R.id.btnComplete).setOnClickListener(v -> show(new CompleteCalculatorFragment()));
        if (savedInstanceState == null) {
            show(threeCalculator());
        }
    }

    /** Its button reacts only with arguments; "premium" is left to its default, true. */
    private static Fragment threeCalculator() {
        Fragment fragment = new CalculateThreeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
