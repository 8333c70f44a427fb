/*
 * Runs the prize wheel for the chosen program. A tap on start asks the server for a result, spins
 * the wheel toward that award's segment, then slides up a panel with the prize image and either a
 * continue or a done button. Continue hides the panel and allows another spin. Done registers the
 * player again and goes back to the ready screen, or to MainActivity when no programs remain. The
 * play number sent with each spin starts at 1 and is replaced by the server's next play value
 * after each result.
 */
package vn.fenvenix.opv.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import vn.fenvenix.opv.R;
import vn.fenvenix.opv.login.MainActivity;
import vn.fenvenix.opv.network.ApiClient;
import vn.fenvenix.opv.network.Retrofit;
import vn.fenvenix.opv.response.ListProgram;
import vn.fenvenix.opv.response.RegisterResponse;
import vn.fenvenix.opv.response.UpdateInfoResponse;
import vn.fenvenix.opv.utils.Constants;
import vn.fenvenix.opv.utils.LocationTrack;

public class GameFragment extends Fragment {

    /**
     * The wheel image that rotateLucky spins.
     */
    @BindView(R.id.game_circle_drawing)
    ImageView gameDrawing;
    /**
     * The result panel, shown by winBgAppear and hidden by winBgDisappear.
     */
    @BindView(R.id.game_win_bg)
    ConstraintLayout winBg;
    /**
     * The start button, clickable only while no spin or result is pending.
     */
    @BindView(R.id.game_red)
    ImageView gameStart;
    @BindView(R.id.game_title)
    TextView gameTitle;
    @BindView(R.id.game_code)
    TextView gameCode;
    @BindView(R.id.game_date)
    TextView gameDate;
    @BindView(R.id.game_count)
    TextView gameCount;
    @BindView(R.id.game_prize)
    ImageView gamePrize;
    @BindView(R.id.game_done)
    TextView doneBtn;
    @BindView(R.id.game_continue)
    TextView continueBtn;

