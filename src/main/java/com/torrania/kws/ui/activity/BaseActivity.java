package com.torrania.kws.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evernote.android.state.StateSaver;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.BaseModel;
import com.torrania.kws.infrastructure.service.LanguageService;
import com.torrania.restafari.network.service.ResponseReceiverService;

/**
 * Base of the screens: applies the app language, restores and saves the @State fields and owns
 * the receiver of request outcomes, which is active only while the screen is resumed.
 */
public class BaseActivity extends AppCompatActivity implements ResponseReceiverService.RequestResponse {

    protected ResponseReceiverService requestReceiverService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before the content view is inflated, so the screen's texts use the app language.
        new LanguageService().applyDefault(this);
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);

        requestReceiverService = new ResponseReceiverService(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestReceiverService.resume();
        // Outcomes that arrived while paused are delivered now.
        requestReceiverService.receiveLostResponses();
    }

    @Override
    protected void onPause() {
        requestReceiverService.pause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    public ResponseReceiverService getRequestReceiverService() {
        return requestReceiverService;
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the message with an OK button that calls the listener. It cannot be dismissed
     * otherwise, since callers close the screen from the listener.
     */
    public void alertMessage(String message, MaterialDialog.SingleButtonCallback listener) {
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(message)
                .positiveText(android.R.string.ok)
                .onPositive(listener)
                .cancelable(false)
                .show();
    }

    @Override
    public void onRequestSuccess(long requestId) {
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
    }

    @Override
    public void onRequestFinished(long requestId) {
    }

    /**
     * Position of the item with this id, or 0 when none has it.
     */
    protected int getPosition(BaseModel[] items, long id) {
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].getId() == id) {
                    return i;
                }
            }
        }
        return 0;
    }

    protected long getSelectedId(Spinner spinner) {
        BaseModel item = (BaseModel) spinner.getSelectedItem();
        return item != null ? item.getId() : 0;
    }
}
