/*
 * Shows one row per program, with its name and a count, and highlights the row whose id matches
 * the program currently chosen in Constants. Rows are inflated from the item layout and bound
 * through ButterKnife. A tap hands the row's position to the listener passed in. The list
 * reference is stored as given, so changes to it need a notify call to appear.
 */
package vn.fenvenix.opv.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.fenvenix.opv.R;
import vn.fenvenix.opv.response.ListProgram;
import vn.fenvenix.opv.utils.Constants;

public class ListProgramAdapter extends RecyclerView.Adapter<ListProgramAdapter.ViewHolder> {

    private List<ListProgram> listPrograms;
    private RecyclerViewClickListener itemListener;
    private Context context;

    public ListProgramAdapter(List<ListProgram> listPrograms, Context context, RecyclerViewClickListener itemListener) {
        this.listPrograms = listPrograms;
        this.context = context;
        this.itemListener = itemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program, parent, false);
        return new ViewHolder(v);
    }

    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(View v, int position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListProgram listProgram = listPrograms.get(position);
        // A program without a name gets the fixed title instead.
        if (listProgram.getCtName() == null)
            holder.title.setText("Chương trình");
        else
            holder.title.setText(listProgram.getCtName());
        // For example, a count of 3 reads "x3".
        holder.count.setText("x" + listProgram.getSoSuat());

        // A recycled row may have shown the highlight, so other programs clear it.
        if (Constants.programId.equals(listProgram.getChuongTrinhId())) {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.win_bg));
        } else {
            holder.layout.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return listPrograms.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_program)
        LinearLayout layout;
        @BindView(R.id.item_title)
        TextView title;
        @BindView(R.id.item_count)
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be -1 (NO_POSITION) while the list is changing, so the
            // listener may receive that value.
            itemListener.recyclerViewListClicked(view, getAdapterPosition());
        }

    }
}
