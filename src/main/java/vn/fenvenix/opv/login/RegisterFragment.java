/*
 * Shows a registration form in which the user picks a drug store from a server-fetched
 * autocomplete list, then enters a player name and phone number and posts them with the device
 * location. When the server accepts the registration, the fragment opens GameActivity and finishes
 * the host activity. onCreateView works out the pg id, either from the login reply passed in the
 * arguments or from the static Constants, and starts the store fetch. onViewCreated wires the
 * list-pick and register handlers, and onDestroyView drops any pending request. Static fields in
 * Constants carry the pg id, the entered name and phone, the chosen store id and the log id across
 * screens, so a form rebuilt without arguments can be refilled.
 */
package vn.fenvenix.opv.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import vn.fenvenix.opv.R;
import vn.fenvenix.opv.game.GameActivity;
import vn.fenvenix.opv.network.ApiClient;
import vn.fenvenix.opv.network.Retrofit;
import vn.fenvenix.opv.response.DrugStoreDataResponse;
import vn.fenvenix.opv.response.ListDrugStoreResponse;
import vn.fenvenix.opv.response.LoginResponse;
import vn.fenvenix.opv.response.RegisterResponse;
import vn.fenvenix.opv.utils.Constants;
import vn.fenvenix.opv.utils.LocationTrack;
import vn.fenvenix.opv.utils.StringUtils;


public class RegisterFragment extends Fragment {
    /**
     * Filled in onCreateView and sent with both the store-list request and the registration
     * request.
     */
    private String pgId="";
    /**
     * Empty means no store has been chosen; registerPlayer stops with a toast while it is empty.
     */
    private String drugStoreId="";//ma nhà thuoc;
    /**
     * Holds -1 when no name matched; otherwise the index set by findNhaThuoc and read by
     * chooseNhathuoc.
     */
    private int indexSelectNT = -1;
    /**
     * Holds the last fetched store list, in the same order as listName, so one index names the
     * same store in both lists.
     */
    private List<DrugStoreDataResponse> listDanhSachNhathuoc;
    /**
     * Stays empty until the first list reply arrives; registerPlayer treats an empty list as a
     * reason to fetch again.
     */
    private ArrayList<String> listName = new ArrayList<String>();

    @BindView(R.id.register_button)
    Button registerBtn;
    @BindView(R.id.register_name)
    AutoCompleteTextView drugStoreName;
    @BindView(R.id.register_player_name)
    EditText nameEdt;
    @BindView(R.id.register_player_phone)
    EditText phoneEdt;


