/*
 * Shows a family information screen with fourteen text fields filled from strings and eight
 * buttons that each send a fixed code to FamilyManager.SendResponse. InformationFactory copies the
 * strings into fields of a new fragment. onCreateView inflates the layout, looks up every view
 * into an InformationViews holder and then calls bindInfo with those stored strings. bindInfo both
 * sets the texts and wires the buttons, so it depends on the holder being filled first, and after
 * onDestroyView clears the holder it cannot be used.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

public class ContentInformationFragment extends Fragment {
  /**
   * Null until onCreateView and again after onDestroyView; bindInfo reads it without a check.
   */
  private InformationViews views = null;

  public static final InformationFactory infoFactory = new InformationFactory();
  /**
   * These strings are handed in by the factory and shown at the next onCreateView. They are not
   * stored in the arguments Bundle, and bindInfo does not update them.
   */
  String famWarsGraf;
  String coins2;
  String coins;
  String graffiti;
  String famWars;
  String familyName;
  String impact;
  String leader;
  String money;
  String name;
  String onlineGreen;
  String onlineRed;
  String rank;
  String wars;
  
  
  /**
   * Writes each string into its TextView by parameter position, so callers must keep that order:
   * the third parameter, familyCoins, goes to familyText and the last one to famWarsGrafText. It
   * must run only while views is set, between onCreateView and onDestroyView, or it throws
   * NullPointerException.
   */
  public void bindInfo(String familyName, String money, String familyCoins, String onlineGreen, String onlineRed, String name, String rank, String impact, String graffiti, String wars, String coins2, String leader, String famWars, String famWarsGraffiti) {
    views.familyNameText.setText(familyName);
    views.moneyText.setText(money);
    views.familyText.setText(familyCoins);
    views.onlineGreenText.setText(onlineGreen);
    views.onlineRedText.setText(onlineRed);
    views.nameText.setText(name);
    views.rankText.setText(rank);
    views.impactText.setText(impact);
    views.graffitiText.setText(graffiti);
    views.warsText.setText(wars);
    views.coins2Text.setText(coins2);
    views.leaderText.setText(leader);
    views.famWarsText.setText(famWars);
    views.famWarsGrafText.setText(famWarsGraffiti);
    
    
    // Listeners are wired here rather than in onCreateView, so every bindInfo call installs new
    // touch and click listeners. Each setter replaces the previous listener, so repeated calls do
    // not stack handlers.
    views.nameButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.nameButton));
    views.nameButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The first three buttons share first code 1 and differ by the second: name 1, color 2,
        // level 3. The main menu's info button sends (1, 0, 0).
        getFamilyManager().SendResponse(1, 1, 0);
      }
    });
    views.colorButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.colorButton));
    views.colorButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getFamilyManager().SendResponse(1, 2, 0);
      }
    });
    views.levelButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.levelButton));
    views.levelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getFamilyManager().SendResponse(1, 3, 0);
      }
    });
    // The remaining buttons each send their own first code with zeros: top families 7, top players
    // 8, shop 10, upgrade 9, graffiti settings 12.
    views.topFamsButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.topFamsButton));
    views.topFamsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getFamilyManager().SendResponse(7, 0, 0);
      }
    });
    views.topPlayersButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.topPlayersButton));
    views.topPlayersButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getFamilyManager().SendResponse(8, 0, 0);
      }
    });
    views.shopButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.shopButton));
    views.shopButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getFamilyManager().SendResponse(10, 0, 0);
      }
    });
    views.upgradeButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.upgradeButton));
    views.upgradeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getFamilyManager().SendResponse(9, 0, 0);
      }
    });
    views.graffitiSettingsButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.graffitiSettingsButton));
    views.graffitiSettingsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getFamilyManager().SendResponse(12, 0, 0);
      }
    });
  }

  
  /**
   * Fetched anew on each click through the NvEventQueueActivity singleton, so the listeners hold
   * no FamilyManager reference.
   */
  public FamilyManager getFamilyManager() {
    return NvEventQueueActivity.getInstance().getFamilyManager();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    views = new InformationViews();

    // Инфлейтим вью
    views.rootView = inflater.inflate(ru.bravovex.crimemobile.R.layout.family_content_information_fragment, container, false);

    // Each lookup must match the field type declared in InformationViews. findViewById is generic,
    // so a mismatch surfaces only as a ClassCastException at run time.
    views.familyNameText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_family);
    views.moneyText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_money);
    views.familyText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_coins);
    views.onlineGreenText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_online_green);
    views.onlineRedText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_online_red);
    views.nameText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_name);
    views.rankText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_rank);
    views.impactText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_impact);
    views.graffitiText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_grafitti);
    views.warsText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_wars);
    views.coins2Text = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_coins2);
    views.leaderText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_leader);
    views.famWarsText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_famwars);
    views.famWarsGrafText = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_famwars_graf);
    
    
    // topFamsButton is looked up as a LinearLayout while the other buttons are FrameLayouts,
    // matching the holder's field types.
    views.nameButton = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_changename);
    views.colorButton = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_changecolor);
    views.levelButton = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_level);
    views.topFamsButton = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_topfams);
    views.topPlayersButton = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_topplayers);
    views.shopButton = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_shop);
    views.upgradeButton = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_upgrade);
    views.graffitiSettingsButton = views.rootView.findViewById(ru.bravovex.crimemobile.R.id.fam_content_info_grafittisettings);

    // Runs last, so every holder field is filled before bindInfo dereferences it.
    bindInfo(familyName, money, coins, onlineGreen, onlineRed, name, rank, impact, graffiti, wars, coins2, leader, famWars, famWarsGraf);
    return views.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the holder releases the destroyed view tree; any later bindInfo call fails until
    // the view is created again.
    this.views = null;
  }

  public static final class InformationFactory {
    /**
     * The parameters come in a different order from the field declarations, but each value goes to
     * the field of the same name. Passing arguments in the wrong order would silently show them in
     * the wrong TextViews.
     */
    public final ContentInformationFragment create(String familyName, String money, String coins, String onlineGreen, String onlineRed, String name, String rank, String impact, String graffiti, String wars, String coins2, String leader, String famWars, String famWarsGraf) {
      ContentInformationFragment frag = new ContentInformationFragment();
      // The empty Bundle carries none of the strings.
      frag.setArguments(new Bundle());
      frag.familyName = familyName;
      frag.money = money;
      frag.coins = coins;
      frag.onlineGreen = onlineGreen;
      frag.onlineRed = onlineRed;
      frag.name = name;
      frag.rank = rank;
      frag.impact = impact;
      frag.graffiti = graffiti;
      frag.wars = wars;
      frag.coins2 = coins2;
      frag.famWars = famWars;
      frag.leader = leader;
      frag.famWarsGraf = famWarsGraf;
      return frag;
    }
  }
   
  /**
   * Holder filled by onCreateView; rootView is the view that onCreateView returns.
   */
  public static class InformationViews {
    FrameLayout colorButton;
    TextView coins2Text;
    FrameLayout graffitiSettingsButton;
    FrameLayout levelButton;
    LinearLayout topFamsButton;
    FrameLayout topPlayersButton;
    FrameLayout shopButton;
    FrameLayout upgradeButton;
    FrameLayout nameButton;
    TextView famWarsText;
    TextView familyNameText;
    TextView graffitiText;
    TextView impactText;
    TextView leaderText;
    TextView moneyText;
    TextView familyText;
    TextView nameText;
    TextView onlineGreenText;
    TextView onlineRedText;
    TextView rankText;
    TextView warsText;
    TextView famWarsGrafText;
    public View rootView = null;
  }
}
