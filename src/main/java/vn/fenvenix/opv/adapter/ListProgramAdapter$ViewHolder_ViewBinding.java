/*
 * Looks up the three row views of a program item by id, stores them in the holder, and clears them
 * again on unbind. Each lookup throws if its id is missing or the view has another type, so the
 * item layout must contain all three.
 */
package vn.fenvenix.opv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.fenvenix.opv.R;

public class ListProgramAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListProgramAdapter.ViewHolder target;

  @UiThread
  public ListProgramAdapter$ViewHolder_ViewBinding(ListProgramAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.item_program, "field 'layout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListProgramAdapter.ViewHolder target = this.target;
    // Unbinding may happen once; a second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.title = null;
    target.count = null;
  }
}