    private ApiClient apiClient;
    /**
     * Parsed from the JSON string stored in the arguments under Constants.BUNDLE_PASS_USER_INFO.
     */
    private LoginResponse loginResponse;
    /** The requests under way, dropped with the view so that no reply reaches a detached screen. */
    private final CompositeDisposable disposables = new CompositeDisposable();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        // Must be built before either getListPharmacy call below; otherwise those calls would
        // dereference a null client.
        apiClient = Retrofit.getRetrofit().create(ApiClient.class);
        Bundle bundle = getArguments();
        Gson gson = new Gson();
        // Arguments present: the id comes from the login reply and is copied to Constants.pg_id so
        // that a later instance created without arguments can reuse it. Without arguments, the
        // stored id is used, and when Constants.isComeback is set the form is refilled from the
        // values registerPlayer saved.
        if (bundle != null) {
            loginResponse = gson.fromJson(bundle.getString(Constants.BUNDLE_PASS_USER_INFO), LoginResponse.class);
            pgId = loginResponse.getInfo().getId();
            Constants.pg_id = pgId;
            getListPharmacy(pgId);
        } else {
            pgId = Constants.pg_id;
            getListPharmacy(pgId);

            if (Constants.isComeback) {
                nameEdt.setText(Constants.name_player);
                phoneEdt.setText(Constants.phone_player);
                // Only the id is restored here; the visible store name is set once the list
                // arrives, in getListPharmacy.
                drugStoreId = Constants.drug_store_id;
            }
        }
        // Plain text input that capitalises the first letter of each sentence.
        nameEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes every pending request but keeps the container usable, so requests added
        // after the view is recreated still run.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter items are DrugStoreDataResponse objects, so the cast yields the picked
        // store. Its id is kept both here and in Constants for a later comeback. Typing a name
        // without picking an entry leaves drugStoreId unchanged.
        drugStoreName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DrugStoreDataResponse item = (DrugStoreDataResponse) parent.getItemAtPosition(position);
                drugStoreName.setText(item.getTenNhaThuoc());
                drugStoreId = item.getId();
                Constants.drug_store_id = drugStoreId;
                Log.e("", drugStoreName + "id=" + drugStoreId);
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerPlayer();
            }
        });
    }

    /**
     * Runs the request on the io scheduler and handles the reply on the main thread. The handler
     * rebuilds listName, installs the adapter and, on a comeback, shows the saved store's name.
     */
    private void getListPharmacy(String pgID) {
        disposables.add(apiClient.listDrugStore(pgID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ListDrugStoreResponse>() {
            @Override
            public void onNext(ListDrugStoreResponse listDrugStoreResponse) {
                Log.e("",new Gson().toJson(listDrugStoreResponse));
                listDanhSachNhathuoc = listDrugStoreResponse.getData();
                // Cleared before refilling so that repeated fetches from registerPlayer do not
                // duplicate names.
                listName.clear();
                for (DrugStoreDataResponse store : listDanhSachNhathuoc)
                    listName.add(store.getTenNhaThuoc());
                DrugStoreAdapter adapter = new DrugStoreAdapter(getContext(), R.layout.item_drug_store,
                        listDrugStoreResponse.getData());
                // A threshold of 1 shows suggestions after the first typed character.
                drugStoreName.setThreshold(1);
                drugStoreName.setAdapter(adapter);

                if (Constants.isComeback) {
                    // The loop does not break, so if several entries share the saved id, the last
                    // one's name is shown; when nothing matches, the text is left as it was.
                    for (int i=0; i<listDrugStoreResponse.getData().size();i++) {
                        if (listDrugStoreResponse.getData().get(i).getId().equals(Constants.drug_store_id)) {
                            drugStoreName.setText(listDrugStoreResponse.getData().get(i).getTenNhaThuoc());
                        }
                    }
                }

            }

            // A failed fetch leaves listName as it was, so when it is still empty the next
            // register tap asks again.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Checks run in order: refetch the list if it is empty, require a store id, read the location,
     * then require a 10- or 11-character phone. For example, "0912345678" passes, while a
     * 9-character entry shows an alert and returns. Only then are the inputs saved and the post
     * sent.
     */
    private void registerPlayer() {
        if (listName.isEmpty()) {
            // The fetch is asynchronous, so this tap does not wait for it and continues with the
            // current drugStoreId.
            getListPharmacy(pgId);
        }
        if (TextUtils.isEmpty(drugStoreId)) {
            toastshow(getString(R.string.tennhathuockhongchinhxac));
            return;
        }
        // The coordinates are read at tap time and sent as the latitude and longitude form fields.
        LocationTrack gps = new LocationTrack(getActivity());
        double longitude = gps.getLongitude();
        double latitude = gps.getLatitude();
        String name = nameEdt.getText().toString();
        String phone = phoneEdt.getText().toString();

        if (phone.length() != 10 && phone.length() != 11) {
            ((MainActivity) getActivity()).showAlertDialog("Số điện thoại không chính xác.\nVui lòng nhập lại.", false);
            ((MainActivity) getActivity()).dismissProgressLoading();
            return;
        }

        // These are the values onCreateView reads back when Constants.isComeback is set.
        Constants.name_player = name;
        Constants.phone_player = phone;
        Constants.drug_store_id = drugStoreId;
        ((MainActivity) getActivity()).showProgressLoading();
        ((MainActivity) getActivity()).hideKeyboard();
        // On a true status, GameActivity receives the whole reply as JSON under
        // BUNDLE_PASS_REGISTER_INFO and the log id is kept in Constants. Otherwise the server
        // message is shown. Both onNext and onError dismiss the progress indicator.
        disposables.add(apiClient.registerPlayer(
                drugStoreId,
                pgId,
                name,
                phone,
                latitude,
                longitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<RegisterResponse>() {
            @Override
            public void onNext(RegisterResponse registerResponse) {
                Log.e("",new Gson().toJson(registerResponse));
                if (registerResponse.getStatus()) {
                    Intent intent = new Intent(getContext(), GameActivity.class);
                    intent.putExtra(Constants.BUNDLE_PASS_REGISTER_INFO, new Gson().toJson(registerResponse));
                    Constants.log_id = registerResponse.getLogId();
                    getContext().startActivity(intent);
                    // Finishing the host activity removes it from the back stack, so Back from the
                    // game does not return to this form.
                    getActivity().finish();
                } else {
                    ((MainActivity) getActivity()).showAlertDialog("Vui lòng thử lại." + registerResponse.getMessage(), false);
                }
                ((MainActivity) getActivity()).dismissProgressLoading();
            }

            @Override
            public void onError(Throwable e) {
                ((MainActivity) getActivity()).showAlertDialog("Vui lòng thử lại", false);
                ((MainActivity) getActivity()).dismissProgressLoading();
            }

            @Override
            public void onComplete() {

            }
        }));

    }

    //hien thi danh sach nha thuoc
    private void showListNhathuoc() {
        // Copies listName into an array because setItems takes an array of items. An empty list
        // gives a dialog with only the title.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.chon));
        String str[] = new String[listName.size()];
        for (int i = 0; i < listName.size(); i++) {
            str[i] = listName.get(i);
        }
        builder.setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void toastshow(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies indexSelectNT to both the text and the id; this relies on getListPharmacy filling
     * listName from listDanhSachNhathuoc in the same order. A negative index leaves both
     * unchanged.
     */
    private void chooseNhathuoc() {
        if (indexSelectNT >= 0) {
            drugStoreName.setText(listName.get(indexSelectNT));
            drugStoreId = listDanhSachNhathuoc.get(indexSelectNT).getId();

        }
    }

    /**
     * Resets the selection, then looks for the typed text, with accents removed and lower-cased,
     * as a substring of each name; the first hit wins. For example, with names "Minh Tam" and "Tam
     * An", typing "tam" selects index 0. Returns whether a match was applied.
     */
    private boolean findNhaThuoc() {
        drugStoreId = "";
        indexSelectNT = -1;
        if (listName != null && listName.size() > 0) {
            String name = StringUtils.removeAccent(drugStoreName.getText().toString());
            for (int i = 0; i < listName.size(); i++) {
                String name2 = StringUtils.removeAccent(listName.get(i));
                if (name2.toLowerCase().contains(name.toLowerCase())) {
                    indexSelectNT = i;
                    break;
                }
            }
            chooseNhathuoc();
        }
        return indexSelectNT >= 0;
    }
}
