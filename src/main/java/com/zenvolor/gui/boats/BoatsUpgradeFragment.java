/*
 * Shows a boat's six upgrade rows, four stat lines and a preview image, filled from the
 * BoatUpgradeData of the activity's BoatsManager. onCreateView finds each row's views by generated
 * resource names ("upgrade_N", "card_level_pointer_N", "text_stat_N"). updateUpgrades then writes
 * the data into those views and wires each buy button to boatsManager.onUpgradeClick with its row
 * index. Rows 0–2 are levelled with three pointers, rows 3–4 are on/off, and row 5 is a colour
 * choice shown as a card tint. Slide-in and slide-out use the same direction codes as the select
 * screen, and all of this needs views to be set between onCreateView and onDestroyView.
 */
package com.zenvolor.gui.boats;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.overlay.ProgressListener;
import app.ui.CarColorPalette;
import app.ui.ItemImages;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class BoatsUpgradeFragment extends Fragment implements ProgressListener {

  public static final BoatsUpgradeFragmentFactory FACTORY = new BoatsUpgradeFragmentFactory();
  /**
   * Injected by the factory; each buy button forwards its row index here.
   */
  public BoatsManager boatsManager;
  /**
   * Non-null only while the view exists; updateUpgrades and the animations dereference it
   * directly.
   */
  public UpgradeViews views = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.views = new UpgradeViews();
    this.views.root = inflater.inflate(R.layout.boats_upgrade_fragment, container, false);

    for (int index = 0; index < 6; index++) {
      this.views.upgradeRows[index] = new UpgradeRow();
      // Each row is located by the name "upgrade_" plus its index. Child lookups below are done
      // inside that row, so shared ids such as btn_buy resolve to the row's own child.
      this.views.upgradeRows[index].rowRoot = this.views.root.findViewById(getContext().getResources().getIdentifier("upgrade_" + index, "id", getContext().getPackageName()));
      // Only rows 0–2 have three level pointer cards; the other rows leave those slots null.
      if (index < 3) {
        for (int levelIndex = 0; levelIndex < 3; levelIndex++) {
          this.views.upgradeRows[index].levelPointers[levelIndex] = this.views.upgradeRows[index].rowRoot.findViewById(getContext().getResources().getIdentifier("card_level_pointer_" + levelIndex, "id", getContext().getPackageName()));
        }
      }
      // Row 5 stores its colour card in levelPointers[0] and never gets levelText or costIcon.
      // updateUpgrades checks the index before touching those fields.
      if (index == 5) {
        this.views.upgradeRows[index].levelPointers[0] = this.views.upgradeRows[index].rowRoot.findViewById(R.id.card_color);
      } else {
        this.views.upgradeRows[index].levelText = this.views.upgradeRows[index].rowRoot.findViewById(R.id.text_level);
        this.views.upgradeRows[index].costIcon = this.views.upgradeRows[index].rowRoot.findViewById(R.id.image_cost);
      }
      this.views.upgradeRows[index].buyButton = this.views.upgradeRows[index].rowRoot.findViewById(R.id.btn_buy);
      this.views.upgradeRows[index].buyButtonBg = this.views.upgradeRows[index].rowRoot.findViewById(R.id.btn_buy_bg);
      this.views.upgradeRows[index].costText = this.views.upgradeRows[index].rowRoot.findViewById(R.id.text_cost);
    }

    for (int index = 0; index < 4; index++) {
      this.views.statViews[index] = this.views.root.findViewById(getContext().getResources().getIdentifier("text_stat_" + index, "id", getContext().getPackageName()));
    }

    this.views.itemImage = this.views.root.findViewById(R.id.item_image);

    // Runs after every lookup above, because it writes into all rows, stats and the image.
    updateUpgrades();
    prepareSlideIn(getArguments().getInt("animate"));
    return this.views.root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the holder is dropped; a pending snapshot callback keeps its own reference to the
    // ImageView.
    this.views = null;
  }

  /**
   * Writes the upgrade data into the views and rewires the buy buttons; null data leaves
   * everything as it was. It can be called again after onCreateView to refresh after a purchase.
   */
  public void updateUpgrades() {
    BoatsManager manager = NvEventQueueActivity.getInstance().getBoatsManager();
    final BoatUpgradeData upgradeData = manager.getUpgradeData();
    if (upgradeData != null) {
      for (int index = 0; index < 6; index++) {
        if (index < 3) {
          views.upgradeRows[index].levelText.setText(upgradeData.levels[index].level + " уровень");
          for (int levelIndex = 0; levelIndex < 3; levelIndex++) {
            // Pointers below the level are lit and the rest are dimmed; for example, level 2 gives
            // pointers 0 and 1 alpha 1 and pointer 2 alpha 0.2.
            if (upgradeData.levels[index].level > levelIndex) {
              views.upgradeRows[index].levelPointers[levelIndex].setAlpha(1f);
            } else {
              views.upgradeRows[index].levelPointers[levelIndex].setAlpha(.2f);
            }
          }
        } else {
          if (index < 5) {
            // For rows 3–4, any level above 0 counts as upgraded.
            views.upgradeRows[index].levelText.setText(upgradeData.levels[index].level > 0 ? "Прокачано" : "Не прокачано");
          } else {
            // For row 5, the level is a colour index passed to CarColorPalette and shown as the
            // card's background.
            views.upgradeRows[index].levelPointers[0].setCardBackgroundColor(CarColorPalette.getColor(upgradeData.levels[index].level));
          }
        }
        views.upgradeRows[index].buyButtonBg.clearAnimation();
        // Every refresh resets the button background to its idle alpha, so a press that was
        // interrupted does not leave it highlighted.
        views.upgradeRows[index].buyButtonBg.setAlpha(.15f);
        // A price of -1 marks the upgrade as maxed: the button loses its listeners, and the label
        // is dimmed to 0.1. The cost icon is hidden in every row except row 5, which has none.
        if (upgradeData.levels[index].price == -1) {
          views.upgradeRows[index].buyButton.setOnTouchListener(null);
          views.upgradeRows[index].buyButton.setOnClickListener(null);
          views.upgradeRows[index].costText.setText("Максимум");
          views.upgradeRows[index].costText.setAlpha(.1f);
          if (index != 5) {
            views.upgradeRows[index].costIcon.setVisibility(View.GONE);
          }
        } else {
          // A final copy of the index is needed so that each listener keeps its own row.
          final int rowIndex = index;
          views.upgradeRows[index].buyButton.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
              switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                  views.upgradeRows[rowIndex].buyButtonBg.clearAnimation();
                  views.upgradeRows[rowIndex].buyButtonBg.animate().alpha(1f).setDuration(300).start();
                  break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                  views.upgradeRows[rowIndex].buyButtonBg.clearAnimation();
                  views.upgradeRows[rowIndex].buyButtonBg.animate().alpha(.15f).setDuration(300).start();
                  break;
                }
              }
              // Returning false leaves the event unconsumed, so the view's own handling still runs
              // and the click listener below fires.
              return false;
            }
          });
          views.upgradeRows[index].buyButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              boatsManager.onUpgradeClick(rowIndex);
            }
          });
          views.upgradeRows[index].costText.setAlpha(1f);
          if (index != 5) {
            views.upgradeRows[index].costText.setText(ViewUtils.formatPrice(upgradeData.levels[index].price));
            views.upgradeRows[index].costIcon.setVisibility(View.VISIBLE);
          } else {
            // Row 5 shows its price inside a "change for" label and has no cost icon.
            views.upgradeRows[index].costText.setText("Изменить за " + ViewUtils.formatPrice(upgradeData.levels[index].price));
          }
        }
      }

      views.statViews[0].setText(upgradeData.stats[0] + " сек");
      views.statViews[1].setText(upgradeData.stats[1] + " км/ч");
      views.statViews[2].setText(upgradeData.stats[2] + " литров");
      // Stat 3 maps 0 and 1 to the two lower grades; any other value shows the top grade.
      views.statViews[3].setText(upgradeData.stats[3] ==  0 ? "Плохая" : (upgradeData.stats[3] == 1 ? "Средняя" : "Хорошая"));

      // A modelId of -1 means no model to render, so a stored image is chosen by imageIndex;
      // otherwise a snapshot of the model is requested and faded in when it arrives.
      if (upgradeData.modelId == -1) {
        views.itemImage.clearAnimation();
        views.itemImage.setAlpha(0f);
        ItemImages.setItemImageByIndex(views.itemImage, upgradeData.imageIndex, getContext());
        views.itemImage.animate().alpha(1f).setDuration(300);
      } else {
        views.itemImage.clearAnimation();
        views.itemImage.setAlpha(0f);
        // Captured as a local so the callback still targets this ImageView after views is set to
        // null.
        final ImageView itemImage = views.itemImage;
        ((NvEventQueueActivity) getActivity())
            .getSnapShotHelper()
            .requestSnapshot(
                upgradeData.modelId,
                upgradeData.imageIndex,
                upgradeData.offsetX,
                upgradeData.offsetY,
                20f,
                180f,
                45f,
                .78f,
                (int) getContext().getResources().getDimension(R.dimen._136sdp),
                (int) getActivity().getResources().getDimension(R.dimen._136sdp),
                true,
                new SnapshotManager.SnapshotCallback() {
                  @Override public void onSnapshot(final Bitmap bitmap) {
                    // post queues the update on the UI thread, whichever thread delivers the
                    // callback.
                    itemImage.post(new Runnable() {
                      @Override public void run() {
                        itemImage.setImageBitmap(bitmap);
                        itemImage.clearAnimation();
                        itemImage.animate().alpha(1f).setDuration(300);
                      }
                    });
                  }
                });
      }
    }
  }

  /* GUI ANIMATION PROCESSING */

  // -1 means no animation; 0 slides in from the top, 1 from the left, 2 from the right
  private void prepareSlideIn(int animate) {
    if (animate == -1) return;
    // The start offset is a full screen length; animate 2 on a 1080-pixel-wide display starts at
    // translationX 1080.
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    this.views.root.clearAnimation();
    if(animate == 0) {
      this.views.root.setTranslationY(-size.y);
      this.views.root.setTranslationX(0);
    } else if (animate == 1) {
      this.views.root.setTranslationY(0);
      this.views.root.setTranslationX(-size.x);
    } else  if (animate == 2) {
      this.views.root.setTranslationY(0);
      this.views.root.setTranslationX(size.x);
    }
    this.views.root.setAlpha(0f);
    // The posted runnable repeats the offset in case anything moved the view before its first
    // frame, then animates to the origin and full alpha over 150 ms. A code outside -1..2 only
    // fades in.
    this.views.root.post(new Runnable() {
      @Override public void run() {
        views.root.clearAnimation();
        if(animate == 0) {
          views.root.setTranslationY(-size.y);
          views.root.setTranslationX(0);
        } else if (animate == 1) {
          views.root.setTranslationY(0);
          views.root.setTranslationX(-size.x);
        } else  if (animate == 2) {
          views.root.setTranslationY(0);
          views.root.setTranslationX(size.x);
        }
        views.root.setAlpha(0f);
        views.root.animate()
            .setDuration(150)
            .translationX(0)
            .translationY(0)
            .alpha(1f)
            .start();
      }
    });
  }

  // Slides the view out: 0 upwards, 1 to the right, 2 to the left; -1 does nothing
  @Override
  public void onProgress(int animate) {
    // Example: 1 on a 1080-pixel-wide display ends at translationX 1080 with alpha 0. Any code
    // other than 0–2 leaves animator null, so the view stays put and visible.
    if (animate == -1) return;
    final int progress = animate;
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    final Point size = new Point();
    display.getSize(size);

    // Resetting before and inside the post makes the exit start from the origin, even if a
    // slide-in is still running.
    this.views.root.clearAnimation();
    this.views.root.setTranslationY(0);
    this.views.root.setTranslationX(0);
    this.views.root.setAlpha(1f);

    this.views.root.post(new Runnable() {
      @Override public void run() {
        views.root.clearAnimation();
        views.root.setTranslationY(0);
        views.root.setTranslationX(0);
        views.root.setAlpha(1f);
        ViewPropertyAnimator animator = null;
        if (progress == 0) {
          animator = views.root.animate().setDuration(150).translationX(0).translationY(-size.y);
        } else if (progress == 1) {
          animator = views.root.animate().setDuration(150).translationX(size.x).translationY(0);
        } else if (progress == 2) {
          animator = views.root.animate().setDuration(150).translationX(-size.x).translationY(0);
        }
        if (animator == null) return;
        animator.alpha(0f).start();
      }
    });

  }

  /**
   * Called by the factory; must be set before any buy button is pressed.
   */
  public void setBoatsManager(BoatsManager boatsManager) {
    this.boatsManager = boatsManager;
  }


  /**
   * Which fields are filled depends on the row index assigned in onCreateView.
   */
  static class UpgradeRow {
    LinearLayout rowRoot;
    /**
     * Rows 0–2 fill all three slots; row 5 fills only slot 0, with its colour card.
     */
    CardView[] levelPointers = new CardView[3];
    FrameLayout buyButton;
    /**
     * Null for row 5, which shows its state through the colour card instead.
     */
    TextView levelText;
    TextView costText;
    /**
     * Null for row 5, so every use of it is guarded by an index check.
     */
    ImageView costIcon;
    ImageView buyButtonBg;
  }

  /* INNER CLASSES */

  public static class UpgradeViews {
    public View root = null;
    public ImageView itemImage;
    /**
     * Sized to the four text_stat_N views looked up in onCreateView.
     */
    public final TextView[] statViews = new TextView[4];
    /**
     * Sized to the six upgrade_N rows; updateUpgrades reads levels[0..5] to match.
     */
    public final UpgradeRow[] upgradeRows = new UpgradeRow[6];
  }

  public static final class BoatsUpgradeFragmentFactory {
    /**
     * Builds the fragment with its direction code and manager already set, so onCreateView finds
     * both.
     */
    public final BoatsUpgradeFragment newInstance (BoatsManager manager, int animate){
      final BoatsUpgradeFragment fragment = new BoatsUpgradeFragment();
      final Bundle args = new Bundle();
      // Read back in onCreateView to pick the slide-in: -1 none, 0 top, 1 left, 2 right.
      args.putInt("animate", animate);
      fragment.setArguments(args);
      fragment.setBoatsManager(manager);
      return fragment;
    }
  }
}
