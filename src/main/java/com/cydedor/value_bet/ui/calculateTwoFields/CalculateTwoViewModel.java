/*
 * Keeps one fixed string in LiveData, set in the constructor and handed out read-only.
 */
package com.cydedor.value_bet.ui.calculateTwoFields;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CalculateTwoViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public CalculateTwoViewModel() {
        mText = new MutableLiveData<>();
        // Set synchronously, so an observer that starts later receives this string at once.
        mText.setValue("This is CalculateTwo fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
