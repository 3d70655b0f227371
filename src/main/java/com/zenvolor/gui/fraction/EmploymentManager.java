/*
 * Builds a full-screen employment panel with a task table, a history table, progress figures and
 * navigation buttons. Each button click goes straight to native code, and native code fills the
 * panel through the public setters. onCreateView inflates the screen once, wires both lists to
 * adapters and leaves it hidden; setContentVisible is what shows it. Every setter checks that the
 * view holder exists, so calls made before creation or after clearItems are dropped. clearItems
 * empties both adapters, drops the holder and dismisses the overlay, and switchTable swaps which
 * table is shown while emptying one of them.
 */
package com.zenvolor.gui.fraction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FadingOverlay;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.nvidia.devtech.NvEventQueueActivity;

import employment.HistoryAdapter;
import employment.HistoryItem;
import employment.TaskInfo;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class EmploymentManager extends FadingOverlay
{
    /**
     * Created fresh in each onCreateView; it is the only path from the setters to the widgets.
     */
    public class EmploymentViews
    {
        ShapeableImageView noFractionImage = null;

        AppCompatButton menuButton = null;
        AppCompatButton historyButton = null;
        AppCompatButton closeButton = null;

        MaterialTextView noFractionText = null;

        MaterialTextView tableTitle = null;
        MaterialTextView rankNameText = null;

        ConstraintLayout topTableLayout = null;

        RecyclerView historyList = null;
        HistoryAdapter historyAdapter = null;

        RecyclerView taskList = null;
        TaskAdapter taskAdapter = null;
        AppCompatButton updateButton = null;
        LinearLayout taskStatusLayout = null;
        ProgressBar progressBar = null;
        MaterialTextView tasksDoneText = null;
        MaterialTextView tasksRemainText = null;
        MaterialTextView infoText = null;

        MaterialTextView titleText = null;
        MaterialTextView fractionNameText = null;
    }

    /**
     * Null before creation and after clearItems; every public setter tests it first.
     */
    EmploymentViews views = null;

    /**
     * Every button here sends key 0: close sends subkey 0, menu 1, history 2 and update 3, always
     * with subkey2 0.
     */
    public native void SendResponse(int key, int subkey, int subkey2);

    public EmploymentManager( NvEventQueueActivity activ ) { super(activ); }

    public @Override void onCreateView()
    {
        if(!isAttached())
        {
            views = new EmploymentViews();

            final LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance( ).getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            container = (ViewGroup) inflater.inflate( R.layout.employment_tasks_screen, null );
            NvEventQueueActivity.getInstance( ).getFrontUILayout( ).addView( container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams( );
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams( lp );

            views.noFractionImage = container.findViewById( R.id.ivNoFraction );

            final AppCompatButton menuButt = container.findViewById( R.id.btnMenu );
            views.menuButton = menuButt;
            menuButt.setOnTouchListener( new PressScaleTouchListener( activity, menuButt ) );
            menuButt.setOnClickListener( new View.OnClickListener( )
            {
                @Override
                public void onClick( View v )
                {
                    SendResponse( 0, 1, 0 );
                }
            } );

            final AppCompatButton historyButt = container.findViewById( R.id.btnHistory );
            views.historyButton = historyButt;
            historyButt.setOnTouchListener( new PressScaleTouchListener( activity, historyButt ) );
            historyButt.setOnClickListener( new View.OnClickListener( )
            {
                @Override
                public void onClick( View v )
                {
                    SendResponse( 0, 2, 0 );
                }
            } );

            final AppCompatButton closeButt = container.findViewById( R.id.btnClose );
            views.closeButton = closeButt;
            closeButt.setOnTouchListener( new PressScaleTouchListener( activity, closeButt ) );
            closeButt.setOnClickListener( new View.OnClickListener( )
            {
                @Override
                public void onClick( View v )
                {
                    SendResponse( 0, 0, 0 );
                }
            } );

            views.noFractionText = container.findViewById( R.id.tvNoFraction );

            views.tableTitle = container.findViewById( R.id.tvTitleTable );
            views.rankNameText = container.findViewById( R.id.tvTitleRankName );
            views.topTableLayout = container.findViewById( R.id.itemTopTable );

            views.historyList = container.findViewById( R.id.rvEmploymentHistory );
            // Both adapters are constructed with the manager's own lists, declared further down.
            views.historyAdapter = new HistoryAdapter( historyItems, activity );
            views.historyList.setAdapter( views.historyAdapter );

            views.taskList = container.findViewById( R.id.rvEmploymentTasks );
            views.taskAdapter = new TaskAdapter( taskItems, activity );
            views.taskList.setAdapter( views.taskAdapter );

            final AppCompatButton updateButt = container.findViewById( R.id.btnUpdate );
            views.updateButton = updateButt;
            updateButt.setOnTouchListener( new PressScaleTouchListener( activity, updateButt ) );
            updateButt.setOnClickListener( new View.OnClickListener( )
            {
                @Override
                public void onClick( View v )
                {
                    SendResponse( 0, 3, 0 );
                }
            } );

            views.taskStatusLayout = container.findViewById( R.id.linearTaskStatus );
            views.progressBar = container.findViewById( R.id.progressBar );
            views.tasksDoneText = container.findViewById( R.id.tvTasksDone );
            views.tasksRemainText = container.findViewById( R.id.tvTasksRemain );
            views.infoText = container.findViewById( R.id.tvInfo );

            views.titleText = container.findViewById( R.id.tvTitle );
            views.fractionNameText = container.findViewById( R.id.tvFractionName );

            // Stays GONE until setContentVisible shows it.
            container.setVisibility( View.GONE );
        }
    }

    private final ArrayList<HistoryItem> historyItems = new ArrayList<>();
    /**
     * Each added row triggers a full notifyDataSetChanged rather than an insert notification.
     */
    public void addHistoryItem( String dataTime, String number, String name, String presentType, String fractionType )
    {
        if(views != null)
        {
            HistoryItem h = new HistoryItem( dataTime, number, name, presentType, fractionType );
            views.historyAdapter.items.add( h );
            views.historyAdapter.notifyDataSetChanged();
        }
    }

    private final ArrayList<TaskInfo> taskItems = new ArrayList<>();

    /**
     * All values are passed unchanged to the task adapter's addReward.
     */
    public void updateTaskStatus(int taskType, int taskEvents, int taskReward, int taskCurrent, float anglesX, float anglesY, float anglesZ, float rotX, String status)
    {
        if(views != null)
        {
            views.taskAdapter.addReward( taskType, taskEvents, taskReward, taskCurrent, anglesX, anglesY, anglesZ, rotX, status );
        }
    }

    /**
     * Unlike updateTaskStatus, the angles arrive here as strings; each call appends one task and
     * refreshes the whole list.
     */
    public void addTaskItem(int idAdapter, String taskType, int taskEvents, int taskReward, String anglesX, String anglesY, String anglesZ)
    {
        if(views != null)
        {
            TaskInfo t = new TaskInfo( idAdapter, taskType, taskEvents, taskReward, anglesX, anglesY, anglesZ );
            views.taskAdapter.tasks.add( t );
            views.taskAdapter.notifyDataSetChanged();
        }
    }

    public void clearItems()
    {
        if(views != null)
        {
            TaskAdapter taskAdapter = (TaskAdapter) views.taskList.getAdapter();

            if( taskAdapter != null)
            {
                // collapseExpanded runs while expandedHolder and expandedPosition still hold their
                // old values; they are reset to null and -1 just after the list is cleared.
                taskAdapter.collapseExpanded();

                taskAdapter.tasks.clear();
                taskAdapter.expandedHolder = null;
                taskAdapter.expandedPosition = -1;

                taskAdapter.notifyDataSetChanged();
            }

            HistoryAdapter historyAdapter = (HistoryAdapter) views.historyList.getAdapter();
            if(historyAdapter != null)
            {
                historyAdapter.items.clear();
                historyAdapter.notifyDataSetChanged();
            }
        }
        // The holder is cleared whether or not it existed, so every setter is a no-op until
        // onCreateView builds a new one.
        views = null;

        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public void setContentVisible(boolean visible)
    {
        // A closed screen (null holder) or a detached one is refreshed first, so that it can be
        // rebuilt.
        if(!isAttached() || views == null)
        {
            super.refresh();
        }

        if(isAttached())
        {
            // true shows the no-fraction image and text, and false removes them from the layout;
            // in both cases the container fades in.
            if(visible)
            {
                views.noFractionImage.setVisibility(View.VISIBLE);
                views.noFractionText.setVisibility(View.VISIBLE);
            }
            else
            {
                views.noFractionImage.setVisibility(View.GONE);
                views.noFractionText.setVisibility(View.GONE);
            }

            ViewUtils.show(container, true);
        }
    }

    public void setFractionTitle(String title, String name)
    {
        if(views != null)
        {
            views.titleText.setText(title);
            views.fractionNameText.setText(name);
        }
    }

    public void setTableTitles(String mainTitle, String nameColumn)
    {
        if(views != null)
        {
            views.tableTitle.setText(mainTitle);
            views.rankNameText.setText(nameColumn);
        }
    }

    public void updateProgress(boolean bTaskStatusVisible, boolean bUpdateButtonVisible, int maxProgress, int progressValue, String done, String remain, String raceStatus)
    {
        if(views != null)
        {
            if(bTaskStatusVisible)
            {
                views.taskStatusLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                views.taskStatusLayout.setVisibility(View.GONE);
            }

            if(bUpdateButtonVisible)
            {
                views.updateButton.setVisibility(View.VISIBLE);
            }
            else
            {
                views.updateButton.setVisibility(View.GONE);
            }

            // The max is set before the progress because ProgressBar clamps progress to the
            // current max. For example, with an old max of 100, a new max of 200 and a value of
            // 150, the reverse order would leave the bar at 100.
            views.progressBar.setMax(maxProgress);
            views.progressBar.setProgress(progressValue);

            views.tasksDoneText.setText(done);
            views.tasksRemainText.setText(remain);

            views.infoText.setText(raceStatus);
        }
    }

    /**
     * true shows the top row and history list and empties the task list; false hides them and
     * empties the history list. Only the emptied adapter is notified.
     */
    public void switchTable(boolean bTasks)
    {
        if(views != null)
        {
            // The adapter that was cleared and must be refreshed
            RecyclerView.Adapter<?> changedAdapter;
            if(bTasks)
            {
                views.topTableLayout.setVisibility( View.VISIBLE );
                views.historyList.setVisibility( View.VISIBLE );

                TaskAdapter taskAdapter = (TaskAdapter) views.taskList.getAdapter();
                if(taskAdapter != null)
                {
                    taskAdapter.collapseExpanded();

                    taskAdapter.tasks.clear();
                    taskAdapter.expandedHolder = null;
                    taskAdapter.expandedPosition = -1;
                    changedAdapter = taskAdapter;
                }
                else return;
            }
            else
            {
                views.topTableLayout.setVisibility( View.GONE );
                views.historyList.setVisibility( View.GONE );

                HistoryAdapter historyAdapter = (HistoryAdapter) views.historyList.getAdapter();
                if(historyAdapter != null)
                {
                    historyAdapter.items.clear();
                    changedAdapter = historyAdapter;
                }
                else return;
            }
            changedAdapter.notifyDataSetChanged();
        }
    }
}
