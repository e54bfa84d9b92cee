/*
 * Subclass of UnderstandFragment whose builder takes no options and hands each new instance an
 * empty argument Bundle.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.fragment;

import android.os.Bundle;

public final class UnderstandFragment_ extends UnderstandFragment {

  public static final class FragmentBuilder_ {
    private final Bundle args = new Bundle();

    public UnderstandFragment build() {
      UnderstandFragment_ fragment_ = new UnderstandFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
