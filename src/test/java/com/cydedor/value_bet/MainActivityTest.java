/*
 * Drives MainActivity under Robolectric the way a user would: it taps a menu button, types into
 * the shown calculator, presses its calculate button and checks the displayed text, toasts, log
 * output and stored preferences. Each test starts from a fresh activity built in start(). The
 * helpers open and press idle the main looper, so posted work has run before any assertion. Ad
 * requests are detected through a log message, and premium and the press counter are read from the
 * activity's private preferences.
 */
package com.cydedor.value_bet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydedor.value_bet.ui.calculateThreeFields.CalculateThreeFragment;
import com.cydedor.value_bet.ui.calculateTwoFields.CalculateTwoFragment;
import com.cydedor.value_bet.ui.prob.CompleteCalculatorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each calculator as a user reaches it: MainActivity, a menu button, typing, the button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Its appearance under the log tag "TAG" is what adRequested() takes as proof that an ad
     * display was attempted.
     */
    private static final String NO_AD = "The interstitial wasn't loaded yet.";
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate has already read premium and shown
        // the three-way calculator before any test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Without idling the looper, the replace transaction committed by the click may not have run,
     * and the container could still hold the previous fragment.
     */
    private Fragment open(int menuButton) {
        activity.findViewById(menuButton).performClick();
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void type(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void press() {
        // All three calculators use the id btnCalculate4 for their calculate button, so this one
        // helper presses whichever fragment is showing.
        activity.findViewById(R.id.btnCalculate4).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private boolean adRequested() {
        // The log collects entries over the whole test, so once any press has logged the message
        // this stays true for the rest of that test.
        return ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> NO_AD.equals(log.msg));
    }

    private SharedPreferences prefs() {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsThreeWayAndEachCalculatorOpens() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof CalculateThreeFragment);
        // No "premium" preference exists before setup, so onCreate stored the false default.
        assertEquals(Boolean.FALSE, MainActivity.premium);
        assertTrue(open(R.id.btnTwo) instanceof CalculateTwoFragment);
        assertTrue(open(R.id.btnComplete) instanceof CompleteCalculatorFragment);
        assertTrue(open(R.id.btnThree) instanceof CalculateThreeFragment);
    }

    @Test
    public void threeWayGivesMarginProfitAndStakes() {
        open(R.id.btnThree);
        type(R.id.txtOdd1, "2");
        type(R.id.txtOdd2, "3");
        type(R.id.txtOdd3, "6");
        type(R.id.txtBank, "100");
        // The expected stakes are the bank divided by each odd: 100/2 = 50.00, 100/3 = 33.33 and
        // 100/6 = 16.67. Because 1/2 + 1/3 + 1/6 = 1, margin and profit are both 0.00.
        press();
        assertTrue(adRequested());
        assertEquals("0.00", shown(R.id.txtPorcentaje));
        assertEquals("0.00", shown(R.id.txtProfit));
        assertEquals("50.00", shown(R.id.txtAmount1));
        assertEquals("33.33", shown(R.id.txtAmount2));
        assertEquals("16.67", shown(R.id.txtAmount3));

        type(R.id.txtOdd1, ".");
        press();
        assertEquals("Fill all the gaps", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts makes the next assertion depend on a toast from this press, not on
        // the one already shown.
        ShadowToast.reset();
        type(R.id.txtBank, "");
        press();
        assertEquals("Fill all the gaps", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void valueBetSaysWhetherTheBetHasValue() {
        open(R.id.btnTwo);
        type(R.id.txtOdd, "2.5");
        type(R.id.txtProbability, "45");
        // An odd of 2.5 gives 1/2.5 = 40.00% and 100/45 = 2.22 as minimum odd. The stated 45% is
        // above 40%, so the bet has value; at an odd of 2.0 the implied 50% is above 45%, so it
        // does not.
        press();
        assertTrue(adRequested());
        assertEquals(activity.getString(R.string.bet_withValue), shown(R.id.txtValuebet));
        assertEquals("40.00%", shown(R.id.txtMaximumprobability));
        assertEquals("2.22", shown(R.id.txtMinimumodd));

        type(R.id.txtOdd, "2.0");
        press();
        assertEquals(activity.getString(R.string.bet_hasnotValue), shown(R.id.txtValuebet));

        type(R.id.txtProbability, ".");
        press();
        assertEquals("Fill all the gaps", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumPreferenceSkipsTheAd() {
        // This is written after onCreate ran, so MainActivity.premium still holds false at this
        // point.
        prefs().edit().putBoolean("premium", true).commit();
        open(R.id.btnTwo);
        type(R.id.txtOdd, "2.5");
        type(R.id.txtProbability, "45");
        press();
        assertFalse(adRequested());
        assertEquals(activity.getString(R.string.bet_withValue), shown(R.id.txtValuebet));
    }

    @Test
    public void reverseFindsTheMissingOddOrReportsAnError() {
        open(R.id.btnComplete);
        type(R.id.txtOdd1, "2.0");
        type(R.id.txtPorcentaje, "5");
        type(R.id.txt1x3Odd1, "3");
        type(R.id.txt1x3Odd2, "3");
        type(R.id.txt1x3Porcentaje, "5");
        press();
        assertTrue(adRequested());
        assertEquals("2.21", shown(R.id.txtOdd2));
        assertEquals("3.53", shown(R.id.txt1x3Odd3));
        assertNull(ShadowToast.getLatestToast());

        // Clearing one 1x3 odd while changing the main odd is expected to produce both an error in
        // the result field and the incompatible-profit toast.
        type(R.id.txtOdd1, "1.01");
        type(R.id.txt1x3Odd1, "");
        press();
        assertEquals(activity.getString(R.string.errorOdd), shown(R.id.txtOdd2));
        assertEquals(activity.getString(R.string.Incopatible_Profit), ShadowToast.getTextOfLatestToast());

        type(R.id.txtPorcentaje, ".");
        press();
        assertEquals("Fill all the gaps", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seventhValueBetPressAsksForAReview() {
        open(R.id.btnTwo);
        type(R.id.txtOdd, "2.5");
        type(R.id.txtProbability, "45");
        // Six presses only raise the stored counter to 6. The seventh reaches 7 and shows the
        // rating-failure toast, and the eighth shows no toast again.
        for (int i = 0; i < 6; i++) {
            press();
        }
        assertEquals(6, prefs().getInt("launch_count_comments", 0));
        assertNull(ShadowToast.getLatestToast());

        press();
        assertEquals(7, prefs().getInt("launch_count_comments", 0));
        assertEquals("In App Rating failed", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        press();
        assertNull(ShadowToast.getLatestToast());
    }
}
