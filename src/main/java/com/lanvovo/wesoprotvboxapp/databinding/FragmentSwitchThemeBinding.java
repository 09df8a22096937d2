/*
 * Binds the fragment_switch_theme layout to typed fields: ten color radio buttons, a dark and a
 * light mode option each made of a container, a radio button and a label, a theme list and a spare
 * container. inflate creates the tree and delegates to bind. bind resolves each view in a fixed
 * order and throws on the first one that is absent, so a returned binding always has every field
 * set. The class holds references only; it sets no listeners and no checked state on the radio
 * buttons.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Created only by bind, which gives each instance exactly one inflated tree.
 */
public final class FragmentSwitchThemeBinding {
  /**
   * Root of the tree. llContainer refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSwitchToDarkMode;

  @NonNull
  public final LinearLayout btnSwitchToLightMode;

  @NonNull
  public final LinearLayout containerDummy;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching for it.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  /**
   * The radio buttons from here through rbSeagreen appear in bind and in the constructor in the
   * same order they are declared.
   */
  @NonNull
  public final RadioButton rbDefault;

  @NonNull
  public final RadioButton rbFbBlue;

  @NonNull
  public final RadioButton rbGreen;

  @NonNull
  public final RadioButton rbMustard;

  @NonNull
  public final RadioButton rbOrange;

  @NonNull
  public final RadioButton rbParrotgreen;

  @NonNull
  public final RadioButton rbPink;

  @NonNull
  public final RadioButton rbPurple;

  @NonNull
  public final RadioButton rbRed;

  @NonNull
  public final RadioButton rbSeagreen;

  @NonNull
  public final RadioButton rbSwitchToDarkMode;

  @NonNull
  public final RadioButton rbSwitchToLightMode;

  @NonNull
  public final DpadRecyclerView rvTheme;

  @NonNull
  public final TextView tvSwitchToDarkMode;

  @NonNull
  public final TextView tvSwitchToLightMode;

