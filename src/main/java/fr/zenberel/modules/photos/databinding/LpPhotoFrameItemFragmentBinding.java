package fr.zenberel.modules.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.zenberel.modules.photos.R;

/**
 * A view binding for the <code>lp_photo_frame_item_fragment.xml</code> layout file.
 */
public final class LpPhotoFrameItemFragmentBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView frame;

  /**
   * When built through bind, both arguments are the same view.
   */
  private LpPhotoFrameItemFragmentBinding(@NonNull ImageView rootView,
      @NonNull ImageView frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding from the given layout inflater without attaching it to a parent.
   *
   * <p>If the {@link ViewDataBinding} class is present, {@link DataBindingUtil} has been used to
   * inflate the views. In that case, it returned a {@link ViewDataBinding}. You must use
   * {@link ViewDataBinding#bind(View)} to create a new binding for your view.
   *
   * @param inflater the inflater to use when inflating the binding's view.
   * @return a new binding to the inflated view.
   */
  @NonNull
  public static LpPhotoFrameItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding for {@code parent} by using {@code inflater}.
   *
   * <p>If the {@link ViewDataBinding} class is present, {@link DataBindingUtil} has been used to
   * inflate the views. In that case, it returned a {@link ViewDataBinding}. You must use
   * {@link ViewDataBinding#bind(View)} to create a new binding for your view.
   *
   * @param inflater the inflater to use when inflating the binding's view.
   * @param parent the view group to use for inflating and attaching the binding's view.
   * @param attachToParent whether to attach the inflated hierarchy to {@code parent}.
   * @return a new binding to the inflated view.
   */
  @NonNull
  public static LpPhotoFrameItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters to the root, while attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.lp_photo_frame_item_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding to the already inflated {@code rootView}.
   *
   * <p>If the {@link ViewDataBinding} class is present, {@link DataBindingUtil} has been used to
   * inflate the views. In that case, it returned a {@link ViewDataBinding}. You must use
   * {@link ViewDataBinding#bind(View)} to get the object the same way this method does.
   *
   * @param rootView the view to bind.
   * @return a new view binding to the view.
   * @throws NullPointerException if {@code rootView} is null.
   */
  @NonNull
  public static LpPhotoFrameItemFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    if (rootView == null) {
      // Casting null succeeds in Java, so without this check the binding would store null in
      // fields marked non-null.
      throw new NullPointerException("rootView");
    }

    // The layout's root view is the image view itself, so frame and the root are one object. A
    // root of any other view type throws ClassCastException here.
    ImageView frame = (ImageView) rootView;

    return new LpPhotoFrameItemFragmentBinding((ImageView) rootView, frame);
  }
}
