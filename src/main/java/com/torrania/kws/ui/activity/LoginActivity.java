/*
 * Sign-in screen: prefills the username from the stored user, checks that both fields are filled,
 * and starts a login request through the request receiver service. The request id returned by
 * LoginRequest is kept in loginReqId, and the success and error callbacks act only on that id,
 * opening MainActivity on success or showing a message on failure. A loader overlay covers the
 * form from the click until either callback arrives.
 */
package com.torrania.kws.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.infrastructure.service.request.LoginRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.net.HttpURLConnection;

public class LoginActivity extends BaseActivity {

    public static final String TAG = LoginActivity.class.getCanonicalName ();

    @BindView(R.id.username_edit)
    protected EditText usernameEdit;
    @BindView(R.id.password_edit)
    protected TextInputEditText passwordEdit;
    @BindView(R.id.loader_container)
    protected RelativeLayout loaderContainer;
    @BindView(R.id.loading_text)
    protected TextView loadingText;

    /**
     * Id of the last login request sent; LoginActivity$$StateSaver saves and restores it so
     * callbacks still match after recreation.
     */
    protected long loginReqId;

    // =============================================================================================

    public static void newInstance (Context context) {
        // Clears the task so the login screen becomes the only activity, as after logging out;
        // back cannot return to earlier screens.
        context.startActivity (new Intent (context, LoginActivity.class)
                .setFlags (Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    // =============================================================================================

    // ONCREATE ORDER: 1
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_login);

        ButterKnife.bind (this);
    }

    // =============================================================================================

    // ONCREATE ORDER: 2
    @Override
    protected void onPostCreate (Bundle savedInstanceState) {
        super.onPostCreate (savedInstanceState);
        setUI ();

        loadingText.setText (getString (R.string.signing_in));
    }


    // =============================================================================================


    public void setUI () {

        // Only the email is filled in; the password field is left empty.
        UserModel lastUser = App.getInstance ().getPreferencesService ().getUser ();
        if (lastUser != null) {
            usernameEdit.setText (lastUser.getEmail ());
        }

    }


    @OnClick(R.id.login_button)
    protected void onLoginClick () {
        // Both fields must be non-empty; whitespace alone counts as filled, since the length is
        // checked without trimming.
        if ((usernameEdit.getText ().length () > 0) && (passwordEdit.getText ().length () > 0)) {
            doLogin ();
        }
        else {
            Toast.makeText (
                    LoginActivity.this,
                    getString (R.string.complete_sign_fields),
                    Toast.LENGTH_SHORT)
                    .show ();
        }
    }

    // =============================================================================================

    void doLogin () {
        hideSoftKeyboard ();
        loaderContainer.setVisibility (View.VISIBLE);
        // The id is stored before the request is handed to the receiver service, so its callbacks
        // can be matched against it.
        loginReqId = LoginRequest.addRequest (usernameEdit.getText ().toString (),
                passwordEdit.getText ().toString ());

        getRequestReceiverService ()
                .addRequest (loginReqId);
    }

    // =============================================================================================

    @Override
    public void onRequestSuccess (long requestId) {
        // Callbacks for other requests are ignored; MainActivity opens with the task cleared, so
        // this screen is removed.
        if (requestId == loginReqId) {
            loaderContainer.setVisibility (View.GONE);
            MainActivity.newInstance (this);
        }
    }

    // =============================================================================================

    @Override
    public void onRequestError (long requestId, int resultCode, String resultMsg) {
        if (requestId == loginReqId) {
            loaderContainer.setVisibility (View.GONE);
            // An HTTP 401 result means the credentials were refused; every other code, including
            // non-HTTP ones, shows the network error message.
            if(resultCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Toast.makeText (
                    LoginActivity.this,
                    getString (R.string.wrong_user),
                    Toast.LENGTH_SHORT)
                    .show ();
            } else {
                Toast.makeText (
                        LoginActivity.this,
                        getString (R.string.network_error),
                        Toast.LENGTH_SHORT)
                        .show ();

            }
        }
    }
}
