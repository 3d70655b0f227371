/*
 * Shows up to twelve family rank buttons with their names, marks the selected one, and lists rank
 * members in a vertical RecyclerView bound to the FamilyManager's playerRankAdapter. The factory
 * stores the selected index, the visible count and twelve names in fields. onCreateView wires each
 * button to send its index with code pair 13,1 and hides buttons past rankCount. It also adds a
 * scroll listener that asks for more entries with code pair 13,0 when the list nears its end, and
 * lastScrollPosition blocks a second request for the length last requested.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import androidx.core.content.ContextCompat;
import ru.bravovex.crimemobile.R;
import app.ui.PressScaleTouchListener;

public class RanksSettingsFragment extends Fragment {

    private Views views;

    /**
     * Index of the button highlighted when the view is created; it is set only by the factory.
     */
    int selectedRank;
    /**
     * Buttons and labels with an index below this are shown and the rest are hidden. A value of 0
     * or less hides all twelve, and 12 or more shows all.
     */
    int rankCount;
    String[] rankNames = new String[12];
    /**
     * Item count of the last page request sent from the scroll listener, starting at 0.
     */
    int lastScrollPosition;

    public FamilyManager getFamilyManager29() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    //Create
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        views = new Views();
        views.root = inflater.inflate(R.layout.family_content_settings_ranks_fragment, parent, false);

        //Ranks
        for (int i = 0; i < rankNames.length; ++i) {
            // The id is looked up by name, so the layout must define members_settings_ranks_btn_0
            // through _11. A missing name gives id 0, findViewById returns null and the next line
            // throws.
            views.rankButtons[i] = views.root.findViewById(getContext().getResources().getIdentifier("members_settings_ranks_btn_" + i, "id", getContext().getPackageName()));
            views.rankButtons[i].setOnTouchListener(new PressScaleTouchListener(getContext(), views.rankButtons[i]));
            // A per-iteration copy is needed because the anonymous listener can only capture an
            // effectively final local, not the loop counter.
            int rank = i;
            views.rankButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFamilyManager29().SendResponse(13, 1, rank);
                }
            });
        }
        for (int i = 0; i < rankNames.length; ++i) {
            views.rankLabels[i] = views.root.findViewById(getContext().getResources().getIdentifier("members_settings_ranks_name_" + i, "id", getContext().getPackageName()));
            views.rankLabels[i].setText(rankNames[i]);
        }
        // Example: a rankCount of 5 shows pairs 0 to 4 and sets 5 to 11 to GONE, so those take no
        // space in the layout.
        for (int i = 0; i < 12; ++i) {
            if (i < rankCount) {
                views.rankButtons[i].setVisibility(View.VISIBLE);
                views.rankLabels[i].setVisibility(View.VISIBLE);
            }
            else {
                views.rankButtons[i].setVisibility(View.GONE);
                views.rankLabels[i].setVisibility(View.GONE);
            }
        }

        //Ranks members
        views.list = views.root.findViewById(R.id.fam_content_settings_ranks_view);
        RecyclerView.LayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) listLayoutManager).setOrientation(RecyclerView.VERTICAL);
        views.list.setLayoutManager(listLayoutManager);
        views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().playerRankAdapter);

        highlightButton(selectedRank);

        //Request more entries once the list is scrolled near its end
        LinearLayoutManager layoutManager = (LinearLayoutManager) listLayoutManager;
        views.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                super.onScrolled(list, dx, dy);
                // getItemCount is the adapter's total item count, not just the rows on screen.
                int visibleItemCount = layoutManager.getItemCount();

                // Does nothing while the count is more than findLastVisibleItemPosition() + 3. Requests are only considered
                // near that point.
                if (visibleItemCount > layoutManager.findLastVisibleItemPosition() + 3)
                    return;

                if (visibleItemCount != lastScrollPosition) {
                    // Sends only when the count is a multiple of 20 from 20 to 1980. Example: 40
                    // items with the last visible at position 37 passes the check above, since 40
                    // is not more than 40. If the last request was for 20, then 2*20 matches,
                    // 13,0,40 is sent and 40 is recorded, so later scrolls at 40 items send
                    // nothing. A count of 45 never matches and sends nothing.
                    for (int i = 1; i < 100; ++i)
                        if (i * 20 == visibleItemCount) {
                            getFamilyManager29().SendResponse(13, 0, visibleItemCount);
                            lastScrollPosition = visibleItemCount;
                            break;
                        }
                }
            }
        });

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        views = null;
    }

    //Views
    private static class Views {

        public View root = null;

        RecyclerView list;

        /**
         * Fixed at twelve to match rankNames and the loop bound of 12 used in onCreateView.
         */
        FrameLayout rankButtons[] = new FrameLayout[12];
        TextView rankLabels[] = new TextView[12];
    }

    //Фабрика
    public static final Factory factory = new Factory();

    public static final class Factory {
        public final RanksSettingsFragment create(int selectedRank, int rankCount, String name0, String name1, String name2, String name3, String name4, String name5, String name6, String name7, String name8, String name9, String name10, String name11) {
            RanksSettingsFragment data_f = new RanksSettingsFragment();
            Bundle data_b = new Bundle();
            data_f.setArguments(data_b);
            data_f.selectedRank = selectedRank;
            data_f.rankCount = rankCount;
            data_f.rankNames[0] = name0;
            data_f.rankNames[1] = name1;
            data_f.rankNames[2] = name2;
            data_f.rankNames[3] = name3;
            data_f.rankNames[4] = name4;
            data_f.rankNames[5] = name5;
            data_f.rankNames[6] = name6;
            data_f.rankNames[7] = name7;
            data_f.rankNames[8] = name8;
            data_f.rankNames[9] = name9;
            data_f.rankNames[10] = name10;
            data_f.rankNames[11] = name11;
            data_f.lastScrollPosition = 0;
            return data_f;
        }
    }

    /**
     * Only sets the selected background and never clears earlier ones. It needs an index of 0..11
     * and a created view, because views is null before onCreateView and after onDestroyView.
     */
    public void highlightButton(int buttonIndex) {
        views.rankButtons[buttonIndex].setBackground(ContextCompat.getDrawable(getContext(), ru.bravovex.crimemobile.R.drawable.family_headbutton_selected));
    }
}
