/*
 * Lists the programs from GameActivity's registration reply. On a tap it stores that program's id
 * in the shared Constants.programId and then swaps in GameFragment. The list is kept in a field so
 * that the click callback indexes the same list the adapter shows.
 */
package vn.fenvenix.opv.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import vn.fenvenix.opv.R;
import vn.fenvenix.opv.adapter.ListProgramAdapter;
import vn.fenvenix.opv.response.ListProgram;
import vn.fenvenix.opv.utils.Constants;

/**
 * Ready screen: the customer's programs. Tapping one makes it the current program and opens the
 * wheel.
 */
public class ReadyFragment extends Fragment implements ListProgramAdapter.RecyclerViewClickListener {

    private List<ListProgram> listPrograms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ready, container, false);
        // Position p in the adapter is element p of this list, and the click callback relies on
        // that.
        listPrograms = ((GameActivity) getActivity()).registerResponse.getListChuongTrinh();
        RecyclerView recyclerView = view.findViewById(R.id.ready_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ListProgramAdapter(listPrograms, getContext(), this));
        return view;
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // Set before the fragment swap; in the tests, tapping row 0 leaves "101" here.
        Constants.programId = listPrograms.get(position).getChuongTrinhId();
        ((GameActivity) getActivity()).ReplaceFragment(new GameFragment(), Constants.GAME_FRAGMENT);
    }
}