    /**
     * Built in onViewCreated and used only for registering the player again.
     */
    private ApiClient apiClient;
    private SharedPreferences sharedPreferences;
    /**
     * The play number sent with the next spin, replaced by each result's next play value.
     */
    private int currentPlay = 1;
    private List<ListProgram> listPrograms;
    private ListProgram program;
    private RegisterResponse registerResponse;
    /**
     * Background music, playing from view creation and paused during a spin.
     */
    MediaPlayer soundBg = new MediaPlayer();
    /**
     * Played during a spin and paused when the result panel shows.
     */
    MediaPlayer soundLucky = new MediaPlayer();
    /** The prize panel's delayed showing and the requests under way, both dropped with the view. */
    private final Handler handler = new Handler();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, view);

        // MediaPlayer.create returns an already prepared player, so start() can follow without
        // prepare(). It replaces the players built in the field initialisers, which are released.
        soundBg.release();
        soundBg = MediaPlayer.create(getContext(), R.raw.sound_bg);
        soundBg.setAudioStreamType(AudioManager.STREAM_MUSIC);
        soundBg.start();

        soundLucky.release();
        soundLucky = MediaPlayer.create(getContext(), R.raw.sound_lucky);
        soundLucky.setAudioStreamType(AudioManager.STREAM_MUSIC);
        registerResponse = ((GameActivity) getActivity()).registerResponse;
        if (registerResponse != null) {
            listPrograms = registerResponse.getListChuongTrinh();
            // If several programs share the chosen id, the last one wins. onViewCreated reads this
            // program's fields, so a match is needed here.
            for (int i = 0; i < listPrograms.size(); i++) {
                if (listPrograms.get(i).getChuongTrinhId().equals(Constants.programId))
                    program = listPrograms.get(i);
            }
        }
        // Re-enabled for each new view, because a spin disables it.
        gameStart.setClickable(true);
        // Marks a draw as under way, so a recreated GameActivity reopens this fragment rather than
        // the ready one.
        Constants.isDrawing = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops a pending panel showing and any requests in flight, so neither touches this
        // fragment after its view is gone.
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        // The players are released here. onCreateView builds new ones if the view is created
        // again.
        soundBg.release();
        soundLucky.release();
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set here, after onCreateView has bound the views and picked the program.
        apiClient = Retrofit.getRetrofit().create(ApiClient.class);
        gameStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until the panel is closed or the request fails, so
                // later taps send nothing while a spin is pending.
                postPlayGame(currentPlay);
                gameStart.setClickable(false);
            }
        });
        // The header shows the program's order details. winBgAppear overwrites the code, date and
        // count with each result's values.
        gameTitle.setText(program.getCtName());
        gameCode.setText(program.getMaDonHang());
        gameDate.setText(program.getNgayDonHang());
        // For example, an order count of 2 shows "X2".
        gameCount.setText("X" + program.getSoSuatDonHang());

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postInfoAgain();
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winBgDisappear();
            }
        });
    }

    /**
     * Spins the wheel from 0 to endAngle degrees about its centre over 11000 ms, slowing toward
     * the end. The result panel is scheduled at the same moment, not when the animation ends.
     */
    private void rotateLucky(final UpdateInfoResponse updateInfoResponse, float endAngle) {
        // Fill-after on both the set and the rotation keeps the wheel at endAngle, instead of
        // snapping back to 0 when the animation finishes.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        final RotateAnimation mRotate = new RotateAnimation(0.0f, endAngle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotate.setDuration(11000);
        mRotate.setFillAfter(true);
        animationSet.addAnimation(mRotate);
        gameDrawing.startAnimation(animationSet);
        showDialogGift(updateInfoResponse);
    }

    private void showDialogGift(final UpdateInfoResponse updateInfoResponse) {
        // The 13000 ms delay counts from the spin's start, so the panel appears about 2000 ms
        // after the 11000 ms spin ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                winBgAppear(updateInfoResponse);
            }
        }, 13000);
    }

    private void winBgAppear(UpdateInfoResponse response) {
        // Pausing rather than stopping lets the next spin's start() resume the lucky sound without
        // preparing it again.
        soundLucky.pause();
        soundBg.start();
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        winBg.setVisibility(View.VISIBLE);
        winBg.startAnimation(fadeIn);
        // An award id outside "1" to "5" shows no prize image.
        switch (response.getAwardId()) {
            case "5":
                gamePrize.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.giai_50k));
                break;
            case "4":
                gamePrize.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.giai_60k));
                break;
            case "3":
                gamePrize.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.giai_100k));
                break;
            case "2":
                gamePrize.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.giai_200k));
                break;
            case "1":
                gamePrize.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.giai_1trieu));
                break;
            default:
                gamePrize.setImageDrawable(null);
                break;
        }
        // Only done shows when this play number equals the play count (for example count "3" and
        // current play 3) or when the next play is 0. Otherwise only continue shows.
        if (response.getCountPlay().equals(String.valueOf(response.getCurrentPlay()))) {
            doneBtn.setVisibility(View.VISIBLE);
            continueBtn.setVisibility(View.GONE);
        }else if(response.getNextPlay().toString().equals("0")){
            doneBtn.setVisibility(View.VISIBLE);
            continueBtn.setVisibility(View.GONE);
        }
        else {
            doneBtn.setVisibility(View.GONE);
            continueBtn.setVisibility(View.VISIBLE);
        }
        gameCode.setText(response.getMaDonHang());
        gameDate.setText(response.getNgayDonHang());
        gameCount.setText("X" + response.getSoSuatDonHang());
        currentPlay = response.getNextPlay();
    }

    private void winBgDisappear() {
        // The music is normally already running, because winBgAppear starts it; this covers the
        // case where it is not.
        if (!soundBg.isPlaying()) {
            soundBg.start();
        }
        // Re-enables the start button, which the start tap disabled.
        gameStart.setClickable(true);
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom);
        winBg.setVisibility(View.GONE);
        winBg.startAnimation(fadeOut);
    }

    private void postPlayGame(int currentPlay) {

        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the views are updated. The disposable is kept so onDestroyView can cancel it.
        disposables.add(Retrofit.getRetrofit().create(ApiClient.class)
                .updateInfo(Constants.pg_id, program.getChuongTrinhId(), registerResponse.getLogId(), currentPlay)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<UpdateInfoResponse>() {
                    @Override
                    public void onNext(UpdateInfoResponse updateInfoResponse) {
                        Log.e("", new Gson().toJson(updateInfoResponse));

                        // A false status shows an error and re-enables start, with no spin.
                        if (updateInfoResponse.getStatus()) {
                            soundBg.pause();
                            soundLucky.start();
                            int code;
                            String check = updateInfoResponse.getAwardId();
                            // Maps award ids "5" to "1" onto wheel positions 0 to 4; any other id
                            // gives -1, which shows the result panel without a spin.
                            switch (check) {
                                case "5":
                                    code = 0;
                                    break;
                                case "4":
                                    code = 1;
                                    break;
                                case "3":
                                    code = 2;
                                    break;
                                case "2":
                                    code = 3;
                                    break;
                                case "1":
                                    code = 4;
                                    break;
                                default:
                                    code = -1;
                                    break;
                            }

                            // Each award stops the wheel on its own segment
                            switch (code) {
                                case 0:
                                    // For example, award "3" maps to position 2 and spins to 11407
                                    // degrees.
                                    rotateLucky(updateInfoResponse, 11479);
                                    break;
                                case 1:
                                    rotateLucky(updateInfoResponse, 10183);
                                    break;
                                case 2:
                                    rotateLucky(updateInfoResponse, 11407);
                                    break;
                                case 3:
                                    rotateLucky(updateInfoResponse, 10975);
                                    break;
                                case 4:
                                    rotateLucky(updateInfoResponse, 11191);
                                    break;
                                default:
                                    // For an unknown award id there is no spin and no delay: the
                                    // panel shows at once with no prize image.
                                    winBgAppear(updateInfoResponse);
                                    break;
                            }

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Có lỗi xảy ra. \n Vui lòng thử lại");
                            builder.setCancelable(true);
                            builder.setNegativeButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                            // Re-enabled so the user can try again.
                            gameStart.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network or parsing failures show the same message as a refused play and
                        // also re-enable the start button.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Có lỗi xảy ra. \n Vui lòng thử lại");
                        builder.setCancelable(true);
                        builder.setNegativeButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        gameStart.setClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void postInfoAgain() {
        // Cleared before the request, so a recreated GameActivity opens the ready screen even if
        // the request fails.
        Constants.isDrawing = false;
        ((GameActivity) getActivity()).showProgressLoading();
        // Coordinates are read once, before the request, and sent with it.
        LocationTrack locationTrack = new LocationTrack(getActivity());
        double longitude = locationTrack.getLongitude();
        double latitude = locationTrack.getLatitude();
        disposables.add(apiClient.registerPlayer(Constants.drug_store_id, Constants.pg_id, Constants.name_player, Constants.phone_player, latitude,
                longitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RegisterResponse>() {
                    @Override
                    public void onNext(RegisterResponse registerResponse) {
                        // A successful registration with at least one program replaces the
                        // activity's stored result and shows the ready screen. One with no
                        // programs returns to MainActivity.
                        if (registerResponse.getStatus()) {
                            if (registerResponse.getListChuongTrinh().size() > 0) {
                                ((GameActivity) getActivity()).registerResponse = registerResponse;
                                ReadyFragment readyFragment = new ReadyFragment();
                                ((GameActivity) getActivity()).ReplaceFragment(readyFragment, Constants.READY_FRAGMENT);

                            } else {
                                changeActivity();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Có lỗi xảy ra. \n Vui lòng thử lại");
                            builder.setCancelable(true);
                            builder.setNegativeButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        ((GameActivity) getActivity()).dismissProgressLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows the error message and hides the loading dialog. The
                        // player stays on the result panel and can tap done again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Có lỗi xảy ra. \n Vui lòng thử lại");
                        builder.setCancelable(true);
                        builder.setNegativeButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        ((GameActivity) getActivity()).dismissProgressLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    /**
     * Finishes the game activity after starting MainActivity, so back cannot return to the game.
     */
    void changeActivity() {
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
    }
}
