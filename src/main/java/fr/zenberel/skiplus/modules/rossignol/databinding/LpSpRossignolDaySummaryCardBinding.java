/*
 * Gives typed access to the thirteen views of the day summary card, whose root is a
 * MaterialCardView. These are a header with an info button, the level avatar and title, the
 * average score with its progression icon, a score arc, a pastille image and max score text, three
 * score bars, and a details button. bind checks them in a fixed order under the root and builds
 * the binding only when every one is found. Both inflate overloads end in bind.
 */
package fr.zenberel.skiplus.modules.rossignol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import fr.zenberel.skiplus.modules.rossignol.R;
import fr.zenberel.skiplus.modules.rossignol.ui.view.ScoreArcView;
import fr.zenberel.skiplus.modules.rossignol.ui.view.ScoreBarView;

public final class LpSpRossignolDaySummaryCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageButton info;

  /**
   * Typed to take the Drawable and String that Level.getAvatarDrawable and getTitle return.
   */
  @NonNull
  public final ImageView levelAvatar;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final TextView averageScore;

  /**
   * Typed as ImageView, so it can take a drawable such as a Progression icon.
   */
  @NonNull
  public final ImageView progression;

  @NonNull
  public final ScoreArcView arc;

  @NonNull
  public final ImageView pastille;

  @NonNull
  public final TextView maxScore;

  @NonNull
  public final ScoreBarView powerBar;

  @NonNull
  public final ScoreBarView commitmentBar;

  @NonNull
  public final ScoreBarView paceBar;

  @NonNull
  public final Button showDetailsBtn;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private LpSpRossignolDaySummaryCardBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout header,
      @NonNull ImageButton info,
      @NonNull ImageView levelAvatar,
      @NonNull TextView levelTitle,
      @NonNull TextView averageScore,
      @NonNull ImageView progression,
      @NonNull ScoreArcView arc,
      @NonNull ImageView pastille,
      @NonNull TextView maxScore,
      @NonNull ScoreBarView powerBar,
      @NonNull ScoreBarView commitmentBar,
      @NonNull ScoreBarView paceBar,
      @NonNull Button showDetailsBtn) {
    this.rootView = rootView;
    this.header = header;
    this.info = info;
    this.levelAvatar = levelAvatar;
    this.levelTitle = levelTitle;
    this.averageScore = averageScore;
    this.progression = progression;
    this.arc = arc;
    this.pastille = pastille;
    this.maxScore = maxScore;
    this.powerBar = powerBar;
    this.commitmentBar = commitmentBar;
    this.paceBar = paceBar;
    this.showDetailsBtn = showDetailsBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpRossignolDaySummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout_ attributes are not applied here, because there is no parent to generate
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpRossignolDaySummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the card its layout params. Attaching
    // happens below and needs parent non-null.
    View root = inflater.inflate(R.layout.lp_sp_rossignol_day_summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpRossignolDaySummaryCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block turns each failed lookup into a jump to the single throw below, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are absent, only the first one in this
      // sequence is reported.
      id = R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.level_avatar;
      ImageView levelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (levelAvatar == null) {
        break missingId;
      }

      id = R.id.level_title;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.average_score;
      TextView averageScore = ViewBindings.findChildViewById(rootView, id);
      if (averageScore == null) {
        break missingId;
      }

      id = R.id.progression;
      ImageView progression = ViewBindings.findChildViewById(rootView, id);
      if (progression == null) {
        break missingId;
      }

      id = R.id.arc;
      // A view of another class under this id fails with ClassCastException at this assignment
      // rather than with the missing-view error.
      ScoreArcView arc = ViewBindings.findChildViewById(rootView, id);
      if (arc == null) {
        break missingId;
      }

      id = R.id.pastille;
      ImageView pastille = ViewBindings.findChildViewById(rootView, id);
      if (pastille == null) {
        break missingId;
      }

      id = R.id.max_score;
      TextView maxScore = ViewBindings.findChildViewById(rootView, id);
      if (maxScore == null) {
        break missingId;
      }

      id = R.id.power_bar;
      ScoreBarView powerBar = ViewBindings.findChildViewById(rootView, id);
      if (powerBar == null) {
        break missingId;
      }

      id = R.id.commitment_bar;
      ScoreBarView commitmentBar = ViewBindings.findChildViewById(rootView, id);
      if (commitmentBar == null) {
        break missingId;
      }

      id = R.id.pace_bar;
      ScoreBarView paceBar = ViewBindings.findChildViewById(rootView, id);
      if (paceBar == null) {
        break missingId;
      }

      // This is the last lookup; the binding exists only after it succeeds.
      id = R.id.show_details_btn;
      Button showDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsBtn == null) {
        break missingId;
      }

      // Casts the root to MaterialCardView; any other root class throws here.
      return new LpSpRossignolDaySummaryCardBinding((MaterialCardView) rootView, header, info, levelAvatar, levelTitle, averageScore, progression, arc, pastille, maxScore, powerBar, commitmentBar, paceBar, showDetailsBtn);
    }
    // getResourceName gives package:type/entry, for example package:id/pace_bar when the pace bar
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
