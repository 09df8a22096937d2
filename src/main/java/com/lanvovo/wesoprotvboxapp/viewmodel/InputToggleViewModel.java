package com.lanvovo.wesoprotvboxapp.viewmodel;

import androidx.databinding.BaseObservable;

public abstract class InputToggleViewModel extends BaseObservable {
  private String mTitle;

  public InputToggleViewModel(String title){
    mTitle = title;
  }

  public String getTitle() {
    return mTitle;
  }

  public abstract boolean getValue();
  /**
   * The value argument is ignored here; bound listeners are only told that the property changed.
   */
  public void setValue(boolean value){
    // 4 is the generated binding id of the changed property
    notifyPropertyChanged(4);
  }
}
