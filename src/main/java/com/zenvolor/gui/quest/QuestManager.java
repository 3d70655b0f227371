/*
 * Drives a full-screen quest overlay with a header, an info panel (title, stat text, progress bar
 * and description) and two lists, and forwards button presses through the JNI method SendResponse.
 * onCreateView builds a fresh QuestViews holder, inflates the layout and binds each list to its
 * adapter. The add methods then append entries, setInfo fills the panel, and setInfoMode picks
 * between the empty-state title and the info panel before showing the screen. addAward feeds the
 * list behind QuestAdapter and addQuest the one behind AwardsAdapter. closeScreen empties both
 * lists and drops the holder, after which the add, clear and setInfo methods do nothing.
 */
package com.zenvolor.gui.quest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import java.util.ArrayList;

import app.quest.AwardItem;
import app.quest.AwardsAdapter;
import app.quest.QuestAdapter;
import app.quest.QuestItem;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class QuestManager extends FadingOverlay {
    /**
     * This list holds AwardItem entries and is passed to AwardsAdapter, while awards holds
     * QuestItem entries for QuestAdapter, so each list's contents follow its element type rather
     * than its name.
     */
    private final ArrayList<AwardItem> quests = new ArrayList<>();
    private final ArrayList<QuestItem> awards = new ArrayList<>();

    public QuestManager(NvEventQueueActivity activityIn) {
        super(activityIn);
    }

    /**
     * responseType 0 marks button presses (action 0 for exit, 1 for the awards button, id 0);
     * responseType 1 with action 1 reports the quest_id of the first entry added to the
     * QuestAdapter list.
     */
    public native void SendResponse(int responseType, int action, int id);

    /**
     * Null until onCreateView runs and again after closeScreen; addAward, addQuest, clearList and
     * setInfo check it, while setInfoMode relies on isAttached instead.
     */
    public QuestViews views = null;

    /**
     * Holds the inflated views and both adapters, filled once per onCreateView so the other
     * methods can reach them without looking them up again.
     */
    public static class QuestViews {

        TextView
                emptyTitle = null,
                title = null,
                contractDescription = null,
                infoTitle = null,
                statText = null,
                progressText = null,
                infoDescription = null;

        ConstraintLayout
                headerBackground = null,
                infoContainer = null,
                awardsButton = null;

        AppCompatImageView
                exitButton = null;

        ProgressBar
                progressBar = null;

        RecyclerView
                awardsList = null,
                questsList = null;

        QuestAdapter
                questsAdapter = null;

        AwardsAdapter
                awardsAdapter = null;
    }

    @Override
    public void onCreateView() {
        // Returning early while attached also leaves the existing views holder in place instead of
        // replacing it.
        if (isAttached())
            return;
        views = new QuestViews();

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(NvEventQueueActivity.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) inflater.inflate(R.layout.rodina_quest_screen, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                container,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The cast assumes the front UI layout hands out FrameLayout.LayoutParams; unlike a
        // margined panel, this one fills the layout completely.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(lp);
        container.setZ(LayoutSizes.subtitleTextSize);

        // === SCREEN ===
        views.emptyTitle = container.findViewById(R.id.empty_quest_title);

        // === HEADER ===
        views.headerBackground = container.findViewById(R.id.rodina_license_plates_background_header);
        views.title = container.findViewById(R.id.rodina_quest_title);
        views.contractDescription = container.findViewById(R.id.rodina_quest_contract_description);

        views.exitButton = container.findViewById(R.id.rodina_exit_button);
        views.exitButton.setOnTouchListener(new PressScaleTouchListener(activity, views.exitButton));
        views.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                SendResponse(0, 0, 0);
            }
        });


        // === INFO ===

        views.infoContainer = container.findViewById(R.id.rodina_quest_info_container);
        views.infoTitle = container.findViewById(R.id.rodina_quest_info_title);
        views.statText = container.findViewById(R.id.rodina_quest_stat_text);
        views.progressBar = container.findViewById(R.id.rodina_quest_progress);
        views.progressText = container.findViewById(R.id.textProgress);
        views.infoDescription = container.findViewById(R.id.rodina_quest_info_description);

        views.awardsList = container.findViewById(R.id.rodina_quest_awards);
        {
            // The list named quests goes to AwardsAdapter, the adapter that addQuest appends to
            // and clearList(1) empties.
            views.awardsList.setAdapter(views.awardsAdapter = new AwardsAdapter(quests, activity));
        }

        views.awardsButton = container.findViewById(R.id.rodina_quest_awards_button);
        views.awardsButton.setOnTouchListener(new PressScaleTouchListener(activity, views.awardsButton));
        views.awardsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                SendResponse(0, 1, 0);
            }
        });

        // === QUESTS ===

        views.questsList = container.findViewById(R.id.rodina_quests);
        {
            // The list named awards goes to QuestAdapter, the adapter that addAward appends to and
            // clearList(0) empties.
            views.questsList.setAdapter(views.questsAdapter = new QuestAdapter(awards, activity));
        }

        // === SETUP ===
        ViewUtils.hide(container, false);
    }

    public void addAward(int quest_id, int award_id, int type, int bizid, int worth, float cash, float drugs, float materials, float gunpowder, String area_text, String area_type, int status, int level) {
        if(views != null) {
            QuestItem item = new QuestItem(quest_id, award_id, type, bizid, worth, cash, drugs, materials, gunpowder, area_text, area_type, status, level);
            views.questsAdapter.items.add(item);
            views.questsAdapter.notifyDataSetChanged();

            // A size of exactly 1 means this is the first entry since the list was last empty, for
            // example after clearList(0), so its quest_id is reported once; later additions (size
            // 2, 3, ...) send nothing.
            if(views.questsAdapter.items.size() == 1)
                SendResponse(1, 1, quest_id);
        }
    }

    public void addQuest(int quest_id, int state_id, int pos, int itemMask, float firstAmount, float secondAmount, float damage, float totaldamage, String desc) {
        if(views != null) {
            AwardItem item = new AwardItem(quest_id, state_id, pos, itemMask, firstAmount, secondAmount, damage, totaldamage, desc);
            views.awardsAdapter.items.add(item);
            views.awardsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * type 0 clears the QuestAdapter list and type 1 the AwardsAdapter list; any other value
     * changes nothing.
     */
    public void clearList(int type) {
        if(views != null) {
            if(type == 0) { // quests
                QuestAdapter adapter = (QuestAdapter) views.questsList.getAdapter();
                if(adapter != null) {
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            if(type == 1) { // awards
                AwardsAdapter adapter = (AwardsAdapter) views.awardsList.getAdapter();
                if(adapter != null) {
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void closeScreen() {
        // The lists are cleared while views is still set, because clearList needs it; nulling
        // views first would leave the old entries in both adapters.
        clearList(0);
        clearList(1);
        views = null;

        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public void setInfoMode(boolean isEmpty) {
        // refresh always runs, but the views are touched only when the overlay is attached.
        super.refresh();
        if (isAttached()) {
            // After this branch exactly one of the empty-state title and the info container is
            // visible.
            if(isEmpty) {
                views.emptyTitle.setVisibility(View.VISIBLE);
                views.infoContainer.setVisibility(View.GONE);
            }
            else {
                views.emptyTitle.setVisibility(View.GONE);
                views.infoContainer.setVisibility(View.VISIBLE);
            }
            ViewUtils.show(container, true);
        }
    }

    public void setInfo(String title, String text, int maxProgress, int currentProgress, String progress, String description) {
        if(views != null) {
            views.infoTitle.setText(title);
            views.statText.setText(text);
            // Max is set before progress because ProgressBar clamps progress to the current max:
            // with an old max of 10, a new max of 50 and a progress of 30, the reverse order would
            // leave the progress at 10.
            views.progressBar.setMax(maxProgress);
            views.progressBar.setProgress(currentProgress);
            views.progressText.setText(progress);
            views.infoDescription.setText(description);
        }
    }
}
