/*
 * Fills the date field of DayDetailsFragment from the fragment's arguments. FragmentBuilder_ puts
 * the date in a Bundle, and build attaches that Bundle to a new instance of this subclass.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.fragment;

import android.os.Bundle;

import org.joda.time.LocalDate;

/**
 * DayDetailsFragment with its date argument injected from the fragment's arguments.
 */
public final class DayDetailsFragment_ extends DayDetailsFragment {
  public static final String DATE_ARG = "date";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so that date is already set by the time the parent's onCreate
    // runs.
    injectFragmentArguments_();
    super.onCreate(savedInstanceState);
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // Without arguments, or without the key, date keeps its current value.
    if (args_ != null && args_.containsKey(DATE_ARG)) {
      this.date = (LocalDate) args_.getSerializable(DATE_ARG);
    }
  }

  public static final class FragmentBuilder_ {
    private final Bundle args = new Bundle();

    public FragmentBuilder_ date(LocalDate date) {
      args.putSerializable(DATE_ARG, date);
      return this;
    }

    public DayDetailsFragment build() {
      DayDetailsFragment_ fragment_ = new DayDetailsFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
