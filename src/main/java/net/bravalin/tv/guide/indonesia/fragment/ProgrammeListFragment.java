/*
 * Lists one set of programmes in a vertical RecyclerView and opens it at the programme on air.
 * Each Programme is wrapped in an AbstractData row marked PROGRAMME with its index, and the rows
 * go with dateString to ProgrammeAdapter. newInstance keeps the given list by reference and also
 * puts a serializable copy in the arguments, which onCreateView uses when the system has rebuilt
 * the fragment.
 */
package net.bravalin.tv.guide.indonesia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bravalin.tv.guide.indonesia.R;
import net.bravalin.tv.guide.indonesia.adapter.ProgrammeAdapter;
import net.bravalin.tv.guide.indonesia.api.data.entities.Programme;
import net.bravalin.tv.guide.indonesia.data.AbstractData;

public class ProgrammeListFragment extends Fragment {

    ProgrammeAdapter pAdapter;
    List<Programme> programme;
    RecyclerView recyclerView;
    ArrayList data;
    String dateString;
    /**
     * A null list throws when the copy is made; the copy's entries must be serializable when the
     * fragment state is saved.
     */
    public static ProgrammeListFragment newInstance(List<Programme> programme, String dateString) {
        ProgrammeListFragment pl = new ProgrammeListFragment();
        pl.set_param(programme, dateString);
        Bundle args = new Bundle();
        args.putSerializable("programme", new ArrayList<>(programme));
        args.putString("dateString", dateString);
        pl.setArguments(args);
        return pl;
    }

    /**
     * Keeps the list by reference; onCreateView reads it, or the copy in the arguments when the
     * system has rebuilt the fragment.
     */
    public void set_param(List<Programme> programme, String dateString) {
        this.programme = programme;
        this.dateString = dateString;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reloads from the arguments when the fragment came back through the no-argument
        // constructor.
        if (programme == null)
            set_param((List<Programme>) getArguments().getSerializable("programme"), getArguments().getString("dateString"));
        View v = inflater.inflate(R.layout.fragment_programme, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The rows are rebuilt each time the view is created, with positions 0..n-1 in list order.
        data = new ArrayList();
        int position = 0;
        // Starts at 0, so with nothing on air the list opens at the top; if several are on air,
        // the last one wins. For example, [ended, on air, next] scrolls to 1.
        int onair_position = position;
        for (Programme d: this.programme) {
            AbstractData programme_data = new AbstractData();
            programme_data.data_type = AbstractData.type.PROGRAMME;
            programme_data.programme = d;
            programme_data.position = position;
            if (d.isonair()){
                onair_position = position;
            }
            position++;
            data.add(programme_data);
        }

        pAdapter = new ProgrammeAdapter(getActivity(),getActivity().getApplicationContext(), data, dateString);

        recyclerView.setAdapter(pAdapter);
        // Scrolls only far enough to bring that row into view; it need not end up at the top.
        recyclerView.scrollToPosition(onair_position);

        return v;
    }


}
