/*
 * Looks up the ten views of the game layout by id and assigns them to GameFragment's fields, and
 * can clear those fields again. Each lookup throws if its id is missing or the view has a
 * different type, naming the field in the message. The layout must therefore contain every one.
 * GameFragment's code treats these fields as set once binding has run.
 */
package vn.fenvenix.opv.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.fenvenix.opv.R;

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  @UiThread
  public GameFragment_ViewBinding(GameFragment target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so their order does not matter.
    target.gameDrawing = Utils.findRequiredViewAsType(source, R.id.game_circle_drawing, "field 'gameDrawing'", ImageView.class);
    target.winBg = Utils.findRequiredViewAsType(source, R.id.game_win_bg, "field 'winBg'", ConstraintLayout.class);
    target.gameStart = Utils.findRequiredViewAsType(source, R.id.game_red, "field 'gameStart'", ImageView.class);
    target.gameTitle = Utils.findRequiredViewAsType(source, R.id.game_title, "field 'gameTitle'", TextView.class);
    target.gameCode = Utils.findRequiredViewAsType(source, R.id.game_code, "field 'gameCode'", TextView.class);
    target.gameDate = Utils.findRequiredViewAsType(source, R.id.game_date, "field 'gameDate'", TextView.class);
    target.gameCount = Utils.findRequiredViewAsType(source, R.id.game_count, "field 'gameCount'", TextView.class);
    target.gamePrize = Utils.findRequiredViewAsType(source, R.id.game_prize, "field 'gamePrize'", ImageView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.game_done, "field 'doneBtn'", TextView.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.game_continue, "field 'continueBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    // unbind may run once; a second call throws. Afterwards every field is null, so GameFragment
    // code that touches one of these views would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameDrawing = null;
    target.winBg = null;
    target.gameStart = null;
    target.gameTitle = null;
    target.gameCode = null;
    target.gameDate = null;
    target.gameCount = null;
    target.gamePrize = null;
    target.doneBtn = null;
    target.continueBtn = null;
  }
}
