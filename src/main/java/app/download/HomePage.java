/*
 * Builds the home screen panel. On first display it inflates the home layout into the activity's
 * UI container, fills a vertical server list from App's servers and wires the bottom tab bar.
 * Tapping a server row starts the game launch through MainActivity and stores that server's
 * address in App fields. The Play tab only shows a hint dialog, while Settings and Donate open
 * their screens through MainActivity.openScreen and then call
 * activity.startScreens(HomePage.class). homeViews holds every looked-up view and stays null until
 * warnNoView runs, and highlightTab checks for that before touching any view.
 */
package app.download;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.FadePanel;
import app.data.ServerInfo;
import app.servers.ServerAdapter;

import app.ui.DialogFactory;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;
import ru.bravovex.crimemobile.activities.MainActivity;

public class HomePage extends FadePanel {

    /**
     * Holder for the views looked up in warnNoView; every field stays null until then, and
     * serverAdapter keeps the adapter the list is bound to.
     */
    public static class HomeViews {
        TextView nameView = null;
        TextView serverNameView = null;
        RecyclerView serversList = null;
        ServerAdapter serverAdapter = null;
        FrameLayout playButton = null;
        ImageView playIcon = null;
        TextView playLabel = null;
        FrameLayout settingsButton = null;
        ImageView settingsIcon = null;
        TextView settingsLabel = null;
        FrameLayout donateButton = null;
        ImageView donateIcon = null;
        TextView donateLabel = null;
    }

    public HomePage(MainActivity mainActivity) {
        super(mainActivity);
    }

    /**
     * Null until warnNoView builds the layout; highlightTab returns early while it is null.
     */
    public HomeViews homeViews = null;

    /**
     * Restyles the three tabs so that tab 0, 1 or 2 gets its _active drawable and the highlight
     * colour, while the other two get the plain drawable and white; any other value changes
     * nothing. Only the tab 0 branch attaches click listeners, and this page calls it only with 0.
     */
    private void highlightTab(int tab) {
        if (homeViews == null) return;

        if(tab == 0) {
            // Play активен
            homeViews.playIcon.setImageResource(R.drawable.ic_launcher_play_active);
            homeViews.playLabel.setTextColor(Color.parseColor("#FFFFB800"));

            homeViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings);
            homeViews.settingsLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            homeViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate);
            homeViews.donateLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            // Play starts nothing itself, since the game is started from a server row, so the
            // button only plays the click animation and shows a hint.
            homeViews.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                    DialogFactory.info(MainActivity.getInstance(), "Нажмите на сервер из списка для игры").show();
                }
            });

            homeViews.settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                    // The target screen is opened first and startScreens is called with this
                    // page's class afterwards, in the same order for both Settings and Donate.
                    MainActivity.getInstance().openScreen(SettingsPage.class);
                    activity.startScreens(HomePage.class);
                }
            });

            homeViews.donateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                    MainActivity.getInstance().openScreen(DonateDialog.class);
                    activity.startScreens(HomePage.class);
                }
            });
        } else if(tab == 1){
            // Settings активен
            homeViews.playIcon.setImageResource(R.drawable.ic_launcher_play);
            homeViews.playLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            homeViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings_active);
            homeViews.settingsLabel.setTextColor(Color.parseColor("#FFFFB800"));

            homeViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate);
            homeViews.donateLabel.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else if(tab == 2){
            // Donate активен
            homeViews.playIcon.setImageResource(R.drawable.ic_launcher_play);
            homeViews.playLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            homeViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings);
            homeViews.settingsLabel.setTextColor(Color.parseColor("#FFFFFFFF"));

            homeViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate_active);
            homeViews.donateLabel.setTextColor(Color.parseColor("#FFFFB800"));
        }
    }

    @Override
    public void warnNoView() {
        // Returns at once when isViewAttached() reports true, so the existing homeViews and
        // listeners are kept and nothing is inflated twice.
        if (isViewAttached()) return;

        homeViews = new HomeViews();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout attributes are not applied;
        // addView then attaches it full size.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_home, null);
        activity.getUiLayout().addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast requires getUiLayout() to hand out FrameLayout.LayoutParams; width and height
        // are then set to MATCH_PARENT once more on them.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(lp);

        View v = view;
        homeViews.nameView = v.findViewById(R.id.home_name);
        homeViews.nameView.setText(App.getInstance().gameName);
        homeViews.serverNameView = v.findViewById(R.id.home_server_name);
        homeViews.serversList = v.findViewById(R.id.recycler_servers);
        homeViews.serversList.setLayoutManager(new LinearLayoutManager(MainActivity.getInstance(), RecyclerView.VERTICAL, false));
        homeViews.serverAdapter = new ServerAdapter(MainActivity.getInstance(), App.getInstance().getServers());
        // On a row tap, launchGame(true) runs first, then the server's IP, turned into a String,
        // goes to lastError and its port goes to playerCount.
        homeViews.serverAdapter.setListener(new ServerAdapter.ServerClickListener() {
            @Override
            public void onServerSelected(ServerInfo server) {
                MainActivity.getInstance().launchGame(true);
                App.getInstance().lastError = server.getIp()+"";
                App.getInstance().playerCount = server.getPort();
            }
        });
        homeViews.serversList.setAdapter(homeViews.serverAdapter);
        homeViews.serverAdapter.notifyDataSetChanged();

        homeViews.playButton = v.findViewById(R.id.home_play);
        homeViews.playIcon = v.findViewById(R.id.home_play_image);
        homeViews.playLabel = v.findViewById(R.id.home_play_text);
        homeViews.settingsButton = v.findViewById(R.id.home_settings);
        homeViews.settingsIcon = v.findViewById(R.id.home_settings_image);
        homeViews.settingsLabel = v.findViewById(R.id.home_settings_text);
        homeViews.donateButton = v.findViewById(R.id.home_donate);
        homeViews.donateIcon = v.findViewById(R.id.home_donate_image);
        homeViews.donateLabel = v.findViewById(R.id.home_donate_text);

        // highlightTab dereferences the tab views, so it must run after they are looked up above;
        // its own null check covers only homeViews.
        highlightTab(0);

        // Shown right away, unlike the settings page, which builds its view hidden.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeView() {
        super.removeView();
    }
}
