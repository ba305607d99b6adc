/*
 * Keeps one fixed string in LiveData, set once in the constructor and handed out read-only.
 */
package com.cydedor.value_bet.ui.prob;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CompleteCalculatorViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public CompleteCalculatorViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is CompleteCalculatorView fragment");
    }

    /**
     * Returns the same LiveData on each call, and observers get the string once they become
     * active.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