  /**
   * Only bind calls this. Twelve parameters are RadioButtons, three are LinearLayouts and two are
   * TextViews, so the compiler cannot detect two arguments of the same type that are swapped. The
   * call in bind must follow this parameter order exactly.
   */
  private FragmentSwitchThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnSwitchToDarkMode, @NonNull LinearLayout btnSwitchToLightMode,
      @NonNull LinearLayout containerDummy, @NonNull ConstraintLayout llContainer,
      @NonNull RadioButton rbDefault, @NonNull RadioButton rbFbBlue, @NonNull RadioButton rbGreen,
      @NonNull RadioButton rbMustard, @NonNull RadioButton rbOrange,
      @NonNull RadioButton rbParrotgreen, @NonNull RadioButton rbPink, @NonNull RadioButton rbPurple,
      @NonNull RadioButton rbRed, @NonNull RadioButton rbSeagreen,
      @NonNull RadioButton rbSwitchToDarkMode, @NonNull RadioButton rbSwitchToLightMode,
      @NonNull DpadRecyclerView rvTheme, @NonNull TextView tvSwitchToDarkMode,
      @NonNull TextView tvSwitchToLightMode) {
    this.rootView = rootView;
    this.btnSwitchToDarkMode = btnSwitchToDarkMode;
    this.btnSwitchToLightMode = btnSwitchToLightMode;
    this.containerDummy = containerDummy;
    this.llContainer = llContainer;
    this.rbDefault = rbDefault;
    this.rbFbBlue = rbFbBlue;
    this.rbGreen = rbGreen;
    this.rbMustard = rbMustard;
    this.rbOrange = rbOrange;
    this.rbParrotgreen = rbParrotgreen;
    this.rbPink = rbPink;
    this.rbPurple = rbPurple;
    this.rbRed = rbRed;
    this.rbSeagreen = rbSeagreen;
    this.rbSwitchToDarkMode = rbSwitchToDarkMode;
    this.rbSwitchToLightMode = rbSwitchToLightMode;
    this.rvTheme = rvTheme;
    this.tvSwitchToDarkMode = tvSwitchToDarkMode;
    this.tvSwitchToLightMode = tvSwitchToLightMode;
  }

  /**
   * Same object as getRootLayout, returned as a View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * No parent, so the inflated root is detached and has no layout params from a container.
   */
  @NonNull
  public static FragmentSwitchThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, and the root is added to parent afterwards only if
   * attachToParent is true. That case needs a non-null parent, because parent.addView on null
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentSwitchThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_switch_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A break from any failed lookup lands after this block with id set to the view that failed.
    // Example: if rb_mustard is missing, the lookups of rb_default, rb_fbBlue and rb_green
    // succeed, the block exits there, and the message names rb_mustard. None of the later radio
    // buttons are checked in that case.
    missingId: {
      id = ResourceIds.id.btn_switch_to_dark_mode;
      LinearLayout btnSwitchToDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToDarkMode == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_switch_to_light_mode;
      LinearLayout btnSwitchToLightMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchToLightMode == null) {
        break missingId;
      }

      id = ResourceIds.id.container_dummy;
      LinearLayout containerDummy = ViewBindings.findChildViewById(rootView, id);
      if (containerDummy == null) {
        break missingId;
      }

      // The root is cast, not looked up among its children. A root of another type fails here with
      // ClassCastException, after the three containers are already found.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = ResourceIds.id.rb_default;
      RadioButton rbDefault = ViewBindings.findChildViewById(rootView, id);
      if (rbDefault == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_fbBlue;
      RadioButton rbFbBlue = ViewBindings.findChildViewById(rootView, id);
      if (rbFbBlue == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_green;
      RadioButton rbGreen = ViewBindings.findChildViewById(rootView, id);
      if (rbGreen == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_mustard;
      RadioButton rbMustard = ViewBindings.findChildViewById(rootView, id);
      if (rbMustard == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_orange;
      RadioButton rbOrange = ViewBindings.findChildViewById(rootView, id);
      if (rbOrange == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_parrotgreen;
      RadioButton rbParrotgreen = ViewBindings.findChildViewById(rootView, id);
      if (rbParrotgreen == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_pink;
      RadioButton rbPink = ViewBindings.findChildViewById(rootView, id);
      if (rbPink == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_purple;
      RadioButton rbPurple = ViewBindings.findChildViewById(rootView, id);
      if (rbPurple == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_red;
      RadioButton rbRed = ViewBindings.findChildViewById(rootView, id);
      if (rbRed == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_seagreen;
      RadioButton rbSeagreen = ViewBindings.findChildViewById(rootView, id);
      if (rbSeagreen == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_switch_to_dark_mode;
      RadioButton rbSwitchToDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (rbSwitchToDarkMode == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_switch_to_light_mode;
      RadioButton rbSwitchToLightMode = ViewBindings.findChildViewById(rootView, id);
      if (rbSwitchToLightMode == null) {
        break missingId;
      }

      // The theme list is resolved after all twelve radio buttons, so a missing radio button is
      // reported before a missing list.
      id = ResourceIds.id.rv_theme;
      DpadRecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_switch_to_dark_mode;
      TextView tvSwitchToDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchToDarkMode == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_switch_to_light_mode;
      TextView tvSwitchToLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchToLightMode == null) {
        break missingId;
      }

      // The cast repeats the one made for llContainer, so both fields receive the same root.
      return new FragmentSwitchThemeBinding((ConstraintLayout) rootView, btnSwitchToDarkMode,
          btnSwitchToLightMode, containerDummy, llContainer, rbDefault, rbFbBlue, rbGreen, rbMustard,
          rbOrange, rbParrotgreen, rbPink, rbPurple, rbRed, rbSeagreen, rbSwitchToDarkMode,
          rbSwitchToLightMode, rvTheme, tvSwitchToDarkMode, tvSwitchToLightMode);
    }
    // Only a break reaches this point. getResourceName turns the numeric id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
