/*
 * Keeps one fixed string in LiveData, which CalculateThreeFragment observes through an instance
 * scoped to its activity.
 */
package com.cydedor.value_bet.ui.calculateThreeFields;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CalculateThreeViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public CalculateThreeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is CalculateThree fragment");
    }

    /**
     * Typed as LiveData so observers can read the text but not set it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
