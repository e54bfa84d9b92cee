/*
 * Binds a ski list entry: a MaterialCardView root with a name text and a model text. The card
 * field and the root are the same object, so only the two texts are looked up and only they can
 * make bind throw.
 */
package fr.zenberel.skiplus.modules.rossignol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import fr.zenberel.skiplus.modules.rossignol.R;

public final class LpSpRossignolSkiItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView model;

  private LpSpRossignolSkiItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card,
      @NonNull TextView name,
      @NonNull TextView model) {
    this.rootView = rootView;
    this.card = card;
    this.name = name;
    this.model = model;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpRossignolSkiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpRossignolSkiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the card's layout params. The card is attached here only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.lp_sp_rossignol_ski_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpRossignolSkiItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The card is the root, not a child, so it is taken by casting rootView instead of by a
      // lookup; a root of any other type throws ClassCastException here.
      MaterialCardView card = (MaterialCardView) rootView;

      // If name is found and model is missing, id is left at R.id.model and that name is reported.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      return new LpSpRossignolSkiItemBinding((MaterialCardView) rootView, card, name, model);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
