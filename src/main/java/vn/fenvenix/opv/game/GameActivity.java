/*
 * Hosts the game screen full-screen and decodes the registration result passed as JSON in the
 * intent. It then opens the game fragment if a draw was under way, or the ready fragment
 * otherwise. Back presses are ignored while the playing flag is set, and every start sets it.
 */
package vn.fenvenix.opv.game;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import vn.fenvenix.opv.BaseActivity;
import vn.fenvenix.opv.R;
import vn.fenvenix.opv.response.RegisterResponse;
import vn.fenvenix.opv.utils.Constants;

public class GameActivity extends BaseActivity {

    public RegisterResponse registerResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_game);
        Constants.isPlayingGame = true;
        Intent intent = getIntent();
        Gson gson = new Gson();
        // A missing extra decodes to null, which GameFragment checks before reading the programs.
        registerResponse = gson.fromJson(intent.getStringExtra(Constants.BUNDLE_PASS_REGISTER_INFO), RegisterResponse.class);
        if (Constants.isDrawing)
            ReplaceFragment(new GameFragment(), Constants.GAME_FRAGMENT);
        else
            ReplaceFragment(new ReadyFragment(), Constants.READY_FRAGMENT);
    }

    @Override
    public void onBackPressed() {
        if (!Constants.isPlayingGame)
            super.onBackPressed();
    }
}
