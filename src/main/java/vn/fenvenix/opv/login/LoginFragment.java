/*
 * Sends the typed username and password to the login endpoint. On success it replaces itself with
 * RegisterFragment, which receives the whole reply serialized with Gson. Views come from
 * ButterKnife binding in onCreateView, which must run before login reads them. The request runs on
 * an IO thread and its result is handled on the main thread, where the host MainActivity shows and
 * dismisses the loading indicator and any alert.
 */
package vn.fenvenix.opv.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import vn.fenvenix.opv.R;
import vn.fenvenix.opv.network.ApiClient;
import vn.fenvenix.opv.network.Retrofit;
import vn.fenvenix.opv.response.LoginResponse;
import vn.fenvenix.opv.utils.Constants;

/**
 * Login screen: a promoter's username and password. A successful reply opens RegisterFragment
 * with the reply as JSON under Constants.BUNDLE_PASS_USER_INFO.
 */
public class LoginFragment extends Fragment {

    @BindView(R.id.login_username)
    EditText usernameEdt;
    @BindView(R.id.login_password)
    EditText passwordEdt;
    @BindView(R.id.login_button)
    Button loginBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills the three @BindView fields through LoginFragment_ViewBinding; until this runs they
        // are null.
        ButterKnife.bind(this, view);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        return view;
    }

    private void login() {
        // Captured as final for the observer. The cast assumes the host is MainActivity and fails
        // under any other activity.
        final MainActivity activity = (MainActivity) getActivity();
        // isOnline shows its own toast; nothing is sent without a network.
        if (!activity.isOnline())
            return;
        // The indicator shown here is dismissed on both the reply path and the error path below.
        activity.showProgressLoading();
        activity.hideKeyboard();
        Retrofit.getRetrofit().create(ApiClient.class)
                .login(usernameEdt.getText().toString(), passwordEdt.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<LoginResponse>() {
                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        // A reply can arrive with status false rather than as an error; that case
                        // shows the server's own message, such as a wrong-password notice.
                        if (loginResponse.getStatus()) {
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.BUNDLE_PASS_USER_INFO, new Gson().toJson(loginResponse));
                            RegisterFragment registerFragment = new RegisterFragment();
                            registerFragment.setArguments(bundle);
                            activity.ReplaceFragment(registerFragment, Constants.REGISTER_FRAGMENT);
                        } else {
                            activity.showAlertDialog(loginResponse.getMessage(), true);
                        }
                        // Runs after either branch, so the indicator does not stay up once a reply
                        // is handled.
                        activity.dismissProgressLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures end here with a fixed retry message instead
                        // of the server's text.
                        activity.showAlertDialog("Vui lòng thử lại", true);
                        activity.dismissProgressLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
