/*
 * Binds the ski detail layout: a ScrollView root with a success image, a description, two
 * TextInputLayout fields and two buttons, validate and delete. inflate always routes through bind,
 * which resolves all six children by id in field order. The binding is built only once each child
 * is found, and the first missing one aborts with an exception naming it.
 */
package fr.zenberel.skiplus.modules.rossignol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import fr.zenberel.skiplus.modules.rossignol.R;

public final class LpSpRossignolSkiDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView description;

  /**
   * These hold the Material TextInputLayout wrappers, not the text fields; the edit text inside is
   * reached through the wrapper's getEditText.
   */
  @NonNull
  public final TextInputLayout name;

  @NonNull
  public final TextInputLayout model;

  @NonNull
  public final Button validate;

  @NonNull
  public final Button delete;

  private LpSpRossignolSkiDetailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ImageView successImage,
      @NonNull TextView description,
      @NonNull TextInputLayout name,
      @NonNull TextInputLayout model,
      @NonNull Button validate,
      @NonNull Button delete) {
    this.rootView = rootView;
    this.successImage = successImage;
    this.description = description;
    this.name = name;
    this.model = model;
    this.validate = validate;
    this.delete = delete;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpRossignolSkiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must give the root layout params if it is added to
    // a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpRossignolSkiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ScrollView itself rather than the
    // parent. The root is then added by hand when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.lp_sp_rossignol_ski_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpRossignolSkiDetailFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so on a break the id of the missing view is the
    // one reported below.
    missingId: {
      id = R.id.success_image;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputLayout name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.model;
      TextInputLayout model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.validate;
      Button validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView.
      return new LpSpRossignolSkiDetailFragmentBinding((ScrollView) rootView, successImage, description, name, model, validate, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
